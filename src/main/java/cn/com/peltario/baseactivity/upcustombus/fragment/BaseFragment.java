/*
 * Delays a subclass's first data load until the fragment both has a view and is marked visible. It
 * then runs lazyLoad at most once in the fragment's lifetime.
 */
package cn.com.peltario.baseactivity.upcustombus.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    private boolean isPrepared;
    private boolean isFirst = true;
    protected boolean isVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        isPrepared = true;
        onVisible();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
        }
    }

    /**
     * Called from both onCreateView and setUserVisibleHint, so whichever comes second triggers the
     * load; for example, a visible hint before the view only sets isVisible. Clearing isFirst
     * blocks every later call, even after onDestroy.
     */
    protected void onVisible() {
        if (isFirst && isVisible && isPrepared) {
            lazyLoad();
            isFirst = false;
            isVisible = false;
            isPrepared = false;
        }
    }

    /**
     * 进行数据懒加载
     */
    protected abstract void lazyLoad();

    @Override
    public void onDestroy() {
        super.onDestroy();
        isVisible = false;
        isPrepared = false;
    }
}
