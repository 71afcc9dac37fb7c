/*
 * Holds a tag string and a message string, both set by the constructor and never changed
 * afterwards; getmBundle returns the message.
 */
package cn.com.peltario.custom.event;

public class JpushEvent {

    public String getmBundle() {
        return message;
    }

    public String getmTag() {
        return mTag;
    }

    private String mTag ;
    private String message ;

    public JpushEvent (String tag , String message) {
        this.mTag = tag ;
        this.message = message ;
    }

}
