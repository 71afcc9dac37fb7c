/*
 * Plain holder that pairs a name with a selected flag. Both are given to the constructor and can
 * be changed through setters; it does no drawing or parsing itself.
 */
package cn.com.peltario.baseactivity.upcustombus.bean;

public class CusSelectDateBean {

    private boolean isSelcet;

    private String name;

    public CusSelectDateBean(boolean isSelcet, String name) {
        this.isSelcet = isSelcet;
        this.name = name;
    }

    public boolean isSelcet() {
        return isSelcet;
    }

    public void setSelcet(boolean selcet) {
        isSelcet = selcet;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
