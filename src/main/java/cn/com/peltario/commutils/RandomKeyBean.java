package cn.com.peltario.commutils;

/** A per-request key: the plain key (ming) and its RSA-encrypted form (mi) sent in the "Random" header. */
public class RandomKeyBean {
    private final String mingText;
    private final String miText;

    public RandomKeyBean(String mingText, String miText) {
        this.mingText = mingText;
        this.miText = miText;
    }

    public String getMingText() {
        return mingText;
    }

    public String getMiText() {
        return miText;
    }
}
