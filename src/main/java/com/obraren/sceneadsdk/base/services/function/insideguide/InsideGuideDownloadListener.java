/*
 * Receives a download's progress, its completion, and the need to fetch again; each call names the
 * app it concerns.
 */
package com.obraren.sceneadsdk.base.services.function.insideguide;

/**
 * Follows the download of a guide's app.
 */
public interface InsideGuideDownloadListener {

    void downloading(InsideGuideDetail detail, float percent);

    void downloadFinish(InsideGuideDetail detail);

    /** The app must be downloaded (again): the download failed, or its file is gone. */
    void downloadNeed(InsideGuideDetail detail, InsideGuideError error);
}
