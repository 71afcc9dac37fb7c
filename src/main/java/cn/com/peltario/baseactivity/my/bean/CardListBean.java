/*
 * Carries a response made of a message, a success flag and a list of entries, each entry being a
 * flat record of strings and ints with getters and setters. Nothing here fills or interprets the
 * values beyond storing them: callers set them and later read them back. Both classes implement
 * Serializable, so the whole object, list included, can be written with Java serialization as long
 * as every stored value is serializable.
 */
package cn.com.peltario.baseactivity.my.bean;

import java.io.Serializable;
import java.util.List;

public class CardListBean implements Serializable {

    private String msg;

    /**
     * False by default, so an object whose setter is never called reads as unsuccessful.
     */
    private boolean success;

    /**
     * Null until setList is called. The setter stores the given list reference, so later changes
     * to that list show through getList.
     */
    private List<ListEntity> list;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Static nested, so an entry can be created without an outer object. It must itself be
     * Serializable, because writing the outer list serializes each element.
     */
    public static class ListEntity implements Serializable {
        private String AccNo;

        /**
         * IsDefault is a String while IsUntying is an int, so the two kinds of state are read
         * differently: one as text, the other as a number that defaults to 0.
         */
        private String IsDefault;

        private String DeviceID;

        private String TokenLevel;

        private String Token;

        /**
         * Declared as Object, so any value can be stored. Serializing the outer object then throws
         * NotSerializableException if the stored value's class does not implement Serializable.
         */
        private Object TieCardTime;

        private String TokenEnd;

        private String TokenBegin;

        /**
         * Int fields such as MemberID, IsUntying, Id, PaySort, Sort and Type read 0 until set, so
         * 0 cannot be told apart from an unset value.
         */
        private int MemberID;

        private String DeviceType;

        private String TokenType;

        private String SourceIp;

        private String PayCardType;

        private String IssInsCode;

        private String PhoneNo;

        private int IsUntying;

        private int Id;

        private String TrId;

        private int PaySort;

        private int Sort;

        private int Type;

        /**
         * These accessors only hold the number as given; nothing here orders the list by PaySort
         * or Sort.
         */
        public int getType() {
            return Type;
        }

        public void setType(int type) {
            Type = type;
        }

        public int getPaySort() {
            return PaySort;
        }

        public void setPaySort(int paySort) {
            PaySort = paySort;
        }

        public int getSort() {
            return Sort;
        }

        public void setSort(int sort) {
            Sort = sort;
        }

        public void setAccNo(String AccNo) {
            this.AccNo = AccNo;
        }

        public void setIsDefault(String IsDefault) {
            this.IsDefault = IsDefault;
        }

        public void setDeviceID(String DeviceID) {
            this.DeviceID = DeviceID;
        }

        public void setTokenLevel(String TokenLevel) {
            this.TokenLevel = TokenLevel;
        }

        public void setToken(String Token) {
            this.Token = Token;
        }

        public void setTieCardTime(Object TieCardTime) {
            this.TieCardTime = TieCardTime;
        }

        public void setTokenEnd(String TokenEnd) {
            this.TokenEnd = TokenEnd;
        }

        public void setTokenBegin(String TokenBegin) {
            this.TokenBegin = TokenBegin;
        }

        public void setMemberID(int MemberID) {
            this.MemberID = MemberID;
        }

        public void setDeviceType(String DeviceType) {
            this.DeviceType = DeviceType;
        }

        public void setTokenType(String TokenType) {
            this.TokenType = TokenType;
        }

        public void setSourceIp(String SourceIp) {
            this.SourceIp = SourceIp;
        }

        public void setPayCardType(String PayCardType) {
            this.PayCardType = PayCardType;
        }

        public void setIssInsCode(String IssInsCode) {
            this.IssInsCode = IssInsCode;
        }

        public void setPhoneNo(String PhoneNo) {
            this.PhoneNo = PhoneNo;
        }

        public void setIsUntying(int IsUntying) {
            this.IsUntying = IsUntying;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public void setTrId(String TrId) {
            this.TrId = TrId;
        }

        public String getAccNo() {
            return AccNo;
        }

        public String getIsDefault() {
            return IsDefault;
        }

        public String getDeviceID() {
            return DeviceID;
        }

        public String getTokenLevel() {
            return TokenLevel;
        }

        public String getToken() {
            return Token;
        }

        public Object getTieCardTime() {
            return TieCardTime;
        }

        public String getTokenEnd() {
            return TokenEnd;
        }

        public String getTokenBegin() {
            return TokenBegin;
        }

        public int getMemberID() {
            return MemberID;
        }

        public String getDeviceType() {
            return DeviceType;
        }

        public String getTokenType() {
            return TokenType;
        }

        public String getSourceIp() {
            return SourceIp;
        }

        public String getPayCardType() {
            return PayCardType;
        }

        public String getIssInsCode() {
            return IssInsCode;
        }

        public String getPhoneNo() {
            return PhoneNo;
        }

        public int getIsUntying() {
            return IsUntying;
        }

        public int getId() {
            return Id;
        }

        public String getTrId() {
            return TrId;
        }
    }
}
