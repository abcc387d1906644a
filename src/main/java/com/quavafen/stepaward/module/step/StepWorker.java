/*
 * Background WorkManager task that, on each run, initializes StepManager's session and restarts
 * step counting when the step library reports midnight and its stored day differs from the current
 * time.
 */
package com.quavafen.stepaward.module.step;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.youbale.stepcounter.StepCounterHelper;
import com.youbale.stepcounter.utils.StepUtils;

/**
 * 后台步数工作节点
 *
 */

public class StepWorker extends Worker {

    /**
     * 标记是否已初始化
     */
    private boolean mIsInit;

    public StepWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    private void resetStepByMidnight(Context context) {
        boolean isMidnight = StepCounterHelper.isMidnight();
        if (isMidnight) {
            StepUtils stepUtils = new StepUtils(context);
            if (!stepUtils.isTheSameDay(System.currentTimeMillis())){
                StepManager.getInstance(getApplicationContext()).startStepCounting();
            }
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            // mIsInit belongs to this worker instance and is cleared on failure and in onStopped,
            // so a later doWork on it initializes again.
            if (!mIsInit) {
                mIsInit = true;
                StepManager.getInstance(getApplicationContext()).initialize();
            }
            resetStepByMidnight(getApplicationContext());
            return Result.success();
        } catch (Exception e) {
            mIsInit = false;
            return Result.failure();
        }
    }

    @Override
    public void onStopped() {
        super.onStopped();
        mIsInit = false;
    }
}
