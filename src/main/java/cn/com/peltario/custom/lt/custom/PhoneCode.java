/*
 * A numeric EditText capped at six characters by a length filter; a text watcher reports every
 * change to the one registered listener and also passes the full text once it holds six
 * characters.
 */
package cn.com.peltario.custom.lt.custom;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/** A six-digit SMS-code field: onInput on each change, onSucess once the code is complete. */
public class PhoneCode extends EditText {
    public interface OnInputListener {
        void onSucess(String code);

        void onInput();
    }

    private static final int LENGTH = 6;
    private OnInputListener listener;

    public PhoneCode(Context context) {
        this(context, null);
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter rejects input past six characters, so afterTextChanged never sees more
        // than six, and pasted longer text is cut to its first six.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void onTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void afterTextChanged(Editable s) {
                // With no listener set, changes are ignored. onInput always runs before onSucess,
                // and onSucess fires again on any later change that leaves six characters; for
                // example, deleting one digit and typing another fires it twice in total.
                if (listener == null) return;
                listener.onInput();
                if (s.length() == LENGTH) listener.onSucess(s.toString());
            }
        });
    }

    public void setOnInputListener(OnInputListener l) {
        listener = l;
    }

    public String getPhoneCode() {
        return getText().toString();
    }
}
