/*
 * Holds the user's own profile as the server sends it: name, phone, brand, province, city and area
 * as both names and ids, age, address, an emergency contact, and a list of flower categories. Only
 * the category item is Parcelable and has setters. A list of these items can therefore be handed
 * to the category picker in an Intent and changed there, while the other fields stay read-only.
 */
package com.renrenex.supplierflowers.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 我的信息
 */
public class MineInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String phone;
        private String brandName;
        private String provinceName;
        private String cityName;
        private String areaName;
        /**
         * Ids and names of the same place come separately; nothing here checks that provinceId
         * matches provinceName. An id that is never set reads 0.
         */
        private int provinceId;
        private int cityId;
        private int areaId;
        /**
         * An int, so a missing age reads 0 rather than null.
         */
        private int age;
        private String address;
        private String emergencyContact;
        private String contactPhone;
        /**
         * Declared as ArrayList rather than List, which Intent.putParcelableArrayListExtra needs,
         * so the list can go into an extra as it is.
         */
        private ArrayList<ItemsBean> items;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getAreaName() {
            return areaName;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public int getCityId() {
            return cityId;
        }

        public int getAreaId() {
            return areaId;
        }

        public int getAge() {
            return age;
        }

        public String getAddress() {
            return address;
        }

        public String getEmergencyContact() {
            return emergencyContact;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public ArrayList<ItemsBean> getItems() {
            return items;
        }

        /**
         * 花卉种类, handed to the category picker in an intent
         */
        public static class ItemsBean implements Parcelable {
            /**
             * categoryId : 1
             * categoryName : 玫瑰
             */
            private int categoryId;
            private String categoryName;

            /**
             * Lets a screen build a new category with the setters before sending it.
             */
            public ItemsBean() {
            }

            protected ItemsBean(Parcel in) {
                // readInt, then readString, matching writeToParcel's writeInt, then writeString.
                // Any other order would misread the parcel.
                categoryId = in.readInt();
                categoryName = in.readString();
            }

            /**
             * Android calls CREATOR to rebuild items on the receiving side. newArray returns a
             * typed array of the requested size with every slot empty, for example 3 slots for 3
             * items.
             */
            public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
                @Override
                public ItemsBean createFromParcel(Parcel in) {
                    return new ItemsBean(in);
                }

                @Override
                public ItemsBean[] newArray(int size) {
                    return new ItemsBean[size];
                }
            };

            /**
             * Writes categoryId, then categoryName, the order the read constructor takes them.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(categoryId);
                dest.writeString(categoryName);
            }

            @Override
            public int describeContents() {
                // No file descriptors are held, so no content flags are set.
                return 0;
            }

            public int getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(int categoryId) {
                this.categoryId = categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }
        }
    }
}
