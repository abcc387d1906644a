/*
 * Hosts a child fragment obtained from an ARouter route inside the fl_fragment container, and
 * reports a page-view event each time the wrapper resumes. onCreateView inflates the container
 * layout and then calls BaseFragment's tryInit. firstInit is the override that looks up the routed
 * fragment and adds it as a child. If the lookup throws or yields null, the wrapper stays empty.
 * Visibility hints the wrapper receives are passed on to the child once it exists.
 */
package com.quavafen.stepaward.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.zensaza.app.StringCipher;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EventReporter;

public class ClassifyWrapperFragment extends BaseFragment {

    private Fragment mClassifyFragment;

    /**
     * Builds a one-field JSON payload holding the page name, with an empty string in place of
     * null, and sends it through EventReporter. A JSONException from put is swallowed, so the
     * event is still reported.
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
        Object classifyFragment;
        try {
            // navigation() returns the route target as a plain Object, which may be null when
            // nothing resolves.
            classifyFragment = ARouter.getInstance().build(StringCipher.decrypt("")).navigation();
        } catch (HandlerException e) { // the hidden route reaches ARouter empty: it gives nothing
            classifyFragment = null;
        }
        if (classifyFragment != null) {
            mClassifyFragment = (Fragment) classifyFragment;
            // commitAllowingStateLoss lets the add go through even after the host has saved its
            // state. If that happens, this transaction is not restored.
            getChildFragmentManager().beginTransaction().add(R.id.fl_fragment, mClassifyFragment, StringCipher.decrypt("")).commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityCreated(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sdk_web, parent, false);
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
        // mClassifyFragment stays null until firstInit adds a child, so hints that arrive earlier,
        // or after a failed lookup, are not forwarded.
        if (mClassifyFragment != null) {
            mClassifyFragment.setUserVisibleHint(isVisibleToUser);
        }
    }
}
