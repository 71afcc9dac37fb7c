// Stand-in for com.cunoraz.tagview.TagView (a tag-cloud view library, not served): a plain
// RelativeLayout, as the library's view is; the bindings only hold it.
package com.cunoraz.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TagView extends RelativeLayout {
    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
