/*
 * Lets tabs put off heavy setup until they are first shown, and lets them opt into handling the
 * back key.
 */
package com.quavafen.stepaward.business.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the main screen's tabs: {@link #firstInit()} runs once, on the first {@link #tryInit()}.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set before firstInit runs, so a tryInit called from inside firstInit does not start it
     * again.
     */
    private boolean mInitialized;

    public abstract void firstInit();

    public void tryInit() {
        if (!mInitialized) {
            mInitialized = true;
            firstInit();
        }
    }

    /** @return true when the tab handled the back key itself */
    public boolean onBackPressed() {
        return false;
    }
}
