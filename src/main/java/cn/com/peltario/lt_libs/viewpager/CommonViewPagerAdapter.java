/*
 * Adapts a list of items to a ViewPager. For each page, a holder from the supplied creator builds
 * a view, the view is tagged with that holder, and the holder binds the item at that position.
 * Page views are added to and removed from the container directly. The view itself serves as the
 * page's key object.
 */
package cn.com.peltario.lt_libs.viewpager;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CommonViewPagerAdapter<T> extends PagerAdapter {

    private List<T> mDatas ;
    private ViewPagerHolderCreator mCreator;

    public CommonViewPagerAdapter(List<T> datas, ViewPagerHolderCreator creator) {
        this.mDatas = datas;
        this.mCreator = creator;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so no page is ever instantiated.
        return mDatas==null? 0 :mDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // Passing null as convertView means every page gets a fresh holder and view; the reuse
        // branch below is never taken from here.
        View v = getView(position,null,view);
        view.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        view.removeView((View)object);
    }

    private View getView(int position, View convertView, ViewGroup parent){
        ViewPagerHolder holder;
        if(convertView==null){
            holder=mCreator.createViewHolder();
            convertView=holder.createView(parent.getContext());
            convertView.setTag(holder);
        }else{
            holder = (ViewPagerHolder) convertView.getTag();
        }
        // Binding is skipped for a missing holder or an empty list, which leaves the created view
        // unfilled.
        if(holder!=null&& mDatas !=null&&mDatas.size()>0)
            holder.onBind(parent.getContext(), position, mDatas.get(position));
        return convertView;
    }

}
