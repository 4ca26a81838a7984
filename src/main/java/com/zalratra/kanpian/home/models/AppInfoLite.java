/*
 * Parcelable pair of a package name and a path.
 */
package com.zalratra.kanpian.home.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AppInfoLite implements Parcelable {
    public String packageName;
    public String path;

    /**
     * Reads fields in the same order writeToParcel writes them, packageName then path; changing
     * one order without the other swaps the fields.
     */
    protected AppInfoLite(Parcel in) {
        packageName = in.readString();
        path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<AppInfoLite> CREATOR = new Creator<AppInfoLite>() {
        @Override
        public AppInfoLite createFromParcel(Parcel in) {
            return new AppInfoLite(in);
        }

        @Override
        public AppInfoLite[] newArray(int size) {
            return new AppInfoLite[size];
        }
    };
}
