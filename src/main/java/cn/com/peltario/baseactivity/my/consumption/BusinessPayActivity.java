/*
 * Lets the user type a payment amount on an in-app KeyboardView instead of the system keyboard,
 * then passes that amount and the CodeInfoBean it received to ConsumptionPayActivity. Each key
 * press is added to the code field, checked against a digits-with-at-most-two-decimals pattern,
 * and then copied into the EditText. A TextWatcher on that EditText turns the pay button on only
 * while it holds text. The activity registers with LTBus in onCreate and unregisters in onDestroy,
 * so a "return_pay_finish" event can close it once payment is done.
 */
package cn.com.peltario.baseactivity.my.consumption;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.consumption.bean.CodeInfoBean;
import cn.com.peltario.lt_libs.bus.LTBus;
import cn.com.peltario.lt_libs.bus.LtSubscribe;
import cn.com.peltario.util.LogUtils;

import com.smartown.codeView.KeyboardView;
import com.ugiant.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 商家付款
 */
public class BusinessPayActivity extends AbActivity implements View.OnClickListener {
    private ImageButton bt_title_left;
    private TextView tv_title_name;
    private KeyboardView key_input;
    private TextView tv_go_pay;
    private EditText id_input_money;
    private View v_id;
    private CodeInfoBean codeInfoBean;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_pay);
        // Registration happens before the views are built, so payResult can receive the bus event
        // for the whole life of the screen; the matching unregister is in onDestroy.
        LTBus.getDefault().register(this);
        initViews();
        initData();
        setListeners();
    }

    @Override public void initViews() {
        key_input = (KeyboardView) findViewById(R.id.key_input);
        // The keyboard starts hidden and is shown only when the amount field is tapped (see
        // onClick).
        key_input.hide();
        v_id = findViewById(R.id.v_id);
        tv_go_pay = (TextView) findViewById(R.id.tv_go_pay);
        id_input_money = (EditText) findViewById(R.id.id_input_money);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("付款");
        // Hiding the soft input and setting TYPE_NULL below stops a tap on the field from raising
        // the system keyboard, so all text arrives through key_input.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(id_input_money.getWindowToken(), 0); //强制隐藏键盘
        }
        id_input_money.setInputType(InputType.TYPE_NULL);

    }

    @Override public void initData() {
        // Not read here, only forwarded unchanged to the next screen, so a missing extra simply
        // travels on as null.
        codeInfoBean = (CodeInfoBean) getIntent().getSerializableExtra("CodeInfoBean");
    }

    @Override public void setListeners() {
        tv_go_pay.setOnClickListener(this);
        bt_title_left.setOnClickListener(this);
        id_input_money.setOnClickListener(this);
        id_input_money.addTextChangedListener(watcher);

        key_input.setListener(new KeyboardView.Listener() {
            @Override public void onInput(String s) {
                LogUtils.loa_d("tag", "onInput: ---" + id_input_money.length());
                // Caps the field at 10 characters: once it already holds 10, further keys are
                // ignored, while delete still works.
                if (id_input_money.length() > 9) {
                    return;
                }
                // Appends the key, then removes it again if the result breaks the amount pattern;
                // e.g. "12.34" plus "5" gives "12.345", which fails, so the field stays "12.34".
                code = code + s;
                boolean only = isOnlyPointNumber(code);
                if (!only) {
                    code = code.substring(0, code.length() - 1);
                }
                id_input_money.setText(code);
            }

            @Override public void onDelete() {
                // Guards the empty case, where substring(0, -1) would throw.
                if (code.length() > 0) {
                    code = code.substring(0, code.length() - 1);
                    id_input_money.setText(code);
                }
            }
        });
    }

    /**
     * Holds the typed amount. Only the keyboard listener changes it, and it is always copied into
     * id_input_money, so the two stay in step.
     */
    String code = "";
    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Button background, enabled state and clickability are switched together; deleting
            // the last character disables paying again.
            if (id_input_money.getText().length() >= 1) {
                tv_go_pay.setBackgroundResource(R.drawable.layout_radius_green02);
                tv_go_pay.setEnabled(true);
                tv_go_pay.setClickable(true);
            } else {
                tv_go_pay.setBackgroundResource(R.drawable.login_bg_btn_00);
                tv_go_pay.setEnabled(false);
                tv_go_pay.setClickable(false);
            }
        }
    };

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.id_input_money:
                key_input.show();
                v_id.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_go_pay:
                // The text can end in a dot, such as "12.", which parseDouble reads as 12.0.
                String money = id_input_money.getEditableText().toString();
                if (TextUtils.isEmpty(money)) {
                    ToastUtil.show(this, "请输入金额");
                    return;
                }//判断输入的金额是否大于0
                double amount = Double.parseDouble(money);
                // Text such as "0" or "0.00" passes the input pattern but is rejected here.
                if (amount <= 0) {
                    ToastUtil.show(this, "请输入大于0的金额");
                    return;
                }
                Intent intent = new Intent(this, ConsumptionPayActivity.class);
                intent.putExtra("scanType", "zs_q");
                intent.putExtra("CodeInfoBean", codeInfoBean);

                // The amount is sent as the typed text, without conversion.
                intent.putExtra("txtAmt", money);//发起快捷支付
                startActivity(intent);
                break;
        }
    }

    /**
     * 支付成功后就关闭页面
     */
    @LtSubscribe("return_pay_finish") public void payResult() {
        // Called through LTBus when "return_pay_finish" is posted, closing this screen after a
        // payment.
        finish();
    }

    /**
     * 是否是数字（最多两位小数）
     */
    public boolean isOnlyPointNumber(String phoneNumber) {
        // Needs one or more digits, an optional dot, then up to two digits: "5", "5.", "5.25"
        // match; ".5" and "5.255" do not.
        String regExp = "^\\d+\\.?\\d{0,2}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep a reference to the finished activity and could still
        // call payResult.
        LTBus.getDefault().unregister(this);
    }
}
