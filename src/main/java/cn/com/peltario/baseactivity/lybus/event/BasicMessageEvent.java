/*
 * Carries a message event built by one of four constructors, each filling a different subset of
 * fields, with only getters available afterward.
 */
package cn.com.peltario.baseactivity.lybus.event;

public class BasicMessageEvent {

    private String mStrMessage;
    private int mIntMessage;
    private String mStrDescribition;
    /**
     * Fields a constructor does not set keep their defaults, so position and id read 0 and strings
     * read null; for example new BasicMessageEvent(5, "x") leaves mStrMessage null and mPosition
     * 0, making an unset position indistinguishable from position 0.
     */
    private int mPosition;
    private int mId;

    public String getmStrMessage() {
        return mStrMessage;
    }

    public String getmStrDescribition() {
        return mStrDescribition;
    }

    public int getmIntMessage() {
        return mIntMessage;
    }

    public int getmPosition() {
        return mPosition;
    }

    public int getmId() {
        return mId;
    }

    public  BasicMessageEvent(String message, String describition) {

        mStrMessage = message;
        mStrDescribition = describition;
    }

    public BasicMessageEvent(int message, String describition) {

        mIntMessage = message;
        mStrDescribition = describition;
    }

    public BasicMessageEvent(String message, int position, String describition) {

        mStrMessage = message;
        mPosition = position;
        mStrDescribition = describition;
    }

    public BasicMessageEvent(String message, int id, int position, String describition) {

        mStrMessage = message;
        mId = id;
        mPosition = position;
        mStrDescribition = describition;
    }
}
