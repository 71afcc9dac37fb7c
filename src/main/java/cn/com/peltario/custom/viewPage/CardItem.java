package cn.com.peltario.custom.viewPage;

/** A recommended-tour card: title, picture and the page it stands for. */
public class CardItem {
    private final String title;
    private final int imageRes;
    private final String url;

    public CardItem(String title, int imageRes, String url) {
        this.title = title;
        this.imageRes = imageRes;
        this.url = url;
    }

    public String getTitle() { return title; }
    public int getImageRes() { return imageRes; }
    public String getUrl() { return url; }
}
