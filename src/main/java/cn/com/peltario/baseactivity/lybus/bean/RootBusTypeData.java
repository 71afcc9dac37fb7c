/*
 * Maps a reply listing groups, each GroupListBean with an id, a name, two stock numbers, a seat
 * maximum, an inside flag and a choiseNum value. Gson fills them by matching JSON keys to field
 * names, so renaming a field breaks its mapping, and a missing groupList key leaves the list null.
 */
package cn.com.peltario.baseactivity.lybus.bean;

import java.io.Serializable;
import java.util.List;

/** Reply bean read with Gson/AbJsonUtil. */
public class RootBusTypeData implements Serializable {
    private boolean success;
    private String msg;
    private List<GroupListBean> groupList;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<GroupListBean> getGroupList() { return groupList; }
    public void setGroupList(List<GroupListBean> groupList) { this.groupList = groupList; }

    public static class GroupListBean implements Serializable {
        /**
         * id is a long, so values beyond int range parse without overflow.
         */
        private long id;
        private String name;
        private int stock;
        /**
         * Gson reads this from the key "fStock" because it maps by field name; the getter and
         * setter names have no effect on parsing.
         */
        private int fStock;
        private int max_seat;
        private boolean inside;
        /**
         * Stays 0 unless the reply sends a "choiseNum" key or a caller sets it through the setter.
         */
        private int choiseNum;
        public long getId() { return id; }
        public void setId(long id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getStock() { return stock; }
        public void setStock(int stock) { this.stock = stock; }
        public int getfStock() { return fStock; }
        public void setfStock(int fStock) { this.fStock = fStock; }
        public int getMax_seat() { return max_seat; }
        public void setMax_seat(int max_seat) { this.max_seat = max_seat; }
        public boolean isInside() { return inside; }
        public void setInside(boolean inside) { this.inside = inside; }
        public int getChoiseNum() { return choiseNum; }
        public void setChoiseNum(int choiseNum) { this.choiseNum = choiseNum; }
    }
}
