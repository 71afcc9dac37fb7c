/*
 * Holds one page of tourist spots; each spot can be written to and rebuilt from a Parcel, and
 * carries a choise flag that can be changed after parsing.
 */
package cn.com.peltario.baseactivity.lybus.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** Reply of the tourist spot page; a chosen spot travels as a Parcelable in the "choiseList" extra. */
public class RootTouristSpotList {
    private boolean success;
    private String msg;
    private PageBean page;

    public boolean isSuccess() { return success; }
    public String getMsg() { return msg; }
    public PageBean getPage() { return page; }

    /**
     * Unlike the spot items, this page wrapper is neither Serializable nor Parcelable, so only
     * single ListBean objects can travel in an Intent.
     */
    public static class PageBean {
        private int pageNumber;
        private int pageSize;
        private int totalPage;
        private boolean lastPage;
        private List<ListBean> list;

        public int getPageNumber() { return pageNumber; }
        public int getPageSize() { return pageSize; }
        public int getTotalPage() { return totalPage; }
        public boolean isLastPage() { return lastPage; }
        public List<ListBean> getList() { return list; }

        public static class ListBean implements Parcelable {
            private int id;
            private String name;
            private String address;
            private double lat;
            private double lon;
            private boolean choise;

            /**
             * Reads fields in exactly the order writeToParcel writes them; adding or reordering a
             * field on one side only shifts every later read and corrupts the rebuilt object.
             */
            protected ListBean(Parcel in) {
                id = in.readInt();
                name = in.readString();
                address = in.readString();
                lat = in.readDouble();
                lon = in.readDouble();
                // The boolean travels as a byte: writeToParcel writes 1 or 0, and any non-zero
                // byte reads back as true.
                choise = in.readByte() != 0;
            }

            public int getId() { return id; }
            public String getName() { return name; }
            public String getAddress() { return address; }
            public double getLat() { return lat; }
            public double getLon() { return lon; }
            public boolean isChoise() { return choise; }
            public void setChoise(boolean choise) { this.choise = choise; }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(name);
                dest.writeString(address);
                dest.writeDouble(lat);
                dest.writeDouble(lon);
                dest.writeByte((byte) (choise ? 1 : 0));
            }

            /**
             * 0 declares that the parcel holds no file descriptors.
             */
            @Override
            public int describeContents() { return 0; }

            /**
             * Android finds this public static CREATOR field by name to rebuild ListBean objects
             * and arrays from a Parcel; without it unparcelling fails.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) { return new ListBean(in); }

                @Override
                public ListBean[] newArray(int size) { return new ListBean[size]; }
            };
        }
    }
}
