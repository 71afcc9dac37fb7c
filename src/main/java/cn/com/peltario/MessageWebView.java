package cn.com.peltario;

import android.os.Bundle;

/**
 * The message centre (the home page's message icon): the news/messages H5 page, shown by
 * NewMessageWebView as its "zxhd" page.
 */
public class MessageWebView extends NewMessageWebView {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getStringExtra("input_type") == null) {
            getIntent().putExtra("input_type", "zxhd");
        }
        super.onCreate(savedInstanceState);
    }
}
