/*
 * Binds a user-profile screen of rows for avatar, name, sex, country, address, profession and
 * birthday, plus a button. mapBindings fills a 19-slot array, and seventeen views go to
 * DetailBinding. The two LinearLayouts from slots 0 and 1 are kept here with their tags cleared.
 * invalidateAll marks the binding dirty, and executeBindings only clears dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import com.telrolio.glcxw.base.views.RoundImageView;

import androidx.databinding.DataBindingComponent;

public class UserInfoBinding extends DetailBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Ids fill slots 2 to 18. Slots 0 and 1 have no id and come from view tags, which is why
        // the array length is 19.
        viewIdMap.put(R.id.v_head, 2);
        viewIdMap.put(R.id.tv_name, 3);
        viewIdMap.put(R.id.ll_head, 4);
        viewIdMap.put(R.id.tv_head, 5);
        viewIdMap.put(R.id.ll_name, 6);
        viewIdMap.put(R.id.tv_nick, 7);
        viewIdMap.put(R.id.ll_sex, 8);
        viewIdMap.put(R.id.tv_sex, 9);
        viewIdMap.put(R.id.ll_country, 10);
        viewIdMap.put(R.id.tv_country, 11);
        viewIdMap.put(R.id.ll_address, 12);
        viewIdMap.put(R.id.tv_address, 13);
        viewIdMap.put(R.id.ll_profession, 14);
        viewIdMap.put(R.id.tv_profession, 15);
        viewIdMap.put(R.id.ll_birthday, 16);
        viewIdMap.put(R.id.tv_birthday, 17);
        viewIdMap.put(R.id.btn_next, 18);
    }

    public long dirtyFlags = -1L;

    public final LinearLayout innerLayout;

    public final LinearLayout rootLayout;

    public UserInfoBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 19, null, viewIdMap));
    }

    private UserInfoBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Views are passed grouped by type, not by slot: the Button from slot 18 first, then
        // LinearLayouts, then TextViews, and the RoundImageView from slot 2 last. Each index must
        // keep matching viewIdMap.
        super(bindingComponent, view, 1, (Button) bindings[18], (LinearLayout) bindings[12], (LinearLayout) bindings[16], (LinearLayout) bindings[10]
                , (LinearLayout) bindings[4], (LinearLayout) bindings[6], (LinearLayout) bindings[14], (LinearLayout) bindings[8], (TextView) bindings[13]
                , (TextView) bindings[17], (TextView) bindings[11], (TextView) bindings[5], (TextView) bindings[3], (TextView) bindings[7]
                , (TextView) bindings[15], (TextView) bindings[9], (RoundImageView) bindings[2]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        // innerLayout is slot 1, filled only from a tag, so it is cleared like the root.
        this.innerLayout = ((LinearLayout) bindings[1]);
        this.innerLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Must come after the fields are assigned, because it requests a rebind of this binding.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 3 takes a BindingModel, which is only type-checked. Returning false for other ids
            // tells the caller the variable does not belong to this layout.
            case 3:
                // only type-checked; this layout binds nothing from it
                app.databinding.model.BindingModel model = (app.databinding.model.BindingModel) variable;
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        // The flag goes straight to 0 because no view takes a value from a variable.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
