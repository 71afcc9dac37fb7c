/*
 * Lists the content items of one tag. Each item has an id, an integer type code, a title and a
 * default photo URL.
 */
package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** Content grid of one tag. */
public class ContentListBean implements java.io.Serializable {
    public List<ContentListInfoBean> contentList;
    public List<ContentListInfoBean> getContentList() { return contentList; }
    public void setContentList(List<ContentListInfoBean> v) { this.contentList = v; }
    /**
     * One grid cell of content.
     */
    public static class ContentListInfoBean implements java.io.Serializable {
        public String contentId;
        /**
         * Kept as the integer code the server answers.
         */
        public int contentType;
        public String contentTitle;
        public String defaultPhotoUrl;
        public String getContentId() { return contentId; }
        public void setContentId(String v) { this.contentId = v; }
        public int getContentType() { return contentType; }
        public void setContentType(int v) { this.contentType = v; }
        public String getContentTitle() { return contentTitle; }
        public void setContentTitle(String v) { this.contentTitle = v; }
        public String getDefaultPhotoUrl() { return defaultPhotoUrl; }
        public void setDefaultPhotoUrl(String v) { this.defaultPhotoUrl = v; }
    }
}
