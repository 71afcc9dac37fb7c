// Stand-in for the com.ugiant AbImageLoader: loads a URL into an ImageView with Glide, with empty/error images.
package com.ugiant.image;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;

public class AbImageLoader {
    private final Context context;
    private int emptyImage;
    private int errorImage;

    private static AbImageLoader instance;

    public static synchronized AbImageLoader getInstance(Context context) {
        if (instance == null) instance = new AbImageLoader(context);
        return instance;
    }

    public AbImageLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setEmptyImage(int resId) {
        this.emptyImage = resId;
    }

    public void setErrorImage(int resId) {
        this.errorImage = resId;
    }

    public void display(ImageView imageView, String url) {
        if (imageView == null) return;
        if (TextUtils.isEmpty(url)) {
            if (emptyImage != 0) imageView.setImageResource(emptyImage);
            return;
        }
        RequestBuilder<Drawable> req = Glide.with(context).load(url);
        if (emptyImage != 0) req = req.placeholder(emptyImage);
        if (errorImage != 0) req = req.error(errorImage);
        req.into(imageView);
    }
}
