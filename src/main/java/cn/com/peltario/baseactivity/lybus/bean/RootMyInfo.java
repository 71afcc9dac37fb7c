/*
 * Holds a response with a success flag, a message and a nested member record, exposed through
 * plain accessors that store and return values without checking or converting them.
 */
package cn.com.peltario.baseactivity.lybus.bean;

public class RootMyInfo {

    private MemberBean member;
    private String msg;
    private boolean success;

    public MemberBean getMember() {
        return member;
    }

    public void setMember(MemberBean member) {
        this.member = member;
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

    public static class MemberBean {

        /**
         * The amounts are kept as strings, so any arithmetic needs parsing by the caller, and an
         * absent value stays null rather than zero.
         */
        private String AccountAmount;
        /**
         * Gender is an int that reads 0 when never set; no code here maps its values to anything.
         */
        private int Gender;
        private String GiftAmount;
        private String LoginName;
        private String MemberName;
        private String MobileNo;

        public String getGiftAmount() {
            return GiftAmount;
        }

        /**
         * No this qualifier is needed here because the parameter name differs in case from the
         * field, unlike the setters further down that share the field's exact name.
         */
        public void setGiftAmount(String giftAmount) {
            GiftAmount = giftAmount;
        }

        public String getAccountAmount() {
            return AccountAmount;
        }

        public void setAccountAmount(String accountAmount) {
            AccountAmount = accountAmount;
        }

        public int getGender() {
            return Gender;
        }

        public void setGender(int Gender) {
            this.Gender = Gender;
        }

        public String getLoginName() {
            return LoginName;
        }

        public void setLoginName(String LoginName) {
            this.LoginName = LoginName;
        }

        public String getMemberName() {
            return MemberName;
        }

        public void setMemberName(String MemberName) {
            this.MemberName = MemberName;
        }

        public String getMobileNo() {
            return MobileNo;
        }

        public void setMobileNo(String MobileNo) {
            this.MobileNo = MobileNo;
        }
    }
}
