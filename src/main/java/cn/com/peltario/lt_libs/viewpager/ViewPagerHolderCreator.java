/*
 * Supplies a new page holder each time the adapter builds a page.
 */
package cn.com.peltario.lt_libs.viewpager;

public interface ViewPagerHolderCreator<VH extends ViewPagerHolder> {
    VH createViewHolder();
}
