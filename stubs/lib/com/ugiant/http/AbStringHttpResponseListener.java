// Stand-in for the com.ugiant AbStringHttpResponseListener: an AbHttpUtil callback receiving the body as text.
package com.ugiant.http;

public abstract class AbStringHttpResponseListener extends AbHttpResponseListener {
    public abstract void onSuccess(int statusCode, String content);
}
