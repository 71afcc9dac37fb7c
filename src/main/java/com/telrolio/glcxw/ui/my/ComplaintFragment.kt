/*
 * Lets the member write a complaint, pick its type and send it. The type list arrives
 * asynchronously in showDictionary and is kept in types. Until it arrives, tapping the type row
 * does nothing and tv_type keeps the text from its layout, and that text is what submit sends as
 * Type. A 200 reply closes the page with a result; any other reply keeps it open.
 */
package com.telrolio.glcxw.ui.my

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.contract.ComplaintTypeView
import app.databinding.model.BindingModel
import app.presenter.callback.ComplaintDictionaryPresenter
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.util.ToastUtils
import app.util.UserHolder
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.DictionaryInfoBean
import me.yokeyword.fragmentation.SupportFragment
import models.BaseBean
import retrofit2.Response

/**
 * Submit a complaint or suggestion to customer service (insertCusServer); the service page
 * hears RESULT_OK when it was accepted.
 */
class ComplaintFragment : BaseFragment<ViewDataBinding, BindingModel>(), ComplaintTypeView {

    companion object {
        fun start(fragment: SupportFragment, bundle: Bundle?) {
            // Started for a result so that the caller receives what submit sets.
            fragment.startForResult(ComplaintFragment().apply { arguments = bundle }, 3)
        }
    }

    private fun <T : View> findView(id: Int): T = mBinding.root.findViewById(id)

    override fun getLayoutId(): Int = R.layout.fragment_complaint

    override fun getVariableId(): Int = 3

    override fun isTranslucentStatusBar(): Boolean = false

    override fun initData() {
        setupToolbar("我要投诉")
        findView<TextView>(R.id.tv_confirm).setOnClickListener(this)
        findView<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findView<View>(R.id.rl_type).setOnClickListener(this)
        // Requests the type dictionary with an empty body, and the reply arrives in
        // showDictionary.
        ComplaintDictionaryPresenter(this).fetchDictionary(JsonObject())
    }

    /** The request types (BasicData/GetCusServerType); the first is preselected. */
    private var types: List<String> = emptyList()

    override fun showDictionary(bean: DictionaryInfoBean) {
        types = bean.dictionaryInfo.orEmpty().map { it.itemName }
        // isBindingReady guards against a reply that arrives after the view is gone; an empty list
        // leaves the type text unchanged.
        if (isBindingReady() && types.isNotEmpty()) findView<TextView>(R.id.tv_type).text = types[0]
    }

    override fun showDictionaryJson(json: JsonObject) {}

    override fun onThrottledClick(view: View) {
        when (view.id) {
            R.id.tv_cancel -> pop()
            R.id.tv_confirm -> submit()
            // Without loaded types, tapping the row does nothing.
            R.id.rl_type -> if (types.isNotEmpty()) MaterialDialog(context!!).show {
                // The picked name replaces the shown type, which submit later reads back as the
                // Type to send.
                listItems(items = types) { _, _, text -> findView<TextView>(R.id.tv_type).text = text }
            }
        }
    }

    private fun submit() {
        // The text is trimmed, so input made only of whitespace counts as empty.
        val content = findView<EditText>(R.id.et_input).text.toString().trim()
        if (content.isEmpty()) {
            ToastUtils.showErrorToast("请输入投诉内容")
            return
        }
        val params = JsonObject()
        params.addProperty("MemberId", UserHolder.userInfoBean.memberId)
        params.addProperty("Type", findView<TextView>(R.id.tv_type).text.toString())
        params.addProperty("Content", content)
        requestWithFragment(RetrofitClient.getApiService().insertCusServer(params),
            object : BeanResponseSubscriber<JsonObject, Response<BaseBean<JsonObject>>>() {
                override fun onSuccess(t: BaseBean<JsonObject>) {
                    // Only code 200 closes the page; any other code shows the server's info and
                    // keeps the text so the member can send again.
                    if (t.code == 200) {
                        ToastUtils.showToast("提交成功")
                        setFragmentResult(Activity.RESULT_OK, Bundle())
                        pop()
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
