/*
 * TextView that always reports itself focused and selected; since TextView runs marquee scrolling
 * only for a selected or focused view, a marquee set on it scrolls without the view holding focus.
 */
package cn.com.peltario.baseactivity.upcustombus.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {
    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;  //使TextView一直处于聚焦
    }

    @Override
    public boolean isSelected() {
        return true;  //使TextView一直处于选择
    }
}
