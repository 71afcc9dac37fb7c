package app.flags;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import w.d.a.x.c;
import w.d.a.x.h;
import w.d.a.x.i;

public final class AssetLoadTask extends h {
    public final Context context;
    public final String assetPath;

    public AssetLoadTask(Context context, String assetPath) {
        this.context = context;
        this.assetPath = assetPath;
    }

    @Override
    public void a() {
        c rules;
        InputStream inputStream = null;
        try {
            inputStream = this.context.getAssets().open(this.assetPath);
            rules = new c(inputStream);
        } catch (IOException e) {
            throw new IllegalStateException(this.assetPath + " missing from assets", e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                    // closing failure is ignored
                }
            }
        }
        i.a(rules);
    }
}
