// Stand-in for the com.ugiant AbHttpResponseListener: the start/finish/failure callbacks of an AbHttpUtil request.
package com.ugiant.http;

public abstract class AbHttpResponseListener {
    public abstract void onStart();

    public abstract void onFinish();

    public abstract void onFailure(int statusCode, String content, Throwable error);
}
