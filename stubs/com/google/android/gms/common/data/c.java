// Stand-in for the Google Play services DataHolder Parcelable creator (obfuscated name c): writes and reads a DataHolder
// with DataHolder.DataHelper's safe-parcel writer and reader.
package com.google.android.gms.common.data;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class c implements Parcelable.Creator<DataHolder> {

    private static final int FIELD_COLUMNS = 1;
    private static final int FIELD_WINDOWS = 2;
    private static final int FIELD_STATUS = 3;
    private static final int FIELD_METADATA = 4;
    private static final int FIELD_VERSION = 1000;

    static void a(DataHolder holder, Parcel parcel, int flags) {
        int start = DataHolder.DataHelper.beginObjectHeader(parcel);
        DataHolder.DataHelper.writeStringArray(parcel, FIELD_COLUMNS, holder.getColumnNames());
        DataHolder.DataHelper.writeTypedArray(parcel, FIELD_WINDOWS, holder.getWindows(), flags);
        DataHolder.DataHelper.writeInt(parcel, FIELD_STATUS, holder.getStatusCode());
        DataHolder.DataHelper.writeBundle(parcel, FIELD_METADATA, holder.getMetadata());
        DataHolder.DataHelper.writeInt(parcel, FIELD_VERSION, holder.getVersion());
        DataHolder.DataHelper.finishObjectHeader(parcel, start);
    }

    @Override
    public DataHolder createFromParcel(Parcel parcel) {
        int end = DataHolder.DataHelper.readHeader(parcel);
        int version = 0;
        String[] columns = null;
        CursorWindow[] windows = null;
        int statusCode = 0;
        Bundle metadata = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (header & 0xFFFF) {
                case FIELD_COLUMNS:
                    columns = DataHolder.DataHelper.readStringArray(parcel, header);
                    break;
                case FIELD_WINDOWS:
                    windows = DataHolder.DataHelper.readTypedArray(parcel, header, CursorWindow.CREATOR);
                    break;
                case FIELD_STATUS:
                    statusCode = DataHolder.DataHelper.readInt(parcel, header);
                    break;
                case FIELD_METADATA:
                    metadata = DataHolder.DataHelper.readBundle(parcel, header);
                    break;
                case FIELD_VERSION:
                    version = DataHolder.DataHelper.readInt(parcel, header);
                    break;
                default:
                    DataHolder.DataHelper.skipUnknownField(parcel, header);
                    break;
            }
        }
        DataHolder holder = new DataHolder(version, columns, windows, statusCode, metadata);
        holder.buildColumnIndices();
        return holder;
    }

    @Override
    public DataHolder[] newArray(int size) {
        return new DataHolder[size];
    }
}
