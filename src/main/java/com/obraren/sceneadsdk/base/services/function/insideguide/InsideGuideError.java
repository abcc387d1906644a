/*
 * Carries one final int code that tells why a guide's app needs a download.
 */
package com.obraren.sceneadsdk.base.services.function.insideguide;

/**
 * Why a guide's app needs a download: 1 the download failed, 2 the downloaded file is gone.
 */
public class InsideGuideError {

    public final int code;

    public InsideGuideError(int code) {
        this.code = code;
    }
}
