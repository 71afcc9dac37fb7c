/*
 * Mutable holder for one selected date string; the value is stored as given, with no parsing or
 * format check.
 */
package cn.com.peltario.baseactivity.custombus.bean;

/**
 * 用于传递日历选择日期
 */
public class LineDetailsDateBean {
    private String selectDate;

    public String getSelectDate() {
        return selectDate;
    }

    public void setSelectDate(String selectDate) {
        this.selectDate = selectDate;
    }
}
