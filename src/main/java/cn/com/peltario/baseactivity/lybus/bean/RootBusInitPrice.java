/*
 * Holds a price estimate reply, a total and its price lines, behind read-only getters. Only the
 * nested ListBean is Parcelable, so lines can be put into an Intent or Bundle while the outer
 * object cannot.
 */
package cn.com.peltario.baseactivity.lybus.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** Reply of the charter price estimate: total and its price lines (lines passed as the "listPrice" extra). */
public class RootBusInitPrice {
    private boolean success;
    private String msg;
    /**
     * The total stays a string as received; no arithmetic is done here.
     */
    private String totalPrice;
    private List<ListBean> list;

    public boolean isSuccess() { return success; }
    public String getMsg() { return msg; }
    public String getTotalPrice() { return totalPrice; }
    public List<ListBean> getList() { return list; }

    public static class ListBean implements Parcelable {
        private String money;
        private String remark;

        /**
         * Reads in the same order writeToParcel writes, money then remark; changing one order
         * without the other swaps the two values.
         */
        protected ListBean(Parcel in) {
            money = in.readString();
            remark = in.readString();
        }

        public String getMoney() { return money; }
        public String getRemark() { return remark; }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(money);
            dest.writeString(remark);
        }

        @Override
        public int describeContents() { return 0; }

        /**
         * Android looks up this static field by the name CREATOR to rebuild instances; newArray
         * only sizes an array of them.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) { return new ListBean(in); }

            @Override
            public ListBean[] newArray(int size) { return new ListBean[size]; }
        };
    }
}
