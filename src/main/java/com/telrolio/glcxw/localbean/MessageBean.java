package com.telrolio.glcxw.localbean;

import java.io.Serializable;

/** A push message kept in the local database (greenDAO entity, table MESSAGE_BEAN); read is 1 once seen. */
public class MessageBean implements Serializable {
    public Long id;
    public String title;
    public String detail;
    public String time;
    public String MessageType;
    public String BusinessId;
    public String PushType;
    public String phone;
    public int read;

    public MessageBean() {
    }

    public MessageBean(Long id, String title, String detail, String time, String MessageType,
                       String BusinessId, String PushType, String phone, int read) {
        this.id = id;
        this.title = title;
        this.detail = detail;
        this.time = time;
        this.MessageType = MessageType;
        this.BusinessId = BusinessId;
        this.PushType = PushType;
        this.phone = phone;
        this.read = read;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDetail() { return detail; }
    public void setDetail(String detail) { this.detail = detail; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getMessageType() { return MessageType; }
    public void setMessageType(String messageType) { this.MessageType = messageType; }
    public String getBusinessId() { return BusinessId; }
    public void setBusinessId(String businessId) { this.BusinessId = businessId; }
    public String getPushType() { return PushType; }
    public void setPushType(String pushType) { this.PushType = pushType; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public int getRead() { return read; }
    public void setRead(int read) { this.read = read; }
}
