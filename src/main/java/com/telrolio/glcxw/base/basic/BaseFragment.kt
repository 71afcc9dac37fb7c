/*
 * Base for data-bound pages. On first view creation it reflectively creates the view model from
 * the second type argument, inflates the binding once and reuses that root view each time the view
 * is recreated. It makes the status bar transparent and pads the app bar, or else the root, by the
 * status bar height once. initData runs once, either 600 ms after the view is created on a visible
 * page or from onLazyInitView, with dataLoaded deciding which path wins. It also throttles clicks,
 * owns the Rx subscriptions and offers toolbar and dialog helpers.
 */
package com.telrolio.glcxw.base.basic

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.appbar.AppBarLayout
import com.telrolio.glcxw.base.R
import java.lang.reflect.ParameterizedType
import app.util.DimenUtil
import app.util.SecureRequestHelper
import retrofit2.Response
import app.util.SpanUtil
import app.util.StatusBarHeightHolder
import app.util.TopActivityHolder
import me.yokeyword.fragmentation.SupportFragment
import androidx.databinding.BaseObservable
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

abstract class BaseFragment<VB : ViewDataBinding, VM : BaseObservable> : SupportFragment(), View.OnClickListener {
    /**
     * Set once in onCreateView and kept for the life of this fragment instance, so a recreated
     * view reuses the same inflated views and data.
     */
    var rootView: View? = null
        private set
    /**
     * Assigned only in onCreateView. Reading it earlier throws
     * UninitializedPropertyAccessException; isBindingReady tells whether it is set.
     */
    lateinit var mBinding: VB

    /** The same binding under the name most pages read. */
    val binding: VB
        get() = mBinding
    /**
     * A caller may assign this before the view is created; otherwise onCreateView builds it
     * reflectively.
     */
    var viewModel: VM? = null
    var subscriptions: CompositeSubscription = CompositeSubscription()
    /**
     * Starting at 0 lets the first click pass the 2000 ms check, because the current time minus 0
     * is far above 2000.
     */
    private var lastClickTime: Long = 0

    /** 懒加载标记，避免重复调用 initData() */
    var dataLoaded = false
    /**
     * Because rootView is reused, each onActivityCreated would otherwise add the status bar height
     * to paddingTop again.
     */
    private var statusBarPaddingApplied = false

    fun hideKeyboard() {
        hideSoftInput()
    }

    open fun isTranslucentStatusBar(): Boolean {
        return true
    }

    open fun getBackgroundColorRes(): Int {
        return R.color.back_white
    }

    /**
     * 是否使用亮色状态栏（深色图标），子类可覆写
     */
    open fun isLightStatusBar(): Boolean {
        return !TopActivityHolder.isNightMode()
    }

    open fun getTitleColorRes(): Int {
        return R.color.back
    }

    fun isBindingReady(): Boolean {
        return this::mBinding.isInitialized
    }

