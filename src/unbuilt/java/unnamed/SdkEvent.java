package unnamed;

import com.obraren.sceneadsdk.base.common.BaseEvent;

/**
 * Event on BaseEvent whose type codes TYPE_A to TYPE_C are 1 to 3; the constructor passes any int
 * unchanged to BaseEvent.
 */
public class SdkEvent extends BaseEvent {
    public static final int TYPE_A = 1;
    public static final int TYPE_B = 2;
    public static final int TYPE_C = 3;

    public SdkEvent(int type) {
        super(type);
    }
}
