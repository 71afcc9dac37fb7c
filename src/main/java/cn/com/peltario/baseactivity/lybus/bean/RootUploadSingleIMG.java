/*
 * Holds the result of an image upload as a success flag, a message and two forms of the stored
 * location, one absolute and one relative, each set and read unchanged through plain accessors;
 * unset strings stay null.
 */
package cn.com.peltario.baseactivity.lybus.bean;

public class RootUploadSingleIMG {

    private String absoluteUrl;
    private String msg;
    private String relativeUrl;
    private boolean success;

    public String getAbsoluteUrl() {
        return absoluteUrl;
    }

    public void setAbsoluteUrl(String absoluteUrl) {
        this.absoluteUrl = absoluteUrl;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRelativeUrl() {
        return relativeUrl;
    }

    public void setRelativeUrl(String relativeUrl) {
        this.relativeUrl = relativeUrl;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
