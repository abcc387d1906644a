/*
 * Creates the app's three notification channels, builds one cached notification that opens a
 * configured activity, and reads the per-channel switches and the channel importance set in the
 * system. buildNotification is the entry point: it stores the config, creates the channels on API
 * 26 and above, then picks the platform or compat builder. Both builders post to CHANNEL_ID_CORE
 * and set up the PendingIntent the same way. getNotification returns the cached result, or builds
 * one from a copy of the stored config. The switches written by setChannelEnabled live in app
 * preferences and are separate from the importance the system reports, which isChannelBlocked and
 * getChannelImportance read.
 */
package com.seltalia.flowbox.hot;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.Utils;
import com.elravo.keeplivedemo.NotificationConfig;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.talrolor.AppContext;

/**
 * Builds and caches a single notification on CHANNEL_ID_CORE, plus helpers for channels and
 * per-channel switches.
 */
public class NotificationUtil {
    /**
     * Every notification built here posts to this channel; the other two ids are registered as
     * channels but are not used by the builders in this class.
     */
    public static final String CHANNEL_ID_CORE = "Channel_Id_Core";
    public static final String CHANNEL_ID_TOOLS = "Channel_Id_Tools";
    public static final String CHANNEL_ID_RECOMMEND = "Channel_Id_Recommend";
    /**
     * Joined in front of a channel id to form the preference key for that channel's switch.
     */
    private static final String CHANNEL_ID_PREFIX = "channelId_";
    private static final String PREFS_NAME = "app_notification";
    /**
     * Shared by getNotification and buildNotification; it stays null until the first build
     * finishes.
     */
    private static Notification sNotification;
    /**
     * Holds the last config passed to buildNotification; createDefaultConfig copies its fields, so
     * it must be set before that copy runs.
     */
    private static NotificationConfig sConfig;

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static boolean isChannelEnabled(@NonNull Context context, String channelId) {
        String key = CHANNEL_ID_PREFIX + channelId;
        // Keys look like "channelId_Channel_Id_Core". An unset key reads as enabled until
        // setChannelEnabled stores false.
        return getPrefs(context).getBoolean(key, true);
    }

