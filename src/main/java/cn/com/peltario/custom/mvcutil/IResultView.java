package cn.com.peltario.custom.mvcutil;

/** The screen side of a BaseController request; each call names the request's URL. */
public interface IResultView {
    void showResultView(String url, String result);

    void showErrorView(String url, String error);

    void showLoadView(String url);

    void showProgressView(String url, int progress);
}
