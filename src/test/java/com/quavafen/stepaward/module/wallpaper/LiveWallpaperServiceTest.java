/*
 * Sets a 40×30 system wallpaper, binds LiveWallpaperService through its IWallpaperService binder
 * as the system would, and reads the canvas the engine drew on from the shadow surface.
 * Robolectric's canvas description grows by one bitmap description per draw, separated by
 * newlines. Comparing descriptions therefore shows both which bitmap was drawn and how many times.
 * The second half drives the engine's surface and visibility callbacks by hand.
 */
package com.quavafen.stepaward.module.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Binder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {
    @Test
    public void engineDrawsTheSystemWallpaperWhenShownAgainOnANewSurfaceOrAfterAFailedLock() throws Exception {
        // Set before the service is created; the width check at 201 confirms
        // WallpaperBitmapManager ended up with this bitmap.
        WallpaperManager.getInstance(RuntimeEnvironment.getApplication())
                .setBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
        // A one-slot array lets the anonymous connection hand the attached engine back to the
        // test.
        IWallpaperEngine[] engine = new IWallpaperEngine[1];
        // attached as the system attaches the wallpaper in use (no preview): it is shown once
        IWallpaperService.Stub.asInterface(service.onBind(new Intent(WallpaperService.SERVICE_INTERFACE))).attach(
                new IWallpaperConnection.Stub() {
                    public void attachEngine(IWallpaperEngine e, int displayId) { engine[0] = e; }
                    public void engineShown(IWallpaperEngine e) { }
                    public ParcelFileDescriptor setWallpaper(String name) { return null; }
                    public void onWallpaperColorsChanged(WallpaperColors colors, int displayId) { }
                    public void onLocalWallpaperColorsChanged(RectF area, WallpaperColors colors, int displayId) { }
                }, new Binder(), 2013 /* TYPE_WALLPAPER */, false, 100, 100, new Rect(), 0, WallpaperManager.FLAG_SYSTEM, null);
        // Runs the engine creation that attach posts to the main looper, which ends in the first
        // draw.
        shadowOf(Looper.getMainLooper()).idle();

        // The binder-side wrapper holds the service's Engine in mEngine.
        WallpaperService.Engine live = ReflectionHelpers.getField(engine[0], "mEngine");
        // The shadow surface keeps the canvas it hands out, so every draw on that surface adds to
        // this one description.
        Canvas drawn = ReflectionHelpers.getField(Shadow.extract(live.getSurfaceHolder().getSurface()), "canvas");
        Bitmap bitmap = WallpaperBitmapManager.getInstance().getBitmap();
        assertEquals(40, bitmap.getWidth());
        // Exactly one draw so far.
        assertEquals(shadowOf(bitmap).getDescription(), shadowOf(drawn).getDescription());

        // it draws again on a surface made anew, and after a lock that gave no canvas
        live.onSurfaceDestroyed(live.getSurfaceHolder());
        live.onSurfaceCreated(live.getSurfaceHolder());
        live.onVisibilityChanged(true);
        ReflectionHelpers.setField(live, "mDrawingAllowed", false);
        live.onVisibilityChanged(true);
        ReflectionHelpers.setField(live, "mDrawingAllowed", true);
        live.onVisibilityChanged(true);
        assertEquals(String.join("\n", Collections.nCopies(3, shadowOf(bitmap).getDescription())), shadowOf(drawn).getDescription());
    }
}
