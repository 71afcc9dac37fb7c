/*
 * Lets a user view and submit their company's verification details. On creation it fetches the
 * stored record, fills the text fields and shows the three document images. The audit status in
 * that record then either unlocks the form for editing or locks it. Picking an image goes through
 * the permission dispatcher into choosePhoto; onActivityResult then uploads the returned file.
 * showResultView keeps the server's absolute URL for display and its relative URL for submission.
 * All three requests go through one BaseController, and each reply comes back to showResultView or
 * showErrorView keyed by its action string.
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
import cn.com.peltario.baseactivity.lybus.bean.RootBusCompanyAuditInfo;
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

public class CompanyAuthActivity extends AbActivity implements View.OnClickListener, IResultView {
    private ImageButton bt_title_left, bt_title_right;
    private TextView tv_title_name;
    private EditText et_legal_name, et_phone, et_company_name;
    private ImageView iv_id_card1, iv_id_card2;
    private TextView tv_upload_positive, tv_upload_negative;
    private ImageView iv_business_license;
    private TextView tv_upload_business_license;
    private BaseController controller;
    private TextView tv_submit;
    private EditText et_company_address, et_contacts_name, et_contacts_mobile, et_contacts_phone, et_contacts_email;
    private TextView tv_status;
    /**
     * Absolute URLs are only used to display images, while submit sends the relative forms. Both
     * start as empty strings, so the fetch-failure branch can call isEmpty on them before any
     * server value has arrived.
     */
    private String idCardBackAbsoluteUrl = "", idCardFrontAbsoluteUrl = "";
    private String idCardBackRelativeUrl = "", idCardFrontRelativeUrl = "";
    private String licenseAbsoluteUrl = "";
    private String licenseRelativeUrl = "";
    private AbImageLoader abImageLoader;
    /**
     * Audit status from the last successful fetch; it is read only where the form is set to
     * editable or locked.
     */
    private int stausAudit;
    private UploadUtil uploadUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_auth);
        // Views are bound before initData because initData starts the fetch, and that reply writes
        // into these views; listeners are attached last.
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("");
        bt_title_right = (ImageButton) findViewById(R.id.bt_title_right);
        et_legal_name = (EditText) findViewById(R.id.et_legal_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_company_name = (EditText) findViewById(R.id.et_company_name);
        iv_id_card1 = (ImageView) findViewById(R.id.iv_id_card1);
        iv_id_card2 = (ImageView) findViewById(R.id.iv_id_card2);
        tv_upload_positive = (TextView) findViewById(R.id.tv_upload_positive);
        tv_upload_negative = (TextView) findViewById(R.id.tv_upload_negative);
        iv_business_license = (ImageView) findViewById(R.id.iv_business_license);
        tv_upload_business_license = (TextView) findViewById(R.id.tv_upload_business_license);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        et_company_address = (EditText) findViewById(R.id.et_company_address);
        et_contacts_name = (EditText) findViewById(R.id.et_contacts_name);
        et_contacts_mobile = (EditText) findViewById(R.id.et_contacts_mobile);
        et_contacts_phone = (EditText) findViewById(R.id.et_contacts_phone);
        et_contacts_email = (EditText) findViewById(R.id.et_contacts_email);
        tv_status = (TextView) findViewById(R.id.tv_status);
    }

    @Override
    public void initData() {
        // The controller gets this activity as its IResultView, so every request below reports
        // back through showResultView or showErrorView with its action string.
        controller = new BaseController(this);
        uploadUtil = new UploadUtil();
        abImageLoader = new AbImageLoader(this);
        abImageLoader.setErrorImage(R.drawable.ic_loading_s_fail_move);
        getCompanyInfo();
    }

    // 获取企业认证信息
    private void getCompanyInfo() {
        OkRequestParams params = new OkRequestParams();
        BaseUtils.setParams(params);
        // The reply arrives in showResultView under GET_COMPANY_AUDIT_INFO and decides whether the
        // form is editable.
        controller.doPostRequest(LyBusContant.GET_COMPANY_AUDIT_INFO, params);
    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_upload_positive.setOnClickListener(this);
        tv_upload_negative.setOnClickListener(this);
        tv_upload_business_license.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each upload button first records which image slot the next upload fills, then asks the
        // dispatcher for permissions. The picker opens only once camera and storage access are
        // held, either at once or after the permission result.
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.tv_upload_positive:
                uploadType = UPLOAD_ID_CARD;
                isPositiveCardFace = true; // 正面
                CompanyAuthActivityPermissionsDispatcher.choosePhotoWithCheck(this);
                break;
            case R.id.tv_upload_negative:
                uploadType = UPLOAD_ID_CARD;
                isPositiveCardFace = false; // 反面
                CompanyAuthActivityPermissionsDispatcher.choosePhotoWithCheck(this);
                break;
            case R.id.tv_upload_business_license:
                uploadType = UPLOAD_BUSINESS_LICENSE;
                CompanyAuthActivityPermissionsDispatcher.choosePhotoWithCheck(this);
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * Called by the dispatcher once the permissions are held; the picked image comes back through
     * onActivityResult.
     */
    void choosePhoto() {
        uploadUtil.upload(this);
    }

    void denyChoosePhoto() {
        AbToastUtil.showToast(this, "拒绝相机/相册授权");
    }

    /**
     * Shown when permission was denied and the system will no longer show the request dialog, so
     * the user has to grant it in system settings.
     */
    void showNever() {
        AbToastUtil.showToast(this, "您可以在自己手机的“设置”——“应用”里重新开启该权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can open the picker or report the denial for its
        // own request code.
        CompanyAuthActivityPermissionsDispatcher.onRequestPermissionsResult(CompanyAuthActivity.this, requestCode, grantResults);
    }

    private void submit() {
        // Fields are checked in this order, and the first one that is empty after trimming shows
        // its toast and stops the submit. For example, a blank contact mobile stops at the second
        // check even if later fields are blank too. The three image paths are not checked and are
        // sent as they stand, which can be an empty string.
        String contactsName = et_contacts_name.getText().toString().trim();
        if (TextUtils.isEmpty(contactsName)) {
            Toast.makeText(this, "联系人姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String contactsMobile = et_contacts_mobile.getText().toString().trim();
        if (TextUtils.isEmpty(contactsMobile)) {
            Toast.makeText(this, "联系人手机不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String contactsPhone = et_contacts_phone.getText().toString().trim();
        if (TextUtils.isEmpty(contactsPhone)) {
            Toast.makeText(this, "联系人座机不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String contactsEmail = et_contacts_email.getText().toString().trim();
        if (TextUtils.isEmpty(contactsEmail)) {
            Toast.makeText(this, "联系人邮箱不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String companyName = et_company_name.getText().toString().trim();
        if (TextUtils.isEmpty(companyName)) {
            Toast.makeText(this, "企业名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String companyAdress = et_company_address.getText().toString().trim();
        if (TextUtils.isEmpty(companyAdress)) {
            Toast.makeText(this, "企业地址不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String fareName = et_legal_name.getText().toString().trim();
        if (TextUtils.isEmpty(fareName)) {
            Toast.makeText(this, "法人姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Server field names differ from the screen's names; images are sent by their relative
        // URLs only.
        OkRequestParams params = new OkRequestParams();
        // 公司地址
        params.put("address", companyAdress);
        // 营业执照
        params.put("businessLicense", licenseRelativeUrl);
        // 公司名称
        params.put("companyName", companyName);
        // 联系人邮箱
        params.put("contactEmail", contactsEmail);
        // 联系人手机
        params.put("contactMobile", contactsMobile);
        // 联系人姓名
        params.put("contactName", contactsName);
        // 联系人座机
        params.put("contactPhone", contactsPhone);
        // 法人身份证反面照
        params.put("legalIdBack", idCardBackRelativeUrl);
        // 法人身份证正面照
        params.put("legalIdFront", idCardFrontRelativeUrl);
        // 法人姓名
        params.put("legalName", fareName);

        BaseUtils.setParams(params);
        // The reply comes back under SUBMIT_COMPANY_AUTH, where success shows the server message
        // and closes the screen.
        controller.doPostRequest(LyBusContant.SUBMIT_COMPANY_AUTH, params);
    }

    /**
     * Set in onClick before the picker opens and read only when the upload reply arrives, so the
     * URL goes to whichever slot was chosen last.
     */
    private int uploadType;
    private final int UPLOAD_ID_CARD = 1;
    private final int UPLOAD_BUSINESS_LICENSE = 2;
    private boolean isPositiveCardFace; // 上传的证件正面还是反面，true证件正面，false证件反面

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick is uploaded, and a null file from imageResult is dropped without
        // a message.
        if (resultCode == Activity.RESULT_OK) {
            final File file = uploadUtil.imageResult(this, requestCode, resultCode, data);
            if (file != null) {
                // The upload request takes a list of paths, so the single picked file is wrapped
                // in a one-element list.
                List<String> filePathList = new ArrayList<>();
                filePathList.add(file.getAbsolutePath());
                uploadFile(filePathList);
            }
        }
    }

    // 上传文件
    private void uploadFile(List<String> filePathList) {
        OkRequestParams params = new OkRequestParams();
        params.put("imageFileList", filePathList);
        controller.doUpLoadFileRequest(LyBusContant.SINGLE_IMG_UPLOAD, params);

    }

    /**
     * Audit status codes as compared against getAudit_status: 1 and 4 leave the form editable,
     * while 2 and 3 lock it.
     */
    private final int STATUS_NOT_AUDIT = 1; // 企业信息未审核
    private final int STATUS_WAIT_AUDIT = 2; // 企业信息等待审核中
    private final int STATUS_SUCCESS_AUDIT = 3; // 企业信息审核通过
    private final int STATUS_FAILED_AUDIT = 4; // 企业信息审核不通过


    @Override
    public void showResultView(String action, String resultJson) {
        // Replies are told apart only by the action string they were requested with.
        if (action.equals(LyBusContant.SUBMIT_COMPANY_AUTH)) {   // 企业认证
            RootData rootData = AbJsonUtil.fromJson(resultJson, RootData.class);
            // The server's message is shown either way; only success closes the screen.
            if (rootData.isSuccess()) {
                AbToastUtil.showToast(this, rootData.getMsg());
                finish();
            } else {
                AbToastUtil.showToast(this, rootData.getMsg());
            }
        } else if (action.equals(LyBusContant.SINGLE_IMG_UPLOAD)) {  // 上传单图片
            // On success the new image is routed by the slot recorded at click time: the front or
            // back ID photo, or the licence, whose view is also made visible.
            RootUploadSingleIMG rootUploadSimgleIMG = AbJsonUtil.fromJson(resultJson, RootUploadSingleIMG.class);
            if (rootUploadSimgleIMG.isSuccess()) {
                // 设置上传后的证件图，显示上传后的图片
                if (uploadType == UPLOAD_ID_CARD) {
                    if (isPositiveCardFace) {
                        idCardFrontAbsoluteUrl = rootUploadSimgleIMG.getAbsoluteUrl();
                        idCardFrontRelativeUrl = rootUploadSimgleIMG.getRelativeUrl();
                        abImageLoader.display(iv_id_card1, idCardFrontAbsoluteUrl);
                    } else {
                        idCardBackAbsoluteUrl = rootUploadSimgleIMG.getAbsoluteUrl();
                        idCardBackRelativeUrl = rootUploadSimgleIMG.getRelativeUrl();
                        abImageLoader.display(iv_id_card2, idCardBackAbsoluteUrl);
                    }
                } else if (uploadType == UPLOAD_BUSINESS_LICENSE) {
                    licenseAbsoluteUrl = rootUploadSimgleIMG.getAbsoluteUrl();
                    licenseRelativeUrl = rootUploadSimgleIMG.getRelativeUrl();
                    iv_business_license.setVisibility(View.VISIBLE);
                    abImageLoader.display(iv_business_license, licenseAbsoluteUrl);
                }

            } else {
                AbToastUtil.showToast(this, "图片上传失败");
            }
        } else if (action.equals(LyBusContant.GET_COMPANY_AUDIT_INFO)) { // 获取企业认证信息
            RootBusCompanyAuditInfo rootBusCompanyAuditInfo = AbJsonUtil.fromJson(resultJson, RootBusCompanyAuditInfo.class);
            // A successful fetch fills all seven text fields from the company record, replacing
            // anything typed.
            if (rootBusCompanyAuditInfo.isSuccess()) {
                // 联系人姓名
                et_contacts_name.setText(rootBusCompanyAuditInfo.getCompany().getContact_name());
                // 联系人邮箱
                et_contacts_email.setText(rootBusCompanyAuditInfo.getCompany().getContact_email());
                // 联系人手机
                et_contacts_mobile.setText(rootBusCompanyAuditInfo.getCompany().getContact_mobile());
                // 联系人座机
                et_contacts_phone.setText(rootBusCompanyAuditInfo.getCompany().getContact_phone());
                // 公司名称
                et_company_name.setText(rootBusCompanyAuditInfo.getCompany().getName());
                // 公司地址
                et_company_address.setText(rootBusCompanyAuditInfo.getCompany().getAddress());
                // 法人姓名
                et_legal_name.setText(rootBusCompanyAuditInfo.getCompany().getLegal_name());

                // 审核状态
                int status = rootBusCompanyAuditInfo.getCompany().getAudit_status();
                // Colour of the status label, for example status 4 (failed) turns it red and
                // status 3 (passed) gives it the primary colour. Any other value leaves the colour
                // unchanged.
                if (status == STATUS_FAILED_AUDIT || status == STATUS_NOT_AUDIT ||
                        status == STATUS_WAIT_AUDIT) {
                    tv_status.setTextColor(getResources().getColor(R.color.background_red_ee7f7a));
                } else if (status == STATUS_SUCCESS_AUDIT) {
                    tv_status.setTextColor(getResources().getColor(R.color.primaryColor));
                }

                // The label text comes from the server's status string, not from the status
                // number.
                tv_status.setText(rootBusCompanyAuditInfo.getCompany().getAudit_status_str());

                // 显示的绝对路径图片
                idCardFrontAbsoluteUrl = rootBusCompanyAuditInfo.getCompany().getAbsolute_legal_id_front();
                // Server values overwrite any URLs from uploads made earlier in this session. A
                // resubmit without new uploads therefore sends the stored relative paths back.
                idCardBackAbsoluteUrl = rootBusCompanyAuditInfo.getCompany().getAbsolute_legal_id_back();
                licenseAbsoluteUrl = rootBusCompanyAuditInfo.getCompany().getAbsolute_business_license();
                // 提交到服务器的相对路径的图片
                idCardBackRelativeUrl = rootBusCompanyAuditInfo.getCompany().getLegal_id_back();
                idCardFrontRelativeUrl = rootBusCompanyAuditInfo.getCompany().getLegal_id_front();
                licenseRelativeUrl = rootBusCompanyAuditInfo.getCompany().getBusiness_license();

                // 设置证件图片
                if (TextUtils.isEmpty(idCardFrontAbsoluteUrl))
                    abImageLoader.setEmptyImage(R.drawable.png_documents_person_positive);
                // The empty placeholder is a setting on the single shared loader, so it is changed
                // just before each display call whose URL is empty.
                abImageLoader.display(iv_id_card1, idCardFrontAbsoluteUrl);

                if (TextUtils.isEmpty(idCardBackAbsoluteUrl))
                    abImageLoader.setEmptyImage(R.drawable.png_documents_person_negative);
                abImageLoader.display(iv_id_card2, idCardBackAbsoluteUrl);

                if (TextUtils.isEmpty(licenseAbsoluteUrl))
                    abImageLoader.setEmptyImage(R.drawable.png_documents_qiye);
                abImageLoader.display(iv_business_license, licenseAbsoluteUrl);

                // 审核状态：未认证、审核失败-----可以编辑
                stausAudit = rootBusCompanyAuditInfo.getCompany().getAudit_status();
                // Only not-audited (1) and failed (4) unlock the form. Waiting (2), passed (3) and
                // any unknown code lock it, which hides submit and all upload buttons.
                if (stausAudit == STATUS_NOT_AUDIT || stausAudit == STATUS_FAILED_AUDIT) {
                    setEnable();
                } else if (stausAudit == STATUS_SUCCESS_AUDIT || stausAudit == STATUS_WAIT_AUDIT) {
                    setDisable();
                } else {
                    setDisable();
                }

            } else {
                // The fetch came back as not successful. Placeholders are shown for any image
                // whose URL is still empty, and the form is unlocked so it can be filled in.
                if (idCardFrontAbsoluteUrl.isEmpty())
                    abImageLoader.setEmptyImage(R.drawable.png_documents_person_positive);
                abImageLoader.display(iv_id_card1, idCardFrontAbsoluteUrl);

                if (idCardBackAbsoluteUrl.isEmpty())
                    abImageLoader.setEmptyImage(R.drawable.png_documents_person_negative);
                abImageLoader.display(iv_id_card2, idCardBackAbsoluteUrl);

                if (licenseAbsoluteUrl.isEmpty())
                    abImageLoader.setEmptyImage(R.drawable.png_documents_qiye);
                abImageLoader.display(iv_business_license, licenseAbsoluteUrl);

                setEnable();
            }

        }
    }

    /**
     * Unlocks the seven text fields and shows submit plus the three upload buttons; setDisable
     * reverses each of these.
     */
    private void setEnable() {
        et_contacts_name.setEnabled(true);
        et_contacts_email.setEnabled(true);
        et_contacts_mobile.setEnabled(true);
        et_contacts_phone.setEnabled(true);
        et_company_name.setEnabled(true);
        et_company_address.setEnabled(true);
        et_legal_name.setEnabled(true);

        tv_submit.setVisibility(View.VISIBLE);
        tv_upload_business_license.setVisibility(View.VISIBLE);
        tv_upload_negative.setVisibility(View.VISIBLE);
        tv_upload_positive.setVisibility(View.VISIBLE);
    }

    private void setDisable() {
        et_contacts_name.setEnabled(false);
        et_contacts_email.setEnabled(false);
        et_contacts_mobile.setEnabled(false);
        et_contacts_phone.setEnabled(false);
        et_company_name.setEnabled(false);
        et_legal_name.setEnabled(false);
        et_company_address.setEnabled(false);

        tv_submit.setVisibility(View.GONE);
        tv_upload_business_license.setVisibility(View.GONE);
        tv_upload_positive.setVisibility(View.GONE);
        tv_upload_negative.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(String action, String error) {
        // A failed submit keeps the screen open and tells the user.
        if (action.equals(LyBusContant.SUBMIT_COMPANY_AUTH)) {
            AbToastUtil.showToast(this, "网络出现了问题");
        } else if (action.equals(LyBusContant.SINGLE_IMG_UPLOAD)) {
            AbToastUtil.showToast(this, "图片上传失败");
        } else if (action.equals(LyBusContant.GET_COMPANY_AUDIT_INFO)) {
            AbToastUtil.showToast(this, "网络出现了问题");
            // Unlike a not-successful reply, a network failure on the fetch locks the form and
            // hides submit.
            setDisable();
        }
    }

    /**
     * Progress and loading callbacks do nothing, so no indicator is shown during any request.
     */
    @Override
    public void showProgressView(String action, int progress) {

    }

    @Override
    public void showLoadView(String action) {

    }
}
