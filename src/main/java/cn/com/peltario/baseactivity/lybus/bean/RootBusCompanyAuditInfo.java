/*
 * Maps a reply carrying one company record: name, address and contact fields, an audit status as
 * both a number and a text, and three document images, each given in a plain and an absolute_
 * form. Gson fills the outer class and the nested CompanyBean by matching JSON keys to field
 * names, so the snake_case names are the wire keys and renaming one breaks its mapping.
 * CompanyBean is Serializable as well, which Java serialization of the outer object needs.
 */
package cn.com.peltario.baseactivity.lybus.bean;

import java.io.Serializable;

/** Reply bean read with Gson/AbJsonUtil. */
public class RootBusCompanyAuditInfo implements Serializable {
    private boolean success;
    private String msg;
    /**
     * Null when the reply has no "company" object, so callers must check before reading its
     * fields.
     */
    private CompanyBean company;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public CompanyBean getCompany() { return company; }
    public void setCompany(CompanyBean company) { this.company = company; }

    public static class CompanyBean implements Serializable {
        private String name;
        private String address;
        /**
         * The underscores stay because each field name must equal its JSON key.
         */
        private String legal_name;
        private String contact_name;
        private String contact_mobile;
        private String contact_phone;
        private String contact_email;
        /**
         * Stays 0 when the key is missing; audit_status_str is the text sent alongside it, and
         * nothing here maps one to the other.
         */
        private int audit_status;
        private String audit_status_str;
        /**
         * The plain and absolute_ version of each image are separate fields filled independently
         * from the reply; nothing in this class derives one from the other, so either may be null
         * while the other is set.
         */
        private String business_license;
        private String legal_id_front;
        private String legal_id_back;
        private String absolute_business_license;
        private String absolute_legal_id_front;
        private String absolute_legal_id_back;
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public String getLegal_name() { return legal_name; }
        public void setLegal_name(String legal_name) { this.legal_name = legal_name; }
        public String getContact_name() { return contact_name; }
        public void setContact_name(String contact_name) { this.contact_name = contact_name; }
        public String getContact_mobile() { return contact_mobile; }
        public void setContact_mobile(String contact_mobile) { this.contact_mobile = contact_mobile; }
        public String getContact_phone() { return contact_phone; }
        public void setContact_phone(String contact_phone) { this.contact_phone = contact_phone; }
        public String getContact_email() { return contact_email; }
        public void setContact_email(String contact_email) { this.contact_email = contact_email; }
        public int getAudit_status() { return audit_status; }
        public void setAudit_status(int audit_status) { this.audit_status = audit_status; }
        public String getAudit_status_str() { return audit_status_str; }
        public void setAudit_status_str(String audit_status_str) { this.audit_status_str = audit_status_str; }
        public String getBusiness_license() { return business_license; }
        public void setBusiness_license(String business_license) { this.business_license = business_license; }
        public String getLegal_id_front() { return legal_id_front; }
        public void setLegal_id_front(String legal_id_front) { this.legal_id_front = legal_id_front; }
        public String getLegal_id_back() { return legal_id_back; }
        public void setLegal_id_back(String legal_id_back) { this.legal_id_back = legal_id_back; }
        public String getAbsolute_business_license() { return absolute_business_license; }
        public void setAbsolute_business_license(String absolute_business_license) { this.absolute_business_license = absolute_business_license; }
        public String getAbsolute_legal_id_front() { return absolute_legal_id_front; }
        public void setAbsolute_legal_id_front(String absolute_legal_id_front) { this.absolute_legal_id_front = absolute_legal_id_front; }
        public String getAbsolute_legal_id_back() { return absolute_legal_id_back; }
        public void setAbsolute_legal_id_back(String absolute_legal_id_back) { this.absolute_legal_id_back = absolute_legal_id_back; }
    }
}
