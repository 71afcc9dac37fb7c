// Stand-in for the smartown codeView PayKeyboardView (not served): a pay-password panel with a
// close button, a 6-digit CodeView, a "forgot password" link and a KeyboardView.
package com.smartown.codeView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PayKeyboardView extends LinearLayout {

    public interface OnInputSuccess {
        void onSuccess(String s);

        void onClose();
    }

    public interface OnForgetPwdBottonClick {
        void onClick();
    }

    public CodeView codeView;
    private OnInputSuccess onInputSuccess;
    private OnForgetPwdBottonClick onForgetPwdBottonClick;

    public PayKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView close = new TextView(context);
        close.setText("\u00D7");
        close.setOnClickListener(v -> {
            if (onInputSuccess != null) onInputSuccess.onClose();
        });
        addView(close);
        codeView = new CodeView(context, null);
        codeView.setShowType(2);
        codeView.setLength(6);
        addView(codeView, new LayoutParams(LayoutParams.MATCH_PARENT, 120));
        TextView forget = new TextView(context);
        forget.setText("忘记密码");
        forget.setOnClickListener(v -> {
            if (onForgetPwdBottonClick != null) onForgetPwdBottonClick.onClick();
        });
        addView(forget);
        KeyboardView keyboard = new KeyboardView(context, null);
        keyboard.setCodeView(codeView);
        addView(keyboard);
        codeView.setListener(new CodeView.Listener() {
            @Override
            public void onValueChanged(String value) {
            }

            @Override
            public void onComplete(String value) {
                if (onInputSuccess != null) onInputSuccess.onSuccess(value);
            }
        });
    }

    public void setOnInputSuccess(OnInputSuccess onInputSuccess) {
        this.onInputSuccess = onInputSuccess;
    }

    public void setOnForgetPwdBottonClick(OnForgetPwdBottonClick onForgetPwdBottonClick) {
        this.onForgetPwdBottonClick = onForgetPwdBottonClick;
    }
}
