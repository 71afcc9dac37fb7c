/*
 * Carries a success flag, a message and a list of entries from one reply, each entry holding a
 * title and three URL strings. Gson matches each JSON key to the field of the same name, so
 * renaming a field breaks its mapping. ListBean is Serializable too, which Java serialization of
 * the outer object needs.
 */
package cn.com.peltario.baseactivity.lybus.bean;

import java.io.Serializable;
import java.util.List;

/** Reply bean read with Gson/AbJsonUtil. */
public class RootAbList implements Serializable {
    private boolean success;
    private String msg;
    /**
     * Null when the reply has no "list" key and empty when it sends [], so callers must check
     * before iterating.
     */
    private List<ListBean> list;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    /**
     * Each of the four strings stays null when its key is missing; nothing here builds one URL
     * form from another.
     */
    public static class ListBean implements Serializable {
        private String title;
        private String linkUrl;
        private String relativeUrl;
        private String absoluteUrl;
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getLinkUrl() { return linkUrl; }
        public void setLinkUrl(String linkUrl) { this.linkUrl = linkUrl; }
        public String getRelativeUrl() { return relativeUrl; }
        public void setRelativeUrl(String relativeUrl) { this.relativeUrl = relativeUrl; }
        public String getAbsoluteUrl() { return absoluteUrl; }
        public void setAbsoluteUrl(String absoluteUrl) { this.absoluteUrl = absoluteUrl; }
    }
}
