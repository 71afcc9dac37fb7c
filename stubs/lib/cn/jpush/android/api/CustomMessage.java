// Stand-in for JPush's cn.jpush.android.api.CustomMessage (the Android push SDK is not served): a pass-through message.
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String title;
    public String message;
    public String extra;
}
