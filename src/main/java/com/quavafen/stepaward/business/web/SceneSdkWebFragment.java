/*
 * A tab page that inflates its layout, adds a new JavaScript-enabled WebView to it and loads the
 * url passed in the fragment's arguments. firstInit has nothing to do, so all the work happens
 * when the view is created.
 */
package com.quavafen.stepaward.business.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.zensaza.app.StringCipher;

/** A web tab: shows the tab's url in a WebView. */
public class SceneSdkWebFragment extends BaseFragment {

    @Override
    public void firstInit() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_sdk_web, container, false);
        WebView webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // requireArguments throws when the fragment was created without arguments.
        webView.loadUrl(requireArguments().getString(StringCipher.decrypt(""))); // the url's key, hidden as MainPresenter's
        view.addView(webView);
        return view;
    }
}
