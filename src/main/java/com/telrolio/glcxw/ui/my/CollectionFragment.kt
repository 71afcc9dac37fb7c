/*
 * Shows the member's saved collection entries in a pull-to-refresh list, loading them one Type at
 * a time and grouping them for display. A refresh clears collectInfos and asks the presenter for
 * Type 1. Each loaded batch is appended through onCollectInfoLoaded, and each loadMore call
 * requests the next Type until pageType passes 4, when the gathered entries become
 * MyCollectionBean rows tagged by their place in a run of equal types. The title bar's right
 * button toggles every row's isEdit flag. Cancelling an entry goes through cancelPresenter, and
 * selecting a station queries that site and opens QueryMainFragment.
 */
package com.telrolio.glcxw.ui.my

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import app.adapter.CollectionAdapter
import app.net.subscriber.RetrofitClient
import app.util.SecureRequestHelper
import app.util.ToastUtils
import app.util.UserHolder
import app.callback.StationSelectListener
import app.callback.NamedIndexListener
import app.contract.CancelView
import app.contract.CollectionView
import app.databinding.BaseRefreshLayoutBinding
import app.util.DialogUtils
import app.databinding.model.BindingModel
import app.presenter.callback.CollectionPresenter
import app.presenter.callback.DialogDismissListener5
import app.presenter.callback.CollectionActionPresenter
import app.presenter.callback.SiteDataCallback
import app.text.StrUtils
import app.ui.support.HeaderStyler
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.AnnexBusBean
import com.telrolio.glcxw.base.respmodels.CollectionInfoBean
import com.telrolio.glcxw.localbean.MyCollectionBean
import com.telrolio.glcxw.ui.QueryMainFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import me.yokeyword.fragmentation.SupportFragment

class CollectionFragment : BaseFragment<BaseRefreshLayoutBinding, BindingModel>(), CollectionView, CancelView {

    /**
     * The title bar's tv_right view. It stays hidden until a rebuilt list has at least one row,
     * and its text also records whether edit mode is on, which loadMore reads back.
     */
    var rightText: TextView? = null

    var presenter: CollectionPresenter? = null
    var cancelPresenter: CollectionActionPresenter? = null

    /**
     * The Type sent with the current request. A refresh resets it to 1, and loadMore advances it,
     * so Types 1 to 4 are requested in order.
     */
    var pageType: Int = 1

    /**
     * Rows shown by the adapter. loadMore clears and refills this same list object instead of
     * assigning a new one.
     */
    var myCollections: ArrayList<MyCollectionBean> = ArrayList()

    /**
     * Stays false until the first onSupportVisible, so the first visibility does not start a
     * second refresh on top of the autoRefresh from onViewCreated.
     */
    private var hasResumed = false
    /**
     * Raw entries gathered across the four Type requests. They are cleared only when a refresh
     * starts, so batches pile up in request order.
     */
    var collectInfos = ArrayList<CollectionInfoBean.CollectInfoBean>()


    override fun initData() {

    }

    override fun getVariableId(): Int {
        return 3
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_collection
    }

