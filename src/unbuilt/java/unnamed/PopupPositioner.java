/*
 * Interface for placing a BasePopupWindow. It picks a gravity from a width, a flag and a waterfall
 * direction, offers a hook after the popup is shown, and checks a position against a touch point.
 * Two deprecated methods compute an offset and apply a position.
 */
package unnamed;

import android.graphics.Point;
import android.view.View;
import android.widget.PopupWindow;

import razerdp.basepopup.BasePopupWindow;

/**
 * Description: 位置计算器
 */
public interface PopupPositioner<P extends BasePopupWindow> {

    int getPopupGravity(int width, boolean flag, int waterfallDirection);

    boolean onPopupShown(P popup, PopupWindow popupWindow, View anchor, int gravity, int offsetx, int offsety);

    boolean checkPosition(P popup, View anchor, int touchX, int touchY);

    @Deprecated
   Point calculateOffset(P popup, View anchor, int x, int y);

    @Deprecated
  void applyPosition(P popup, View anchor, Point targetSize, int x, int y);

}
