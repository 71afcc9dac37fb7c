/*
 * Carries a message list reply: each entry has a title, content and a send time as a long, beside
 * the reply's success flag and msg. The reply-level msg and each entry's messageContent are
 * separate fields, so the entries' text is read only through getData. sendTime reads 0 when unset.
 */
package cn.com.peltario.baseactivity.upcustombus.bean;

import java.io.Serializable;
import java.util.List;

/** Reply bean read with Gson/AbJsonUtil. */
public class MessageCusUpBean implements Serializable {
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
        private String messageTitle;
        private String messageContent;
        private long sendTime;
        public String getMessageTitle() { return messageTitle; }
        public void setMessageTitle(String messageTitle) { this.messageTitle = messageTitle; }
        public String getMessageContent() { return messageContent; }
        public void setMessageContent(String messageContent) { this.messageContent = messageContent; }
        public long getSendTime() { return sendTime; }
        public void setSendTime(long sendTime) { this.sendTime = sendTime; }
    }
}
