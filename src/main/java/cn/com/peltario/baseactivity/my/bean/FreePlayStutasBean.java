/*
 * Holds a result code, a message and one nested data object whose status values each come paired
 * with a matching text field, such as status with status_msg. The outer object only stores what
 * callers set, and data stays null until setData is called, so readers must check it before
 * reaching into DataBean. Neither class implements Serializable, so passing an instance to Java
 * serialization throws NotSerializableException.
 */
package cn.com.peltario.baseactivity.my.bean;

public class FreePlayStutasBean {

    /**
     * Reads 0 until set, so an unset code cannot be told apart from a code of 0.
     */
    private int code;
    private DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Every field is a String, including hasPayPwd, so yes/no states are held as text and must be
     * compared as strings. Each field is null until its setter runs.
     */
    public static class DataBean {

        private String balance_status;
        private String balance_status_msg;
        private String hasPayPwd;
        private String hasPayPwd_msg;
        private String qrcode;
        private String qrcode_msg;
        private String status;
        private String status_msg;

        public String getQrcode_msg() {
            return qrcode_msg;
        }

        public void setQrcode_msg(String qrcode_msg) {
            this.qrcode_msg = qrcode_msg;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public String getHasPayPwd() {
            return hasPayPwd;
        }

        public void setHasPayPwd(String hasPayPwd) {
            this.hasPayPwd = hasPayPwd;
        }

        public String getBalance_status() {
            return balance_status;
        }

        public void setBalance_status(String balance_status) {
            this.balance_status = balance_status;
        }

        public String getHasPayPwd_msg() {
            return hasPayPwd_msg;
        }

        public void setHasPayPwd_msg(String hasPayPwd_msg) {
            this.hasPayPwd_msg = hasPayPwd_msg;
        }

        public String getStatus_msg() {
            return status_msg;
        }

        public void setStatus_msg(String status_msg) {
            this.status_msg = status_msg;
        }

        public String getBalance_status_msg() {
            return balance_status_msg;
        }

        public void setBalance_status_msg(String balance_status_msg) {
            this.balance_status_msg = balance_status_msg;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
