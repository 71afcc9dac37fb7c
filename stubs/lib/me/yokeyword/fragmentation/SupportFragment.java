// Stand-in for Fragmentation's me.yokeyword.fragmentation.SupportFragment (library not served):
// a Fragment that starts/pops fragments on its FragmentManager's back stack (see FragmentStack),
// hands results back (startForResult / setFragmentResult / onFragmentResult) and reports when it
// becomes visible to the user (onLazyInitView once, then onSupportVisible / onSupportInvisible).
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {

    /** The request a fragment started for a result carries back to its starter. */
    static final class ResultRecord {
        final int requestCode;
        final SupportFragment from;
        int resultCode = RESULT_CANCELED;
        Bundle resultBundle;

        ResultRecord(int requestCode, SupportFragment from) {
            this.requestCode = requestCode;
            this.from = from;
        }
    }

    protected FragmentActivity _mActivity;
    /**
     * The record is kept only in this field, whereas the library stores it in the fragment's
     * arguments, so once this fragment is recreated no result reaches the starter.
     */
    ResultRecord resultRecord;
    private FragmentAnimator fragmentAnimator;
    private boolean supportVisible;
    private boolean lazyInitDone;
    private Bundle savedState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    // ---- stack ----

    private int containerId() {
        return getId();
    }

    private FragmentAnimator animatorForStart() {
        if (fragmentAnimator != null) return fragmentAnimator;
        Activity a = getActivity();
        return a instanceof SupportActivity ? ((SupportActivity) a).getFragmentAnimator() : null;
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        FragmentStack.start(getParentFragmentManager(), containerId(), this, toFragment, launchMode, -1, false, animatorForStart());
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        FragmentStack.start(getParentFragmentManager(), containerId(), this, toFragment, STANDARD, requestCode, false, animatorForStart());
    }

    public void startWithPop(ISupportFragment toFragment) {
        FragmentStack.start(getParentFragmentManager(), containerId(), this, toFragment, STANDARD, -1, true, animatorForStart());
    }

    public void pop() {
        FragmentStack.pop(getParentFragmentManager());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        FragmentStack.popTo(getParentFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        FragmentStack.loadRoot(getChildFragmentManager(), containerId, toFragment, false);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentStack.loadMultipleRoot(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    /**
     * With no fragment to hide, this only shows showFragment; the library's one-argument form also
     * hides every other fragment of the child manager.
     */
    public void showHideFragment(ISupportFragment showFragment) {
        FragmentStack.showHide(getChildFragmentManager(), showFragment, null);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentStack.showHide(getChildFragmentManager(), showFragment, hideFragment);
    }

    public ISupportFragment getTopFragment() {
        return FragmentStack.top(getParentFragmentManager());
    }

    public ISupportFragment getPreFragment() {
        return FragmentStack.below(getParentFragmentManager(), this);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return FragmentStack.find(getParentFragmentManager(), fragmentClass);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return FragmentStack.find(getChildFragmentManager(), fragmentClass);
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.fragmentAnimator = fragmentAnimator;
    }

    public FragmentAnimator getFragmentAnimator() {
        return fragmentAnimator;
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public void onNewBundle(Bundle args) {
    }

    // ---- results ----

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        if (resultRecord == null) return;
        resultRecord.resultCode = resultCode;
        resultRecord.resultBundle = bundle;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        final ResultRecord record = resultRecord;
        if (record != null && isRemoving()) {
            resultRecord = null;
            // Delivered once the pop has finished, to the (now shown again) starter.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (record.from.isAdded()) {
                        record.from.onFragmentResult(record.requestCode, record.resultCode, record.resultBundle);
                    }
                }
            });
        }
    }

    // ---- visibility ----

    public boolean isSupportVisible() {
        return supportVisible;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    private boolean parentSupportVisible() {
        Fragment parent = getParentFragment();
        return !(parent instanceof SupportFragment) || ((SupportFragment) parent).supportVisible;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility here depends only on resume, hidden state and the parent; setUserVisibleHint,
        // which the library's visibility tracking reads for ViewPager pages, is ignored.
        if (!isHidden() && parentSupportVisible()) dispatchSupportVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (supportVisible) dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isResumed()) return;
        if (hidden) {
            if (supportVisible) dispatchSupportVisible(false);
        } else if (parentSupportVisible()) {
            dispatchSupportVisible(true);
        }
    }

    void dispatchSupportVisible(boolean visible) {
        if (supportVisible == visible) return;
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (!isAdded()) return;
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment && !child.isHidden() && child.isResumed()) {
                ((SupportFragment) child).dispatchSupportVisible(visible);
            }
        }
    }

    // ---- keyboard ----

    public void hideSoftInput() {
        Activity activity = getActivity();
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        if (focus == null) focus = getView();
        if (focus == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public void showSoftInput(View view) {
        if (view == null) return;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
