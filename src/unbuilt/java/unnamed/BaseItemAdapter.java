/*
 * Base for one item type in a multi-type BaseQuickAdapter list. A subclass supplies its view type
 * and layout and binds data in convert. The click hook does nothing by default, and the long-click
 * hook returns false, so the long press is not consumed.
 */
package unnamed;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Description: 适配BaseQuickAdapter的Item
 */
public abstract class BaseItemAdapter<T, V extends BaseViewHolder> {
    public List<T> data;

    public Context context;

    //item类型
    public abstract int getItemViewType();

    //item布局id
    public abstract int getLayoutRes();

    //调用viewholder绑定数据
    public abstract void convert(V viewHolder, T t, int position);

    //item点击事件
    public void onItemClick(V viewHolder, T t, int position) {

    }

    //item长按事件
    public boolean onItemLongClick(V viewHolder, T t, int position) {
        return false;
    }

}
