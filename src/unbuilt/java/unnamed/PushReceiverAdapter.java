/*
 * Push callback adapter that passes a message's payload to PushManager.getInstance(), not to the
 * stored owner, and only when the message reports it should be processed.
 */
package unnamed;

import com.xiaomi.push.service.u767;

/**
 * 小米推送回调适配器
 */
class PushReceiverAdapter extends u767.u172c {
    PushReceiverAdapter(PushManager manager) {
        owner = manager;
    }

    final PushManager owner;

    @Override
    public void ս(PushEvents.PushMessage message) {
        if (message.shouldProcess()) {
            PushManager.getInstance().onPushReceived(message.getPayload());
        }
    }
}
