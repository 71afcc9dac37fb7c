/*
 * Pairs an image path with an image resource id for one pager page. The constructor takes the path
 * first, then the resource id. Unlike the other beans here, it is not Serializable.
 */
package cn.com.peltario.recharge.bean;

public class SliteViewpagerItem {
    private String path;//图片路径
    private int imgRes;//布局图片Res地址

    public SliteViewpagerItem(String path, int imgRes) {
        this.imgRes = imgRes;
        this.path = path;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
