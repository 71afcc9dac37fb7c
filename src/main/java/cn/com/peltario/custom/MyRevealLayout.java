/*
 * Attaches a touch listener that scales a view to 95% over 100 ms when pressed and back to full
 * size on release or cancel. This replaces any touch listener already on the view.
 */
package cn.com.peltario.custom;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/** Press feedback for a tile: it shrinks a little while pressed. */
public class MyRevealLayout {
    @SuppressLint("ClickableViewAccessibility")
    public static void setLayoutAttributes(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own press and click
                // handling still runs.
                return false;
            }
        });
    }
}
