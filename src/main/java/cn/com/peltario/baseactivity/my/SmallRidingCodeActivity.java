/*
 * Runs a three-step account setup flow (information authentication, account activation, card
 * binding) inside one screen. On creation it registers with LTBus, binds the header views and
 * requests the cooperating bank list. Only a response with code 200 and at least one entry leads
 * to setUI, which builds the three step fragments around the first bank card, stacks them hidden
 * in the container and shows step 0. Later steps arrive as "switchoverFragment" bus events: each
 * one hides every fragment, shows the one at the given index and updates the title and step icons
 * through imgTagStateChange. An empty or failed bank list response shows a toast and closes the
 * screen, and the bus registration is removed in onDestroy.
 */
package cn.com.peltario.baseactivity.my;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.bean.SmallAccoutCard;
import cn.com.peltario.baseactivity.my.fragment.ActivateAccoutFragment;
import cn.com.peltario.baseactivity.my.fragment.BoundAccoutFragment;
import cn.com.peltario.baseactivity.my.fragment.InfoAuthFragment;
import cn.com.peltario.bean.SupportedSmallBankCard;
import cn.com.peltario.lt_libs.bus.LTBus;
import cn.com.peltario.lt_libs.bus.LtSubscribe;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.lt_libs.net.callback.ListCallback;
import cn.com.peltario.network.lt_constant.NetConfig;
import cn.com.peltario.util.LogUtils;

import com.ugiant.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 账户开通流程：信息认证、激活账户、绑卡
 */
public class SmallRidingCodeActivity extends AbActivity implements View.OnClickListener {
    private TextView tvTitleName;
    /**
     * Step markers; imgTagStateChange keeps exactly one of the three visible, matching the current
     * step.
     */
    private ImageView imageView1, imageView2, imageView3;
    /**
     * Step icons, switched between highlighted and normal images as the current step changes.
     */
    private ImageView infoAuthImg, activateAccoutImg, boundAccoutImg;
    /**
     * Assigned only in setUI, so it stays null until the bank list request succeeds.
     */
    private FragmentManager fragmentManager;
    private InfoAuthFragment mInfoAuthFragment;
    private ActivateAccoutFragment mActivateAccoutFragment;
    private BoundAccoutFragment mBoundAccoutFragment;

