/*
 * Holds one customer-service request: its type name, the question, when it was asked and the
 * answer, all as plain strings.
 */
package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** One customer-service request with its answer. */
public class CusServerBean implements java.io.Serializable {
    public String customerServerTypeName;
    public String ask;
    /**
     * Kept as the answered string; nothing here parses it.
     */
    public String askTime;
    public String answer;
    public String getCustomerServerTypeName() { return customerServerTypeName; }
    public void setCustomerServerTypeName(String v) { this.customerServerTypeName = v; }
    public String getAsk() { return ask; }
    public void setAsk(String v) { this.ask = v; }
    public String getAskTime() { return askTime; }
    public void setAskTime(String v) { this.askTime = v; }
    public String getAnswer() { return answer; }
    public void setAnswer(String v) { this.answer = v; }
}
