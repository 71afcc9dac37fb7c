/*
 * Builds the home tab out of several parts: a three-column grid of business entries, a top banner,
 * and a hot banner that switches between nearby scenic spots and hotels. It also holds a tabbed
 * pager of recommendation pages and an unread-message badge. initData wires all of them, then
 * fires the banner and hot requests, and the radio group refires the hot request on each switch.
 * The badge is recounted from the local message store on each visibility and on each
 * MessageNotifiedEvent. Entry taps go to CustomizedClickListener with controller, and onDispatch
 * routes the codes it receives.
 */
package com.telrolio.glcxw.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BannerImageAdapter
import app.adapter.HotelBannerAdapter
import app.adapter.ScenicBannerAdapter
import app.model.MessageNotifiedEvent
import app.ui.support.MessageDaoHolder
import app.util.EventBus
import app.adapter.PermissionClickListener
import app.adapter.PermissionFragment
import app.databinding.FragmentHomeBindingImpl
import app.home.ui.HomePageChangeListener
import app.home.ui.HomePagerAdapter
import app.home.ui.HomeTabListener
import app.home.ui.ParkingLotLoginCallback
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.util.UserHolder
import app.databinding.model.BindingModel
import cn.com.peltario.R
import com.amap.api.location.AMapLocation
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.respmodels.BannerBean
import com.telrolio.glcxw.base.respmodels.HotelBean
import com.telrolio.glcxw.base.respmodels.ScenicBean
import com.telrolio.glcxw.fragment.MainFragment
import com.telrolio.glcxw.ui.LocationFragment
import com.telrolio.glcxw.ui.login.LoginFragment
import com.telrolio.glcxw.ui.message.MessageAllFragment
import com.afollestad.materialdialogs.WhichButton
import me.yokeyword.fragmentation.SupportFragment
import models.BaseBean
import retrofit2.Response

/**
 * Tab 0 "首页": the banner, the business entries (charging piles, parking, customized bus,
 * shuttle bus, scenic spots, real-time bus) and a pager of recommended content by tag.
 */
class HomeFragment : LocationFragment<FragmentHomeBindingImpl, BindingModel>() {

    /** An entry of the business grid: its label and the CustomizedClickListener action. */
    class Entry(val title: String, val action: Int)

    /**
     * Fragment fields that outlive the view; the isEmpty check in initData keeps pages and titles
     * from being added twice.
     */
    val mFragment = ArrayList<Fragment>()
    val titles = ArrayList<String>()
    /**
     * Passed to every entry's click listener and to PermissionClickListener in onDispatch.
     */
    val controller = PermissionFragment(this)

    /**
     * The grid shows these in list order, and each action number is what its
     * CustomizedClickListener receives.
     */
    private val entries = listOf(
        Entry("充电桩", 0), Entry("定制公交", 1), Entry("通勤班车", 2),
        Entry("实时公交", 3), Entry("智慧停车", 4), Entry("旅游景区", 5)
    )

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun getVariableId(): Int = 3

