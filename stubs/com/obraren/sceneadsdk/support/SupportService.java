// Stand-in for the support module's service: opens its wheel screen.
package com.obraren.sceneadsdk.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.support.functions.wheel.WheelActivity1;

public class SupportService implements ISupportService {

    @Override
    public void openWheel(Context context, Intent intent) {
        intent.setClass(context, WheelActivity1.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
