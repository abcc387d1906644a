/*
 * Runs one process-wide step-counting session: it starts the step counter library, turns each step
 * change into EventBus events, and uploads today's count through a WidgetSyncPresenter at most
 * every two seconds. StepWorkHelper flags decide two things: whether initialize pauses event
 * handling while the presenter fetches a count, and whether uploads are skipped. The
 * StepCountListener callbacks onPendingSteps and onResume clear that pause and restart counting. A
 * count given to onPendingSteps overrides a lower local count on the next step event.
 */
package com.quavafen.stepaward.module.step;

import android.content.Context;

import com.quavafen.stepaward.business.event.StepChangedEvent;
import com.youbale.stepcounter.StepCounterHelper;
import com.youbale.stepcounter.bean.StepEvent;
import com.youbale.stepcounter.utils.StepUtils;

import org.greenrobot.eventbus.EventBus;

import unnamed.StepCountListener;
import unnamed.StepTagSupport;
import unnamed.WidgetSyncPresenter;

public class StepManager implements StepCountListener {

    private static final Object sLock = new Object();

    private static StepManager sInstance;

    private Context mAppContext;
    private WidgetSyncPresenter mUploader;
    /**
     * 上次同步时间戳
     */
    private long mLastSyncTime = 0;
    /**
     * 同步间隔时间
     */
    private final long mSyncIntervalMs = 2000;
    /**
     * 为 true 时忽略步数变化
     */
    private boolean mIsPaused = false;
    /**
     * 用于记录待同步的步数
     */
    private int mPendingStepNum = 0;

    /**
     * A null context leaves both fields null, which makes initialize and startStepCounting do
     * nothing; otherwise both are set together.
     */
    private StepManager(Context context) {
        if (context != null) {
            mAppContext = context.getApplicationContext();
            mUploader = new WidgetSyncPresenter(mAppContext, this);
        }
    }

    private void resetIfMidnight(Context context) {
        boolean isMidnight = StepCounterHelper.isMidnight();
        if (isMidnight) {
            StepUtils stepUtils = new StepUtils(context);
            if (!stepUtils.isTheSameDay(System.currentTimeMillis())){
                startStepCounting();
            }
        }
    }

    /**
     * Only the first call's context is used; contexts passed to later calls are ignored.
     */
    public static StepManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new StepManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 同步当前总步数并重新开始计步
     */
    @Override
    public void onResume() {
        mIsPaused = false;
        if (mUploader != null && mAppContext != null) {
            StepUtils stepUtils = new StepUtils(mAppContext);
            mUploader.uploadSteps(stepUtils.getTotalStepNum());
        }
        startStepCounting();
    }

    public void initialize() {
        if (mAppContext != null) {
            // When the reset flag is set, consumePendingUpload is short-circuited, so its one-shot
            // flag is kept for a later call.
            if (StepWorkHelper.isResetFlag(mAppContext) || StepWorkHelper.consumePendingUpload(mAppContext)) {
                if (StepWorkHelper.isResetFlag(mAppContext)) {
                    StepWorkHelper.setResetFlag(mAppContext, false);
                }
                // Step events are dropped until onPendingSteps or onResume clears this.
                mIsPaused = true;
                mUploader.fetchStepCount();
            }
            startStepCounting();
        }
    }

    @Override
    public void onPendingSteps(int pendingSteps) {
        mPendingStepNum = pendingSteps;
        mIsPaused = false;
        startStepCounting();
    }

    public void startStepCounting() {
        if (mAppContext != null) {
            // Each call registers a new listener with the library.
            StepCounterHelper.startStepCount(mAppContext, new StepCounterHelper.OnStepCounterListener() {
                @Override
                public void onInit(boolean isAvailable) {
                    StepTagSupport.setStepSupport(true, isAvailable);
                }

                @Override
                public void onStepChange(StepEvent stepEvent) {
                    if (mIsPaused || mAppContext == null) {
                        return;
                    }
                    //通知出步数，需要同步处理待同步的步数
                    if(stepEvent.getTodayStepNum() < mPendingStepNum) {
                        // Example: with pending 5000, a report of 3200 saves and reposts 5000 and
                        // clears pending; a report of 6000 skips this block and leaves pending at
                        // 5000.
                        StepCounterHelper.saveStepNum(mPendingStepNum, mAppContext);
                        stepEvent.setTodayStepNum(mPendingStepNum);
                        EventBus.getDefault().post(stepEvent);
                        mPendingStepNum = 0;
                    }
                    //发送当前步数事件
                    EventBus.getDefault().post(new StepChangedEvent(stepEvent.getTodayStepNum()));
                    //检查点，看当前是否允许同步数据
                    if (StepWorkHelper.isSkipSync(mAppContext) || StepWorkHelper.isInitDone(mAppContext)) {
                        // Reached when either flag is set: the upload is skipped, but the
                        // StepChangedEvent was already posted.
                        return;
                    }
                    //2s同步一次
                    if (stepEvent.getCurrentTime() - mLastSyncTime < mSyncIntervalMs) {
                        return;
                    }
                    // With the last sync at 10000 ms, an event at 11500 was skipped above; one at
                    // 12000 reaches here and becomes the new mark.
                    mLastSyncTime = stepEvent.getCurrentTime();
                    //同步接口数据
                    if (mUploader != null) {
                        mUploader.uploadSteps(stepEvent.getTodayStepNum());
                    }
                }
            });
        }
    }
}
