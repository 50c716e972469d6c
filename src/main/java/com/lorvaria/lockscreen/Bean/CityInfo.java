/*
 * Holds a country, a region and a load flag, and can be passed through a Parcel. writeToParcel and
 * the Parcel constructor must handle the fields in the same order: country, region, then the flag
 * as one byte. Adding a field means changing both methods together.
 */
package com.lorvaria.lockscreen.Bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 城市信息：国家、地区和加载结果
 */
public class CityInfo implements Parcelable {

    private String country;
    private String region;
    private boolean loadSuccess;

    public CityInfo() {
    }

    protected CityInfo(Parcel in) {
        country = in.readString();
        region = in.readString();
        // Any nonzero byte reads as true; writeToParcel only writes 0 or 1.
        loadSuccess = in.readByte() != 0;
    }

    public static final Creator<CityInfo> CREATOR = new Creator<CityInfo>() {
        @Override
        public CityInfo createFromParcel(Parcel in) {
            return new CityInfo(in);
        }

        @Override
        public CityInfo[] newArray(int size) {
            return new CityInfo[size];
        }
    };

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setLoadSuccess(boolean loadSuccess) {
        this.loadSuccess = loadSuccess;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(country);
        dest.writeString(region);
        dest.writeByte((byte) (loadSuccess ? 1 : 0));
    }

    @Override
    public String toString() {
        return "CityInfo{country='" + country + "', region='" + region + "', loadSuccess=" + loadSuccess + "}";
    }
}
