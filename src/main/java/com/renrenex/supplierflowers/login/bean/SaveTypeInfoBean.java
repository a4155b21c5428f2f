/*
 * Carries one chosen business category, with id and name as Strings, between screens inside an
 * Intent. writeToParcel writes the two strings, the Parcel constructor reads them back, and
 * Android rebuilds single objects or arrays through CREATOR.
 */
package com.renrenex.supplierflowers.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选中的经营品类, returned by the category picker in an intent
 */
public class SaveTypeInfoBean implements Parcelable {

    private String id;
    private String name;

    /**
     * Leaves both fields null until the setters fill them.
     */
    public SaveTypeInfoBean() {
    }

    protected SaveTypeInfoBean(Parcel in) {
        // Must follow the write order, id before name; swapping the two reads would put each value
        // into the other field.
        id = in.readString();
        name = in.readString();
    }

    public static final Creator<SaveTypeInfoBean> CREATOR = new Creator<SaveTypeInfoBean>() {
        @Override
        public SaveTypeInfoBean createFromParcel(Parcel in) {
            return new SaveTypeInfoBean(in);
        }

        @Override
        public SaveTypeInfoBean[] newArray(int size) {
            return new SaveTypeInfoBean[size];
        }
    };

    /**
     * Writes id, then name, the order the read constructor takes them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
