/*
 * Builds the expanded view for Meizu push notifications from a custom RemoteViews layout. The view
 * holds the title, the content, the current time, the base views set by the parent class, and an
 * optional expandable image loaded from the message style's URL. The image view is made visible
 * only when a bitmap loads.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

public class MeizuBigViewNotificationBuilder extends NotificationBuilderBase{
    public MeizuBigViewNotificationBuilder(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }

    private void setExpandableImage(RemoteViews views, MessageV3 message) {
        // With no style, or with images disabled, the image visibility stays as the layout defines
        // it. A missing URL or a failed bitmap load falls through to GONE.
        if (message.getmNotificationStyle() != null && !this.isImageDisabled()) {
            if (!TextUtils.isEmpty(message.getmNotificationStyle().getExpandableImageUrl())) {
                Bitmap bitmap = this.loadBitmap(message.getmNotificationStyle().getExpandableImageUrl());
                if (bitmap != null) {
                    views.setViewVisibility(ResourceIds.getExpandableImageId(this.context), View.VISIBLE);
                    views.setImageViewBitmap(ResourceIds.getExpandableImageId(this.context), bitmap);
                    return;
                }
            }
            views.setViewVisibility(ResourceIds.getExpandableImageId(this.context), View.GONE);
        }
    }
    
    @Override
    protected void buildBigContentView(Notification notification, MessageV3 message) {
        // When this check fails, the notification keeps whatever big view it already had.
        if (MinSdkChecker.isSupportNotificationBuild()) {
            RemoteViews views = new RemoteViews(this.context.getPackageName(), ResourceIds.getLayoutId(this.context));
            views.setTextViewText(ResourceIds.getTitleId(this.context), message.getTitle());
            views.setTextViewText(ResourceIds.getContentId(this.context), message.getContent());
            // Calls setTime on the time view, stamping it with the moment the view is built.
            views.setLong(ResourceIds.getTimeId(this.context), "setTime", System.currentTimeMillis());
            this.setBaseViews(views, message);
            this.setExpandableImage(views, message);
            notification.bigContentView = views;
        }
    }
    
}
