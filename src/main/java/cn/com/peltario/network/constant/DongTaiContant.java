package cn.com.peltario.network.constant;

/** H5 pages of the news (动态) tab and message centre. */
public class DongTaiContant {
    public static final String NEW_MESSAGE = "http://wechat.app.example/news/#/message";
    public static final String CXTT = "http://wechat.app.example/news/#/headlines";
    public static final String CXTT_DAN = "http://wechat.app.example/news/#/headlines/detail?channelId=%s&id=%s";
    public static final String DONGTAI_MAIN = "http://wechat.app.example/news/#/index";
}
