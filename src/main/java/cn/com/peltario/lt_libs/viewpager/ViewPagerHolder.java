/*
 * Builds one page view, then fills it with the item at a position.
 */
package cn.com.peltario.lt_libs.viewpager;

import android.content.Context;
import android.view.View;

public interface ViewPagerHolder<T> {
    View createView(Context context);
    void onBind(Context context, int position, T data);
}
