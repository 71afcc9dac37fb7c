// Stand-in for the smartown codeView CodeView (not served): a row of boxes that shows the digits
// typed so far (as dots when showType is 2) and reports changes and completion to its Listener.
package com.smartown.codeView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CodeView extends View {

    public interface Listener {
        void onValueChanged(String value);

        void onComplete(String value);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final StringBuilder value = new StringBuilder();
    private int length = 6;
    private int showType = 1;
    private Listener listener;

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.GRAY);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(48f);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setShowType(int showType) {
        this.showType = showType;
        invalidate();
    }

    public void setLength(int length) {
        this.length = length;
        invalidate();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Appends one typed character (from KeyboardView). */
    void input(String s) {
        if (value.length() >= length) return;
        value.append(s);
        changed();
    }

    /** Removes the last character (from KeyboardView). */
    void delete() {
        if (value.length() == 0) return;
        value.deleteCharAt(value.length() - 1);
        changed();
    }

    public void clearValue() {
        value.setLength(0);
        invalidate();
    }

    private void changed() {
        invalidate();
        if (listener == null) return;
        listener.onValueChanged(value.toString());
        if (value.length() == length) listener.onComplete(value.toString());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (float) length;
        for (int i = 0; i < length; i++) {
            canvas.drawRect(i * w + 2, 2, (i + 1) * w - 2, getHeight() - 2, linePaint);
            if (i < value.length()) {
                String c = showType == 2 ? "\u25CF" : String.valueOf(value.charAt(i));
                canvas.drawText(c, i * w + w / 2, getHeight() / 2f + 16, textPaint);
            }
        }
    }
}
