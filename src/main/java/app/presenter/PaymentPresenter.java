/*
 * Sends payment-screen requests and routes each reply to the PaymentView held in view. Every
 * method builds a Retrofit call from its JsonObject and passes it, a response subscriber and a
 * BooleanCallback to SecureRequestHelper.requestWithFragment. Most subscribers check a success
 * code and hand the data to the view, and otherwise toast the server text if it is non-empty.
 * Failure handlers toast a non-empty message, and some of them also notify the view through
 * onPayFailure, onPayCancel, onRefresh or onRequestError. Loading state is closed either through
 * the view or through a LoadingDialog supplied by the caller.
 */
package app.presenter;

import android.text.TextUtils;

import app.contract.PaymentView;
import app.net.callback.BooleanCallback;
import app.net.subscriber.BeanResponseSubscriber;
import app.net.subscriber.EvcsSubscriber;
import app.net.subscriber.JavaSubscriber;
import app.net.subscriber.RetrofitClient;
import app.util.SecureRequestHelper;
import app.util.ToastUtils;

import com.google.gson.JsonObject;
import com.telrolio.glcxw.base.basic.BaseFragment;
import com.telrolio.glcxw.base.dialogs.LoadingDialog;
import com.telrolio.glcxw.base.respmodels.BalancePayBean;
import com.telrolio.glcxw.base.respmodels.Connectorlnfo;
import com.telrolio.glcxw.base.respmodels.EquipAuthBean;
import com.telrolio.glcxw.base.respmodels.PayTypeBean;
import com.telrolio.glcxw.base.respmodels.QueryOperatorIdBean;
import com.telrolio.glcxw.base.respmodels.UserInfoBean;
import com.telrolio.glcxw.base.respmodels.WXOrderInfo;

import models.BaseBean;
import models.EvcsBaseBean;
import models.JavaBaseBean;

import retrofit2.Response;

public class PaymentPresenter implements PaymentContract {
    /**
     * Every request casts this to BaseFragment, so the view must be a BaseFragment subclass, or
     * each call throws ClassCastException.
     */
    public PaymentView view;

    public PaymentPresenter(PaymentView view) {
        this.view = view;
    }

