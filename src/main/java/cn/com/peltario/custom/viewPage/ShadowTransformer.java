/*
 * Sets each page's elevation, and its scale when scaling is enabled, from how near the page is to
 * the centre.
 */
package cn.com.peltario.custom.viewPage;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

/** Raises the centred card (more shadow) and, with scaling on, enlarges it as it comes to the middle. */
public class ShadowTransformer implements ViewPager.PageTransformer {
    private final CardPagerAdapter adapter;
    private boolean scaling;

    public ShadowTransformer(ViewPager viewPager, CardPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void enableScaling(boolean enable) {
        scaling = enable;
    }

    @Override
    public void transformPage(View page, float position) {
        // Position 0 is centred and ±1 is a full page away, so closeness runs from 1 to 0; at 0.5
        // the elevation is 2dp plus 3dp and the scale is 1.05.
        float closeness = 1 - Math.min(1f, Math.abs(position));
        if (page instanceof CardView) {
            float base = 2 * page.getResources().getDisplayMetrics().density;
            ((CardView) page).setCardElevation(base + base * 3 * closeness);
        }
        float scale = scaling ? 1 + 0.1f * closeness : 1f;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
