package com.telrolio.glcxw.base;

/**
 * The base module's R: its resources live in the app's resource table, so each entry is the app
 * R's value under the same name.
 */
public final class R {
    public static final class color {
        public static final int back = cn.com.peltario.R.color.back;
        public static final int back_white = cn.com.peltario.R.color.back_white;
        public static final int blue_3A75F3 = cn.com.peltario.R.color.blue_3A75F3;
        public static final int gray_9 = cn.com.peltario.R.color.gray_9;
        public static final int white = cn.com.peltario.R.color.white;
    }

    public static final class drawable {
        public static final int abc_ic_ab_back_material = cn.com.peltario.R.drawable.abc_ic_ab_back_material;
    }

    public static final class id {
        public static final int app_bar_layout = cn.com.peltario.R.id.app_bar_layout;
        public static final int home = cn.com.peltario.R.id.home;
        public static final int tool_bar = cn.com.peltario.R.id.tool_bar;
        public static final int tv_center_title = cn.com.peltario.R.id.tv_center_title;
        public static final int tv_dialog_msg = cn.com.peltario.R.id.tv_dialog_msg;
        public static final int view_holder = cn.com.peltario.R.id.view_holder;
        public static final int view_holder_data = cn.com.peltario.R.id.view_holder_data;
        public static final int view_holder_position = cn.com.peltario.R.id.view_holder_position;
    }

    public static final class layout {
        public static final int dialog_loading = cn.com.peltario.R.layout.dialog_loading;
    }

    public static final class style {
        public static final int BottomSheetDialog = cn.com.peltario.R.style.BottomSheetDialog;
    }

    public static final class styleable {
        public static final int[] TextViewWithoutPadding = cn.com.peltario.R.styleable.TextViewWithoutPadding;
        public static final int TextViewWithoutPadding_boldText = cn.com.peltario.R.styleable.TextViewWithoutPadding_boldText;
        public static final int[] TimerCircle = cn.com.peltario.R.styleable.TimerCircle;
        public static final int TimerCircle_countDown_centerTextColor = cn.com.peltario.R.styleable.TimerCircle_countDown_centerTextColor;
        public static final int TimerCircle_countDown_centerTextSize = cn.com.peltario.R.styleable.TimerCircle_countDown_centerTextSize;
        public static final int TimerCircle_countDown_circleWidth = cn.com.peltario.R.styleable.TimerCircle_countDown_circleWidth;
        public static final int TimerCircle_countDown_firstColor = cn.com.peltario.R.styleable.TimerCircle_countDown_firstColor;
        public static final int TimerCircle_countDown_isShowGradient = cn.com.peltario.R.styleable.TimerCircle_countDown_isShowGradient;
        public static final int TimerCircle_countDown_secondColor = cn.com.peltario.R.styleable.TimerCircle_countDown_secondColor;
    }
}
