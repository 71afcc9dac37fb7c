/*
 * Maps the registration form into 16 slots. Slot 0, the root, is kept in rootView, and slots 1 to
 * 15 come from the id map. The constructor ends by tagging the given view with this binding and
 * calling invalidateAll, which sets dirtyFlags to 0x2 and requests a rebind. hasPendingBindings
 * reports true while dirtyFlags is nonzero, and executeBindings resets it to zero. setVariable
 * answers for a single variable id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import cn.com.peltario.R;

import com.telrolio.glcxw.base.views.ClearEditText;
import com.telrolio.glcxw.base.views.PasswordEditText;
import com.telrolio.glcxw.base.views.RoundCheckBox;
import com.telrolio.glcxw.base.views.TimingTextView;

import app.databinding.model.BindingModel;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for the registration form rooted at a NestedScrollView; its fifteen child views go to
 * FragmentRegisterBinding.
 */
public class RegisterBinding extends FragmentRegisterBinding  {

    /**
     * Each id gets one slot from 1 to 15. A slot number must stay below the 16 passed to
     * mapBindings, or it falls outside the returned array.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.v_bg, 1);
        viewIdMap.put(R.id.ll_layout, 2);
        viewIdMap.put(R.id.tv_title, 3);
        viewIdMap.put(R.id.spinner, 4);
        viewIdMap.put(R.id.et_phone, 5);
        viewIdMap.put(R.id.et_code, 6);
        viewIdMap.put(R.id.tv_time, 7);
        viewIdMap.put(R.id.ll_pwd, 8);
        viewIdMap.put(R.id.et_pwd, 9);
        viewIdMap.put(R.id.ll_pwd_confirm, 10);
        viewIdMap.put(R.id.et_pwd_confirm, 11);
        viewIdMap.put(R.id.cb_agreement, 12);
        viewIdMap.put(R.id.tv_agreement, 13);
        viewIdMap.put(R.id.tv_policy, 14);
        viewIdMap.put(R.id.btn_register, 15);
    }

    public final NestedScrollView rootView;

    /**
     * Starts at -1, which is nonzero and so counts as pending. The constructor then overwrites it
     * with 0x2.
     */
    public long dirtyFlags = -1L;

    public RegisterBinding(DataBindingComponent o, View v) {
        // 16 = fifteen mapped ids plus the root in slot 0.
        this(o, v, ViewDataBinding.mapBindings(o, v, 16, null, viewIdMap));
    }

    // the views are looked up before the base class is built
    private RegisterBinding(DataBindingComponent o, View v, Object[] dataBinding) {
        // Casts follow FragmentRegisterBinding's parameter order, not slot order. et_pwd, slot 9, and
        // et_pwd_confirm, slot 11, must be PasswordEditText, or construction throws
        // ClassCastException.
        super(o, v, 1
            , (Button) dataBinding[15]
            , (RoundCheckBox) dataBinding[12]
            , (ClearEditText) dataBinding[6]
            , (ClearEditText) dataBinding[5]
            , (PasswordEditText) dataBinding[9]
            , (PasswordEditText) dataBinding[11]
            , (LinearLayout) dataBinding[2]
            , (LinearLayout) dataBinding[8]
            , (LinearLayout) dataBinding[10]
            , (AppCompatSpinner) dataBinding[4]
            , (TextView) dataBinding[13]
            , (TextView) dataBinding[14]
            , (TimingTextView) dataBinding[7]
            , (TextView) dataBinding[3]
            , (View) dataBinding[1]
        );

        this.rootView = (NestedScrollView) dataBinding[0];
        // Sets the root's tag to null once rootView holds it.
        this.rootView.setTag(null);

        // Lets DataBindingUtil.getBinding find this binding from the given view through the
        // library's dataBinding tag id.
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
            // The write happens under the same lock that executeBindings uses to clear the flags.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 3 is recognised. A non-BindingModel value throws ClassCastException, null
        // returns true, and other ids return false.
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
            // Zero means no rebind is pending until invalidateAll sets the flag again.
            dirtyFlags = 0L;
        }
    }

}
