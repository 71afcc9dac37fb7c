/*
 * Holds a bus type id, a count and an optional name, and writes them to a Parcel and reads them
 * back in the order id, num, name.
 */
package cn.com.peltario.baseactivity.lybus.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A chosen bus type and count of a charter order (sent as groupInfo; passed as the "choiseList" extra). */
public class BusTypeParam implements Parcelable {
    /**
     * id is a Long but every constructor takes a long, so it is never null after construction.
     */
    private Long id;
    private int num;
    private String name;

    public BusTypeParam(long id, int num) {
        this.id = id;
        this.num = num;
    }

    public BusTypeParam(long id, int num, String name) {
        this(id, num);
        this.name = name;
    }

    /**
     * Reads in the same order writeToParcel writes; changing one order without the other mixes up
     * the fields.
     */
    protected BusTypeParam(Parcel in) {
        id = in.readLong();
        num = in.readInt();
        name = in.readString();
    }

    public Long getId() { return id; }
    public int getNum() { return num; }
    public String getName() { return name; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id would be written as 0, so it would come back as 0, not null.
        dest.writeLong(id == null ? 0 : id);
        dest.writeInt(num);
        dest.writeString(name);
    }

    @Override
    public int describeContents() { return 0; }

    /**
     * CREATOR is the static field Android looks up to rebuild instances and arrays of them from a
     * Parcel.
     */
    public static final Creator<BusTypeParam> CREATOR = new Creator<BusTypeParam>() {
        @Override
        public BusTypeParam createFromParcel(Parcel in) { return new BusTypeParam(in); }

        @Override
        public BusTypeParam[] newArray(int size) { return new BusTypeParam[size]; }
    };
}
