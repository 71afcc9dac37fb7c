// Stand-in for flipboard bottomsheet-commons BottomSheetFragment (not served): a plain AndroidX
// Fragment; show() adds it to a container and dismiss() removes it.
package com.flipboard.bottomsheet.commons;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class BottomSheetFragment extends Fragment {

    public void show(FragmentManager manager, int bottomSheetLayoutId) {
        manager.beginTransaction().add(bottomSheetLayoutId, this, getClass().getName()).commit();
    }

    public void dismiss() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
