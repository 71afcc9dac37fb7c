package cn.com.peltario.beanentity;

/** A home service of the selector (icon and name). */
public class MianFragmentBean {
    private int image;
    private String dices;

    public MianFragmentBean(int icon, String name) {
        this.image = icon;
        this.dices = name;
    }

    public int getImage() { return image; }
    public String getDices() { return dices; }
}
