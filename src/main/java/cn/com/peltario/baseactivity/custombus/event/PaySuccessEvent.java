/*
 * Message object carrying a text tag and a Bundle; the constructor sets only the tag, so bundle
 * stays null until a caller assigns it.
 */
package cn.com.peltario.baseactivity.custombus.event;

import android.os.Bundle;

/**
 * 支付成功 类似于handler接受消息
 */
public class PaySuccessEvent {

    public String getMsg() {
        return msg;
    }

    public String msg;
    public Bundle bundle;
    public PaySuccessEvent(String msg){
        this.msg=msg;
    };


}
