/*
 * Base for one-layout tabs. The presenter is made in onCreate, before any view exists, and the
 * view is inflated in onCreateView.
 */
package com.quavafen.stepaward.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ThreadUtils;

/**
 * A tab of one layout with a presenter: the view is inflated from {@link #getContentViewId()}, the presenter made by
 * {@link #getPresenter()} when the tab is created.
 */
public abstract class BaseSimpleFragment<P> extends BaseFragment {
    protected P mPresenter;

    protected abstract int getContentViewId();

    protected abstract P getPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getPresenter runs once per instance, before onCreateView, so it must not rely on the
        // view.
        mPresenter = getPresenter();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false leaves attaching to the fragment manager; passing true would add the view twice.
        return inflater.inflate(getContentViewId(), container, false);
    }

    /** Runs the task on the main thread: at once when called there. */
    protected void runInUIThread(Runnable task) {
        ThreadUtils.runOnMainThreadIfNeeded(task, false);
    }
}