    override fun initData() {
        // Three columns, so the six entries fill two rows.
        mBinding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        mBinding.recyclerView.adapter = EntryAdapter()
        if (mFragment.isEmpty()) {
            titles.add("热门景点")
            titles.add("特色酒店")
            mFragment.add(HomeSpotFragment(1))
            mFragment.add(HomeSpotFragment(2))
        }
        mBinding.viewPager.adapter = HomePagerAdapter(this, childFragmentManager)
        // Tabs are added from titles on each initData, since the tab layout belongs to the current
        // view.
        for (title in titles) mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText(title))
        mBinding.tabLayout.addOnTabSelectedListener(HomeTabListener(this))
        mBinding.viewPager.addOnPageChangeListener(HomePageChangeListener(this))
        loadBanners()
        // rb_hotel loads hotels; any other id, rb_spot included, loads scenic spots.
        mBinding.rgTabs.setOnCheckedChangeListener { _, id -> loadHot(id) }
        // The first load goes through the scenic-spot branch.
        loadHot(R.id.rb_spot)
        // The bell and the bar around it with its word 消息 (ll_notification) open the message centre.
        val openMessages = View.OnClickListener { MessageAllFragment.start(parentFragment as SupportFragment, null) }
        mBinding.root.findViewById<View>(R.id.v_notification).setOnClickListener(openMessages)
        mBinding.root.findViewById<View>(R.id.ll_notification).setOnClickListener(openMessages)
        // Each notification event recounts the badge; the subscription joins the fragment's
        // subscriptions.
        subscriptions.add(EventBus.getInstance().subject.ofType(MessageNotifiedEvent::class.java).subscribe { showUnread() })
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        showUnread()
    }

    /** The signed-in user's unread messages on the notification badge (tv_num); hidden at zero. */
    private fun showUnread() {
        val phone = UserHolder.userInfoBean.realTelphoneNo
        // Counts stored messages for the signed-in phone with read == 0; a null loadAll counts as
        // none, e.g. three rows for the phone with one read shows 2.
        val unread = (MessageDaoHolder.getInstance().messageDao.loadAll() ?: emptyList()).count { it.phone == phone && it.read == 0 }
        val badge = mBinding.root.findViewById<TextView>(R.id.tv_num)
        badge.text = unread.toString()
        badge.visibility = if (unread > 0) View.VISIBLE else View.GONE
    }

    /** The hot banner: scenic spots (rb_spot) or hotels (rb_hotel) around the current location. */
    private fun loadHot(checkedId: Int) {
        val params = JsonObject()
        // The location is whatever UserHolder.userInfo holds when the request is built.
        params.addProperty("Longitude", UserHolder.userInfo.longitude)
        params.addProperty("Latitude", UserHolder.userInfo.latitude)
        if (checkedId == R.id.rb_hotel) {
            requestWithFragment(RetrofitClient.getApiService().getHotelInfoList(params),
                object : BeanResponseSubscriber<HotelBean, Response<BaseBean<HotelBean>>>() {
                    override fun onSuccess(bean: BaseBean<HotelBean>) {
                        val list = bean.data?.hotelInfoList
                        // Only code 200 with a list replaces the banner; failures and other codes
                        // leave the previous banner as it is.
                        if (bean.code == 200 && list != null) mBinding.bannerBottom.setAdapter(HotelBannerAdapter(list, 8))
                    }

                    override fun onFailure(message: String?) {}

                    override fun onFinish() {}
                })
        } else {
            requestWithFragment(RetrofitClient.getApiService().getScenicInfoList(params),
                object : BeanResponseSubscriber<ScenicBean, Response<BaseBean<ScenicBean>>>() {
                    override fun onSuccess(bean: BaseBean<ScenicBean>) {
                        val list = bean.data?.scenicInfoList
                        // The scenic adapter also receives the list's size.
                        if (bean.code == 200 && list != null) mBinding.bannerBottom.setAdapter(ScenicBannerAdapter(list, list.size, this@HomeFragment))
                    }

                    override fun onFailure(message: String?) {}

                    override fun onFinish() {}
                })
        }
    }

    private fun loadBanners() {
        val params = JsonObject()
        params.addProperty("Type", "1")
        requestWithFragment(RetrofitClient.getApiService().getBanners(params),
            object : BeanResponseSubscriber<BannerBean, Response<BaseBean<BannerBean>>>() {
                override fun onSuccess(bean: BaseBean<BannerBean>) {
                    val list = bean.data?.bannerList
                    // An empty or missing list leaves the top banner unchanged.
                    if (bean.code == 200 && list != null && list.isNotEmpty()) showBanners(list)
                }

                override fun onFailure(message: String?) {}

                override fun onFinish() {}
            })
    }

    private fun showBanners(list: List<BannerBean.BannerListBean>) {
        mBinding.bannerTop.setAdapter(BannerImageAdapter(list, 8))
    }

    /** Entry codes sent through the controller's dispatcher. */
    fun onDispatch(what: Int, arg: Int) {
        // main is null when the parent is not a MainFragment, and codes 6 and 7 then do nothing.
        val main = parentFragment as? MainFragment
        when (what) {
            // Code 3 runs PermissionClickListener with no view.
            3 -> PermissionClickListener(controller).onClick(null)
            // Code 5 runs the parking callback as if its positive button were pressed when
            // memberId is non-empty, otherwise opens login for a result.
            5 -> if (!android.text.TextUtils.isEmpty(UserHolder.userInfoBean.memberId)) {
                ParkingLotLoginCallback(this).invoke(WhichButton.POSITIVE)
            } else {
                LoginFragment.startForResult(parentFragment as SupportFragment, null)
            }
            // Code 6 selects MainFragment's tab 2 and code 7 its tab 1; other codes are ignored.
            6 -> main?.selectTab(2)
            7 -> main?.selectTab(1)
        }
    }

    override fun onLocationStart() {}

    override fun onLocationChanged(loc: AMapLocation) {
        // The city label follows every location update.
        mBinding.root.findViewById<TextView>(R.id.tv_city).text = loc.city
    }

    override fun onLocationStop() {}

    private inner class EntryAdapter : RecyclerView.Adapter<EntryAdapter.Holder>() {
        inner class Holder(view: View) : RecyclerView.ViewHolder(view)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.p6_item_home_entry, parent, false))

        override fun getItemCount(): Int = entries.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val entry = entries[position]
            holder.itemView.findViewById<TextView>(R.id.tv_entry_title).text = entry.title
            holder.itemView.findViewById<ImageView>(R.id.iv_entry_icon).setImageResource(R.drawable.p6_entry_icon)
            // All entries share one icon; only the title and the action passed to the listener
            // differ.
            holder.itemView.setOnClickListener(CustomizedClickListener(entry.action, controller))
        }
    }
}
