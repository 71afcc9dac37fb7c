/*
 * Carries one public success flag, false until a sender sets it true.
 */
package cn.com.peltario.baseactivity.upcustombus.eventbusBean;

public class CodeAuthResult {
    public boolean onSucceed = false;
}
