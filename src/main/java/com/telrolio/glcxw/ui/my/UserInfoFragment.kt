/*
 * Shows the nickname, phone number and avatar from UserHolder.userInfoBean, and lets the member
 * change the avatar and the nickname. A new nickname comes back through onFragmentResult and is
 * saved with modifyMemberInfo, and the member that the server returns replaces the stored one. An
 * image comes back through onActivityResult, is re-encoded as JPEG and uploaded, and only the
 * returned URL is written into userInfoBean. Both replies redraw through showUser, guarded by
 * isBindingReady.
 */
package com.telrolio.glcxw.ui.my

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.databinding.model.BindingModel
import app.mine.callback.PickImageCallback
import app.mine.callback.TakePhotoCallback
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.util.ToastUtils
import app.util.UserHolder
import cn.com.peltario.R
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.UserInfoBean
import e.p.a.c
import e.p.a.f
import me.yokeyword.fragmentation.SupportFragment
import models.BaseBean
import java.io.ByteArrayOutputStream
import retrofit2.Response

/**
 * Personal information: avatar (camera or gallery, uploaded as Base64), nickname (edited in
 * NickNameFragment and saved with modifyMemberInfo) and the phone number; 退出登录 logs out as the settings page does.
 */
class UserInfoFragment : BaseFragment<ViewDataBinding, BindingModel>() {

    companion object {
        /**
         * onActivityResult reads the image uri from the returned intent for PICK_IMAGE, and uses
         * imageUri for TAKE_PHOTO.
         */
        private const val PICK_IMAGE = 21
        private const val TAKE_PHOTO = 22
        /**
         * onFragmentResult only acts on results with this request code.
         */
        private const val NICK_NAME = 10

        fun start(fragment: SupportFragment, bundle: Bundle?) {
            fragment.start(UserInfoFragment().apply { arguments = bundle })
        }
    }

    /** Where the camera writes the photo (set by TakePhotoCallback). */
    var imageUri: Uri? = null

    /**
     * Gives outside code the request code that onActivityResult treats as a camera photo.
     */
    fun photoRequestCode(): Int = TAKE_PHOTO

    private fun <T : View> findView(id: Int): T = mBinding.root.findViewById(id)

    override fun getLayoutId(): Int = R.layout.fragment_user_info

    override fun getVariableId(): Int = 3

    override fun isTranslucentStatusBar(): Boolean = false

    override fun initData() {
        setupToolbar("个人信息")
        findView<View>(R.id.ll_head).setOnClickListener(this)
        findView<View>(R.id.ll_name).setOnClickListener(this)
        findView<View>(R.id.tv_head).setOnClickListener(this)
        findView<View>(R.id.btn_next).setOnClickListener(this)
        showUser()
    }

    private fun showUser() {
        val user = UserHolder.userInfoBean
        findView<TextView>(R.id.tv_nick).text = user.nikeName ?: ""
        // The phone number is preferred, realTelphoneNo is used when it is null, and the field is
        // empty when both are null.
        findView<TextView>(R.id.tv_name).text = user.telphoneNo ?: user.realTelphoneNo ?: ""
        val head = user.headImageUrl
        // Only values starting with "http" are loaded, and any other value leaves the image view
        // as it is.
        if (!head.isNullOrEmpty() && head.startsWith("http")) Glide.with(this).load(head).into(findView<ImageView>(R.id.v_head))
    }

    override fun onThrottledClick(view: View) {
        when (view.id) {
            R.id.ll_name -> NickNameFragment.start(this, Bundle().apply { putString("nick", UserHolder.userInfoBean.nikeName) })
            // PickImageCallback is given PICK_IMAGE, the code under which onActivityResult reads
            // the picked uri.
            R.id.ll_head -> f(activity).a(c.b).a(PickImageCallback(this, PICK_IMAGE))
            R.id.tv_head -> f(activity).a(arrayOf(android.Manifest.permission.CAMERA)).a(TakePhotoCallback(this))
            R.id.btn_next -> SettingFragment.askLogout(this)
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Cancelled results, other request codes and a missing "nick" are all ignored.
        if (requestCode == NICK_NAME && resultCode == Activity.RESULT_OK) {
            val nick = data?.getString("nick") ?: return
            val params = JsonObject()
            params.addProperty("MemberId", UserHolder.userInfoBean.memberId)
            params.addProperty("NikeName", nick)
            saveMember(params)
        }
    }

    private fun saveMember(params: JsonObject) {
        requestWithFragment(RetrofitClient.getApiService().modifyMemberInfo(params),
            object : BeanResponseSubscriber<UserInfoBean, Response<BaseBean<UserInfoBean>>>() {
                override fun onSuccess(t: BaseBean<UserInfoBean>) {
                    val bean = t.data
                    if (t.code == 200 && bean != null) {
                        // The returned member replaces the stored user info as a whole before the
                        // page is redrawn.
                        UserHolder.userInfo.save(bean)
                        ToastUtils.showToast("修改成功")
                        if (isBindingReady()) showUser()
                    } else {
                        ToastUtils.showErrorToast(t.info)
                    }
                }

                override fun onFailure(errInfo: String?) {
                    ToastUtils.showErrorToast(errInfo)
                }

                override fun onFinish() {}
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        // Any request code other than the two image codes gives null and ends here.
        val uri = if (requestCode == PICK_IMAGE) data?.data else if (requestCode == TAKE_PHOTO) imageUri else null
        uri ?: return
        // A stream that can't be opened, an image that can't be decoded or a missing context all
        // end the method silently.
        val bitmap = context?.contentResolver?.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return
        val out = ByteArrayOutputStream()
        // Re-encodes the image as JPEG at quality 80 whatever its source format, at full
        // resolution.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
        val params = JsonObject()
        params.addProperty("MemberId", UserHolder.userInfoBean.memberId)
        // NO_WRAP keeps the Base64 text on a single line.
        params.addProperty("HeadImage", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP))
        requestWithFragment(RetrofitClient.getApiService().uploadHeadImage(params),
            object : BeanResponseSubscriber<JsonObject, Response<BaseBean<JsonObject>>>() {
                override fun onSuccess(t: BaseBean<JsonObject>) {
                    if (t.code == 200) {
                        // Only the avatar URL is updated; a reply without "HeadImageUrl" leaves
                        // the old one in place.
                        t.data?.get("HeadImageUrl")?.asString?.let { UserHolder.userInfoBean.headImageUrl = it }
                        if (isBindingReady()) showUser()
                    } else {
                        ToastUtils.showErrorToast(t.info)
                    }
                }

                override fun onFailure(errInfo: String?) {
                    ToastUtils.showErrorToast(errInfo)
                }

                override fun onFinish() {}
            })
    }
}
