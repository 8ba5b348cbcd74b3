/*
 * Wraps an inflated dialog view and caches child views by id. Each setter finds its view through
 * getView, and the first lookup of an id is stored for reuse.
 */
package com.garlenix.wifi.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class DKDialogViewHolder {
    private SparseArray<View> views;
    private View convertView;

    private DKDialogViewHolder(View itemView) {
        this.convertView = itemView;
        this.views = new SparseArray<>();
    }

    public static DKDialogViewHolder create(View itemView) {
        return new DKDialogViewHolder(itemView);
    }

    @SuppressWarnings({"unchecked", "TypeParameterHidesVisibleType"})
    public <T extends View> T getView(int viewId) {

        // A lookup that finds no view also stores null, and because null reads as a miss, later
        // calls search the tree again.
        View view = this.views.get(viewId);
        if (view == null) {
            view = this.convertView.findViewById(viewId);
            this.views.put(viewId, view);
        }
        // The cast is not checked here, so a wrong T fails with a ClassCastException where the
        // result is used.
        return (T) view;

    }

    public View getConvertView() {
        return this.convertView;
    }

    /**
     * The view must be a TextView; if the id is missing, the null view causes a
     * NullPointerException.
     */
    public void setText(int viewId, String value) {
        View view = getView(viewId);
        ((TextView) view).setText(value);
    }

    public void setText(int viewId, int textId) {
        View view = getView(viewId);
        ((TextView) view).setText(textId);
    }

    public void setTextColor(int viewId, int textColor) {
        View view = getView(viewId);
        ((TextView) view).setTextColor(textColor);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }

    public void setBackgroundResource(int viewId, int resBg) {
        getView(viewId).setBackgroundResource(resBg);
    }

    public void setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
    }

}
