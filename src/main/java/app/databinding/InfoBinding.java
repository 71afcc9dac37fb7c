/*
 * Abstract binding that stores eleven views of a layout as public final fields: two arrow
 * ImageViews, four LinearLayouts and five TextViews. Each field is assigned once in the
 * constructor from arguments that a subclass supplies by position.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class InfoBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivAgreementArrow;

    @NonNull
    public final ImageView ivPolicyArrow;

    @NonNull
    public final LinearLayout llAgreement;

    @NonNull
    public final LinearLayout llAgreementList;

    @NonNull
    public final LinearLayout llPolicy;

    @NonNull
    public final LinearLayout llPolicyList;

    @NonNull
    public final TextView tvChargeAgreement;

    @NonNull
    public final TextView tvChargePolicy;

    @NonNull
    public final TextView tvAppAgreement;


    @NonNull
    public final TextView tvAppPolicy;

    @NonNull
    public final TextView tvPermission;

    /**
     * Arguments are matched by position: layoutFirst to layoutFourth become llAgreement,
     * llAgreementList, llPolicy and llPolicyList. textFirst and textSecond become the two charge
     * text views, and textFifth becomes tvPermission.
     */
    public InfoBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView ivAgreementArrow
            , ImageView ivPolicyArrow
            , LinearLayout layoutFirst
            , LinearLayout layoutSecond
            , LinearLayout layoutThird
            , LinearLayout layoutFourth
            , TextView textFirst
            , TextView textSecond
            , TextView tvAppAgreement
            , TextView tvAppPolicy
            , TextView textFifth
            , TextView textFifth2) {
        super(bindingComponent, root, localFieldCount);
        this.ivAgreementArrow = ivAgreementArrow;
        this.ivPolicyArrow = ivPolicyArrow;
        this.llAgreement = layoutFirst;
        this.llAgreementList = layoutSecond;
        this.llPolicy = layoutThird;
        this.llPolicyList = layoutFourth;
        this.tvChargeAgreement = textFirst;
        this.tvChargePolicy = textSecond;
        this.tvAppAgreement = tvAppAgreement;
        this.tvAppPolicy = tvAppPolicy;
        this.tvPermission = textFifth;

    }
}
