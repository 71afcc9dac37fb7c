package cn.com.peltario.beanentity;

/** A service tile of the older home tabs: background, name, slogan and icon. */
public class HomeTypteBean {
    private int backgroud;
    private String title;
    private String content;
    private int image;

    public HomeTypteBean(int backgroud, String title, String content, int image) {
        this.backgroud = backgroud;
        this.title = title;
        this.content = content;
        this.image = image;
    }

    public int getBackgroud() { return backgroud; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public int getImage() { return image; }
}
