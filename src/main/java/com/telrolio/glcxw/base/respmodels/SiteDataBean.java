package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** The stations QuerySite answers, each with the lines that stop there (the collection page opens them on the bus query). */
public class SiteDataBean implements java.io.Serializable {
    public List<AnnexBusBean.StationListBean> siteData;
    public List<AnnexBusBean.StationListBean> getSiteData() { return siteData; }
    public void setSiteData(List<AnnexBusBean.StationListBean> v) { this.siteData = v; }
}
