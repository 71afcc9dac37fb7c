/*
 * Carries a single message string, fixed at construction since there is no setter.
 */
package cn.com.peltario.baseactivity.lybus.event;

public class BasicPaySelectActivity {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public  BasicPaySelectActivity(String msg) {
        this.msg = msg;
    }

}
