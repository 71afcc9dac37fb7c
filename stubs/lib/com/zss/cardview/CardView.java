// Stand-in for com.zss.cardview.CardView (a rounded card container library, not served): a plain
// FrameLayout, used by the layouts and screens only as a container.
package com.zss.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
