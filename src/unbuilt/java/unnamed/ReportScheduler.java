/*
 * Static entry points for reporting. Each report method builds a ReportTask or EventTask stamped
 * with the current time and posts it to ReportHelper's handler. Every report method calls
 * ReportHelper.release on every exit, early returns included. The setters check a minimum before
 * passing a value to ReportHelper, and values below it are ignored. startPeriodicReport keeps one
 * single-thread scheduled pool running a heartbeat task, using the started and periodSeconds
 * state.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ReportScheduler {

	/**
	 * 定时服务线程池
	 */
	private static ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);


	/**
	 * These two fields record whether a fixed-rate task is scheduled and at what period. Only
	 * startPeriodicReport changes them.
	 */
	private static boolean started = false;
	private static int periodSeconds = 0;

	/**
	 * 前台上报
	 * @param context
	 */
	public static void reportForeground(Context context){
		// A null context skips posting but still calls release.
		if (context == null) {
			ReportHelper.release();
			return;
		}
		// Nothing is posted when ReportHelper has no handler. The task type passed here is 0;
		// reportBackground passes 1 and reportHeartbeat passes 2.
		Handler handler = ReportHelper.getHandler();
		if (handler != null)
			handler.post(new ReportTask(context,0,System.currentTimeMillis()));
		ReportHelper.release();
	}

	/**
	 * 心跳上报（异步）
	 * @param context
	 */
	public static void reportHeartbeat(Context context){
		if (context == null) {
			ReportHelper.release();
			return;
		}
		Handler handler = ReportHelper.getHandler();
		if (handler != null)
			handler.post(new ReportTask(context,2,System.currentTimeMillis()));
		ReportHelper.release();
	}

	/**
	 * 设置上报间隔（单位：分钟）
	 */
	public static void setIntervalMinutes(long interval){
		//规定间隔至少30分钟
		if (interval >= 30)
			ReportHelper.setIntervalSeconds(interval * 60);
	}

	/**
	 * 设置延迟（单位：毫秒）
	 * @param delay
	 */
	public static void setDelayMillis(Long delay){
		//规定延迟时间至少1s
		if (delay >= 1000)
			ReportHelper.setDelayMillis(delay);
	}

	/**
	 * 设置上报保留时长（单位：小时）
	 */
	public static void setRetentionHours(Long hours){
		//规定保留时间至少1天
		if (hours >= 24)
			ReportHelper.setRetentionSeconds(hours * 60 * 60);
	}

	/**
	 * 后台上报
	 * @param context
	 */
	public static void reportBackground(Context context){
		if (context == null) {
			ReportHelper.release();
			return;
		}
		Handler handler = ReportHelper.getHandler();
		if (handler != null)
			handler.post(new ReportTask(context,1,System.currentTimeMillis()));
		ReportHelper.release();
	}

	/**
	 * 设置上报周期（单位：秒）
	 */
	public static void setPeriodSeconds(Long seconds){
		//规定周期至少30s
		if (seconds >= 30)
			ReportHelper.setPeriodSeconds(seconds);
	}

	/**
	 * 事件上报
	 * @param context
	 * @param tpId
	 * @param extras
	 */
	public static void reportEvent(Context context, String tpId, String extras){
		if (context == null) {
			ReportHelper.release();
			return;
		}
		// A null or empty tpId or extras also ends the call without posting an event.
		if (tpId == null || tpId.equals("")) {
			ReportHelper.release();
			return;
		}
		if (extras == null || extras.equals("")){
			ReportHelper.release();
			return;
		}
		Handler handler = ReportHelper.getHandler();
		if (handler != null)
			handler.post(new EventTask(context,tpId,extras,System.currentTimeMillis()));
		ReportHelper.release();
	}

	/**
	 * 设置每次批量发送数量
	 */
	public static void setBatchSize(int size){
		// Zero is accepted, and a negative size is ignored without notice.
		if (size >= 0)
			ReportHelper.setBatchSize(size);
	}

	/**
	 * 设置是否启用上报
	 */
	public static void setEnabled(boolean isEnabled){
		ReportHelper.setEnabled(isEnabled);
	}


	/**
	 * 启动定时上报，周期为0时停止
	 * @param context
	 * @param periodSeconds
	 */
	public static void startPeriodicReport(final Context context, final int periodSeconds){
		try{
			// A period of 0 stops reporting and swaps in a fresh pool. A shut-down executor
			// rejects new tasks, so without the new pool no later start could schedule anything.
			if (periodSeconds == 0){
				started = false;
				executor.shutdown();
				executor = Executors.newScheduledThreadPool(1);
				return;
			}
			// On the first start, the first run comes one period after scheduling and then one
			// comes every period: 60 gives runs at 60 s, 120 s, and so on. The ReportTask is built
			// once, so its timestamp is the scheduling time.
			if (!started){
				started = true;
				ReportScheduler.periodSeconds = periodSeconds;
				ReportHelper.release();
				executor.scheduleAtFixedRate(new ReportTask(context, 2, System.currentTimeMillis()), periodSeconds, periodSeconds, TimeUnit.SECONDS);
				return;
			}
			// The fixed-rate task cannot be rescheduled in place, so a new period needs a new
			// pool. If reporting is already started with the same period, none of the branches
			// applies and the call does nothing.
			if (started && periodSeconds != ReportScheduler.periodSeconds){
				ReportScheduler.periodSeconds = periodSeconds;
				ReportHelper.release();
				executor.shutdown();
				executor = Executors.newScheduledThreadPool(1);
				executor.scheduleAtFixedRate(new ReportTask(context, 2, System.currentTimeMillis()), periodSeconds, periodSeconds, TimeUnit.SECONDS);
				return;
			}
		}catch (Exception e){
			e.getMessage();
			ReportHelper.release();
			e.printStackTrace();
		}
	}
}
