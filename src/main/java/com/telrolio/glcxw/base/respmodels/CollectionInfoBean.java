/*
 * Models the member's favourites list. Each entry has an id, a type code, a mineId, a name and a
 * detail string.
 */
package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** Member favourites (lines, stations, hotels, scenic spots). */
public class CollectionInfoBean implements java.io.Serializable {
    public List<CollectInfoBean> collectInfo;
    public List<CollectInfoBean> getCollectInfo() { return collectInfo; }
    public void setCollectInfo(List<CollectInfoBean> v) { this.collectInfo = v; }
    /**
     * One favourite. Its type code decides which kind of item the id and name refer to.
     */
    public static class CollectInfoBean implements java.io.Serializable {
        public String id;
        /** 1 station, 2 line, 3 hotel, 4 scenic spot. */
        public int type;
        /**
         * id and mineId are separate string fields, each with its own accessors.
         */
        public String mineId;
        public String name;
        public String detail;
        public String getId() { return id; }
        public void setId(String v) { this.id = v; }
        public int getType() { return type; }
        public void setType(int v) { this.type = v; }
        public String getMineId() { return mineId; }
        public void setMineId(String v) { this.mineId = v; }
        public String getName() { return name; }
        public void setName(String v) { this.name = v; }
        public String getDetail() { return detail; }
        public void setDetail(String v) { this.detail = v; }
    }
}
