package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.widget.Toast;

public class PrefUtil {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
