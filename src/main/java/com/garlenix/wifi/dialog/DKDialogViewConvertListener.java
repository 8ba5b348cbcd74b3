/*
 * Abstract view-binding callback made Parcelable, although it writes no data. Its CREATOR rebuilds
 * each instance as an anonymous subclass whose convertView does nothing, so a listener read back
 * from a Parcel binds no views.
 */
package com.garlenix.wifi.dialog;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class DKDialogViewConvertListener implements Parcelable {


    protected abstract void convertView(DKDialogViewHolder holder, DKBaseDialogFragment baseDialogFragment);

    public DKDialogViewConvertListener() {
    }

    protected DKDialogViewConvertListener(Parcel in) {
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written, so no subclass state is carried through a Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }


    public static final Parcelable.Creator<DKDialogViewConvertListener> CREATOR = new Creator<DKDialogViewConvertListener>() {

        public DKDialogViewConvertListener createFromParcel(Parcel source) {
            return new DKDialogViewConvertListener(source) {
                @Override
                protected void convertView(DKDialogViewHolder holder, DKBaseDialogFragment baseDialogFragment) {

                }
            };
        }

        public DKDialogViewConvertListener[] newArray(int size) {
            return new DKDialogViewConvertListener[size];
        }

    };
}
