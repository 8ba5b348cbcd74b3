/*
 * Lets a caller supply both the layout and the view binding of a DKBaseDialogFragment. init()
 * creates the fragment and the chained setters store a layout id and a listener; intLayoutId() and
 * convertView() hand them back.
 */
package com.garlenix.wifi.dialog;

import androidx.annotation.LayoutRes;

/**
 * A DKBaseDialogFragment whose layout and view setup are given by its caller.
 */
public class DKDialogFragment extends DKBaseDialogFragment {
    private DKDialogViewConvertListener convertListener;

    public static DKDialogFragment init() {
        return new DKDialogFragment();
    }

    public DKDialogFragment setLayoutId(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public DKDialogFragment setConvertListener(DKDialogViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }

    @Override
    public int intLayoutId() {
        return layoutId;
    }

    @Override
    public void convertView(DKDialogViewHolder holder, DKBaseDialogFragment dialogFragment) {
        // With no listener set, the views are left unbound, and nothing is thrown.
        if (convertListener != null) {
            convertListener.convertView(holder, dialogFragment);
        }
    }
}