    /**
     * 只有8.0以上的机器才允许创建channel
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void createNotificationChannels(@NonNull Context context) {
        // Re-creating a channel with an existing id keeps the user's importance setting and
        // updates only name and description, so this is safe to run on every build.
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // All three channels use IMPORTANCE_LOW, so their notifications appear without sound
        // unless the user raises the level.
        NotificationChannel notificationChannel1 = new NotificationChannel(CHANNEL_ID_CORE, "#CORE", NotificationManager.IMPORTANCE_LOW);
        NotificationChannel notificationChannel2 = new NotificationChannel(CHANNEL_ID_TOOLS, "#TOOLS", NotificationManager.IMPORTANCE_LOW);
        NotificationChannel notificationChannel3 = new NotificationChannel(CHANNEL_ID_RECOMMEND, "#RECOMMEND", NotificationManager.IMPORTANCE_LOW);
        notificationChannel1.setDescription("#DESCRIPTION");
        notificationChannel2.setDescription("#DESCRIPTION");
        notificationChannel3.setDescription("#DESCRIPTION");
        // With a null manager the channels are not registered, yet the builders still name
        // CHANNEL_ID_CORE.
        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(notificationChannel1);
            mNotificationManager.createNotificationChannel(notificationChannel2);
            mNotificationManager.createNotificationChannel(notificationChannel3);
        }
    }

    public static Notification getNotification() {
        // buildNotification always refreshes the cache, so the config from its last call wins.
        return sNotification == null ? buildNotification(AppContext.get(), createDefaultConfig(Utils.getApp())) : sNotification;
    }

    /**
     * The config must be non-null, because its title, content, icon and activityClass are read
     * right after it is stored.
     */
    public static Notification buildNotification(@NonNull Context context, NotificationConfig notificationConfig) {
        // Stored statically and replaced on each call.
        sConfig = notificationConfig;
        // Channels exist only from API 26. Older releases use NotificationCompat, which ignores
        // the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationUtil.createNotificationChannels(context);
            // sConfig.activityClass becomes the explicit target of the Intent that the
            // notification opens when tapped.
            sNotification = NotificationUtil.buildChannelNotification(context,
                    sConfig.getTitle(),
                    sConfig.content,
                    sConfig.icon,
                    new Intent(context, sConfig.activityClass)
            ).build();
        } else {
            sNotification = NotificationUtil.buildCompatNotification(context,
                    sConfig.getTitle(),
                    sConfig.content,
                    sConfig.icon,
                    new Intent(context, sConfig.activityClass)
            ).build();
        }
        return sNotification;
    }

    private static SharedPreferences getPrefs(@NonNull Context context) {
        // All per-channel switches share this one private preferences file.
        return context.getSharedPreferences("#CONF_NT", Context.MODE_PRIVATE);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private static boolean isNotificationAllowed(@NonNull Context context) {
        // A missing service, or any reflection failure below, counts as allowed. So false comes
        // only from an explicit non-allowed mode.
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return true;
        }
        // The uid and the package name identify this app to the app-ops check below.
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getPackageName();
        int uid = appInfo.uid;

        try {
            Class<?> appOpsClass = AppOpsManager.class;
            // Describes the signature checkOpNoThrow(int op, int uid, String packageName), which
            // is looked up by reflection together with the op constant.
            final Class<?>[] PARAM_TYPES = new Class[]{int.class, int.class, String.class};

            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", PARAM_TYPES);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // OP_POST_NOTIFICATION is static, so the object passed to get is ignored.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            // Any mode other than MODE_ALLOWED, such as ignored or errored, gives false.
            return ((Integer) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException ignored) {

        }
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static boolean isChannelBlocked(@NonNull Context context, String channelId) {
        // A channel the user has switched fully off reports IMPORTANCE_NONE; this check does not
        // read the preference switch used by isChannelEnabled.
        int importance = getChannelImportance(context, channelId);
        return importance == NotificationManager.IMPORTANCE_NONE;
    }

    public static NotificationCompat.Builder buildCompatNotification(Context context, String contentTitle, String contentText, int icon, Intent intent) {
        PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses and updates one
        // PendingIntent for the same target Intent. The PushAutoTrackHelper calls around it
        // receive the same arguments.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(contentIntent, context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The pattern {0} holds only the initial delay and no vibration segment. The channel id
        // passed here is read by the platform only on API 26 and above.
        return new NotificationCompat.Builder(context, CHANNEL_ID_CORE)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSmallIcon(icon)
                .setAutoCancel(true)
                .setVibrate(new long[]{0L})
                .setContentIntent(contentIntent);
    }

    /**
     * Builds a new config with the same title, content, activity class and icon as the stored
     * sConfig, so it depends on buildNotification having run first.
     */
    private static NotificationConfig createDefaultConfig(Application application) {
        return NotificationConfig.builder()
                .setTitle(sConfig.title)
                .setContent(sConfig.content)
                .setActivityClass(sConfig.activityClass)
                .setIcon(sConfig.icon)
                .build();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void setChannelEnabled(@NonNull Context context, String channelId, boolean enabled) {
        String key = CHANNEL_ID_PREFIX + channelId;
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read through isChannelEnabled right after this call already sees the new value.
        getPrefs(context).edit().putBoolean(key, enabled).apply();
    }

    @RequiresApi(api = android.os.Build.VERSION_CODES.O)
    public static Notification.Builder buildChannelNotification(Context context, String contentTitle, String contentText, int icon, Intent intent) {
        PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(contentIntent, context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Same PendingIntent setup as the compat path, but no vibration pattern is set, so
        // vibration follows the channel's own settings.
        return new Notification.Builder(context, CHANNEL_ID_CORE)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSmallIcon(icon)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
    }

    public static int getChannelImportance(@NonNull Context context, @NonNull String channelId) {
        // Below API 26, or when the manager or channel is missing, this is IMPORTANCE_DEFAULT, so
        // isChannelBlocked returns false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return NotificationManager.IMPORTANCE_DEFAULT;
        NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null)
            return NotificationManager.IMPORTANCE_DEFAULT;
        // For an id that was never created, for example before createNotificationChannels has run,
        // this lookup returns null.
        NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
        if (channel == null)
            return NotificationManager.IMPORTANCE_DEFAULT;
        return channel.getImportance();
    }
}