    /**
     * Fragments in step order: index 0 is info authentication, 1 is activation, 2 is card binding.
     * switchoverFragment indexes this list directly, so the order must match the type codes of
     * imgTagStateChange.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * First entry of the cooperating bank list, set only on a successful response and passed to
     * every step fragment.
     */
    private SupportedSmallBankCard bankCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_riding_code);
        // Registered before the request so that switchoverFragment events can be delivered; paired
        // with unregister in onDestroy.
        LTBus.getDefault().register(this);
        initViews();
        // initData only starts the network request; the fragments are created later, in the
        // success callback.
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        findViewById(R.id.bt_title_left).setOnClickListener(this);
        tvTitleName = (TextView) findViewById(R.id.tv_title_name);
        imageView1 = (ImageView) findViewById(R.id.imgview1);
        imageView2 = (ImageView) findViewById(R.id.imgview2);
        imageView3 = (ImageView) findViewById(R.id.imgview3);
        infoAuthImg = (ImageView) findViewById(R.id.info_auth_img);//用户信息认证
        activateAccoutImg = (ImageView) findViewById(R.id.activate_accout_img);//激活账户
        boundAccoutImg = (ImageView) findViewById(R.id.bound_accout_img);//绑卡
    }

    @Override
    public void initData() {
        getBankAccoutList();
    }

    /**
     * Called only from the successful bank list callback, after bankCard is set. Each fragment is
     * added and hidden in its own transaction, so all three stay attached and keep their state
     * while steps change; a separate transaction then shows the first one.
     */
    private void setUI() {
        mInfoAuthFragment = new InfoAuthFragment(bankCard);
        mActivateAccoutFragment = new ActivateAccoutFragment(bankCard);
        mBoundAccoutFragment = new BoundAccoutFragment(bankCard);
        fragments.add(mInfoAuthFragment);
        fragments.add(mActivateAccoutFragment);
        fragments.add(mBoundAccoutFragment);
        fragmentManager = getSupportFragmentManager();
        for (Fragment fragment : fragments) {
            fragmentManager.beginTransaction().add(R.id.container, fragment).hide(fragment).commit();
        }
        fragmentManager.beginTransaction().show(fragments.get(0)).commit();
        // Brings the header in line with the fragment shown at index 0.
        imgTagStateChange(0);

    }

    /**
     * 获取合作银行列表
     */
    private void getBankAccoutList() {
        // The header is built for the same endpoint constant that the post uses, with no body
        // parameters.
        HashMap<String, String> headParms = HeadersUtils.builderHeader(NetConfig.TwoThreeAccout.GET_COOPERATION_BANK_LIST, null);
        HttpRequestPresenter.getInstance().post(NetConfig.TwoThreeAccout.GET_COOPERATION_BANK_LIST,
                headParms, (HashMap<String, String>) null,
                (ICallback) new ListCallback<SupportedSmallBankCard>() {
                    @Override
                    public void onSuccess(int code, String msg, List<SupportedSmallBankCard> data) {
                        // All three checks must pass. For example, code 200 with an empty list
                        // still shows the server message and closes the screen.
                        if (code == 200 && data != null && data.size() > 0) {
                            // Only the first bank is used; any further entries are ignored.
                            bankCard = data.get(0);
                            setUI();
                        } else {
                            ToastUtil.show(SmallRidingCodeActivity.this, msg);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int code, Throwable exception) {
                        ToastUtil.show(SmallRidingCodeActivity.this, "获取合作银行列表失败");
                        finish();
                    }
                }.addLevel("data"));
    }

    /**
     * Bus subscriber where integer is the step index into fragments (0 to 2); info is not read
     * here. An index outside 0..2 makes fragments.get throw IndexOutOfBoundsException.
     */
    @LtSubscribe("switchoverFragment")
    public void switchoverFragment(Integer integer, SmallAccoutCard info) {
        LogUtils.loa_d("switchover", "传进来" + integer);
        for (Fragment fragment : fragments) {
            // Hides every fragment, including the one about to be shown, so only the target is
            // visible after the following show commit.
            fragmentManager.beginTransaction().hide(fragment).commit();
        }
        fragmentManager.beginTransaction().show(fragments.get(integer)).commit();
        imgTagStateChange(integer);

    }

    /**
     * 步骤图标及标题状态变化
     *
     * @param type 0:用户信息认证 1:激活账户  2:绑卡
     */
    public void imgTagStateChange(int type) {
        // Each case sets the title, highlights the selected step icon, resets the other two and
        // shows only the matching marker. Any other type value leaves the header unchanged.
        switch (type) {
            case 0://用户信息认证
                tvTitleName.setText("信息认证");
                infoAuthImg.setImageResource(R.mipmap.ic_info_auth_opt);
                activateAccoutImg.setImageResource(R.mipmap.ic_activate_accout_normal);
                boundAccoutImg.setImageResource(R.mipmap.ic_bound_accout_normal);
                imageView1.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.GONE);
                imageView3.setVisibility(View.GONE);
                break;
            case 1://激活账户
                tvTitleName.setText("激活账户");
                infoAuthImg.setImageResource(R.mipmap.ic_info_auth_normal);
                activateAccoutImg.setImageResource(R.mipmap.ic_activate_accout_apt);
                boundAccoutImg.setImageResource(R.mipmap.ic_bound_accout_normal);
                imageView1.setVisibility(View.GONE);
                imageView2.setVisibility(View.VISIBLE);
                imageView3.setVisibility(View.GONE);
                break;
            case 2://绑卡
                tvTitleName.setText("绑卡");
                infoAuthImg.setImageResource(R.mipmap.ic_info_auth_normal);
                activateAccoutImg.setImageResource(R.mipmap.ic_activate_accout_normal);
                boundAccoutImg.setImageResource(R.mipmap.ic_bound_accout_opt);
                imageView1.setVisibility(View.GONE);
                imageView2.setVisibility(View.GONE);
                imageView3.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button closes the whole flow rather than stepping back a fragment.
            case R.id.bt_title_left:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops bus delivery to this finished activity.
        LTBus.getDefault().unregister(this);
    }
}
