/*
 * Carries two public ints, type and result, both taken from the constructor.
 */
package cn.com.peltario.baseactivity.upcustombus.eventbusBean;

public class WithdrawOrTopupResult {
    public int type;
    public int result;

    public WithdrawOrTopupResult(int type, int result) {
        this.type = type;
        this.result = result;
    }
}
