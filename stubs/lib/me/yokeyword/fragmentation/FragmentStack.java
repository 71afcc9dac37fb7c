// Part of the Fragmentation stand-in (me.yokeyword.fragmentation, library not served): the stack
// operations shared by SupportActivity and SupportFragment, kept on a FragmentManager back stack.
// Each started fragment is added over the one below it (which is hidden) as one back-stack entry
// named after its class, so pop/popTo/back are FragmentManager pops.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

final class FragmentStack {
    private FragmentStack() {
    }

    static String tagOf(Object fragment) {
        return fragment.getClass().getName();
    }

    /** The last added fragment of the manager that takes part in the stack. */
    static ISupportFragment top(FragmentManager fm) {
        if (fm == null) return null;
        List<Fragment> list = fm.getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            Fragment f = list.get(i);
            if (f instanceof ISupportFragment && !f.isRemoving()) return (ISupportFragment) f;
        }
        return null;
    }

    /** The stack fragment just below the given one. */
    static ISupportFragment below(FragmentManager fm, Fragment of) {
        List<Fragment> list = fm.getFragments();
        int index = list.indexOf(of);
        for (int i = index - 1; i >= 0; i--) {
            Fragment f = list.get(i);
            if (f instanceof ISupportFragment && !f.isRemoving()) return (ISupportFragment) f;
        }
        return null;
    }

    static <T> T find(FragmentManager fm, Class<T> type) {
        List<Fragment> list = fm.getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            Fragment f = list.get(i);
            if (f.getClass() == type && !f.isRemoving()) return type.cast(f);
        }
        return null;
    }

    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment root, boolean addToBackStack) {
        Fragment to = (Fragment) root;
        FragmentTransaction ft = fm.beginTransaction().add(containerId, to, tagOf(to));
        if (addToBackStack) ft.addToBackStack(tagOf(to));
        ft.commitAllowingStateLoss();
    }

    static void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition, ISupportFragment... roots) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < roots.length; i++) {
            Fragment f = (Fragment) roots[i];
            ft.add(containerId, f, tagOf(f) + "#" + i);
            if (i != showPosition) ft.hide(f);
        }
        ft.commitAllowingStateLoss();
    }

    static void showHide(FragmentManager fm, ISupportFragment show, ISupportFragment hide) {
        FragmentTransaction ft = fm.beginTransaction().show((Fragment) show);
        if (hide != null && hide != show) ft.hide((Fragment) hide);
        ft.commitAllowingStateLoss();
    }

    /**
     * Starts {@code toFragment} over {@code from} in from's container. launchMode SINGLETOP reuses a
     * top fragment of the same class, SINGLETASK pops back to an existing one; requestCode >= 0
     * makes the result of {@code toFragment} go to {@code from} when it is popped.
     */
    static void start(FragmentManager fm, int containerId, Fragment from, ISupportFragment toFragment,
                      int launchMode, int requestCode, boolean popFrom, FragmentAnimator animator) {
        Fragment to = (Fragment) toFragment;
        String tag = tagOf(to);
        if (launchMode == ISupportFragment.SINGLETOP) {
            ISupportFragment top = top(fm);
            if (top != null && top.getClass() == to.getClass()) {
                top.onNewBundle(to.getArguments());
                return;
            }
        } else if (launchMode == ISupportFragment.SINGLETASK) {
            Object existing = find(fm, to.getClass());
            if (existing != null) {
                fm.popBackStack(tag, 0);
                ((ISupportFragment) existing).onNewBundle(to.getArguments());
                return;
            }
        }
        if (requestCode >= 0 && to instanceof SupportFragment && from instanceof SupportFragment) {
            ((SupportFragment) to).resultRecord = new SupportFragment.ResultRecord(requestCode, (SupportFragment) from);
        }
        Fragment hide = from;
        if (popFrom && from != null) {
            ISupportFragment below = below(fm, from);
            hide = below instanceof Fragment ? (Fragment) below : null;
            fm.popBackStack();
        }
        FragmentTransaction ft = fm.beginTransaction();
        if (animator != null && (animator.getEnter() != 0 || animator.getExit() != 0)) {
            ft.setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit());
        }
        ft.add(containerId, to, tag);
        if (hide != null && hide.isAdded()) ft.hide(hide);
        ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
    }

    static void pop(FragmentManager fm) {
        if (fm.getBackStackEntryCount() > 0) fm.popBackStack();
    }

    static void popTo(FragmentManager fm, Class<?> target, boolean includeTarget) {
        fm.popBackStack(target.getName(), includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    /** Offers back to the top fragment (its own children first); true when one consumed it. */
    static boolean dispatchBack(ISupportFragment top) {
        if (top == null) return false;
        Fragment f = (Fragment) top;
        if (f.isAdded() && dispatchBack(visibleChild(f.getChildFragmentManager()))) return true;
        return top.onBackPressedSupport();
    }

    private static ISupportFragment visibleChild(FragmentManager fm) {
        List<Fragment> list = fm.getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            Fragment f = list.get(i);
            if (f instanceof ISupportFragment && !f.isHidden() && !f.isRemoving()) return (ISupportFragment) f;
        }
        return null;
    }
}
