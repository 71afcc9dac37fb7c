/*
 * A ViewGroup that flows its children from left to right. When the next child would cross the
 * right padding, it wraps to a new row, like words in a paragraph. onMeasure and onLayout both run
 * this wrapping arithmetic, with lineSpacing between rows and tagSpacing between tags. Children
 * come from a BaseAdapter: setAdapter registers an observer, and populateViews rebuilds every
 * child from the adapter, both at once and on each onChanged notification.
 */
package com.zenveno.tagcloud.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.peltario.R;

public class TagCloudLayout extends ViewGroup {

    public int lineSpacing;
    public int tagSpacing;
    public BaseAdapter adapter;

    public AdapterDataObserver dataObserver;
    public ItemClickListener itemClickListener;

    public TagCloudLayout(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public TagCloudLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public TagCloudLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public final void readAttributes(Context context, AttributeSet attributes) {
        // Defaults apply when attrs is null or an attribute is unset: 5 px between rows and 10 px
        // between tags, given in pixels.
        TypedArray arr = context.obtainStyledAttributes(attributes, R.styleable.TagCloudLayout);

        try {
            lineSpacing = arr.getDimensionPixelSize(R.styleable.TagCloudLayout_lineSpacing, 5);
            tagSpacing = arr.getDimensionPixelSize(R.styleable.TagCloudLayout_tagSpacing, 10);
        } finally {
            // Recycled in finally, so the TypedArray is released even if reading an attribute
            // throws.
            arr.recycle();
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attributes) {
        // Plain LayoutParams read only layout_width and layout_height from XML; margins are not
        // supported.
        return new ViewGroup.LayoutParams(getContext(), attributes);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l;

        int xpos = getPaddingLeft();
        int ypos = getPaddingTop();

        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();

        int currentLineHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int childw = child.getMeasuredWidth();
            int childh = child.getMeasuredHeight();
            currentLineHeight = Math.max(childh, currentLineHeight);

            // For example, with width 300, 10 px padding on each side, 100 px tags and tagSpacing
            // 10, tags go at x=10 and x=120. The third would reach 230+100+10=340>300, so it
            // starts a new row at x=10.
            if ((xpos + childw + paddingRight) > width) {
                xpos = paddingLeft;
                ypos += currentLineHeight + lineSpacing;
                currentLineHeight = childh;
            }

            child.layout(xpos, ypos, xpos + childw, ypos + childh);
            xpos += childw + tagSpacing;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize(0, spec) gives the spec size for EXACTLY and AT_MOST but 0 for UNSPECIFIED,
        // in which case every child starts a new row.
        final int width = ViewGroup.resolveSize(0, widthMeasureSpec);

        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();

        int xpos = paddingLeft;
        int ypos = paddingTop;

        int currentLineHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);

            final ViewGroup.LayoutParams childlp = child.getLayoutParams();
            // Children are measured against the parent's spec minus padding; tagSpacing is not
            // subtracted.
            child.measure(
                    ViewGroup.getChildMeasureSpec(widthMeasureSpec, paddingLeft + paddingRight, childlp.width),
                    ViewGroup.getChildMeasureSpec(heightMeasureSpec, paddingTop + paddingBottom, childlp.height)
            );
            int childHeight = child.getMeasuredHeight();
            int childWidth = child.getMeasuredWidth();

            currentLineHeight = Math.max(childHeight, currentLineHeight);

            if ((xpos + childWidth + paddingRight) > width) {
                xpos = paddingLeft;
                ypos += currentLineHeight + lineSpacing;
                currentLineHeight = childHeight;
            }
            xpos += childWidth + tagSpacing;
        }

        // Height is the top of the last row plus that row's height and the bottom padding, which
        // resolveSize then fits to heightMeasureSpec.
        final int measuredHeight = ypos + currentLineHeight + paddingBottom + 0;
        setMeasuredDimension(width, resolveSize(measuredHeight, heightMeasureSpec));
    }

    public void setAdapter(BaseAdapter adapter) {

        //Adapter already set --no-op
        if (this.adapter != null) {
            return;
        }

        this.adapter = adapter;

        // The observer is created and registered once, so repeated rebuilds never stack up
        // observers.
        if (dataObserver == null) {
            dataObserver = new AdapterDataObserver();
            this.adapter.registerDataSetObserver(dataObserver);
        }

        populateViews();
    }

    public void setItemClickListener(ItemClickListener listener) {
    }

    public final void populateViews() {

        if (adapter == null) {
            return;
        }

        // Each rebuild drops every child and asks the adapter for fresh views with no convertView,
        // so view state is not carried over.
        removeAllViews();

        for (int i = 0; i < adapter.getCount(); i++) {
            final View v = adapter.getView(i, null, null);
            final int position = i;
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemClickListener listener = itemClickListener;
                }
            });

            addView(v);
        }
    }

    public static void onAdapterChanged(TagCloudLayout layout) {
        // Static entry point that the observer uses to trigger a full rebuild.
        layout.populateViews();
    }

    public class AdapterDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Any data change rebuilds every child; onInvalidated only calls super and leaves the
            // current views in place.
            onAdapterChanged(TagCloudLayout.this);
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    }

    public interface ItemClickListener {

    }
}
