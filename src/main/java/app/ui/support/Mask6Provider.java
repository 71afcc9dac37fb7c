/*
 * Guide-view component that shows the layout_mask_6 overlay with a fixed anchor of 2, a fit
 * position of -9 and an offset of -25 by 16.
 */
package app.ui.support;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.peltario.R;

import com.binioter.guideview.Component;

public class Mask6Provider implements Component {


    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated with no parent, so the root's own layout parameters are not applied from a
        // container.
        ConstraintLayout layout = (ConstraintLayout) inflater.inflate(R.layout.layout_mask_6, null);
        return layout;
    }

    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return -9;
    }

    @Override
    public int getXOffset() {
        return -25;
    }

    @Override
    public int getYOffset() {
        return 16;
    }
}