    public void submitPayment(JsonObject jsObject) {
        SecureRequestHelper.INSTANCE.requestWithFragment(RetrofitClient.INSTANCE.createCpService().aliPay(jsObject), new JavaSubscriber<String, Response<JavaBaseBean<String>>>() {
            @Override
            public void onSuccess(JavaBaseBean<String> response) {
                // JavaBaseBean replies succeed with code 0. For example, code 0 with data "abc"
                // calls showError("abc"). Code 1 with message "x" toasts "x", and code 1 with an
                // empty message does nothing.
                if (response.getCode() == 0) {
                    view.showError(response.getData());
                } else if (!TextUtils.isEmpty(response.getMessage())) {
                    ToastUtils.Companion.showToast(response.getMessage());
                }
            }

            @Override
            public void showMessage(String message) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.Companion.showToast(message);
                }
                // Runs even when message is null or empty; only the toast is skipped.
                view.onPayFailure();
            }

            @Override
            public void onFinish() {
            }
        }, (BaseFragment) view, QuietCallback.instance);
    }

    public void queryBalance(JsonObject jsObject) {
        SecureRequestHelper.INSTANCE.requestWithFragment(RetrofitClient.INSTANCE.getApiService().payBalance(jsObject), new BeanResponseSubscriber<BalancePayBean, Response<BaseBean<BalancePayBean>>>() {
            @Override
            public void onSuccess(BaseBean<BalancePayBean> response) {
                // BaseBean replies succeed with code 200. The try block means an exception thrown
                // inside view.showBalance is printed instead of escaping the subscriber.
                if (response.getCode() == 200) {
                    try {
                        view.showBalance(response.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(response.getInfo())) {
                    ToastUtils.Companion.showToast(response.getInfo());
                }
            }

            @Override
            public void onFailure(String message) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.Companion.showToast(message);
                }
                // onRefresh runs on every failure, whether or not a toast was shown.
                view.onRefresh();
            }

            @Override
            public void onFinish() {
            }
        }, (BaseFragment) view, QuietCallback.instance);
    }

    public void fetchOrderStatus(JsonObject jsObject) {
        SecureRequestHelper.INSTANCE.requestWithFragment(RetrofitClient.INSTANCE.createCpService().createOrder(jsObject), new JavaSubscriber<String, Response<JavaBaseBean<String>>>() {
            @Override
            public void onSuccess(JavaBaseBean<String> response) {
                // No code check is made here: whatever the code, getData is handed straight to
                // view.showToast.
                view.showToast(response.getData());
            }

            @Override
            public void showMessage(String message) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.Companion.showToast(message);
                }
                view.onPayFailure();
            }

            @Override
            public void onFinish() {
            }
        }, (BaseFragment) view, NullCallback.instance);
    }

    public void fetchUserInfo(JsonObject jsObject) {
        SecureRequestHelper.INSTANCE.requestWithFragment(RetrofitClient.INSTANCE.getApiService().getMemberInfo(jsObject), new BeanResponseSubscriber<UserInfoBean, Response<BaseBean<UserInfoBean>>>() {
            @Override
            public void onFinish() {
                // The BooleanCallback below also calls hideLoading whatever success is, so the
                // view may receive hideLoading more than once for one request.
                view.hideLoading();
            }

            @Override
            public void onFailure(String message) {
                // A null or empty message is replaced by "", so showMessage never receives null
                // from this handler.
                view.showMessage(TextUtils.isEmpty(message) ? "" : message);
            }

            @Override
            public void onSuccess(BaseBean<UserInfoBean> response) {
                if (response.getCode() == 200) {
                    view.showUserInfo(response.getData());
                } else if (!TextUtils.isEmpty(response.getInfo())) {
                    ToastUtils.Companion.showToast(response.getInfo());
                }
            }
        }, (BaseFragment) view, new BooleanCallback() {
            @Override
            public void onResult(boolean success) {
                view.hideLoading();
            }
        });
    }

    public void fetchPayTypes(JsonObject jsObject) {
        // Both onFinish and the callback do nothing, and a failure only toasts, so the view is
        // never told that loading pay types failed.
        SecureRequestHelper.INSTANCE.requestWithFragment(RetrofitClient.INSTANCE.getApiService().getPayTypes(jsObject), new BeanResponseSubscriber<PayTypeBean, Response<BaseBean<PayTypeBean>>>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(BaseBean<PayTypeBean> response) {
                if (response.getCode() == 200) {
                    view.showPayTypes(response.getData());
                } else if (!TextUtils.isEmpty(response.getInfo())) {
                    ToastUtils.Companion.showToast(response.getInfo());
                }
            }

            @Override
            public void onFailure(String message) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.Companion.showToast(message);
                }
            }
        }, (BaseFragment) view, new BooleanCallback() {
            @Override
            public void onResult(boolean success) {
            }
        });
    }

    public void authorizeEquip(JsonObject jsObject) {
        SecureRequestHelper.INSTANCE.requestWithFragment(RetrofitClient.INSTANCE.createCpService().queryEquipAuth(jsObject), new EvcsSubscriber<EquipAuthBean, Response<EvcsBaseBean<EquipAuthBean>>>() {
            @Override
            public void onSuccess(EvcsBaseBean<EquipAuthBean> response) {
                // Evcs replies signal success with ret 0 and carry their text in msg rather than
                // in message or info.
                if (response.getRet() == 0) {
                    view.showEquipAuth(response.getData());
                } else if (!TextUtils.isEmpty(response.getMsg())) {
                    ToastUtils.Companion.showToast(response.getMsg());
                }
            }

            @Override
            public void showMessage(String message) {
                // onRequestError runs before the toast, and it runs even when message is null or
                // empty.
                view.onRequestError();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.Companion.showToast(message);
                }
            }

            @Override
            public void onFinish() {
            }
        }, (BaseFragment) view, SilentCallback.instance);
    }

    public void createWxOrder(JsonObject jsObject) {
        SecureRequestHelper.INSTANCE.requestWithFragment(RetrofitClient.INSTANCE.createCpService().wxAppPay(jsObject), new JavaSubscriber<WXOrderInfo, Response<JavaBaseBean<WXOrderInfo>>>() {
            @Override
            public void onSuccess(JavaBaseBean<WXOrderInfo> response) {
                if (response.getCode() == 0) {
                    view.showWxOrder(response.getData());
                } else if (!TextUtils.isEmpty(response.getMessage())) {
                    ToastUtils.Companion.showToast(response.getMessage());
                }
            }

            @Override
            public void showMessage(String message) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.Companion.showToast(message);
                }
                // A failed wxAppPay request reports onPayCancel, whereas submitPayment and
                // fetchOrderStatus report onPayFailure.
                view.onPayCancel();
            }

            @Override
            public void onFinish() {
            }
        }, (BaseFragment) view, new BooleanCallback() {
            @Override
            public void onResult(boolean success) {
            }
        });
    }

    /**
     * loadingDialog may be null. When it is present, it is dismissed in onFinish and also when the
     * callback reports false.
     */
    public void loadConnectorInfo(JsonObject jsObject, LoadingDialog loadingDialog) {
        SecureRequestHelper.INSTANCE.requestWithFragment(RetrofitClient.INSTANCE.createCpService().queryConnectorId(jsObject), new EvcsSubscriber<Connectorlnfo, Response<EvcsBaseBean<Connectorlnfo>>>() {
            @Override
            public void onFinish() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void showMessage(String message) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.Companion.showToast(message);
                }
            }

            @Override
            public void onSuccess(EvcsBaseBean<Connectorlnfo> response) {
                // No ret check is made here: the data goes to the view whatever ret is.
                view.showConnectorInfo(response.getData());
            }
        }, (BaseFragment) view, new BooleanCallback() {
            @Override
            public void onResult(boolean success) {
                if (!success && loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * loadingDialog must be non-null: onFinish, showMessage and the false callback all call
     * dismiss on it without a check.
     */
    public void queryOperatorId(JsonObject jsObject, LoadingDialog loadingDialog) {
        SecureRequestHelper.INSTANCE.requestWithFragment(RetrofitClient.INSTANCE.createCpService().queryOperatorId(jsObject), new EvcsSubscriber<QueryOperatorIdBean, Response<EvcsBaseBean<QueryOperatorIdBean>>>() {
            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }

            @Override
            public void showMessage(String message) {
                // A failure only closes the dialog; no toast is shown and the view is not
                // notified.
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(EvcsBaseBean<QueryOperatorIdBean> response) {
                view.showOperatorId(response.getData());
            }
        }, (BaseFragment) view, new BooleanCallback() {
            @Override
            public void onResult(boolean success) {
                if (!success) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

}
