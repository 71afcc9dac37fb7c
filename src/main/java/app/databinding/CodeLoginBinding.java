/*
 * Maps a code login form whose root is a NestedScrollView into eight slots. The seven child views
 * from slots 1 to 7 go to TimeInputBinding, and the root stays in rootView. The constructor ends
 * by tagging the given view with this binding and calling invalidateAll, so a first rebind is
 * queued. dirtyFlags, read and written under this object's lock, is what hasPendingBindings
 * reports on.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import com.telrolio.glcxw.base.views.ClearEditText;
import com.telrolio.glcxw.base.views.TimingTextView;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

public class CodeLoginBinding extends TimeInputBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Covers slots 1 to 7; slot 0 is read as the root instead.
        viewIdMap.put(R.id.v_bg, 1);
        viewIdMap.put(R.id.ll_layout, 2);
        viewIdMap.put(R.id.spinner, 3);
        viewIdMap.put(R.id.et_phone, 4);
        viewIdMap.put(R.id.et_code, 5);
        viewIdMap.put(R.id.tv_time, 6);
        viewIdMap.put(R.id.btn_next, 7);
    }

    public final NestedScrollView rootView;

    public long dirtyFlags = -1L;

    public CodeLoginBinding(DataBindingComponent o, View v) {
        // 8 = root plus the seven mapped ids.
        this(o, v, ViewDataBinding.mapBindings(o, v, 8, null, viewIdMap));
    }

    // the views are looked up before the base class is built
    private CodeLoginBinding(DataBindingComponent o, View v, Object[] dataBinding) {
        // Base parameter order: button (7), the ClearEditText for code (5) then phone (4), layout
        // (2), spinner (3), timing text (6), and last the plain background View (1).
        super(o, v, 1
            , (Button) dataBinding[7]
            , (ClearEditText) dataBinding[5]
            , (ClearEditText) dataBinding[4]
            , (LinearLayout) dataBinding[2]
            , (AppCompatSpinner) dataBinding[3]
            , (TimingTextView) dataBinding[6]
            , (View) dataBinding[1]
        );

        this.rootView = (NestedScrollView) dataBinding[0];
        this.rootView.setTag(null);

        v.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
            // 0x2 is the only value set here; any nonzero value makes hasPendingBindings return
            // true.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 3 is recognised. Null returns true, and other ids return false.
        if (3 == variableId) {
            // the cast rejects values of another type
            BindingModel model = (BindingModel) variable;
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

}
