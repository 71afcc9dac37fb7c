/*
 * Event object that carries an Android Bundle as its payload, set through the constructor.
 */
package cn.com.peltario.baseactivity.car.event;

import android.os.Bundle;

public class CommentEvent {

    public Bundle bundle;

    public CommentEvent(){}

    public CommentEvent(Bundle bundle) {
        this.bundle = bundle;
    }

}
