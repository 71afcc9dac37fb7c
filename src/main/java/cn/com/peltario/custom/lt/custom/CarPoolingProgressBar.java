/*
 * Wraps a CarPoolingView and two labels from an inflated layout, one label for progress and one
 * for the target. Color and thickness setters pass straight through to the CarPoolingView. The
 * progress and target setters take a fraction from 0 to 1, ignore any value outside that range,
 * and also write the value as a percentage with two decimals into their label. init inflates the
 * children first, then pushes the attribute colors into the CarPoolingView.
 */
package cn.com.peltario.custom.lt.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.peltario.R;

import java.text.DecimalFormat;

public class CarPoolingProgressBar extends LinearLayout {
    private CarPoolingView carPoolingView;
    /**
     * These hold the colors applied during init; the setters below go to the child view and leave
     * these fields unchanged.
     */
    private int bgColor=Color.parseColor("#FFE0E0E0");
    private int evolveColor=Color.parseColor("#FFFE4A54");
    private TextView progressBar;
    private TextView targetText;

    public void setBgColor(int bgColor) {
        carPoolingView.setBgColor(bgColor);
    }

    public void setEvolveColor(int evolveColor) {
        carPoolingView.setEvolveColor(evolveColor);
    }
    /**
     * The accepted range is 0 to 1 inclusive, and any other value changes nothing. The pattern
     * keeps at least one integer digit and exactly two decimals: 0.5 shows as 拼车进度:50.00% and 0
     * shows as 拼车进度:0.00%.
     */
    public void setEvolveNumber(float evolveNumber) {
        if (evolveNumber < 0 || evolveNumber > 1) return;
        carPoolingView.setEvolveNumber(evolveNumber);
        DecimalFormat df = new DecimalFormat("######0.00");
        String format = df.format(evolveNumber *100);
        progressBar.setText("拼车进度:"+format+"%");
    }

    public void setThickness(float thickness) {
        carPoolingView.setThickness(thickness);
    }

    /**
     * Follows the same range check and format as setEvolveNumber; for example, 0.8 shows as
     * 目标:80.00%.
     */
    public void setTarget(float target) {
        if (target < 0 || target > 1) return;
        carPoolingView.setTarget(target);
        DecimalFormat df = new DecimalFormat("######0.00");
        String format = df.format(target*100);
        targetText.setText("目标:"+format+"%");

    }

    public CarPoolingProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs);
    }

    public CarPoolingProgressBar(Context context) {
        this(context, null);
    }

    public CarPoolingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs){
        // Inflation with attachToRoot true returns this layout, so the child lookups below search
        // its new children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.car_pooling_probar_view, this,true);
        carPoolingView = (CarPoolingView) inflate.findViewById(R.id.car_pooling);
        progressBar = (TextView) inflate.findViewById(R.id.progress);
        targetText = (TextView) inflate.findViewById(R.id.target);

        // The attributes are read after inflation so that carPoolingView already exists when the
        // colors are passed to it; absent attributes fall back to the field defaults.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CarPoolingProgressBar);
        bgColor=typedArray.getColor(0,
                Color.parseColor("#FFE0E0E0"));
        evolveColor=typedArray.getColor(1,
                Color.parseColor("#FFFE4A54"));
        carPoolingView.setBgColor(bgColor);
        carPoolingView.setEvolveColor(evolveColor);

        typedArray.recycle();
    }

}
