/*
 * Shows a bus entry screen with two tappable panels and an animated image: the left panel opens
 * PalmBusMainActivity and the right opens CusBusMainActivity2. onCreateView inflates the layout,
 * then runs initView, initData and setListeners in that order, because the later steps use the
 * views that initView looks up. The animation set kept in a field is cancelled in onPause and
 * onDestroy.
 */
package cn.com.peltario.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.transit.PalmBusMainActivity;
import cn.com.peltario.baseactivity.upcustombus.CusBusMainActivity2;

public class FragmentBus extends Fragment implements View.OnClickListener {


    private View view;
    RelativeLayout rl_left;
    RelativeLayout rl_right;
    /**
     * Holds the fade-plus-move animation built in initData, so that onPause and onDestroy can
     * cancel it.
     */
    private AnimationSet set;
    private ImageView iv_img;
    private Animation alphaAnimation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bus, container, false);
        initView();
        initData();
        setListeners();
        return view;
    }

    /**
     * Looks up the views and fills the four captions and two images. iv_img and the two panels go
     * into fields because initData and setListeners use them; the other views are only set here.
     */
    private void initView() {
        TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        TextView tv_decs2 = (TextView) view.findViewById(R.id.tv_decs2);
        TextView tv_desc3 = (TextView) view.findViewById(R.id.tv_desc3);
        TextView tv_desc4 = (TextView) view.findViewById(R.id.tv_desc4);
        iv_img = (ImageView) view.findViewById(R.id.iv_img);
        ImageView iv_ljyd = (ImageView) view.findViewById(R.id.iv_ljyd);
        rl_left = (RelativeLayout) view.findViewById(R.id.rl_left);
        rl_right = (RelativeLayout) view.findViewById(R.id.rl_right);
        iv_img.setImageResource(R.drawable.ic_f_bus);
        iv_ljyd.setImageResource(R.drawable.ic_gj_dz);
        tv_desc.setText("线路查询");
        tv_desc3.setText("公交线路、一键查看");
        tv_decs2.setText("定制巴士");
        tv_desc4.setText("专属线路、马上定制");


    }

    private void initData() {

        // The move loaded from R.anim.translate_to is started on its own first. The later
        // startAnimation call replaces it with the set that contains it, so the move runs again
        // inside the set.
        TranslateAnimation translate = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.translate_to);
        iv_img.startAnimation(translate);
        // Fades from 10% to full opacity over 3 s, waits 3 s before starting, and repeats without
        // end.
        alphaAnimation = new AlphaAnimation(0.1f, 1f);
        alphaAnimation.setDuration(3000);
        alphaAnimation.setStartOffset(3000);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        // Passing true makes the children share the set's interpolator. Fill-after keeps the image
        // where the last frame leaves it instead of snapping back.
        set = new AnimationSet(true);
        set.setFillAfter(true);
        set.addAnimation(alphaAnimation);
        set.addAnimation(translate);
        set.setStartOffset(3000);
        iv_img.startAnimation(set);

    }

    private void setListeners() {
        rl_left.setOnClickListener(this);
        rl_right.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // set is only built in onCreateView, so it stays null if the view was never created.
        if (set != null) {
            set.cancel();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (set != null) {
            set.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two panels fall through with no action.
        switch (v.getId()) {
            case R.id.rl_left:
                startActivity(new Intent(getActivity(), PalmBusMainActivity.class));
                break;
            case R.id.rl_right:
                startActivity(new Intent(getActivity(), CusBusMainActivity2.class));
                break;
        }

    }
}
