// Stand-in for the AutoLayout library's AutoFrameLayout (renamed package com.dalmeno.layout): the
// FrameLayout that AbActivity inflates in place of the plain one. This app's layouts size their
// views in dp, so no px-to-screen scaling is applied.
package com.dalmeno.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AutoFrameLayout extends FrameLayout {
    public AutoFrameLayout(Context context) {
        super(context);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
