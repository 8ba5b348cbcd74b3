/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry serves:
 * an adapter whose rows take their layout from their item type, and whose expandable items
 * insert or remove their sub items below them.
 */
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    /** Shows the sub items of the expandable item at position; returns how many were inserted. */
    @SuppressWarnings("unchecked")
    public int expand(int position) {
        AbstractExpandableItem<?> item = expandable(position);
        if (item == null || item.isExpanded()) {
            return 0;
        }
        List<?> subItems = item.getSubItems();
        getData().addAll(position + 1, (List<T>) subItems);
        item.setExpanded(true);
        notifyItemRangeInserted(position + 1, subItems.size());
        return subItems.size();
    }

    /** Hides the sub items of the expandable item at position; returns how many were removed. */
    public int collapse(int position) {
        AbstractExpandableItem<?> item = expandable(position);
        if (item == null || !item.isExpanded()) {
            return 0;
        }
        int count = item.getSubItems().size();
        getData().subList(position + 1, position + 1 + count).clear();
        item.setExpanded(false);
        notifyItemRangeRemoved(position + 1, count);
        return count;
    }

    private AbstractExpandableItem<?> expandable(int position) {
        if (position < 0 || position >= getData().size()) {
            return null;
        }
        T item = getData().get(position);
        return item instanceof AbstractExpandableItem ? (AbstractExpandableItem<?>) item : null;
    }
}
