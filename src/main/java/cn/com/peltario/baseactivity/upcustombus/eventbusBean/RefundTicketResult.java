/*
 * Pairs an int index from the constructor with a succeed flag that starts false.
 */
package cn.com.peltario.baseactivity.upcustombus.eventbusBean;

public class RefundTicketResult {
    public int showIndex;
    public boolean succeed;

    public RefundTicketResult(int showIndex) {
        this.showIndex = showIndex;
    }
}
