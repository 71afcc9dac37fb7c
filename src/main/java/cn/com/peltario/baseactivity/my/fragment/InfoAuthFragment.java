/*
 * Collects a user's name, ID number, ID expiry date, card number and phone number, then runs a
 * three-step card-binding flow. First a signed apply request returns order data and opens an
 * SMS-code popup. Then the entered code is posted to a bind endpoint. Finally a trade-result
 * endpoint is polled every two seconds until it reports success or failure, or the attempt cap is
 * hit. Text watchers copy each field into string fields, and checkForm validates those before any
 * request goes out. MyHandler runs a 60-second resend countdown that sets canSendCodeAgain back to
 * true; the final result is broadcast through LTBus events.
 */
package cn.com.peltario.baseactivity.my.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.my.bean.CardApplyBean;
import cn.com.peltario.baseactivity.my.bean.SmallAccoutCard;
import cn.com.peltario.bean.SupportedSmallBankCard;
import cn.com.peltario.commutils.DES3Utils;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.commutils.RandomKeyBean;
import cn.com.peltario.commutils.SignUtils;
import cn.com.peltario.custom.lt.dateSelector.CustomDatePicker;
import cn.com.peltario.lt_libs.bus.LTBus;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.lt_libs.net.data_verify.Identification;
import cn.com.peltario.network.lt_constant.NetConfig;
import cn.com.peltario.popup.CustomPopWindow;
import cn.com.peltario.util.LogUtils;
import cn.com.peltario.util.RandomUtils;

import com.google.gson.Gson;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

