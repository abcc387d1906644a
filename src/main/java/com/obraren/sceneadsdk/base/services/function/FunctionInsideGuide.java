/*
 * Declares the install guide's calls: check and guideList read what to offer, download fetches an
 * app, and install opens the installer. Progress and failures reach the listener given through
 * setDownloadListener.
 */
package com.obraren.sceneadsdk.base.services.function;

import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDetail;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDownloadListener;

import java.util.List;

/**
 * What the install guide offers: the app it guides to, the apps not yet installed, their download and install.
 */
public interface FunctionInsideGuide {

    /** The app the guide offers now, or null. */
    InsideGuideDetail check();

    /** Reports that the user followed the guide to the app. */
    void guideAttribution(InsideGuideDetail detail);

    /** The guide's apps not installed yet. */
    List<InsideGuideDetail> guideList();

    /**
     * Takes no argument and returns nothing, so its progress and outcome are reported only through
     * the download listener.
     */
    void download();

    /** Opens the installer for the downloaded APK. */
    void install(String path);

    void setDownloadListener(InsideGuideDownloadListener listener);
}
