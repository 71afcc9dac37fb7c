/*
 * Shows two tiles that open parking screens. The right tile always opens CusStopCarActivity. The
 * left tile opens MineCarActivity only when the shared preference "islogin" is true; otherwise it
 * shows a not-logged-in toast. The text and image views are looked up in initView, but nothing in
 * this class sets their content.
 */
package cn.com.peltario.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.car.CusStopCarActivity;
import cn.com.peltario.baseactivity.myguilin.MineCarActivity;

import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;

public class FragmentStopCar extends Fragment implements View.OnClickListener{
    private View view;
    RelativeLayout rl_left, rl_right;
    TextView tv_desc, tv_desc3, tv_decs2,tv_desc4;
    ImageView iv_img,iv_ljyd;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_stop_car,container,false);
        initView();
        initData();
        setListeners();
        return view;
    }

    private void initView() {
        rl_left= (RelativeLayout) view.findViewById(R.id.rl_left);
        rl_right= (RelativeLayout) view.findViewById(R.id.rl_right);
        // The field tv_desc is bound to the layout id tv_deces; the two names differ.
        tv_desc= (TextView) view.findViewById(R.id.tv_deces);
        tv_desc3= (TextView) view.findViewById(R.id.tv_desc3);
        tv_decs2= (TextView) view.findViewById(R.id.tv_decs2);
        tv_desc4= (TextView) view.findViewById(R.id.tv_desc4);
        iv_img= (ImageView) view.findViewById(R.id.iv_img);
        iv_ljyd= (ImageView) view.findViewById(R.id.iv_ljyd);
    }

    private void initData() {

    }

    private void setListeners() {
        rl_right.setOnClickListener(this);
        rl_left.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_right:
                Intent intent=new Intent(getActivity(), CusStopCarActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_left:
                // A missing preference reads as false, so a user who has never logged in gets the
                // toast.
                boolean islogin = AbSharedUtil.getBoolean(getContext(), "islogin", false);
                if (islogin) {
                    Intent intent1 = new Intent(getActivity(), MineCarActivity.class);
                    startActivity(intent1);
                } else {
                    AbToastUtil.showToast(getContext(), "用户未登录！");
                }
                break;
        }
    }
}
