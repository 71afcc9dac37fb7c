/*
 * Binds the phone verification layout onto BaseVerifyCodeBinding. Five ids map to slots 1 to 5:
 * spinner, phone field, code field, timer text and next button. mapBindings fills six slots, and
 * the constructor hands slots 1 to 5 to the base and keeps slot 0 as the root LinearLayout. A
 * dirty-flag long under the object's lock tracks whether executeBindings still has to run after
 * construction.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import com.telrolio.glcxw.base.views.ClearEditText;
import com.telrolio.glcxw.base.views.TimingTextView;

import app.databinding.model.BindingModel;

@SuppressWarnings({"unused", "WeakerAccess"})
public class PhoneVerifyBinding extends BaseVerifyCodeBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The order of these puts does not matter; each view's slot comes only from the number
        // given here.
        sViewsWithIds.put(R.id.spinner, 1);
        sViewsWithIds.put(R.id.et_phone, 2);
        sViewsWithIds.put(R.id.et_code, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.btn_next, 5);
    }

    // views
    public final LinearLayout rootLayout;
    public long dirtyFlags;

    public PhoneVerifyBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private PhoneVerifyBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order is 5, 3, 2, 1, 4: the button, the code field, the phone field, the
        // spinner, then the timer. The two fields are both ClearEditText, so swapping slots 3 and
        // 2 compiles unnoticed.
        super(bindingComponent, root, 1,

                (Button) bindings[5],
                (ClearEditText) bindings[3],
                (ClearEditText) bindings[2],
                (AppCompatSpinner) bindings[1],
                (TimingTextView) bindings[4]);
        this.dirtyFlags = -1L;

        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Marks the flags as 2 and requests a rebind, so the first executeBindings pass is always
        // scheduled.
        this.markAllDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void markAllDirty() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object data) {
        boolean variableSet = true;
        // Only variable id 3 is accepted; the cast throws if non-null data of another type is
        // passed.
        if (3 == variableId) {
            BindingModel model = (BindingModel) data;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        // Resets the flags to 0, so hasPendingBindings turns false until markAllDirty runs again.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

}
