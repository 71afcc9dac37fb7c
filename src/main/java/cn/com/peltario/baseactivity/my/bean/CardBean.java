/*
 * Holds one card's name and number as plain strings, with no success or code envelope around them.
 */
package cn.com.peltario.baseactivity.my.bean;

import java.io.Serializable;

/** Reply bean read with Gson/AbJsonUtil. */
public class CardBean implements Serializable {
    private String cardName;
    private String cardNo;
    public String getCardName() { return cardName; }
    public void setCardName(String cardName) { this.cardName = cardName; }
    public String getCardNo() { return cardNo; }
    public void setCardNo(String cardNo) { this.cardNo = cardNo; }
}
