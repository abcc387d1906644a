/*
 * Gives an implementation its host activity through setActivity, then mirrors Activity callbacks
 * with the same names and arguments, so the host can pass each call straight through.
 */
package androidx.lifecycle.component;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

/**
 * Receives the lifecycle calls of a shell activity (see cn.h.perfume.S#getProxy).
 */
public interface IActivityLifecycle {

    void setActivity(Activity activity);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void finish();

    /** @return true when the proxy handled the back key */
    boolean onBackPressed();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onWindowFocusChanged(boolean hasFocus);

    void onAttachedToWindow();

    void onDetachedFromWindow();

    /**
     * Takes the activity's own Resources and returns the Resources the activity should use in
     * their place.
     */
    Resources getResources(Resources resources);
}
