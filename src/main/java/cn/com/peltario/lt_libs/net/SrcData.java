package cn.com.peltario.lt_libs.net;

/** A gateway answer after its signature check: verified or not, the HTTP code, and the body ("centent"). */
public class SrcData {
    private final boolean verify;
    private final int code;
    private final String centent;

    public SrcData(boolean verify, int code, String centent) {
        this.verify = verify;
        this.code = code;
        this.centent = centent;
    }

    public boolean isVerify() {
        return verify;
    }

    public int getCode() {
        return code;
    }

    public String getCentent() {
        return centent;
    }
}
