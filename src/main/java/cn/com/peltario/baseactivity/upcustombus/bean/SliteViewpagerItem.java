package cn.com.peltario.baseactivity.upcustombus.bean;

/** One image page of ShowSiteImgArrActivity: a drawable resource id. */
public class SliteViewpagerItem {
    private int imgRes;

    public SliteViewpagerItem(int imgRes) {
        this.imgRes = imgRes;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }
}
