/*
 * Holds a version answer: version string, update text, download address, a forced-update number
 * and a boxed install flag.
 */
package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** App version answer. */
public class VersionBean implements java.io.Serializable {
    public String version;
    public String updContent;
    public String downloadUrl;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    public int isForceUpdate;
    /**
     * A boxed Boolean that stays null until set, so unboxing it into a boolean must check for null
     * first.
     */
    public Boolean inInstall;
    public String getVersion() { return version; }
    public void setVersion(String v) { this.version = v; }
    public String getUpdContent() { return updContent; }
    public void setUpdContent(String v) { this.updContent = v; }
    public String getDownloadUrl() { return downloadUrl; }
    public void setDownloadUrl(String v) { this.downloadUrl = v; }
    public int getIsForceUpdate() { return isForceUpdate; }
    public void setIsForceUpdate(int v) { this.isForceUpdate = v; }
    public Boolean getInInstall() { return inInstall; }
    public void setInInstall(Boolean v) { this.inInstall = v; }
}
