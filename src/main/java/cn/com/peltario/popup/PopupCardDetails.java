/*
 * Small anchored popup that inflates its own layout, sits up and to the left of the view it is
 * shown against, grows out of and shrinks back into its top-right corner, and launches activities
 * when either of its two text items is tapped. The constructor inflates the content and wires both
 * items to onClick. onCreateAnimateView picks the child that the show and dismiss animations run
 * on.
 */
package cn.com.peltario.popup;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.my.NotActivity;
import cn.com.peltario.baseactivity.my.RechargeRecordActivity;
import cn.com.peltario.baseactivity.my.ToLoginActivity;

import com.ugiant.util.AbSharedUtil;

import razerdp.basepopup.BasePopupWindow;

public class PopupCardDetails extends BasePopupWindow implements View.OnClickListener {

    private TextView tv_wang_dian;

    private TextView tv_jilu;
    /**
     * Context from the constructor; every activity started from onClick is launched through it.
     */
    private Context mcontext;

    public PopupCardDetails(Context context) {
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(onCreatePopupView());
        findViewById(R.id.tv_jilu).setOnClickListener(this);
        findViewById(R.id.tv_wang_dian).setOnClickListener(this);
        this.mcontext = context;
    }

    @Override
    protected View onCreateAnimateView() {
        return getContentView().findViewById(R.id.popup_contianer);
    }

    @Override
    public void showPopupWindow(View anchorView) {
        // Shifts left by the popup width minus half the anchor width, e.g. popup 300 px and anchor
        // 100 px give -250. If x is measured from the anchor's left edge, the popup's right edge
        // lands at the anchor's horizontal centre.
        setOffsetX(-(getWidth() - anchorView.getWidth() / 2));
        // Raises the popup by half the anchor height so it overlaps the anchor rather than sitting
        // fully below it.
        setOffsetY(-(anchorView.getHeight() / 2));
        super.showPopupWindow(anchorView);
    }

    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_chu_xing);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // The true flag makes every child animation use the set's decelerate interpolator.
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new DecelerateInterpolator());
        // Pivot (1.0, 0.0) relative to the view is its top-right corner, so the popup collapses
        // toward that corner while fading out over 300 ms.
        set.addAnimation(getScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0.0f));
        Animation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(300);
        set.addAnimation(alpha);
        return set;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new DecelerateInterpolator());
        // Mirror of the dismiss animation: it scales up from the top-right corner and fades in,
        // both over 300 ms.
        set.addAnimation(getScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0.0f));
        set.addAnimation(getDefaultAlphaAnimation());
        return set;
    }

    public View getClickToDismissView() {
        return null;
    }

    private Animation getScaleAnimation(float fromX, float toX, float fromY, float toY,
                                        int pivotXType, float pivotX, int pivotYType, float pivotY) {
        Animation a = new ScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotX, pivotYType, pivotY);
        a.setDuration(300);
        return a;
    }

    private Animation getDefaultAlphaAnimation() {
        Animation a = new AlphaAnimation(0.0f, 1.0f);
        a.setDuration(300);
        return a;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_jilu:
                // Reads the stored "islogin" flag, which counts as false when absent, so users
                // without it go to the login screen instead.
                if (AbSharedUtil.getBoolean(getContext(), "islogin", false)) {
                    Intent intent = new Intent(getContext(), RechargeRecordActivity.class);
                    String recordUrl = "http://tmp.api.member.travel.example/mobile/person_center/jump?page=cardrechargerecord.html";
                    // The record screen receives the page address under the "h5url" extra key.
                    intent.putExtra("h5url", recordUrl);
                    mcontext.startActivity(intent);
                } else {
                    mcontext.startActivity(new Intent(getContext(), ToLoginActivity.class));
                }
                break;
            case R.id.tv_wang_dian:
                // Opens this screen whatever the login state.
                mcontext.startActivity(new Intent(getContext(), NotActivity.class));
                break;
        }
    }
}
