package cn.com.peltario.beanentity;

/** A pushed message: the page it opens and its type (1 headlines, 2 traffic, 3 notices). */
public class MessageBean {
    private String openUrl;
    private String msgType;

    public MessageBean(String openUrl, String msgType) {
        this.openUrl = openUrl;
        this.msgType = msgType;
    }

    public String getOpenUrl() { return openUrl; }
    public String getMsgType() { return msgType; }
}
