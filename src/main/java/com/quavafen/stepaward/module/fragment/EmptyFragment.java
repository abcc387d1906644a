/*
 * A tab page with no view and no setup, so the pager has something to hold at that position.
 */
package com.quavafen.stepaward.module.fragment;

import com.quavafen.stepaward.business.fragment.BaseFragment;

/** The page of a tab whose button does something else (opens the wheel, launches an ad page): it shows nothing. */
public class EmptyFragment extends BaseFragment {

    @Override
    public void firstInit() {
    }
}
