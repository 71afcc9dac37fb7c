// Stand-in for the smartown codeView KeyboardView (not served): a numeric pad (1-9, 0, delete)
// built in code; each key goes to the attached CodeView and to the Listener.
package com.smartown.codeView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

public class KeyboardView extends LinearLayout {

    public interface Listener {
        void onInput(String s);

        void onDelete();
    }

    public static final String DELETE = "\u2190";

    private CodeView codeView;
    private Listener listener;

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String[][] rows = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", DELETE}};
        for (String[] row : rows) {
            LinearLayout line = new LinearLayout(context);
            for (final String key : row) {
                Button b = new Button(context);
                b.setText(key);
                b.setGravity(Gravity.CENTER);
                if (key.isEmpty()) b.setVisibility(INVISIBLE); // the pad's blank corner: a gap, no key
                b.setOnClickListener(v -> press(key));
                line.addView(b, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setCodeView(CodeView codeView) {
        this.codeView = codeView;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void press(String key) {
        if (DELETE.equals(key)) {
            if (codeView != null) codeView.delete();
            if (listener != null) listener.onDelete();
        } else {
            if (codeView != null) codeView.input(key);
            if (listener != null) listener.onInput(key);
        }
    }
}
