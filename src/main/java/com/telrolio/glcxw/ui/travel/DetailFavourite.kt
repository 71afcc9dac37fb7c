/*
 * Drives one favourite button for an item of a given type. bind asks the server for the member's
 * favourites of that type and marks the item as a favourite when an entry has the same mineId.
 * toggle then calls cancel or add according to that flag and flips it only on a 200 reply, with
 * show keeping the label in step. The flag stays false until the lookup answers.
 */
package com.telrolio.glcxw.ui.travel

import android.widget.TextView
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.util.SecureRequestHelper
import app.util.ToastUtils
import app.util.UserHolder
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.CollectionInfoBean
import models.BaseBean
import retrofit2.Response

/** The favourite toggle of a detail page: reads whether the item is a favourite, then adds or removes it. */
class DetailFavourite(
    private val fragment: BaseFragment<*, *>,
    private val button: TextView,
    private val type: String,
    private val mineId: String?,
    private val name: String?
) {
    /**
     * Whether the item is a favourite now; only a successful lookup or a 200 toggle reply changes
     * it.
     */
    private var favourite = false

    fun bind() {
        val body = JsonObject()
        body.addProperty("MemberId", UserHolder.userInfoBean.memberId)
        body.addProperty("Type", type)
        SecureRequestHelper.requestWithFragment(RetrofitClient.service.getCollectionInfo(body),
            object : BeanResponseSubscriber<CollectionInfoBean, Response<BaseBean<CollectionInfoBean>>>() {
                override fun onSuccess(t: BaseBean<CollectionInfoBean>) {
                    // A null data or list gives false, as does a list with no entry matching
                    // mineId.
                    favourite = t.data?.collectInfo?.any { it.mineId == mineId } == true
                    button.isEnabled = true
                    show()
                }

                override fun onFailure(errInfo: String?) {
                    // A disabled view takes no clicks, so after a failed lookup no toggle is sent.
                    button.isEnabled = false
                    ToastUtils.showToast(errInfo)
                }

                override fun onFinish() {
                }
            }, fragment, null)
        // The listener is attached at once, before the lookup has answered.
        button.setOnClickListener { toggle() }
    }

    private fun show() {
        button.setText(if (favourite) R.string.detail_favourite_remove else R.string.detail_favourite_add)
    }

    private fun toggle() {
        val body = JsonObject()
        body.addProperty("MemberId", UserHolder.userInfoBean.memberId)
        body.addProperty("Type", type)
        body.addProperty("MineId", mineId)
        // The item's id is sent both as MineId and as CollectionId.
        body.addProperty("CollectionId", mineId)
        body.addProperty("Name", name)
        // Example: with favourite true this calls cancelCollection; a 200 reply then sets it false
        // and the label to the add text.
        val call = if (favourite) RetrofitClient.service.cancelCollection(body) else RetrofitClient.service.addCollection(body)
        SecureRequestHelper.requestWithFragment(call,
            object : BeanResponseSubscriber<JsonObject, Response<BaseBean<JsonObject>>>() {
                override fun onSuccess(t: BaseBean<JsonObject>) {
                    if (t.code == 200) {
                        favourite = !favourite
                        show()
                    } else {
                        ToastUtils.showToast(t.info)
                    }
                }

                override fun onFailure(errInfo: String?) {
                    ToastUtils.showToast(errInfo)
                }

                override fun onFinish() {
                }
            }, fragment, null)
    }
}
