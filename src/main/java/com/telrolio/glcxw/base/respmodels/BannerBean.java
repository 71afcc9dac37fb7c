/*
 * Models the banner list: each banner has an image URL plus three jump fields that say how a tap
 * is handled.
 */
package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** Banner list answer (getBanners). */
public class BannerBean implements java.io.Serializable {
    public List<BannerListBean> bannerList;
    public List<BannerListBean> getBannerList() { return bannerList; }
    public void setBannerList(List<BannerListBean> v) { this.bannerList = v; }
    /**
     * One banner. jumpMark and jumpMethod are integer codes and jumpRoute is a string, all kept as
     * the server answers them.
     */
    public static class BannerListBean implements java.io.Serializable {
        public String bannerUrl;
        public int jumpMark;
        public int jumpMethod;
        public String jumpRoute;
        public String getBannerUrl() { return bannerUrl; }
        public void setBannerUrl(String v) { this.bannerUrl = v; }
        public int getJumpMark() { return jumpMark; }
        public void setJumpMark(int v) { this.jumpMark = v; }
        public int getJumpMethod() { return jumpMethod; }
        public void setJumpMethod(int v) { this.jumpMethod = v; }
        public String getJumpRoute() { return jumpRoute; }
        public void setJumpRoute(String v) { this.jumpRoute = v; }
    }
}
