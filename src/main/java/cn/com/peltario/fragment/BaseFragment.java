package cn.com.peltario.fragment;

import androidx.fragment.app.Fragment;

/**
 * A pager page that loads lazily: isVisible follows the page being shown to the user, and
 * lazyLoad() runs each time it becomes visible.
 */
public abstract class BaseFragment extends Fragment {
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    protected abstract void lazyLoad();
}
