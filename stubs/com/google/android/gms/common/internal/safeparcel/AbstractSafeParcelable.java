// Stand-in for Google Play services AbstractSafeParcelable: the Parcelable base of DataHolder; holds no file descriptors.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

public abstract class AbstractSafeParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
