package com.obraren.sceneadsdk.base.services;

import android.content.Context;
import android.content.Intent;

/**
 * The support module (wheel and other functions).
 */
public interface ISupportService {

    /** Opens the wheel screen with the given extras. */
    void openWheel(Context context, Intent intent);
}
