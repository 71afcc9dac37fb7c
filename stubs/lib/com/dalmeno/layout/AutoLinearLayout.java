// Stand-in for the AutoLayout library's AutoLinearLayout (renamed package com.dalmeno.layout): the
// LinearLayout that AbActivity inflates in place of the plain one. This app's layouts size their
// views in dp, so no px-to-screen scaling is applied.
package com.dalmeno.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {
    public AutoLinearLayout(Context context) {
        super(context);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
