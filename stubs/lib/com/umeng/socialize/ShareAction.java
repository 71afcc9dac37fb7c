// Stand-in for umeng share's ShareAction. The WeChat share service can't be had: open() answers cancelled.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    /**
     * The web page passed here is ignored in this stub, while umeng's ShareAction attaches it as
     * the content to share.
     */
    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public void open() {
        if (callback == null) return;
        SHARE_MEDIA p = displayList.length > 0 ? displayList[0] : SHARE_MEDIA.WEIXIN;
        callback.onStart(p);
        callback.onCancel(p);
    }
}
