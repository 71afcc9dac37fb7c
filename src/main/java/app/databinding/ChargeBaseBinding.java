/*
 * Abstract binding for a charging screen that stores the views a subclass passes in: a button, a
 * loading image, layouts, text views and a Chronometer. The toolbar view is looked up by id from
 * the root instead of being passed in.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * tvTime comes last in the constructor though it is declared second. ChargeBinding passes
 * the Chronometer from slot 3 there.
 */
public abstract class ChargeBaseBinding extends ViewDataBinding {

    public final Button btnOk;
    // The included toolbar's root, which the screen reads its toolbar views from.
    public final View toolbarLayout;

    public final Chronometer tvTime;

    public final FrameLayout frameLayout;

    public final ImageView ivLoading;

    public final LinearLayout layoutBtn;

    public final TextView tvChargePowerNum;

    public final TextView tvConsumptionMoney;

    public final TextView tvStationName;

    public final TextView tvSurplusMoney;

    /**
     * Five parameters are TextViews, so swapping two of them still compiles and only shows up as
     * text in the wrong view.
     */
    public ChargeBaseBinding(Object bindingComponent, View view, int i, Button btnOk, FrameLayout frameLayout,
                             ImageView ivLoading, LinearLayout layoutBtn, LinearLayout layout, TextView tvChargeGunNum,
                             TextView tvChargePowerNum, TextView tvConsumptionMoney, TextView tvStationName, TextView tvSurplusMoney,
                             Chronometer chronometerTime) {
        super(bindingComponent, view, i);
        // findViewById searches the whole hierarchy under the root view and returns null when no
        // view has this id, so toolbarLayout can be null.
        this.toolbarLayout = view.findViewById(cn.com.peltario.R.id.toolbar_layout);
        this.btnOk = btnOk;
        this.frameLayout = frameLayout;
        this.ivLoading = ivLoading;
        this.layoutBtn = layoutBtn;
        this.tvChargePowerNum = tvChargePowerNum;
        this.tvConsumptionMoney = tvConsumptionMoney;
        this.tvStationName = tvStationName;
        this.tvSurplusMoney = tvSurplusMoney;
        this.tvTime = chronometerTime;
    }
}
