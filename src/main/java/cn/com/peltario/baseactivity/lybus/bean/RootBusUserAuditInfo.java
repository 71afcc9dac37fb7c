/*
 * Holds a response made of a success flag, a message and a nested audit record, using plain
 * getters and setters with no logic of their own. Nothing is validated or derived: every field
 * keeps its Java default (null, 0 or false) until a setter assigns it, so callers should check
 * isSuccess and a null auditInfo before reading the nested record.
 */
package cn.com.peltario.baseactivity.lybus.bean;

public class RootBusUserAuditInfo {

    private AuditInfoBean auditInfo;
    private String msg;
    private boolean success;

    public AuditInfoBean getAuditInfo() {
        return auditInfo;
    }

    public void setAuditInfo(AuditInfoBean auditInfo) {
        this.auditInfo = auditInfo;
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

    /**
     * Nested record of identity audit data; it is static, so it can be built without an instance
     * of the outer response class.
     */
    public static class AuditInfoBean {

        private String absolute_id_back;
        private String absolute_id_front;
        /**
         * The numeric status and its text form in the next field are stored separately, and no
         * code here keeps the two in step.
         */
        private int audit_status;
        private String audit_status_str;
        private String id_back;
        private String id_front;
        /**
         * The getter is named isIs_id_audit because the usual boolean prefix is added to a field
         * name that already starts with is.
         */
        private boolean is_id_audit;
        private String realname;

        public String getAbsolute_id_back() {
            return absolute_id_back;
        }

        public void setAbsolute_id_back(String absolute_id_back) {
            this.absolute_id_back = absolute_id_back;
        }

        public String getAbsolute_id_front() {
            return absolute_id_front;
        }

        public void setAbsolute_id_front(String absolute_id_front) {
            this.absolute_id_front = absolute_id_front;
        }

        public int getAudit_status() {
            return audit_status;
        }

        public void setAudit_status(int audit_status) {
            this.audit_status = audit_status;
        }

        public String getAudit_status_str() {
            return audit_status_str;
        }

        public void setAudit_status_str(String audit_status_str) {
            this.audit_status_str = audit_status_str;
        }

        public String getId_back() {
            return id_back;
        }

        public void setId_back(String id_back) {
            this.id_back = id_back;
        }

        public String getId_front() {
            return id_front;
        }

        public void setId_front(String id_front) {
            this.id_front = id_front;
        }

        public boolean isIs_id_audit() {
            return is_id_audit;
        }

        public void setIs_id_audit(boolean is_id_audit) {
            this.is_id_audit = is_id_audit;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }
    }
}
