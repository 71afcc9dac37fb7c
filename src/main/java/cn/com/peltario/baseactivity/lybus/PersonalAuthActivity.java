/*
 * Shows and edits the user's real-name verification: a name plus front and back ID-card images.
 * initData creates the controller and image loader and requests the current audit info, whose
 * reply fills the fields, colors the status text and decides whether the inputs are editable.
 * Picking an image goes through the permissions dispatcher to UploadUtil, the chosen file comes
 * back in onActivityResult and is uploaded, and the upload reply keeps an absolute URL for display
 * and a relative URL for submission. isPositiveCardFace, set on each upload click, decides which
 * card side an upload result belongs to. Submitting posts the name and both relative URLs and
 * closes the screen on success.
 */
package cn.com.peltario.baseactivity.lybus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.lybus.bean.RootBusUserAuditInfo;
import cn.com.peltario.baseactivity.lybus.bean.RootUploadSingleIMG;
import cn.com.peltario.baseactivity.my.bean.RootData;
import cn.com.peltario.commutils.BaseUtils;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.network.constant.LyBusContant;

import com.ugiant.image.AbImageLoader;
import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.api.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人实名认证
 */
public class PersonalAuthActivity extends AbActivity implements View.OnClickListener, IResultView {
    private ImageButton bt_title_left;
    private TextView tv_title_name;
    private ImageButton bt_title_right;
    private EditText et_name;
    private ImageView iv_id_card1;
    private ImageView iv_id_card2;
    private TextView tv_submit;
    private AbImageLoader abImageLoader;
    private UploadUtil uploadUtil;
    private BaseController controller;
    /**
     * Set by the upload click handlers and read when the upload response arrives; true routes the
     * result to the front-card fields and iv_id_card1, false to the back-card fields and
     * iv_id_card2.
     */
    private boolean isPositiveCardFace;
    /**
     * Absolute URLs are only used for display, while the relative URLs are what submit sends; all
     * four start empty and are filled from the audit info or from an upload.
     */
    private String idCardBackAbsoluteUrl = "";
    private String idCardFrontAbsoluteUrl = "";
    private String idCardBackRelativeUrl = "";
    private String idCardFrontRelativeUrl = "";
    private TextView tv_upload_positive;
    private TextView tv_upload_negative;
    private TextView tv_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_auth);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        bt_title_right = (ImageButton) findViewById(R.id.bt_title_right);

        tv_title_name.setText("");

        et_name = (EditText) findViewById(R.id.et_name);
        iv_id_card1 = (ImageView) findViewById(R.id.iv_id_card1);
        iv_id_card2 = (ImageView) findViewById(R.id.iv_id_card2);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_upload_positive = (TextView) findViewById(R.id.tv_upload_positive);
        tv_upload_negative = (TextView) findViewById(R.id.tv_upload_negative);
        tv_status = (TextView) findViewById(R.id.tv_status);
    }

    @Override
    public void initData() {
        uploadUtil = new UploadUtil();
        controller = new BaseController(this);
        abImageLoader = new AbImageLoader(this);
        // Error and empty images are settings on this single loader, so they apply to every later
        // display call on both card views.
        abImageLoader.setErrorImage(R.drawable.ic_loading_s_fail_move);
        // Needs controller and abImageLoader created above, because the reply is handled in
        // showResultView with both.
        getUserAuditInfo();
    }

    private void getUserAuditInfo() {
        OkRequestParams params = new OkRequestParams();
        BaseUtils.setParams(params);
        controller.doPostRequest(LyBusContant.GET_USER_AUDIT_INFO, params);
    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_upload_positive.setOnClickListener(this);
        tv_upload_negative.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_upload_positive://上传正面
                isPositiveCardFace = true;
                PersonalAuthActivityPermissionsDispatcher.choosePhotoWithCheck(this);
                break;
            case R.id.tv_upload_negative:
                isPositiveCardFace = false;
                PersonalAuthActivityPermissionsDispatcher.choosePhotoWithCheck(this);
                break;
        }
    }

    private void submit() {
        // The trimmed name must be non-empty; the card URLs are not checked here, so an empty
        // string is sent for a side that was never loaded or uploaded.
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            AbToastUtil.showToast(this, "姓名不能为空");
            return;
        }
        OkRequestParams params = new OkRequestParams();
        params.put("idBack", idCardBackRelativeUrl);
        params.put("idFront", idCardFrontRelativeUrl);
        params.put("realname", name);
        // BaseUtils.setParams is applied after the form fields are put.
        BaseUtils.setParams(params);
        controller.doPostRequest(LyBusContant.SUBMIT_PERSONAL_AUTH, params);
    }

    /**
     * No call in this class invokes it directly; both upload clicks set isPositiveCardFace and
     * then go through PersonalAuthActivityPermissionsDispatcher.choosePhotoWithCheck.
     */
    void choosePhoto() {
        uploadUtil.upload(this);
    }

    void denyChoosePhoto() {
        AbToastUtil.showToast(this, "拒绝相机/相册授权");
    }

    void showNever() {
        Toast.makeText(this, "您需要在“设置”——“应用”里重新开启相关权限", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        PersonalAuthActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach UploadUtil.imageResult, which turns the returned data into
        // a File; a null file means nothing is uploaded.
        if (resultCode == Activity.RESULT_OK) {
            File file = uploadUtil.imageResult(this, requestCode, resultCode, data);
            if (file != null) {
                // The upload request takes a list of paths, so the single image is wrapped in a
                // one-element list.
                List<String> list = new ArrayList<>();
                list.add(file.getAbsolutePath());
                uploadFile(list);
            }
        }
    }

    private void uploadFile(List<String> list) {
        OkRequestParams params = new OkRequestParams();
        params.put("imageFileList", list);
        controller.doUpLoadFileRequest(LyBusContant.SINGLE_IMG_UPLOAD, params);
    }

    @Override
    public void showProgressView(String requestTag, int progress) {

    }

    @Override
    public void showResultView(String requestTag, String result) {
        // Three request tags share this callback; each branch parses the body into its own bean.
        if (requestTag.equals(LyBusContant.SINGLE_IMG_UPLOAD)) {
            RootUploadSingleIMG rootUploadSingleIMG = AbJsonUtil.fromJson(result, RootUploadSingleIMG.class);
            if (rootUploadSingleIMG.isSuccess()) {
                if (isPositiveCardFace) {
                    // A new upload replaces whatever URL the audit info supplied for that side.
                    idCardFrontAbsoluteUrl = rootUploadSingleIMG.getAbsoluteUrl();
                    idCardFrontRelativeUrl = rootUploadSingleIMG.getRelativeUrl();
                    abImageLoader.display(iv_id_card1, idCardFrontAbsoluteUrl);
                } else {
                    idCardBackAbsoluteUrl = rootUploadSingleIMG.getAbsoluteUrl();
                    idCardBackRelativeUrl = rootUploadSingleIMG.getRelativeUrl();
                    abImageLoader.display(iv_id_card2, idCardBackAbsoluteUrl);
                }
            } else {
                AbToastUtil.showToast(this, "图片上传失败");
            }
        } else if (requestTag.equals(LyBusContant.SUBMIT_PERSONAL_AUTH)) {
            RootData rootData = AbJsonUtil.fromJson(result, RootData.class);
            if (rootData.isSuccess()) {
                AbToastUtil.showToast(this, rootData.getMsg());
                // Success shows the server message and closes the screen; failure shows the
                // message and keeps the form open.
                finish();
            } else {
                AbToastUtil.showToast(this, rootData.getMsg());
            }
        } else if (requestTag.equals(LyBusContant.GET_USER_AUDIT_INFO)) {
            RootBusUserAuditInfo rootBusUserAuditInfo = AbJsonUtil.fromJson(result, RootBusUserAuditInfo.class);
            if (rootBusUserAuditInfo.isSuccess()) {
                int audit_status = rootBusUserAuditInfo.getAuditInfo().getAudit_status();
                // Statuses 1, 2 and 4 color the text red and 3 colors it with the primary color;
                // any other value keeps the current color. For example status 2 gives red text
                // and, below, hidden controls.
                if (audit_status == STATUS_FAILED_AUDIT || audit_status == STATUS_NOT_AUDIT || audit_status == STATUS_WAIT_AUDIT) {
                    tv_status.setTextColor(getResources().getColor(R.color.background_red_ee7f7a));
                } else if (audit_status == STATUS_SUCCESS_AUDIT) {
                    tv_status.setTextColor(getResources().getColor(R.color.primaryColor));
                }
                tv_status.setText(rootBusUserAuditInfo.getAuditInfo().getAudit_status_str());
                et_name.setText(rootBusUserAuditInfo.getAuditInfo().getRealname());
                idCardFrontAbsoluteUrl = rootBusUserAuditInfo.getAuditInfo().getAbsolute_id_front();
                idCardFrontRelativeUrl = rootBusUserAuditInfo.getAuditInfo().getId_front();
                // The placeholder is set only when that side's URL is empty, and the setting stays
                // on the loader for later display calls.
                if (TextUtils.isEmpty(idCardFrontAbsoluteUrl)) {
                    abImageLoader.setEmptyImage(R.drawable.png_documents_person_positive);
                }
                abImageLoader.display(iv_id_card1, idCardFrontAbsoluteUrl);

                idCardBackAbsoluteUrl = rootBusUserAuditInfo.getAuditInfo().getAbsolute_id_back();
                idCardBackRelativeUrl = rootBusUserAuditInfo.getAuditInfo().getId_back();
                if (TextUtils.isEmpty(idCardBackAbsoluteUrl)) {
                    abImageLoader.setEmptyImage(R.drawable.png_documents_person_negative);
                }
                abImageLoader.display(iv_id_card2, idCardBackAbsoluteUrl);

                stausAudit = rootBusUserAuditInfo.getAuditInfo().getAudit_status();
                //未审核或审核失败时可编辑，其余隐藏
                if (stausAudit == STATUS_FAILED_AUDIT || stausAudit == STATUS_NOT_AUDIT) {
                    setEnable();
                } else if (stausAudit == STATUS_SUCCESS_AUDIT || stausAudit == STATUS_WAIT_AUDIT) {
                    setDisable();
                } else {
                    setDisable();
                }
            } else {
                //显示默认图
                if (TextUtils.isEmpty(idCardFrontAbsoluteUrl)) {
                    abImageLoader.setEmptyImage(R.drawable.png_documents_person_positive);
                }
                abImageLoader.display(iv_id_card1, idCardFrontAbsoluteUrl);

                if (TextUtils.isEmpty(idCardBackAbsoluteUrl)) {
                    abImageLoader.setEmptyImage(R.drawable.png_documents_person_negative);
                }
                abImageLoader.display(iv_id_card2, idCardBackAbsoluteUrl);
                // A failed audit-info reply shows placeholders for sides with no URL yet and
                // leaves the form editable, whereas a network error in showErrorView hides the
                // controls.
                setEnable();
            }
        }
    }

    //3=成功  //4=失败  //1未审核  //2审核中
    private final int STATUS_NOT_AUDIT = 1;
    private final int STATUS_WAIT_AUDIT = 2;
    private final int STATUS_SUCCESS_AUDIT = 3;
    private final int STATUS_FAILED_AUDIT = 4;
    /**
     * Holds the last audit status read in showResultView, which is where it is both written and
     * compared against the STATUS_* values 1 to 4.
     */
    private int stausAudit;

    /**
     * Shows submit and both upload links and unlocks the name; setDisable reverses each of these,
     * hiding the views with GONE.
     */
    private void setEnable() {
        tv_submit.setVisibility(View.VISIBLE);
        et_name.setEnabled(true);
        tv_upload_negative.setVisibility(View.VISIBLE);
        tv_upload_positive.setVisibility(View.VISIBLE);
    }

    private void setDisable() {
        tv_submit.setVisibility(View.GONE);
        et_name.setEnabled(false);
        tv_upload_negative.setVisibility(View.GONE);
        tv_upload_positive.setVisibility(View.GONE);
    }

    @Override
    public void showLoadView(String requestTag) {

    }

    @Override
    public void showErrorView(String requestTag, String result) {
        // Upload failures only show a toast and keep the form; an audit-info failure also disables
        // every input, so with no known status the submit button is hidden.
        if (requestTag.equals(LyBusContant.SINGLE_IMG_UPLOAD)) {
            AbToastUtil.showToast(this, "图片上传失败");
        } else if (requestTag.equals(LyBusContant.GET_USER_AUDIT_INFO)) {
            AbToastUtil.showToast(this, "网络出现了问题");
            //都隐藏掉；
            setDisable();
        }
    }
}