public class InfoAuthFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "InfoAuthFragment";
    /**
     * Message.what value for one countdown tick; it is the only case MyHandler handles, and each
     * tick reschedules itself one second later.
     */
    private static final int COUNT_DOWM_CODE = 0;
    private EditText nameEt;
    private EditText idcardNumberEt;
    private EditText bankCardNumberEt;
    private EditText phoneNumberEt;
    private TextView idcardIndate;
    private TextView next;
    private TextView sendAgainTv;
    private TextView complete;
    /**
     * Cleared as soon as a code request is sent and set back to true only by MyHandler when the
     * countdown ends; while it is false, the next button reopens the code popup instead of
     * applying again.
     */
    private boolean canSendCodeAgain = true;
    /**
     * Set once polling hits its attempt cap, so the next press of the next button resumes polling
     * with the saved queryId and txnType instead of starting a new apply.
     */
    private boolean isRequestDealResulting = false;
    private CustomDatePicker customDatePicker;
    /**
     * Created with the fragment itself; the handler keeps only a weak reference, so pending
     * countdown messages do not keep this fragment reachable.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * The picked expiry date with hyphens removed (yyyy-MM-dd becomes yyyyMMdd); it stays null
     * until a date is picked, and checkForm rejects that.
     */
    private String validUntil;
    private SupportedSmallBankCard bankCard;
    private CardApplyBean applyBean;
    private Dialog dialog;
    private EditText codeInputEt;
    private String codeNumber;
    private String coBankCode;
    private CheckBox checkProtocol;
    /**
     * -1 means no successful apply response has arrived yet; checkAppyForm refuses to send the
     * bind request in that case.
     */
    private int coBankId = -1;
    private String orderNo;
    private String userName;
    private String userIdCardNum;
    private String userBankCardNum;
    private String userPhoneNum;
    private TextView protocol;

    /**
     * Counts trade-result calls in the current polling run; requestDealResult resets it to zero
     * when the cap is reached.
     */
    private int requestCount = 0;
    private String queryId;
    private String txnType;

    public InfoAuthFragment() {
    }

    /**
     * The co-bank id of this card is read when the apply bean is built, so this is the constructor
     * that supplies the card the apply request needs.
     */
    public InfoAuthFragment(SupportedSmallBankCard bankCard) {
        this.bankCard = bankCard;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run first, because the later setup steps dereference the views it
        // assigns.
        View view = inflater.inflate(R.layout.fragment_info_auth, container, false);
        initViews(view);
        initDatas();
        setListeners();
        addTextChangedListener();
        return view;
    }

    private void setListeners() {
        next.setOnClickListener(this);
        checkProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The next button is enabled and styled green only while the protocol checkbox is
                // checked; unchecking it disables the button again.
                if (b) {
                    next.setEnabled(true);
                    next.setBackgroundResource(R.drawable.layout_radius_green02);
                } else {
                    next.setEnabled(false);
                    next.setBackgroundResource(R.drawable.login_bg_btn_00);
                }

            }
        });

    }

    private void initDatas() {
        // Html.fromHtml renders the font tag, so the agreement title appears in red inside the
        // notice.
        protocol.setText(Html.fromHtml("本账户由浦发银行提供，点击“下一步”即标识您已阅读并同意<font color='#FF0000'>《浦发银行直销银行电子账户服务协议》</font>"));
        // Default loading dialog with an empty message, shown by the first apply request; later
        // steps replace it with dialogs that carry their own message.
        dialog = LoadingDialog.createLoadingDialog(getContext(), "");
    }

    private void addTextChangedListener() {
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each watcher copies the latest text into a field, so checkForm and the apply
                // bean read current values without touching the views.
                userName = editable.toString();
            }
        });
        idcardNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                userIdCardNum = editable.toString();
            }
        });
        bankCardNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                userBankCardNum = editable.toString();
            }
        });
        phoneNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                userPhoneNum = editable.toString();
            }
        });
    }

    private void initViews(View view) {
        protocol = (TextView) view.findViewById(R.id.protocol);
        next = (TextView) view.findViewById(R.id.auth_idcard_next);
        nameEt = (EditText) view.findViewById(R.id.name_et);
        checkProtocol = (CheckBox) view.findViewById(R.id.checkProtocol);
        idcardNumberEt = ((EditText) view.findViewById(R.id.idcard_number_et));
        bankCardNumberEt = (EditText) view.findViewById(R.id.bank_card_number_et);
        phoneNumberEt = (EditText) view.findViewById(R.id.phone_number_et);
        view.findViewById(R.id.idcard_indate_layout).setOnClickListener(this);
        idcardIndate = (TextView) view.findViewById(R.id.idcard_indate);
        // The picker is built together with the views so that the first click on the expiry row
        // can show it at once.
        initDatePicker();
    }

    private void initDatePicker() {
        // Date range for the picker: it starts at the current minute and ends on the last minute
        // of the year 100 years ahead (current year Y gives "Y+100-12-31 23:59").
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy", Locale.CHINA);

        String now = sdf.format(new Date());
        int currentYear = Integer.parseInt(sdf2.format(new Date()));

        int maxYear = currentYear + 100;
        String endLongTime = maxYear + "-12-31 23:59";
        customDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                LogUtils.loa_d("customDatePicker", time);
                // The picker returns "date time"; swapping the space for an underscore and
                // splitting keeps only the date part for display and storage.
                String[] strings = time.replace(" ", "_").split("_");
                String date = strings[0];
                idcardIndate.setText(date);
                validUntil = date.replace("-", "");
            }
        }, now, endLongTime);
        // Hides the time columns so only a date is chosen.
        customDatePicker.showSpecificTime(false);
        // 不允许循环滚动
        customDatePicker.setIsLoop(false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.idcard_indate_layout) {
            // Opens the picker on the date already shown, or on today when nothing has been picked
            // yet.
            String s = idcardIndate.getText().toString();
            if (TextUtils.isEmpty(s)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                s = sdf.format(new Date());
            }
            customDatePicker.show(s);
        } else if (id == R.id.auth_idcard_next) {//下一步
            if (checkForm()) {
                // Polling stopped at its cap earlier, so this press re-queries the pending trade
                // instead of sending a new apply.
                if (isRequestDealResulting) {
                    isRequestDealResulting = false;
                    dialog = LoadingDialog.createLoadingDialog(getContext(), "查询交易结果中...");
                    dialog.show();
                    // 重新进行一次查询
                    requestDealResult(queryId, txnType);
                    return;
                }
                // On the first press, or after the countdown has ended, this builds a new apply
                // bean and requests a code; otherwise it only reopens the popup for the order
                // already issued.
                if (canSendCodeAgain) {//请求验证码
                    canSendCodeAgain = false;
                    if (dialog != null) {
                        dialog.show();
                    }
                    // Snapshot of the form used by getJsonString for the request body and by
                    // checkAppyForm as proof that an apply was made.
                    applyBean = new CardApplyBean(bankCard.getCoBankId(), userIdCardNum, userName, userPhoneNum, userBankCardNum, validUntil);
                    requestAuthCode();
                }else{
                    openAuthCodeView(userPhoneNum);

                }
            }
        } else if (id == R.id.send_again) {
            // The resend label sits inside the popup, and disposePwView routes its clicks here;
            // the countdown starts immediately, without waiting for the response.
            if (canSendCodeAgain) {//发送验证码
                canSendCodeAgain = false;
                requestAuthCodeAgain();
                handler.sendEmptyMessage(COUNT_DOWM_CODE);
            }
        }
    }

    /**
     * @describe 首次向服务器发送信息，请求验证码
     */
    private void requestAuthCode() {
        // Builds the signed headers by hand: fixed Content-Type and Version, the app id, a
        // sequence, a millisecond timestamp and a 16-character nonce, then a random key, an
        // encrypted token and a signature.
        String apiName = NetConfig.TwoThreeAccout.APPLY_CARD;
        HashMap<String, String> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("Version", "1.0");
        map.put("Appid", Identification.getAppid(NetConfig.TwoThreeAccout.APPLY_CARD));
        String sequence = RandomUtils.getSequence();
        map.put("Sequence", sequence);
        long timeMillis = System.currentTimeMillis();
        String timeStmp = timeMillis + "";
        String nonce = RandomUtils.getRandomString(16);
        map.put("Timestamp", timeStmp);
        map.put("Nonce", nonce);
        //添加连接key
        RandomKeyBean randomKeyBean = HeadersUtils.putRandomKey(apiName, map);
        //添加Token
        String token = AbSharedUtil.getInt(getContext(), "memberId") + "," + AbSharedUtil.getString(getContext(), "token");
        String base64Token = "";
        try {
            base64Token = DES3Utils.encryptThreeDESECB(token, randomKeyBean.getMingText());
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("Token", base64Token);
        String jsonString = getJsonString();
        LogUtils.loa_d("jsonString", jsonString);
        // The same jsonString is both signed here and posted as the body below, so the two must
        // come from this one call; the fields are joined in this fixed order.
        String signature = "appid=" + Identification.getAppid(apiName) + "&message=" + jsonString + "&nonce=" + nonce
                + "&timestamp=" + timeStmp + "&Sequence=" + sequence + "&Random=" + randomKeyBean.getMiText();
        //添加签名
        String sign = SignUtils.sign(signature, Identification.getPrivateKeyString(apiName));
        map.put("Signature", sign);
        HttpRequestPresenter.getInstance().post(apiName, map, jsonString, new ICallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.loa_d(TAG, response);
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    // Only code 200 stores the order number, co-bank code and id that the bind
                    // request needs, then opens the code popup and starts the resend countdown.
                    if (code == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        coBankCode = data.getString("coBankCode");
                        coBankId = data.getInt("coBankId");
                        orderNo = data.getString("orderNo");
                        openAuthCodeView(userPhoneNum);
                        handler.sendEmptyMessage(COUNT_DOWM_CODE);
                    } else {
                        ToastUtil.show(getActivity(), message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error) {
                error.printStackTrace();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * @describe 重新向服务器发送信息，请求验证码
     */
    private void requestAuthCodeAgain() {
        // Same header and signature steps as the first request, with a fresh sequence, timestamp
        // and nonce, and the body rebuilt from the existing apply bean. On success it only
        // replaces the order fields, because the popup is already open and the caller has started
        // the countdown.
        String apiName = NetConfig.TwoThreeAccout.APPLY_CARD;
        HashMap<String, String> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("Version", "1.0");
        map.put("Appid", Identification.getAppid(NetConfig.TwoThreeAccout.APPLY_CARD));
        String sequence = RandomUtils.getSequence();
        map.put("Sequence", sequence);
        long timeMillis = System.currentTimeMillis();
        String timeStmp = timeMillis + "";
        String nonce = RandomUtils.getRandomString(16);
        map.put("Timestamp", timeStmp);
        map.put("Nonce", nonce);
        //添加连接key
        RandomKeyBean randomKeyBean = HeadersUtils.putRandomKey(apiName, map);
        //添加Token
        String token = AbSharedUtil.getInt(getContext(), "memberId") + "," + AbSharedUtil.getString(getContext(), "token");
        String base64Token = "";
        try {
            base64Token = DES3Utils.encryptThreeDESECB(token, randomKeyBean.getMingText());
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("Token", base64Token);
        String jsonString = getJsonString();
        LogUtils.loa_d("jsonString", jsonString);
        String signature = "appid=" + Identification.getAppid(apiName) + "&message=" + jsonString + "&nonce=" + nonce
                + "&timestamp=" + timeStmp + "&Sequence=" + sequence + "&Random=" + randomKeyBean.getMiText();
        //添加签名
        String sign = SignUtils.sign(signature, Identification.getPrivateKeyString(apiName));
        map.put("Signature", sign);
        HttpRequestPresenter.getInstance().post(apiName, map, jsonString, new ICallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.loa_d(TAG, response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    if (code == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        coBankCode = data.getString("coBankCode");
                        coBankId = data.getInt("coBankId");
                        orderNo = data.getString("orderNo");
                    } else {
                        ToastUtil.show(getActivity(), message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error) {
                error.printStackTrace();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds the apply body by string concatenation, giving
     * {"coBankId":N,"applyCardData":{"certifId":"…","customerNm":"…","phoneNo":"…","priAccNo":"…","validUntil":"…"}}
     * with the bean values inserted as they are.
     */
    private String getJsonString() {
        StringBuffer json = new StringBuffer();
        json.append("{");
        json.append("\"coBankId\":" + applyBean.getCoBankId() + ",");
        json.append("\"applyCardData\":{");
        json.append("\"certifId\":\"").append(applyBean.getCertifId() + "\",");
        json.append("\"customerNm\":\"").append(applyBean.getCustomerNm() + "\",");
        json.append("\"phoneNo\":\"").append(applyBean.getPhoneNo() + "\",");
        json.append("\"priAccNo\":\"").append(applyBean.getPriAccNo() + "\",");
        json.append("\"validUntil\":\"").append(applyBean.getValidUntil() + "\"");
        json.append("}");
        json.append("}");
        return json.toString();
    }

    /**
     * Shows a darkened, focusable popup centred on the protocol view; a new popup is built on
     * every call, and the dismiss listener does nothing.
     */
    private void openAuthCodeView(String userPhoneNum) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_small_riding_code, null);
        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .size(0.85f, 0.0f)
                .setBgDarkAlpha(0.7f)
                .setAnimationStyle(R.style.CustomPopWindowStyle)
                .setOnDissmissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                })
                .create()
                .showAtLocation(protocol, Gravity.CENTER, 0, 0);
        // Wiring happens after the popup is shown, and it points the shared sendAgainTv and
        // complete fields at this popup's views.
        disposePwView(popWindow, contentView, userPhoneNum);
    }

    private void disposePwView(CustomPopWindow popWindow, View contentView, String userPhoneNum) {
        // These fields are reassigned for each popup, so MyHandler's countdown text always goes to
        // the most recently opened popup.
        sendAgainTv = (TextView) contentView.findViewById(R.id.send_again);
        complete = (TextView) contentView.findViewById(R.id.complete);
        TextView codeNumberTv = (TextView) contentView.findViewById(R.id.code_number);
        codeInputEt = (EditText) contentView.findViewById(R.id.code_input_et);
        codeInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String code = editable.toString();
                codeNumber = code;
                if (!TextUtils.isEmpty(code)) {
                    // The complete button is enabled only for exactly six characters: five or
                    // seven characters leave it disabled, while six enable it.
                    if (code.length() == 6) {
                        complete.setEnabled(true);
                        complete.setBackgroundResource(R.drawable.layout_radius_green02);
                    } else {
                        complete.setBackgroundResource(R.drawable.login_bg_btn_00);
                        complete.setEnabled(false);
                    }
                } else {
                    complete.setBackgroundResource(R.drawable.login_bg_btn_00);
                    complete.setEnabled(false);
                }
            }
        });

        codeNumberTv.setText(userPhoneNum);
        sendAgainTv.setOnClickListener(this);
        contentView.findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popWindow != null) {
                    // Closing is done by calling the popup's onDismiss directly.
                    popWindow.onDismiss();
                }
            }
        });
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bind request is sent only when an apply succeeded and a code has been typed;
                // a fresh loading dialog replaces the current one.
                if (checkAppyForm()){
                    dialog = LoadingDialog.createLoadingDialog(getContext(), "");
                    dialog.show();
                    requestBoundCard(codeNumber, popWindow);
                }
            }
        });
    }

    /**
     * Posts the SMS code with the order number and co-bank id from the apply response. The headers
     * are built by HeadersUtils.builderHeader over the same form map that is sent as the body.
     */
    private void requestBoundCard(String codeNum, CustomPopWindow popWindow) {
        HashMap<String, String> map = new HashMap<>();
        map.put("msgCode", codeNum);
        map.put("orderNo", orderNo);
        map.put("coBankId", coBankId + "");
        HashMap<String, String> builderHeader = HeadersUtils.builderHeader(NetConfig.TwoThreeAccout.CARD_BIND, map);
        HttpRequestPresenter.getInstance().post(NetConfig.TwoThreeAccout.CARD_BIND, builderHeader, map, new ICallback() {
            @Override
            public void onSuccess(String response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                LogUtils.loa_d(TAG, response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    // Code 10303 is the only branch that moves on: it closes the popup, saves
                    // queryId and txnType, and starts polling for the trade result; any other code
                    // just shows the server message.
                    if (code == 10303) {
                        if (popWindow != null) {
                            popWindow.onDismiss();
                        }
                        JSONObject data = jsonObject.getJSONObject("data");
                        queryId = data.getString("queryId");
                        txnType = data.getString("txnType");
                        dialog = LoadingDialog.createLoadingDialog(getContext(), "查询交易结果中...");
                        dialog.show();
                        requestDealResult(queryId, txnType);
                    } else {
                        ToastUtil.show(getContext(), message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error) {
                error.printStackTrace();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Each call increases the counter first, so at most five result requests go out per run. Calls
     * one to five post; call six dismisses the dialog, resets the counter to zero and sets
     * isRequestDealResulting, so a later press of the next button starts a new run of up to five.
     */
    private void requestDealResult(String queryId, String txnType) {
        requestCount++;
        if (requestCount >= 6) {
            if (dialog != null) {
                dialog.dismiss();
            }
            requestCount = 0;
            isRequestDealResulting = true;
            ToastUtil.show(getContext(), "业务进行中");
            return;
        }
        String apiName = NetConfig.TwoThreeAccout.TRADE_RESULT;
        //网址请求参数
        final HashMap<String, String> map = new HashMap<>();
        // The queryId and txnType come from the bind response and are kept in fields so a resumed
        // run can reuse them.
        map.put("queryId", queryId);
        map.put("txnType", txnType);
        HashMap<String, String> builderHeader = HeadersUtils.builderHeader(apiName, map);
        HttpRequestPresenter.getInstance().post(apiName, builderHeader, map, new ICallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.loa_d(TAG, "交易结果:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    // On 200 the data is parsed into SmallAccoutCard with Gson, and two bus events
                    // ask for a fragment switch (value 1) and deliver the card.
                    if (code == 200) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        JSONObject data = jsonObject.getJSONObject("data");
                        SmallAccoutCard smallAccoutCard = new Gson().fromJson(data.toString(), SmallAccoutCard.class);
                        LTBus.getDefault().post("switchoverFragment", new Integer(1));
                        LTBus.getDefault().post("notificationActivateFragment", smallAccoutCard);

                    } else if (code == 10303) {
                        // Code 10303 means the trade is still pending: the next query is posted on
                        // the handler after 2000 ms, and the loading dialog stays up meanwhile.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestDealResult(queryId, txnType);
                            }
                        }, 2000);
                    } else {
                        // Any other code is final: the server message is shown and the host
                        // activity is finished.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtil.show(getActivity(), message);
                        getActivity().finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error) {
                error.printStackTrace();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Valid only once an apply succeeded (bean, order number, co-bank code and an id other than -1
     * are all present) and a code has been entered. Each failure shows its own toast.
     */
    private boolean checkAppyForm() {
        if (applyBean != null && !TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(coBankCode) && coBankId != -1) {
            if(TextUtils.isEmpty(codeNumber)){
                //验证码不能为空
                ToastUtil.show(getContext(),"验证码不能为空");
                return false;
            }
            return true;
        } else {
            ToastUtil.show(getContext(), "数据请求失败");
            return false;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing that field's toast: name,
     * ID (18 characters), card number present, expiry picked, card length (19), phone (11).
     * Lengths are counted after removing spaces, so "6222 0000 0000 0000 000" counts as 19.
     */
    private boolean checkForm() {
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.show(getContext(), "请输入本人真实姓名");
            return false;
        }
        if (TextUtils.isEmpty(userIdCardNum)) {
            ToastUtil.show(getContext(), "请输入本人身份证号码");
            return false;
        } else if (userIdCardNum.replace(" ", "").length() != 18) {
            ToastUtil.show(getContext(), "请输入正确的身份证号码");
            return false;
        }
        if (TextUtils.isEmpty(userBankCardNum)) {
            ToastUtil.show(getContext(), "请输入卡号");
            return false;
        }
        if (TextUtils.isEmpty(validUntil)) {
            ToastUtil.show(getContext(), "请选择证件有效期");
            return false;
        }
        if (userBankCardNum.replace(" ", "").length() != 19) {
            ToastUtil.show(getContext(), "请输入正确的卡号");
            return false;
        }
        if (TextUtils.isEmpty(userPhoneNum)) {
            ToastUtil.show(getContext(), "请输入银行卡预留手机号");
            return false;
        } else if (userPhoneNum.replace(" ", "").length() != 11) {
            ToastUtil.show(getContext(), "请输入正确的手机号码");
            return false;
        }
        return true;
    }

    /**
     * Static so it holds the fragment only through the weak reference; its count lives in the
     * handler and carries across popups.
     */
    public static class MyHandler extends Handler {
        private WeakReference<Fragment> fragment;
        private int count = 60;

        public MyHandler(Fragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Returns without action once the fragment has been collected; the cast relies on this
            // handler having been created by InfoAuthFragment.
            InfoAuthFragment activity = (InfoAuthFragment) fragment.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case COUNT_DOWM_CODE:
                    // Starting from 60, each tick lowers the count and shows the remaining
                    // seconds, so the label reads 59 down to 0. The next tick after 0 resets the
                    // count to 60, allows a new code request and restores the label, so the whole
                    // wait is about 60 seconds.
                    if (count > 0) {
                        count--;
                        activity.sendAgainTv.setText(count + "s后重新发送");
                        activity.sendAgainTv.setTextColor(Color.parseColor("#676767"));
                        sendEmptyMessageDelayed(COUNT_DOWM_CODE, 1000);
                    } else {
                        count = 60;
                        activity.canSendCodeAgain = true;
                        activity.sendAgainTv.setText("发送验证码");
                        activity.sendAgainTv.setTextColor(Color.parseColor("#333333"));
                    }

                    break;
            }
        }
    }
}
