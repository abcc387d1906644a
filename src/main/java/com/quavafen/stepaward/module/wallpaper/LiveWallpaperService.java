/*
 * Live wallpaper that shows a still wallpaper bitmap and, in the preview only, a looping Lottie
 * animation drawn over it. Each LiveEngine builds a SurfaceViewTemplate that serves only as a
 * drawing helper; its getHolder returns the engine's surface holder. Becoming visible with a live
 * surface triggers drawOnSurface. The preview then draws the bitmap plus a new animation, whose
 * frame callbacks repaint the surface through drawFrame. The real wallpaper draws the
 * WallpaperBitmapManager bitmap or, failing that, the system wallpaper. The engine flags
 * mIsSurfaceDestroyed and mIsCanvasLocked are shared by both draw paths.
 */
package com.quavafen.stepaward.module.wallpaper;

import android.animation.ValueAnimator;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.service.wallpaper.WallpaperService;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieResult;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.quavafen.stepaward.base.utils.DensityUtil;
import com.zensaza.app.StringCipher;

public class LiveWallpaperService extends WallpaperService {
    private static final String LOG_TAG = StringCipher.decrypt("");
    /**
     * Bitmap shared by the draw methods; each draw rereads it from WallpaperBitmapManager before
     * use.
     */
    private Bitmap mWallpaperBitmap;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d(LOG_TAG, StringCipher.decrypt(""));
        mWallpaperBitmap = WallpaperBitmapManager.getInstance().getBitmap();
    }

    @Override
    public Engine onCreateEngine() {
        return new LiveEngine(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(LOG_TAG, StringCipher.decrypt(""));
    }


    public class LiveEngine extends Engine {
        private final Context mContext;
        public Rect mDrawRect;
        /**
         * Set by the engine's surface callbacks; visibility redraws and animation frames are
         * skipped while it is true.
         */
        private boolean mIsSurfaceDestroyed = false;
        /**
         * True between a successful lockCanvas and its unlockCanvasAndPost, so neither draw method
         * locks twice or posts a canvas it does not hold.
         */
        private boolean mIsCanvasLocked = false;

        LiveEngine(@NonNull Context context) {
            super();
            mDrawRect = new Rect();
            mContext = context;
        }

        private SurfaceViewTemplate mTemplateView;

        /**
         * Detaches any previous helper before building a new one, so each engine keeps a single
         * template.
         */
        private void recreateTemplate() {
            if (mTemplateView != null) {
                mTemplateView.detachView();
                mTemplateView = null;
            }
            mTemplateView = new SurfaceViewTemplate(mContext);
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            LogUtils.d(StringCipher.decrypt(""), StringCipher.decrypt(""));
            recreateTemplate();
            // Only the real wallpaper engine, not the preview, registers the service with
            // WallpaperBitmapManager.
            if (!isPreview()) {
                WallpaperBitmapManager.getInstance().register(LiveWallpaperService.this);
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            mIsSurfaceDestroyed = false;
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            mIsSurfaceDestroyed = true;
            LogUtils.d(StringCipher.decrypt(""), StringCipher.decrypt(""));
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Cancelling stops the infinite loop and with it the frame callbacks that repaint this
            // engine's surface.
            if (mTemplateView != null && mTemplateView.mLottieDrawable != null) {
                mTemplateView.mLottieDrawable.cancelAnimation();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            LogUtils.d(StringCipher.decrypt(""), StringCipher.decrypt("") + visible);
            // Each change to visible on a live surface repaints; hidden or destroyed surfaces are
            // left alone.
            if (mTemplateView != null && visible && !mIsSurfaceDestroyed) {
                mTemplateView.drawOnSurface();
            }
        }

        public class SurfaceViewTemplate extends SurfaceView implements SurfaceHolder.Callback {
            private SurfaceHolder mHolder;
            private Canvas mCanvas;
            private LottieDrawable mLottieDrawable;

            public SurfaceViewTemplate(Context context) {
                this(context, null);
            }

            public SurfaceViewTemplate(Context context, AttributeSet attrs) {
                this(context, attrs, 0);
            }

            public SurfaceViewTemplate(Context context, AttributeSet attrs, int defStyleAttr) {
                super(context, attrs, defStyleAttr);
            }

            /**
             * 画动态效果
             */
            private void drawLottieAnimation() {
                mCanvas.save();
                // Anchor: on API 27 or 28 when the RomUtils vendor check passes, the animation
                // sits near the top right at (screen width minus 120 dp, 5 dp). Otherwise it sits
                // at (185 dp, screen height minus 120 dp). For example, a 1080-pixel-wide screen
                // at density 3 gives x = 1080 - 360 = 720 and y = 15.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 && RomUtils.isXiaomi() || Build.VERSION.SDK_INT == Build.VERSION_CODES.P && RomUtils.isXiaomi()) {
                    mCanvas.translate(ScreenUtils.getScreenWidth() - DensityUtil.dpToPx(120), DensityUtil.dpToPx(5));
                } else {
                    mCanvas.translate(DensityUtil.dpToPx(185), ScreenUtils.getScreenHeight() - DensityUtil.dpToPx(120));
                }
                // The previous drawable is cancelled so only the new drawable's loop drives
                // onLottieFrame.
                if (mLottieDrawable != null) {
                    mLottieDrawable.cancelAnimation();
                }
                mLottieDrawable = new LottieDrawable();
                mLottieDrawable.enableMergePathsForKitKatAndAbove(true);
                mLottieDrawable.setCallback(this);
                mLottieDrawable.setScale(0.5f);
                mLottieDrawable.setBounds(0, 0, DensityUtil.dpToPx(140), DensityUtil.dpToPx(120));
                // Parses the asset synchronously on the calling thread while the canvas is locked.
                LottieResult<LottieComposition> result = LottieCompositionFactory.fromAssetSync(
                        getContext(),
                        StringCipher.decrypt("")
                );
                mLottieDrawable.setComposition(result.getValue());
                mLottieDrawable.setRepeatCount(LottieDrawable.INFINITE);
                mLottieDrawable.addAnimatorUpdateListener(this::onLottieFrame);
                // Draws the first frame into the locked canvas before start; later frames arrive
                // through onLottieFrame.
                mLottieDrawable.draw(mCanvas);
                mCanvas.restore();
                mLottieDrawable.start();
            }

            private void drawBackground(Canvas canvas) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.reset();
                mWallpaperBitmap = WallpaperBitmapManager.getInstance().getBitmap();
                // Falls back to the system wallpaper drawable, converted to a bitmap, when the
                // manager has none.
                if (mWallpaperBitmap == null) {
                    WallpaperManager manager = WallpaperManager.getInstance(getApplicationContext());
                    Drawable drawable = manager.getDrawable();
                    mWallpaperBitmap = ImageUtils.drawable2Bitmap(drawable);
                }
                canvas.drawBitmap(mWallpaperBitmap, 0, 0, null);
            }


            /**
             * Preview background, taken straight from the manager bitmap and drawn unscaled at the
             * origin.
             */
            private void drawWallpaperBitmap() {
                mWallpaperBitmap = WallpaperBitmapManager.getInstance().getBitmap();
                mCanvas.drawBitmap(mWallpaperBitmap, 0, 0, null);
            }


            void drawOnSurface() {
                LogUtils.d(StringCipher.decrypt(""), StringCipher.decrypt(""));
                try {
                    // 1. 获取SurfaceHolder
                    mHolder = getHolder();

                    // 为SurfaceHolder添加回调，用于管理 Surface 的生命周期
                    if(mHolder == null){
                        return;
                    }
                    mHolder.addCallback(this);
                    // 2. 锁定Canvas进行绘制
                    if(!mIsCanvasLocked){
                        // A canvas still marked locked is reused instead of locking again. A null
                        // lock result leaves the flag false, and the null check below ends the
                        // draw.
                        mCanvas = mHolder.lockCanvas();
                        mIsCanvasLocked = mCanvas != null;
                    }
                    if(mCanvas == null){
                        return;
                    }
                    // 3. 绘制内容 预览界面绘制动画 其余的绘制壁纸
                    if (isPreview()) {
                        LogUtils.d(StringCipher.decrypt(""), StringCipher.decrypt(""));
                        drawWallpaperBitmap();
                        drawLottieAnimation();
                    }
                    // Exclusive with the preview branch above, so the real wallpaper never starts
                    // the animation.
                    if(!isPreview()){
                        drawBackground(mCanvas);
                    }
                } catch (Exception e) {
                    // 绘制失败时记录，交由 finally 解锁
                    LogUtils.e(e.getMessage());
                } finally {
                    // 4. 解锁Canvas并将绘制提交
                    if(mIsCanvasLocked && mCanvas != null && mHolder != null){
                        // Posts only a canvas that was actually locked, then clears the flag so
                        // the next draw locks afresh.
                        mHolder.unlockCanvasAndPost(mCanvas);
                        mIsCanvasLocked = false;
                    }
                }
            }

            /**
             * 通过动画回调更新画面
             *
             * @param animator
             */
            private void onLottieFrame(ValueAnimator animator) {
                // Frames repaint only the preview while it is visible and its surface exists, so
                // animator ticks never touch a hidden or destroyed surface.
                if (LiveEngine.this.isPreview() && LiveEngine.this.isVisible() && !mIsSurfaceDestroyed) {
                    drawFrame();
                }
            }

            private void drawFrame() {
                // Both are first set by drawOnSurface, so frames before the first full draw are
                // ignored. mCanvas may still hold the last posted canvas and is replaced by a
                // fresh lock below.
                if(mCanvas == null || mHolder == null ){
                    return;
                }
                try {
                    if(!mIsCanvasLocked){
                        mCanvas = mHolder.lockCanvas();
                        mIsCanvasLocked = mCanvas != null;
                    }
                    mWallpaperBitmap = WallpaperBitmapManager.getInstance().getBitmap();
                    // The whole frame is repainted: background first, then the animation at the
                    // same anchor that drawLottieAnimation uses.
                    mCanvas.drawBitmap(mWallpaperBitmap, 0, 0, null);
                    mCanvas.save();
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 && RomUtils.isXiaomi() || Build.VERSION.SDK_INT == Build.VERSION_CODES.P && RomUtils.isXiaomi()) {
                        mCanvas.translate(ScreenUtils.getScreenWidth() - DensityUtil.dpToPx(120), DensityUtil.dpToPx(5));
                    } else {
                        mCanvas.translate(DensityUtil.dpToPx(185), ScreenUtils.getScreenHeight() - DensityUtil.dpToPx(120));
                    }
                    mLottieDrawable.draw(mCanvas);
                    mCanvas.restore();
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                } finally {
                    if(mIsCanvasLocked && mCanvas != null && mHolder != null) {
                        mHolder.unlockCanvasAndPost(mCanvas);
                        mIsCanvasLocked = false;
                    }
                }
            }

            /**
             * Calls the view's detach hook directly, as recreateTemplate does before dropping the
             * helper.
             */
            public void detachView() {
                super.onDetachedFromWindow();
            }

            /**
             * Routes every holder access, including those in drawOnSurface and drawFrame, to the
             * wallpaper engine's surface rather than this view's own.
             */
            @Override
            public SurfaceHolder getHolder() {
                return LiveEngine.this.getSurfaceHolder();
            }

            /**
             * These callbacks only log; the surface lifecycle is tracked by the engine's
             * onSurfaceCreated and onSurfaceDestroyed.
             */
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
                LogUtils.d(StringCipher.decrypt(""), StringCipher.decrypt(""));
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                LogUtils.d(StringCipher.decrypt(""), StringCipher.decrypt(""));
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {

            }
        }

    }
}
