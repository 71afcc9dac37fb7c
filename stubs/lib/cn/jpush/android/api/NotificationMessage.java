// Stand-in for JPush's cn.jpush.android.api.NotificationMessage (the Android push SDK is not served): a shown notification.
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
