/*
 * Same shape as CodeAuthResult: one public success flag, false by default.
 */
package cn.com.peltario.baseactivity.upcustombus.eventbusBean;

public class CodeAuthResultFromAccout {
    public boolean onSucceed = false;
}
