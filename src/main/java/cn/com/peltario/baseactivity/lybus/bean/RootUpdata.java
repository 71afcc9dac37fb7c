/*
 * Holds an update-check response made of a version number, a download location, a version name,
 * remark text, a message and a success flag, all set and read through plain accessors with no
 * checks.
 */
package cn.com.peltario.baseactivity.lybus.bean;

public class RootUpdata {

    /**
     * versionCode reads 0 until a setter assigns it, and any comparison against another version is
     * left to callers because nothing here does one.
     */
    private int versionCode;
    private String download_url;
    private String msg;
    private boolean success;
    private String version_name;
    private String remark;


    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
