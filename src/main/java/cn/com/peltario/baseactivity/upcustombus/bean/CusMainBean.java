/*
 * Carries a reply listing entries with a code, a name and a url, plus a success flag and message.
 * Its DataBean is nested and distinct from the package's top-level DataBean, so code elsewhere in
 * this package that names DataBean unqualified gets the top-level one, not this.
 */
package cn.com.peltario.baseactivity.upcustombus.bean;

import java.io.Serializable;
import java.util.List;

/** Reply bean read with Gson/AbJsonUtil. */
public class CusMainBean implements Serializable {
    private boolean success;
    private String msg;
    private List<DataBean> data;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean implements Serializable {
        private String code;
        private String name;
        private String url;
        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }
}
