/*
 * Models a server reply of a code, a message and a list of flowering-period records, and makes
 * both the reply and each record Parcelable so they can be passed between Android components. The
 * outer bean parcels only code and msg, so on the receiving side data is null and isSave is false.
 * The nested FlowerTime parcels all seven of its int fields. Each class writes and reads its
 * fields in one fixed order, so its writeToParcel and its Parcel constructor must change together.
 */
package com.renrenex.supplierflowers.farmer.Bean.mime.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 花期
 */

public class FlowerTimeBean implements Parcelable {


    /**
     * code : 300
     * msg : 数据获取成功
     * data : [{"continousMonth":5,"id":6,"operatorId":1,"ownerId":1,"plantingId":6,"ranking":1,"yield":5}]
     */

    private String code;
    private String msg;
    private List<FlowerTime> data;

    /**
     * A local flag set through setSave; it is not part of the parcel.
     */
    private boolean isSave;

    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    /**
     * Reads code, then msg, in the order writeToParcel writes them; data and isSave keep their
     * defaults.
     */
    protected FlowerTimeBean(Parcel in) {
        code = in.readString();
        msg = in.readString();
    }

    /**
     * The Parcelable machinery uses this CREATOR to rebuild the bean from a Parcel or to allocate
     * typed arrays of it.
     */
    public static final Creator<FlowerTimeBean> CREATOR = new Creator<FlowerTimeBean>() {
        @Override
        public FlowerTimeBean createFromParcel(Parcel in) {
            return new FlowerTimeBean(in);
        }

        @Override
        public FlowerTimeBean[] newArray(int size) {
            return new FlowerTimeBean[size];
        }
    };

    /**
     * Leaves code, msg and data null and isSave false until the setters fill them.
     */
    public FlowerTimeBean() {
    }

    /**
     * Writes only code then msg; any field added here must also be read, at the same position, in
     * the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<FlowerTime> getData() {
        return data;
    }

    public void setData(List<FlowerTime> data) {
        this.data = data;
    }

    /**
     * One flowering-period record; the outer bean holds a list of these in data.
     */
    public static class FlowerTime implements Parcelable {
        /**
         * continousMonth : 5
         * id : 6
         * operatorId : 1
         * ownerId : 1
         * plantingId : 6
         * ranking : 1
         * yield : 5
         */

        private int continousMonth;
        private int id;
        private int operatorId;
        private int ownerId;
        private int plantingId;
        private int ranking;
        private int yield;

        public FlowerTime() {
        }

        /**
         * Reads seven ints in exactly the order writeToParcel writes them; moving one line on
         * either side would shift each value into the wrong field, for example yield landing in
         * ranking.
         */
        protected FlowerTime(Parcel in) {
            continousMonth = in.readInt();
            id = in.readInt();
            operatorId = in.readInt();
            ownerId = in.readInt();
            plantingId = in.readInt();
            ranking = in.readInt();
            yield = in.readInt();
        }

        public static final Creator<FlowerTime> CREATOR = new Creator<FlowerTime>() {
            @Override
            public FlowerTime createFromParcel(Parcel in) {
                return new FlowerTime(in);
            }

            @Override
            public FlowerTime[] newArray(int size) {
                return new FlowerTime[size];
            }
        };

        public int getContinousMonth() {
            return continousMonth;
        }

        public void setContinousMonth(int continousMonth) {
            this.continousMonth = continousMonth;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOperatorId() {
            return operatorId;
        }

        public void setOperatorId(int operatorId) {
            this.operatorId = operatorId;
        }

        public int getOwnerId() {
            return ownerId;
        }

        public void setOwnerId(int ownerId) {
            this.ownerId = ownerId;
        }

        public int getPlantingId() {
            return plantingId;
        }

        public void setPlantingId(int plantingId) {
            this.plantingId = plantingId;
        }

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public int getYield() {
            return yield;
        }

        public void setYield(int yield) {
            this.yield = yield;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(continousMonth);
            dest.writeInt(id);
            dest.writeInt(operatorId);
            dest.writeInt(ownerId);
            dest.writeInt(plantingId);
            dest.writeInt(ranking);
            dest.writeInt(yield);
        }
    }

}
