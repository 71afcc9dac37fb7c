/*
 * An EditText limited to six characters of numeric password input. After each change, once the
 * length reaches six, the whole text goes to the callback. clearResult empties the field so a new
 * password can be entered.
 */
package cn.com.peltario.custom;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/** A six-digit pay-password field: reports the password once all six digits are in. */
public class PswInputView extends EditText {
    public interface InputCallBack {
        void onInputFinish(String result);
    }

    private static final int LENGTH = 6;
    private InputCallBack inputCallBack;

    public PswInputView(Context context) {
        this(context, null);
    }

    public PswInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Input beyond six characters is cut off, so the length can reach exactly six.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void onTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void afterTextChanged(Editable s) {
                // Fires every time the text becomes exactly six characters long, so deleting one
                // digit and typing another reports again. Nothing happens when no callback is set.
                if (s.length() == LENGTH && inputCallBack != null) inputCallBack.onInputFinish(s.toString());
            }
        });
    }

    public void setInputCallBack(InputCallBack callBack) {
        this.inputCallBack = callBack;
    }

    public void clearResult() {
        // The watcher then sees length 0 and does not report.
        setText("");
    }
}