    /**
     * 设置 Toolbar
     */
    open fun setupToolbar(title: String) {
        // Does nothing when the layout has no tool_bar or the fragment is detached. Otherwise the
        // host must be an AppCompatActivity and the layout must also contain tv_center_title, or
        // the cast or the !! below throws.
        val toolbar = mBinding.root.findViewById<androidx.appcompat.widget.Toolbar>(R.id.tool_bar)
        if (toolbar != null && activity != null) {
            (activity as AppCompatActivity).setSupportActionBar(toolbar)
            (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            (activity as AppCompatActivity).supportActionBar!!.setDisplayShowHomeEnabled(true)
            (activity as AppCompatActivity).supportActionBar!!.setDisplayShowTitleEnabled(false)
            val titleView = mBinding.root.findViewById<TextView>(R.id.tv_center_title)
            // The built-in title is emptied and hidden, so the text appears only in the centered
            // TextView.
            toolbar.title = ""
            titleView!!.text = title
            titleView.setTextColor(resources.getColor(getTitleColorRes()))
            toolbar.setBackgroundColor(resources.getColor(getBackgroundColorRes()))
            // The back arrow is tinted with the title color. SRC_ATOP keeps the arrow's shape and
            // replaces its color.
            val drawable = ContextCompat.getDrawable(context!!, R.drawable.abc_ic_ab_back_material)
            if (drawable != null) {
                drawable.setColorFilter(
                    ContextCompat.getColor(context!!, getTitleColorRes()),
                    PorterDuff.Mode.SRC_ATOP
                )
                if ((activity as AppCompatActivity).supportActionBar != null) {
                    (activity as AppCompatActivity).supportActionBar!!.setHomeAsUpIndicator(drawable)
                }
            }
        }
    }

    fun setTitleText(title: String) {
        // Like setupToolbar, this is a no-op when there is no toolbar or no activity; it only
        // changes the text.
        val toolbar = mBinding.root.findViewById<androidx.appcompat.widget.Toolbar>(R.id.tool_bar)
        if (toolbar != null && activity != null) {
            val titleView = mBinding.root.findViewById<TextView>(R.id.tv_center_title)
            titleView!!.text = title
        }
    }

    open fun getNavigationBarColor(): Int {
        return Color.TRANSPARENT
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (viewModel == null) {
            // The runtime class must directly extend BaseFragment with concrete type arguments;
            // for X : BaseFragment<B, M>(), actualTypeArguments[1] is M. newInstance needs M to
            // have an accessible no-argument constructor.
            val type = javaClass.genericSuperclass as ParameterizedType
            @Suppress("UNCHECKED_CAST")
            val modelClass = type.actualTypeArguments[1] as Class<VM>
            viewModel = modelClass.newInstance()
        }
        //UI不需要与fragment同生共死，切换fragment不需要再次刷新UI数据
        if (rootView == null) {
            val layoutId = getLayoutId()
            // Inflated without a parent and not attached; the fragment framework attaches the
            // returned root view.
            mBinding = DataBindingUtil.inflate(inflater, layoutId, null, false)
            // Binds the view model to the variable id from getVariableId. setVariable returns
            // false and binds nothing when the layout has no such variable.
            mBinding.setVariable(getVariableId(), viewModel)
            rootView = mBinding.root
        }
        //缓存的rootView需要判断是否已被加过parent，
        // 如果有parent需要从parent删除，
        // 要不然会发生这个rootView已经有parent的错误
        val parent = rootView!!.parent as ViewGroup?
        if (parent != null) {
            // Any pending disappear transition for the view is ended first, so the removal takes
            // effect before the view is returned to a new parent.
            parent.endViewTransition(rootView!!)
            parent.removeView(rootView!!)
        }
        return rootView
    }

    abstract fun getLayoutId(): Int

    /**
     * 返回 DataBinding 中 ViewModel 对应的 BR 变量 ID
     */
    abstract fun getVariableId(): Int

    abstract fun initData()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        hideSoftInput()

        // ═══ 状态栏与导航栏控制 ═══
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Clearing the translucent flag and drawing system bar backgrounds are what let the
            // transparent statusBarColor take effect.
            val window = activity!!.window
            activity!!.window.navigationBarColor = getNavigationBarColor()
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT

        }