    /**
     * Increments first, so the call after Type 1 requests Type 2. The call that moves pageType to
     * 5 stops the refresh animation and builds rows instead of sending a request.
     */
    override fun loadMore() {
        pageType++
        if (pageType > 4) {
            // All collection types are loaded: rebuild the grouped list
            mBinding.swipeLayout.finishRefresh(0)
            myCollections.clear()
            for (i in collectInfos.indices) {
                val infoBean = collectInfos[i]
                val myCollectionBean = MyCollectionBean()
                myCollectionBean.collectInfoBean = infoBean
                // Becomes true when any earlier entry of the same type already produced a row, not
                // only the entry directly before.
                var flag = false
                for (j in myCollections.indices) {
                    val collectInfoBean = myCollections[j].collectInfoBean
                    if (collectInfoBean.type == infoBean.type ) {
                        flag = true
                    }
                }
                // Item type marks the entry's position within its group of the same collection type
                if (!flag) {
                    // Example: types [A, A, B] give rows 0, 2, 3. The first A is new and followed
                    // by A (0), the second A was seen and is followed by B (2), and B is new and
                    // last (3). The middle entry of a run of three A's gets 1.
                    if ((i + 1) < collectInfos.size) {
                        val collectInfoBean = collectInfos[(i + 1)]
                        if (collectInfoBean.type != infoBean.type) {
                            myCollectionBean.type = 3
                        } else {
                            myCollectionBean.type = 0
                        }
                    } else if (i == collectInfos.size - 1) {
                        myCollectionBean.type = 3
                    } else {
                        myCollectionBean.type = 0
                    }
                } else {
                    if ((i + 1) < collectInfos.size) {
                        val collectInfoBean = collectInfos[(i + 1)]
                        if (collectInfoBean.type != infoBean.type) {
                            myCollectionBean.type = 2
                        } else {
                            myCollectionBean.type = 1
                        }
                    } else if (i == collectInfos.size - 1) {
                        myCollectionBean.type = 2
                    } else {
                        myCollectionBean.type = 1
                    }
                }

                myCollections.add(myCollectionBean)
            }

            if (myCollections.size > 0) {
                rightText!!.visibility = View.VISIBLE
            } else {
                rightText!!.visibility = View.GONE
            }

            // This is the same tv_right view as rightText. If it shows "完成", edit mode is on, so
            // the new rows get isEdit true and the mode survives a reload.
            val rightView = mBinding.titleBar.findViewById<TextView>(R.id.tv_right)
            if (rightView.text.toString() == "完成") {
                for (myCollectionBean in myCollections) {
                    myCollectionBean.isEdit = true
                }
            }
            mBinding.recyclerView.notifyDataLoaded(myCollections, false)
        } else {
            val info = JsonObject()
            StrUtils.addMemberId(UserHolder, info, "MemberId")
            info.addProperty("Type", pageType)
            // Each request carries the MemberId taken from UserHolder and hands swipeLayout to the
            // presenter.
            presenter!!.requestCollection(info, mBinding.swipeLayout)
        }
    }

    override fun onCollectInfoLoaded(collectionInfoBean: CollectionInfoBean) {
        // Appends and never replaces, so entries keep the order of the Type requests. The grouping
        // in loadMore depends on this order when it compares each entry with the next one.
        collectInfos.addAll(collectionInfoBean.collectInfo)
    }




    override fun onCancelResult(jsonObject: JsonObject) {
        // Status is read as a boolean. On success, autoRefresh reloads all four types so the
        // cancelled entry drops out of the list.
        val status = jsonObject["Status"]
        if (status.asBoolean) {
            ToastUtils.showToast("已取消收藏")
            mBinding.swipeLayout.autoRefresh()
        } else {
            ToastUtils.showToast("取消失败")
        }
    }

