/*
 * Builds EventBean objects for the Parcelable framework through EventBean's Parcel constructor,
 * and allocates EventBean arrays of the requested size.
 */
package com.rentetec.common.statistics.data;

import android.os.Parcel;
import android.os.Parcelable;

final class EventBeanCreator implements Parcelable.Creator<EventBean> {

    @Override
    public final EventBean createFromParcel(Parcel source) {
        return new EventBean(source);
    }

    @Override
    public final EventBean[] newArray(int size) {
        return new EventBean[size];
    }
}
