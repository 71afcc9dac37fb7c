/*
 * Holds an int index fixed at construction and an isSucceed flag that starts false.
 */
package cn.com.peltario.baseactivity.upcustombus.eventbusBean;

public class CustomResult {
    public int showIndex;
    public boolean isSucceed;

    public CustomResult(int showIndex) {
        this.showIndex = showIndex;
    }
}
