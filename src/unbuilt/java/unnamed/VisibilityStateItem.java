/*
 * Base for a list item with three view regions, of which at most one is shown, chosen by an int
 * state. applyVisibility reads the state set through setState. It passes true to holder.setGone
 * for the chosen region and false for the other two, or false for all three under STATE_NONE. A
 * separate flag set through setFlag answers isItemVisible. An item whose first view id is 0 always
 * counts as visible.
 */
package unnamed;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class VisibilityStateItem {

    /**
     * item的默认状态，3个区域都不显示
     */
    public static final int STATE_NONE = 1;
    /**
     * item的状态，显示第二区域
     */
    public static final int STATE_SECOND = 2;
    /**
     * item的状态，显示第三区域
     */
    public static final int STATE_THIRD = 3;
    /**
     * item的状态，显示第一区域
     */
    public static final int STATE_FIRST= 4;

    /**
     * Starts at STATE_NONE, so until setState is called, applyVisibility passes false for all
     * three regions.
     */
    private int state = STATE_NONE;

    /**
     * 是否可见
     */
    private boolean flag = false;


    /**
     * A first view id of 0 is skipped, so subclasses without a first region may return 0. The
     * second and third ids get no such check.
     */
    private void setFirstVisibility(BaseViewHolder holder, boolean isVisible) {
        final int firstViewId = getFirstViewId();
        if (firstViewId != 0)
            holder.setGone(firstViewId, isVisible);
    }

    private void setThirdVisibility(BaseViewHolder holder, boolean isVisible) {
        holder.setGone(getThirdViewId(), isVisible);
    }

    private void setSecondVisibility(BaseViewHolder holder, boolean isVisible) {
        holder.setGone(getSecondViewId(), isVisible);
    }

    @Deprecated
    public boolean getFlag() {
        return flag;
    }

    // 展开是否可见
    public final boolean isItemVisible() {
        // 未设置展开布局，视为显示
        if (getFirstViewId() == 0)
            return true;
        // With a first view id set, the result is the flag alone and ignores state. The flag is
        // false until setFlag(true) is called.
        return flag;
    }

    public void applyVisibility(BaseViewHolder viewHolder) {

        // A state outside 1 to 4 matches no case and leaves every region as it was.
        switch (state) {
            case STATE_NONE:
                setSecondVisibility(viewHolder, false);
                setThirdVisibility(viewHolder, false);
                setFirstVisibility(viewHolder, false);

                break;
            case STATE_SECOND:
                setSecondVisibility(viewHolder, true);
                setThirdVisibility(viewHolder, false);
                setFirstVisibility(viewHolder, false);
                break;

            case STATE_THIRD:
                setSecondVisibility(viewHolder, false);
                setThirdVisibility(viewHolder, true);
                setFirstVisibility(viewHolder, false);
                break;
            case STATE_FIRST:
                setSecondVisibility(viewHolder, false);
                setThirdVisibility(viewHolder, false);
                setFirstVisibility(viewHolder, true);
                break;
        }
    }

    /**
     * @return 返回第一区域的id
     */
    @IdRes
    protected abstract int getFirstViewId();

    /**
     * @return 返回第二区域的id
     */
    @IdRes
    protected abstract int getSecondViewId();

    /**
     * @return 返回第三区域的id
     */
    @IdRes
    protected abstract int getThirdViewId();

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * @return 返回当前状态
     */
    public int getState() {
        return state;
    }

    public final void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Any int is stored without a check. Values outside 1 to 4 make applyVisibility do nothing.
     */
    public void setState(int state) {
        this.state = state;
    }
}