    override fun onJsonReceived(jsonObject: JsonObject) {}


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(getString(R.string.collection_title))
        rightText = mBinding.titleBar.findViewById(R.id.tv_right)
        rightText!!.text = "编辑"
        rightText!!.visibility = View.GONE
        rightText!!.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        rightText!!.setTextColor(resources.getColor(R.color.green_light))
        rightText!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        rightText!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // With no rows, a tap changes nothing, which keeps the label and the rows' isEdit
                // flags in step.
                if (myCollections.isEmpty()) {
                    return
                }
                for (myCollectionBean in myCollections){
                    myCollectionBean.isEdit = !myCollectionBean.isEdit
                }
                // The label switches between the two texts on every tap, matching the isEdit flip
                // above. loadMore relies on this label after a reload.
                if((rightText!!.text.toString()) == ("编辑")){
                    rightText!!.text = ("完成")
                }else{
                    rightText!!.text = ("编辑")
                }
                StrUtils.refreshAdapter(mBinding.recyclerView, "mBinding.recyclerView")
            }
        })

        HeaderStyler.applyStyle(mBinding.header)
        presenter = CollectionPresenter(this)
        cancelPresenter = CollectionActionPresenter(this)
        mBinding.recyclerView.setShouldRefreshPartWhenLoadMore(true)
        mBinding.recyclerView.setSupportScrollToTop(false)
        mBinding.recyclerView.setSupportLoadNextPage(true)
        // The first listener sends the row's id as CollectionId to cancelPresenter, and the result
        // comes back through onCancelResult.
        mBinding.recyclerView.setAdapter(CollectionAdapter(context!!, myCollections,object : NamedIndexListener{
            override fun onNamedIndex(flag: Int, id: String) {
                val info = JsonObject()
                info.addProperty("CollectionId", id)
                cancelPresenter!!.cancelCollection(info)
            }

        }, object : StationSelectListener{
            // Builds a site query from the user's longitude and latitude, the station id and the
            // MemberId. One loading dialog is shared by SiteDataCallback and
            // DialogDismissListener5. The presenter's view is cast to BaseFragment, and here that
            // view is this fragment.
            override fun onStationSelected(stationId: String) {
                val data = JsonObject()
                StrUtils.addUserField(UserHolder, data, "Longitude")
                data.addProperty("Latitude", UserHolder.userInfo.latitude)
                data.addProperty("StationId", stationId)
                StrUtils.addMemberId(UserHolder, data, "MemberId")
                val collectionPresenter = presenter!!
                val fragment = collectionPresenter.view as BaseFragment<*, *>
                val dialog = DialogUtils.showLoading(fragment.fragmentManager)
                SecureRequestHelper.requestWithFragment(
                    RetrofitClient.getApiService().querySite(data),
                    SiteDataCallback(collectionPresenter, stationId, dialog),
                    fragment,
                    DialogDismissListener5(dialog)
                )
            }
        }))
        // Every pull restarts the whole chain: entries are cleared and Type 1 is requested again.
        mBinding.swipeLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                collectInfos.clear()
                pageType = 1
                val info = JsonObject()
                StrUtils.addMemberId(UserHolder, info, "MemberId")
                info.addProperty("Type", pageType)
                presenter!!.requestCollection(info, mBinding.swipeLayout)
            }
        })
        mBinding.swipeLayout.autoRefresh()
        // Called after autoRefresh has started, with the same myCollections list that loadMore
        // later fills.
        mBinding.recyclerView.setNewData(myCollections)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // After the first visibility, every later one reloads the list, but only once the binding
        // is ready.
        if (isBindingReady() && hasResumed) {
            mBinding.swipeLayout.autoRefresh()
        } else {
            hasResumed = true
        }
    }

    override fun onStationsSelected(
        stationList: List<AnnexBusBean.StationListBean>,
        stationId: String
    ) {
        // Copies each line's collectionFlag into its isCollection before the list is packed. The
        // list is wrapped in an ArrayList so it can be stored as Serializable.
        val args = Bundle()
        for (stationListBean in stationList){
            val stationLineInfoBeans = stationListBean.stationLineInfo
            for (lineInfoBean in stationLineInfoBeans){
                lineInfoBean.setIsCollection(lineInfoBean.collectionFlag)
            }
        }
        args.putSerializable("stationBean", ArrayList(stationList))
        args.putString("stationId", stationId)
        QueryMainFragment.start(this@CollectionFragment, args)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** What cancels a favourite by its object's id (CollectionItemClickListener's older row action). */
    interface CollectionCallback {
        fun cancel(mineId: String)
    }

    companion object Launcher {
        /**
         * Sets the given arguments on a new instance and pushes it onto the caller's fragment
         * stack.
         */
        fun start(caller: SupportFragment, args: Bundle?) {
            val fragment = CollectionFragment()
            fragment.arguments = args
            caller.start(fragment)
        }
    }
}
