/*
 * Defers a subclass's one-time loadData() until the fragment both has a created view and is marked
 * visible through setUserVisibleHint, whichever of the two happens last. The three flags are
 * shared by onViewCreated, setUserVisibleHint and onDestroyView, and every load goes through
 * lazyLoad. lazyLoad clears all three flags after loading, so later visibility changes do not
 * reload until a new view is created.
 */
package cn.com.peltario.base;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.TextView;

/**
 * 原理：将Fragment的加载时机控制在可见时才进行加载<p>
 * 懒加载思想：<p>
 *   1、定义开关，初始时控制第一次进入加载，第二次进入不加载<p>
 *   2、LazyLoad思想：将加载的时机重新定义在setUserVisibleHint(boolean isVisibleToUser)方法里进行加载 <p>
 *   3、状态的切换：可见-->不可见/不可见--->可见状态的切换，达到动态监听fragment的可见与不可见状态<p>
 *   4、可见状态的切换就是LazyLoad思想的加载时机；<p>
 */
public abstract class BaseFragment extends Fragment {

    /** Fragment的视图是否加载 */
    private boolean isViewCreated ;
    /** Fragment的可见状态 */
    private boolean isUIVisible;

    /**
     * Set again in each onViewCreated, so a recreated view may load once more.
     */
    private boolean isFristComeIn;

    private String mTextviewContent;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 通过该方法知道view初始化完成，接着进行lazyLoad()方法
        isViewCreated = true;
        isFristComeIn = true;
        lazyLoad();
    }

    /**
     * Fragment的可见状态发生变化时调用
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //Fragment可见
            isUIVisible = true;
            lazyLoad();
        }else {
            isUIVisible = false;
        }
    }

    /** 视图创建完成 && 当前Fragment对用户可见 */
    private void lazyLoad(){
        // Example: a visible hint of true that arrives before the view exists only sets
        // isUIVisible; the later onViewCreated then passes this check and loads.
        if (isViewCreated && isUIVisible && isFristComeIn) {
            loadData();
            //控制防止重复加载
            isViewCreated = false;
            isUIVisible = false;
            isFristComeIn = false;
            printLog(mTextviewContent+"\u53ef\u89c1,\u52a0\u8f7d\u6570\u636e");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //视图销毁时重置可视状态和view加载状态
        isViewCreated = false;
        isUIVisible = false;
        printLog(mTextviewContent+"\u9500\u6bc1\u4e86");
    }

    private void printLog(String s) {
        TextView textview = new TextView(getContext());
        textview.setText(s);
    }

    protected abstract String getFragmentTextviewContent();

    protected abstract void loadData();

}
