/*
 * Reaches TabLayout's private tab strip by reflection, then reshapes each tab view inside a task
 * posted to the view's message queue.
 */
package cn.com.peltario.baseactivity.upcustombus.utils;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

/** Narrows a TabLayout's tabs (and so its indicator) by giving each tab side margins. */
public class TabUtils {
    private static final int MARGIN_DP = 10;

    public static void reflex(final TabLayout tabLayout) {
        // Posting runs the loop later on the UI thread. Tabs added before this call are in the
        // strip by then, but tabs added afterwards are left unchanged.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the material library has no field of this name, NoSuchFieldException is
                    // caught below and the tabs keep their default look. The field must hold a
                    // LinearLayout whose children use LinearLayout.LayoutParams, otherwise a
                    // ClassCastException escapes the catch.
                    Field field = TabLayout.class.getDeclaredField("slidingTabIndicator");
                    field.setAccessible(true);
                    LinearLayout strip = (LinearLayout) field.get(tabLayout);
                    // Converts 10 dp to pixels: on a screen of density 3.0 this is 30 px on each
                    // side.
                    int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MARGIN_DP,
                            tabLayout.getResources().getDisplayMetrics());
                    for (int i = 0; i < strip.getChildCount(); i++) {
                        View tab = strip.getChildAt(i);
                        tab.setPadding(0, 0, 0, 0);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        tab.setLayoutParams(params);
                        tab.invalidate();
                    }
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
