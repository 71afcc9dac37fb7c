package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** WeChat sign-in answer. */
public class WechatBean implements java.io.Serializable {
    public String openId;
    public String getOpenId() { return openId; }
    public void setOpenId(String v) { this.openId = v; }
}
