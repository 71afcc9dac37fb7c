/*
 * Touch listener that always returns false, so the touch is not consumed and the view still
 * handles it itself.
 */
package app.ui.support;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

}
