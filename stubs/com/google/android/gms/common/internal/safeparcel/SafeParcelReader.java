// Stand-in for Google Play services SafeParcelReader: only its ParseException, thrown by DataHolder.DataHelper's parcel readers.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

public final class SafeParcelReader {

    private SafeParcelReader() {
    }

    public static class ParseException extends RuntimeException {

        public ParseException(String message, Parcel parcel) {
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }
}
