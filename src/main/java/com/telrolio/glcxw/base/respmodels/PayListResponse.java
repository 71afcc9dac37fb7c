package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** Payment list answer. */
public class PayListResponse implements java.io.Serializable {
    public List<PayListBean.PayBean> payList;
    public List<PayListBean.PayBean> getPayList() { return payList; }
    public void setPayList(List<PayListBean.PayBean> v) { this.payList = v; }
}
