/*
 * Defines a popup on the razerdp BasePopupWindow that inflates R.layout.popup_tfm at -2 by -2, the
 * value of ViewGroup.LayoutParams.WRAP_CONTENT. It plays a scale-and-fade show animation on the
 * popup_contianer view and moves the popup relative to its anchor before showing it.
 */
package cn.com.peltario.baseactivity.my;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;

import cn.com.peltario.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * tfm充值码
 */

public class PopupTfmShow  extends BasePopupWindow {
    private Context mcontext;
    public PopupTfmShow(Context context) {
        super(context, -2, -2);
        this.mcontext=context;
    }

    @Override
    protected Animation initShowAnimation() {
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new DecelerateInterpolator());
        // Scales from 0 to full size on both axes, pivoting on the popup's own top-right corner (x
        // 1f, y 0f relative to itself).
        set.addAnimation(getScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f));
        set.addAnimation(getDefaultAlphaAnimation());
        return set;
    }

    @Override
	public View onCreatePopupView() {
		View popupView = createPopupById(R.layout.popup_tfm);
		return popupView;
	}

    @Override
    public View initAnimaView() {
        // Looks inside the view built by onCreatePopupView, so that layout must contain
        // popup_contianer.
        return getPopupWindowView().findViewById(R.id.popup_contianer);
    }

    @Override
	public void showPopupWindow(View anchorView) {
        // Example: a popup 300 wide on an anchor 100 wide and 80 tall gets x = -(300 - 50) = -250
        // and y = -40.
        setOffsetX(-(getWidth() - anchorView.getWidth() / 2));
        setOffsetY(-anchorView.getHeight() / 2);
        super.showPopupWindow(anchorView);
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }
}
