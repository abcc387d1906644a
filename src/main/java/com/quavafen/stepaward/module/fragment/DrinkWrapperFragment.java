/*
 * Wraps a DrinkFragment as a child inside the fl_fragment container and reports a page view on
 * every resume. firstInit constructs the child directly, with no routed lookup, and adds it
 * through the child fragment manager. From then on, visibility hints the wrapper receives are
 * passed through to it.
 */
package com.quavafen.stepaward.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.gmiles.drinkcounter.ui.DrinkFragment;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.zensaza.app.StringCipher;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EventReporter;

public class DrinkWrapperFragment extends BaseFragment {

    private DrinkFragment drinkFragment;

    /**
     * Puts the page name under one key, or an empty string for null, and reports it. A failed put
     * is ignored and the event still goes out.
     */
    private void sensorsAnalyticsPageView(String page_name) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.decrypt(""), page_name == null ? "" : page_name);
        } catch (JSONException e) {
            // ignore
        }
        EventReporter.report(StringCipher.decrypt(""), jsonObject);
    }

    @Override
    public void firstInit() {
        drinkFragment = new DrinkFragment();
        // The child is added under a tag so the child manager can find it by that tag later.
        // commitAllowingStateLoss avoids an exception if the host's state has already been saved.
        getChildFragmentManager().beginTransaction()
                .add(R.id.fl_fragment, drinkFragment, StringCipher.decrypt(""))
                .commitAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sdk_web, container, false);
        // tryInit runs after inflation, because the inflated layout supplies the fl_fragment
        // container that the child transaction targets.
        tryInit();
        return view;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        sensorsAnalyticsPageView(StringCipher.decrypt(""));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Guards against hints delivered before firstInit has created the child.
        if (drinkFragment != null) {
            drinkFragment.setUserVisibleHint(isVisibleToUser);
        }
    }
}
