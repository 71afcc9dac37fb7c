/*
 * Shows the customer-service tab: a white title bar with its left and right controls hidden, and a
 * list of rows that all open the same call prompt. Confirming the prompt hands a fixed service
 * number to the dialer with ACTION_DIAL, so the user still places the call. onResume and onPause
 * report page start, page end and session time to the analytics agent.
 */
package cn.com.peltario.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;

import com.umeng.analytics.MobclickAgent;

public class FragmentKeFu extends Fragment implements View.OnClickListener {
    private View view = null;
    private RelativeLayout rl_title,rl_ggzx,rl_swzc,rl_msjd,rl_jjjd,rl_gpzf,rl_tfm,rl_ssbm,rl_ssgj;
    private ImageButton bt_title_left;
    private TextView tv_title_name, tv_title_right;
    private Dialog dialog = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_kefu, container, false);
        initView();
        initData();
        setLintener();
        return view;
    }

    private void initView() {
        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        bt_title_left = (ImageButton) view.findViewById(R.id.bt_title_left);
        tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        tv_title_right = (TextView) view.findViewById(R.id.tv_title_right);

        // The shared title layout's side controls are hidden, leaving only the centred name on a
        // white bar.
        tv_title_right.setVisibility(View.GONE);
        bt_title_left.setVisibility(View.GONE);
        tv_title_name.setText("客服中心");
        rl_title.setBackgroundColor(getResources().getColor(R.color.white));
        tv_title_name.setTextColor(getResources().getColor(R.color.tv_Black));

        // Listeners are set here straight from the ids, so setLintener stays empty and none of
        // these rows needs a field.
        view.findViewById(R.id.rl_zsgj).setOnClickListener(this);
        view.findViewById(R.id.rl_ggzx).setOnClickListener(this);
        view.findViewById(R.id.rl_swzc).setOnClickListener(this);
        view.findViewById(R.id.rl_msjd).setOnClickListener(this);
        view.findViewById(R.id.rl_jjjd).setOnClickListener(this);
        view.findViewById(R.id.rl_gpzf).setOnClickListener(this);
        view.findViewById(R.id.rl_tfm).setOnClickListener(this);
        view.findViewById(R.id.rl_sskf).setOnClickListener(this);
    }

    private void initData() {

    }

    private void setLintener(){
    }

    @Override
    public void onClick(View v) {
        // Every listed row falls through to the same prompt; a view with any other id does
        // nothing.
        switch (v.getId()){
            case R.id.rl_zsgj:
            case R.id.rl_ggzx:
            case R.id.rl_swzc:
            case R.id.rl_msjd:
            case R.id.rl_jjjd:
            case R.id.rl_gpzf:
            case R.id.rl_tfm:
            case R.id.rl_sskf:
                showCalldialog();
                break;
        }
    }
    private void showCalldialog() {
        // A visible prompt blocks a second one, while a dismissed one is replaced by a new Dialog
        // on the next tap.
        if (dialog != null&&dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(getActivity(), R.style.MyDialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.activity_call_phone, null);
        // WRAP_CONTENT on both sides lets the MyDialog style and the layout decide the prompt's
        // size.
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_content.setText("400-555-0100");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only fills the number into the dialer and places no call by itself,
                // so it needs no call permission.
                Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-555-0100"));
                startActivity(call);
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        //MobclickAgent是友盟分析统计类。 getSimpleName()统计当前页面
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        //统计时长
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page started in onResume under the same simple class name, so the two reports
        // pair up.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
    }

}