        // ═══ AppBarLayout 状态栏适配 ═══
        if (rootView != null && !statusBarPaddingApplied) {
            statusBarPaddingApplied = true
            val appBarLayout = view?.findViewById<AppBarLayout>(R.id.app_bar_layout)
            if (appBarLayout != null) {
                appBarLayout.apply {
                    // For example, a paddingTop of 0 and a cached status bar height of 72 px give
                    // a paddingTop of 72, placing the app bar below the status bar.
                    setPadding(
                        paddingLeft,
                        paddingTop + (if (isTranslucentStatusBar()) StatusBarHeightHolder.getCachedStatusBarHeight(activity!!) else 0),
                        paddingRight,
                        paddingBottom
                    )
                    // The app bar takes the same background color as the toolbar uses in
                    // setupToolbar.
                    setBackgroundColor(ContextCompat.getColor(this@BaseFragment.context!!, getBackgroundColorRes()))
                }
            } else if (isTranslucentStatusBar()) {
                rootView?.apply {
                    setPadding(
                        paddingLeft,
                        paddingTop + (if (isTranslucentStatusBar()) StatusBarHeightHolder.getCachedStatusBarHeight(activity!!) else 0),
                        paddingRight,
                        paddingBottom
                    )
                }
            }
        }
    }

    override fun onClick(view: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // One 2000 ms window covers all views of this fragment. With clicks at 1000, 2500 and 3000
        // ms, the first is handled, the second is dropped (1500 < 2000) and the third is handled
        // (exactly 2000).
        if (currentTimeMillis - getLastClickTime() < 2000) {
            return
        }
        // Only accepted clicks move the timestamp, so dropped clicks do not extend the window. A
        // null view still uses up the window because it is stamped before the null check.
        setLastClickTime(currentTimeMillis)
        if (view != null) {
            onThrottledClick(view)
        }
    }

    open fun onThrottledClick(view: View) {
        Log.d("BaseFragment", "onThrottledClick...")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When isSupportVisible() is true, initData runs 600 ms later unless the fragment is no longer added by then.
        // dataLoaded is set now so onLazyInitView does not call it again.
        if (isSupportVisible()) {
            dataLoaded = true
            rootView?.postDelayed({
                if (isAdded && !isDetached) {
                    initData()
                }
            }, 600)
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // All fragments share the activity's decor view, so each page applies its own flags again
        // when it becomes visible. Both variants include LAYOUT_FULLSCREEN, which is why the
        // status bar padding is added in onActivityCreated.
        if (isLightStatusBar()) {
            activity!!.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            activity!!.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        // Runs on every visibility change, the first one included, so on the first show it can run
        // before the delayed initData.
        refreshOnVisible()
    }

    override fun onResume() {
        super.onResume()
        if (isLightStatusBar()) {
            activity!!.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            activity!!.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // Skipped when onViewCreated has already scheduled initData for a page that was visible at
        // creation.
        if (!dataLoaded) {
            dataLoaded = true
            initData()
        }
    }

    open fun <M> subscribe(observable: Observable<M>, subscriber: Subscriber<in M>) {
        subscriptions.add(
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
        )
    }

    /** A request that first fetches the RSA public key when none is held (SecureRequestHelper). */
    fun <M> requestWithFragment(observable: Observable<Response<M>>, subscriber: Subscriber<in Response<M>>) =
        SecureRequestHelper.requestWithFragment(observable, subscriber, this, null)

    /**
     * Delegates to requestWithFragment, so both names behave the same.
     */
    fun <M> request(observable: Observable<Response<M>>, subscriber: Subscriber<in Response<M>>) =
        requestWithFragment(observable, subscriber)

    /** Closes this page: pops it from the fragment stack. */
    fun closePage() = pop()

    /** Hides the soft keyboard before leaving the page's inputs. */
    fun releaseResources() = hideSoftInput()

    /** True while this page is the one the user sees. */
    fun shouldLazyLoad(): Boolean = isSupportVisible()

    /** Called each time the page becomes visible; pages refresh their data here. */
    open fun refreshOnVisible() {}

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home pops the page, yet the superclass result is still returned rather than true.
        if (item.itemId == android.R.id.home) {
            pop()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // 释放所有订阅和 Rx 资源
        if (subscriptions.hasSubscriptions()) {
            // In RxJava 1 an unsubscribed CompositeSubscription unsubscribes anything added later
            // at once, so a subscribe call after onDestroy never delivers results.
            subscriptions.unsubscribe()
        }
        hideSoftInput()
        super.onDestroy()
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so it closes only through its
     * buttons. cancelClick may be null, and the cancel button is still added. The labels are
     * colored gray (cancel) and blue (confirm).
     */
    open fun showConfirmDialog(
        title: String,
        content: String,
        ok: String,
        cancel: String,
        positiveCallback: (MaterialDialog) -> Unit,
        cancelClick: ((MaterialDialog) -> Unit)?
    ) {
        // Throws when the fragment is not attached to a context.
        val context = context!!
        val dialog = MaterialDialog(context)
        dialog.title(null, title)
        dialog.message(null, content)
        dialog.negativeButton(
            null, SpanUtil.colorText(
                cancel,
                ContextCompat.getColor(context, R.color.gray_9)
            ), cancelClick
        )
        dialog.positiveButton(
            null,
            SpanUtil.colorText(
                ok,
                ContextCompat.getColor(context, R.color.blue_3A75F3)
            ),
            positiveCallback
        )
        // A 2 dp corner radius, converted to pixels for the current display.
        dialog.cornerRadius(DimenUtil.dpToPx(2).toFloat(), null)
        dialog.cancelable(false)
        dialog.show()
    }

    /**
     * The same non-cancelable dialog as showConfirmDialog, but with only a confirm button.
     */
    open fun showAlertDialog(
        title: String,
        content: String,
        ok: String,
        positiveCallback: (MaterialDialog) -> Unit
    ) {
        val context = context!!
        val dialog = MaterialDialog(context)
        dialog.title(null, title)
        dialog.message(null, content)
        dialog.positiveButton(
            null,
            SpanUtil.colorText(
                ok,
                ContextCompat.getColor(context, R.color.blue_3A75F3)
            ),
            positiveCallback
        )
        dialog.cornerRadius(DimenUtil.dpToPx(2).toFloat(), null)
        dialog.cancelable(false)
        dialog.show()
    }

    open fun canGoBack(): Boolean {
        return true
    }

    /**
     * onClick reads and writes the timestamp through these open accessors, so a subclass that
     * overrides them decides where the throttle time is kept.
     */
    open fun getLastClickTime(): Long {
        return lastClickTime
    }

    open fun setLastClickTime(lastClickTime: Long) {
        this.lastClickTime = lastClickTime
    }
}
