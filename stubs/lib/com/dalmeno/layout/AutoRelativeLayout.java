// Stand-in for the AutoLayout library's AutoRelativeLayout (renamed package com.dalmeno.layout): the
// RelativeLayout that AbActivity inflates in place of the plain one. This app's layouts size their
// views in dp, so no px-to-screen scaling is applied.
package com.dalmeno.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoRelativeLayout extends RelativeLayout {
    public AutoRelativeLayout(Context context) {
        super(context);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
