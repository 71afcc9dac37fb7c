package cn.com.peltario.lt_libs.net;

/** The answer of an HttpRequestPresenter call, delivered on the main thread. */
public interface ICallback {
    void onSuccess(String strData);

    void onFailure(int errorNo, Throwable strMsg);
}
