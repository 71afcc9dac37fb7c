/*
 * Sizes and draws a text view to the tight ink bounds of its glyphs, dropping the font's ascent
 * and descent space and the padding. measureText fills the shared textBounds for the current text.
 * onMeasure sets the view size from those bounds, and onDraw shifts the text so the ink's top-left
 * corner lands at the view's origin.
 */
package com.telrolio.glcxw.base.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.telrolio.glcxw.base.R;

/**
 * 去除 TextView 的 padding
 */
public class TextViewWithoutPadding extends androidx.appcompat.widget.AppCompatTextView {

    public final Rect textBounds = new Rect();
    public final Paint paint = new Paint();

    public final String measureText() {
        String text = getText().toString();

        int length = text.length();

        paint.setTextSize(getTextSize());
        // Bounds are relative to the baseline and the pen start, so top is negative for glyphs
        // that rise above the baseline.
        paint.getTextBounds(text, 0, length, textBounds);

        // Empty text is forced to zero width.
        if (length == 0) {
            textBounds.right = textBounds.left;
        }
        return text;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Does not call super, so only this paint draws: it carries the text size, the current
        // colour and the optional fake bold, but not the view's gravity or padding.
        String text = measureText();

        int left = textBounds.left;
        int bottom = textBounds.bottom;

        textBounds.offset(-left, -textBounds.top);

        paint.setAntiAlias(true);
        paint.setColor(getCurrentTextColor());
        // After the offset, bounds.bottom equals bottom minus top, so y works out to -top. With
        // left 1 and top -30, the baseline lands at y 30 and the pen at x -1.
        canvas.drawText(text, -left, textBounds.bottom - bottom, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureText();
        // Height is bottom minus the negative top; for example, top -30 and bottom 8 give 38
        // pixels.
        setMeasuredDimension(textBounds.right - textBounds.left, - textBounds.top + textBounds.bottom);
    }

    public TextViewWithoutPadding(Context context) {
        this(context, null);
    }

    public TextViewWithoutPadding(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewWithoutPadding(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TextViewWithoutPadding, defStyleAttr, 0);

        boolean isFakeBold = typedArray.getBoolean(R.styleable.TextViewWithoutPadding_boldText, false);
        if (isFakeBold) {
            paint.setFakeBoldText(true);
        }
    }
}
