/*
 * Second step of a phone sign-up flow: it takes the phone number and code from the starting intent
 * and lets the user type a password with spaces blocked. The submit view is enabled only while the
 * field is non-empty. On submit the text must pass validatePhonePass and must not be judged simple
 * by PswVerifyUtils; only then is it forwarded with the phone number and code to ToLoginActivity4.
 * The activity stays registered on EventBus from onCreate to onDestroy, so the "finish" FindEvent
 * posted after a successful login closes it too.
 */
package cn.com.peltario.baseactivity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.event.FindEvent;
import cn.com.peltario.util.PswVerifyUtils;

import com.ugiant.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class ToLoginActivity3 extends AbActivity implements View.OnClickListener{

    EditText et_pwd;
    TextView tv_login;
    ImageButton bt_title_left;

    private String phoneNum,code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_login4);
        initViews();
        initData();
        setListeners();
        // Pairs with the unregister in onDestroy; the event bus holds a reference to every
        // registered subscriber until it is unregistered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViews() {
        tv_login = (TextView) findViewById(R.id.tv_login);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        setEditTextInhibitInputSpace(et_pwd);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        et_pwd.setFocusable(true);
        et_pwd.setFocusableInTouchMode(true);
        et_pwd.requestFocus();
        // Opens the soft keyboard with focus already in the password field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Found by name under the greenrobot EventBus convention and run on the main thread. A
     * "finish" message, posted by ToLoginActivity4 after login succeeds, closes this screen as
     * well.
     */
    public void onEventMainThread(FindEvent event) {
        if(event.msg.equals("finish")) {
            ToLoginActivity3.this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        // getStringExtra gives null for a missing extra; both values are only handed on to the
        // next screen.
        phoneNum = getIntent().getStringExtra("phoneNum");
        code = getIntent().getStringExtra("code");
    }

    @Override
    public void setListeners() {
        tv_login.setOnClickListener(this);
        bt_title_left.setOnClickListener(this);
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text enables the button; the stricter checks run only on click.
                if (s.length() > 0) {
                    tv_login.setBackgroundResource(R.color.status_bar);
                    tv_login.setEnabled(true);
                } else {
                    tv_login.setBackgroundResource(R.color.status_bar_00);
                    tv_login.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.tv_login:
                // The raw text is checked first. For example, "abc123" passes, while "123456" or
                // "abcdef" fail, show a toast and stay on this screen.
                if(!validatePhonePass(et_pwd.getEditableText().toString())){
                    ToastUtil.show(this, "密码需要数字与字母组合且长度大于6位");
                    return;
                } else {
                    boolean simple = PswVerifyUtils.isSimplePassword(et_pwd.getEditableText().toString().trim());
                    if(simple) {
                        ToastUtil.show(this,"密码过于简单");
                        return;
                    }
                }

                // ToLoginActivity4 reads these three extras back under the same keys "pwd", "code"
                // and "phoneNum".
                Intent intent = new Intent(ToLoginActivity3.this,ToLoginActivity4.class);
                intent.putExtra("pwd",et_pwd.getEditableText().toString());
                intent.putExtra("code",code).putExtra("phoneNum",phoneNum);
                startActivity(intent);
                break;
        }
    }

    //判断密码是否符合要求
    public static boolean validatePhonePass(String password) {
        // Accepts 6 to 16 ASCII letters or digits, and the two lookaheads reject strings made only
        // of digits or only of letters. Trace: "ab12cd" matches, "abc12" fails on length and
        // "abc_12" fails on the underscore.
        if (!TextUtils.isEmpty(password) && password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$")) {
            return true;
        }
        return false;
    }

    //不允许输入空格
    public static void setEditTextInhibitInputSpace(EditText editText){
        InputFilter filter=new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Drops only an inserted chunk that is exactly one space, by returning an empty
                // replacement; null keeps the input unchanged.
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces whatever filters the field already had with this single one.
        editText.setFilters(new InputFilter[]{filter});
    }

    //防截屏
    @Override
    protected boolean isPreventScreenShot() {
        // Answers the base activity's screenshot hook with true for this password screen.
        return true;
    }
}
