/*
 * Runs the launch screen: the logo fades in, then an RSA public key is fetched, then a startup
 * banner is requested, and only then is the next screen chosen. The steps are chained through
 * callbacks, so each one starts from the previous step's end and none overlap. On a first run with
 * no stored telephone, an agreement dialog blocks the launch until PermissionResultListener gets
 * the user's answer. Otherwise the stored login values are copied into UserHolder straight away.
 * The banner field then picks MainActivity or an advert screen in InputCodeActivity, and every
 * route finishes this activity 300 ms after starting the next one, posted on the logo view.
 */
package com.telrolio.glcxw.ui

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import cn.com.peltario.R
import cn.jpush.android.api.JPushInterface
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseActivity
import com.telrolio.glcxw.base.localmodels.PubKeyBean
import com.telrolio.glcxw.base.respmodels.BannerBean
import com.telrolio.glcxw.dialog.AgreementDialog
import com.telrolio.glcxw.ui.charging_pile.scan_code.InputCodeActivity
import com.tencent.bugly.crashreport.CrashReport
import app.callback.ProgressListener
import app.net.callback.ResultCallback
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RawResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.util.AppContext
import app.util.GlideCacheHelper
import app.util.RsaUtil
import app.util.ToastUtils
import app.util.UserHolder
import me.yokeyword.fragmentation.SupportFragment
import models.BaseBean
import retrofit2.Response
import kotlin.system.exitProcess

/**
 * Both type arguments of BaseActivity are Any.
 */
class WelcomeActivity : BaseActivity<Any,Any>() {

    private var animation:AlphaAnimation? = null
    private var logoView:ImageView? = null
    /**
     * Stays null unless the banner request returns code 200 with a non-empty list; while null,
     * every route leads to MainActivity.
     */
    var banner:BannerBean.BannerListBean? = null

    /**
     * With more than one fragment back-stack entry the top one is popped; otherwise the default
     * handling runs and exitProcess(0) ends the whole process, not just this screen.
     */
    override fun onBackPressedSupport() {
        if (supportFragmentManager.backStackEntryCount > 1) {
            pop()
            return
        }
        super.onBackPressedSupport()
        exitProcess(0)
    }

    fun loadBanner() {
        // The request body is the JSON object {"Type":"6"}.
        val params=JsonObject().apply {
            addProperty("Type","6")
        }
        val call = RetrofitClient.createApiService().getBanners(params)
        subscribe(call, object :BeanResponseSubscriber<BannerBean, Response<BaseBean<BannerBean>>>(){
            override fun onSuccess(bean: BaseBean<BannerBean>) {
                // Only the first entry is kept, so a list of three banners sets banner to
                // banners[0] and ignores the rest.
                if (bean.code==200) {
                    bean.data?.let { data ->
                        val banners = data.bannerList
                        if (banners.isNotEmpty())
                            banner=banners[0]
                    }
                }else if (bean.code!=400 && !TextUtils.isEmpty(bean.info)){

                }
            }

            override fun onFailure(message: String?) {

            }

            override fun onFinish() {
                // The request can finish after the activity has closed, and showing a dialog or
                // starting activities from it then would act on a dead screen.
                if (isFinishing || isDestroyed) return
                // "firstRun" defaults to true, so a fresh install counts as a first run; the
                // dialog also needs an empty stored telephone, so a first run with a saved number
                // goes to the else branch.
                val shouldShowAgreement = AppContext.getPrefsManager().prefs.getBoolean("firstRun", true)
                // 判断是否显示协议对话框
                if (shouldShowAgreement && TextUtils.isEmpty(AppContext.getPrefsManager().prefs.getString("telephone", ""))) {
                    // 显示用户协议弹窗
                    val agreementDialog = AgreementDialog().setCallback(PermissionResultListener())
                    // Back cannot dismiss the dialog, so the launch only continues through
                    // PermissionResultListener.
                    agreementDialog.isCancelable = false
                    if (!isFinishing && supportFragmentManager != null) {
                        agreementDialog.show(supportFragmentManager!!, "PermissionDialog")
                    }
                } else {
                    // 不显示协议,直接初始化资源
                    UserHolder.userInfoBean.realTelphoneNo = AppContext.getPrefsManager().prefs.getString("telephone", "")
                    // Missing values are read as empty strings. This branch also sets
                    // realTelphoneNo, which the agreement path does not.
                    UserHolder.userInfoBean.memberId = AppContext.getPrefsManager().prefs.getString("memberId", "")
                    UserHolder.userInfoBean.token = AppContext.getPrefsManager().prefs.getString("token", "")

                    if (banner==null){
                        startActivity(Intent(this@WelcomeActivity,MainActivity::class.java))
                        // The finish is delayed so MainActivity is already starting before this
                        // screen closes.
                        logoView?.postDelayed(PostLaunchFinishTask(0),300L)
                    }else{
                        // A cached image opens the advert at once; otherwise
                        // BannerCallbackListener waits for the Glide preload and picks the screen
                        // from its result.
                        val isCached=GlideCacheHelper.isCached(this@WelcomeActivity,banner!!.bannerUrl)
                        if (isCached){
                            val intent = Intent(this@WelcomeActivity,InputCodeActivity::class.java).apply {
                                putExtra("status_type", InputCodeActivity.STATUS_ADVERT)
                                putExtra("bean",banner)
                            }
                            startActivity(intent)
                            // Cross-fade into the advert screen instead of the default transition.
                            overridePendingTransition(R.anim.fade_out, R.anim.fade_in)
                            logoView?.postDelayed(PostLaunchFinishTask(1),300L)
                        }else{
                            //加载启动页图片,成功过后再进行跳转
                            GlideCacheHelper.preloadImageWithCallback(this@WelcomeActivity,banner!!.bannerUrl,
                                BannerCallbackListener())
                        }
                    }
                }
            }
        })
    }

    // 获取 RSA 公钥,完成后加载启动页 banner
    fun fetchPublicKey() {
        // loadBanner is called from onFinish, not onSuccess, so the banner step does not depend on
        // the key request returning 200.
        val call= RetrofitClient.createApiService().getPublicKey()
        subscribe(call, object :RawResponseSubscriber<PubKeyBean, Response<PubKeyBean>>(){
            override fun onSuccess(model: PubKeyBean) {
                if (model.code == 200) {
                    // Strips the PEM header, footer and line breaks so only the bare base64 body
                    // is stored in the shared RsaUtil.publicKey; a non-200 reply leaves the
                    // previous value in place.
                    RsaUtil.publicKey=model.data.replace("-----END PUBLIC KEY-----", "")
                        .replace("-----BEGIN PUBLIC KEY-----", "")
                        .replace("\n", "")
                        .replace("\r", "")
                }
            }

            override fun onFailure(message: String?) {
                // The error is shown as a toast.
                ToastUtils.showToast(message)
            }

            override fun onFinish() {
                if (isFinishing || isDestroyed) return
                loadBanner()
            }

        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When an existing task is brought to the front, this launch is closed at once instead of
        // showing a second splash over the running app.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }

        // Lets content draw under the status bar and asks for dark status-bar icons.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

        // From Lollipop on, both system bars are made transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = Color.TRANSPARENT // 设置底部虚拟按键的颜色为透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        setContentView(R.layout.activity_welcome)
        logoView=findViewById(R.id.iv_welcome)
        // The logo goes from invisible to fully opaque over 1000 ms.
        animation=AlphaAnimation(0f,1f).apply {
            duration=1000L
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    logoView?.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // The network chain starts only after the fade completes, so the logo is
                    // always shown for at least one second.
                    fetchPublicKey()
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }
            })
        }
        logoView?.startAnimation(animation)
    }

    /**
     * Kinds 0 and 1 both finish the activity; the callers pass only these two, and any other value
     * throws NullPointerException.
     */
    inner class PostLaunchFinishTask(private val kind: Int) :Runnable {
        override fun run() {
            when (kind) {
                0 -> finish()
                1 -> finish()
                else -> throw NullPointerException()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home button is handed to the top fragment, cast to SupportFragment.
            android.R.id.home -> return (topFragment as SupportFragment).onOptionsItemSelected(item)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Receives the agreement dialog's answer; 1 continues the launch and any other value closes
     * this screen.
     */
    inner class PermissionResultListener : ProgressListener {
        override fun onProgress(result: Int) {
            if (result == 1) {
                // commit() writes synchronously, so firstRun is false before the next screen
                // starts and later launches skip the dialog.
                AppContext.getPrefsManager().prefs.edit().putBoolean("firstRun", false).commit()

                // 读取并设置用户基本信息
                UserHolder.userInfoBean.memberId = 
                    AppContext.getPrefsManager().prefs.getString("memberId", "")
                // Values the user has not stored yet are read as empty strings.
                UserHolder.userInfoBean.token = 
                    AppContext.getPrefsManager().prefs.getString("token", "")

                // 初始化推送 SDK
                CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false)
                // Crash reporting and push are initialised in this accept path, after the user has
                // agreed.
                JPushInterface.setDebugMode(false)
                JPushInterface.init(applicationContext)

                // 处理欢迎页或直接跳转
                if (banner == null) {
                    // Same routing as the non-dialog branch of loadBanner, but using this
                    // listener's own delayed tasks.
                    startActivity(Intent(this@WelcomeActivity, MainActivity::class.java))
                    logoView?.postDelayed(PostPermissionFinishTask(0), 300L)
                } else {
                    val isCached = GlideCacheHelper.isCached(this@WelcomeActivity, banner!!.bannerUrl)
                    if (isCached) {
                        val intent = Intent(this@WelcomeActivity, InputCodeActivity::class.java).apply {
                            putExtra("status_type", InputCodeActivity.STATUS_ADVERT)
                            putExtra("bean", banner)
                        }
                        startActivity(intent)
                        overridePendingTransition(R.anim.fade_out, R.anim.fade_in)
                        logoView?.postDelayed(PostPermissionFinishTask(1), 300)
                    } else {
                        // BannerActionListener chooses the next screen once the preload succeeds
                        // or fails.
                        GlideCacheHelper.preloadImageWithCallback(this@WelcomeActivity, banner!!.bannerUrl, BannerActionListener())
                    }
                }
            } else {
                finish()
            }
        }

        /**
         * Only created where banner is non-null, which the banner!! reads below rely on.
         */
        private inner class BannerActionListener : ResultCallback {

            override fun onFailure() {
                startActivity(Intent(this@WelcomeActivity,MainActivity::class.java))
                // After falling back to MainActivity, the image is still preloaded so a later
                // launch may find it cached and show the advert.
                GlideCacheHelper.preloadImage(this@WelcomeActivity,banner!!.bannerUrl)
                logoView?.postDelayed(AfterBannerClickFinish(),300)
            }

            override fun onSuccess() {
                val intent = Intent(this@WelcomeActivity,InputCodeActivity::class.java).apply {
                    putExtra("status_type", InputCodeActivity.STATUS_ADVERT)
                    putExtra("bean",banner)
                }
                startActivity(intent)
                overridePendingTransition(R.anim.fade_out, R.anim.fade_in)
                // As with every route, the finish is delayed 300 ms after the new activity starts.
                logoView?.postDelayed(AfterInputClickFinish(),300)
            }

            inner class AfterBannerClickFinish : Runnable {
                override fun run() {
                    finish()
                }
            }
            inner class AfterInputClickFinish : Runnable {
                override fun run() {
                    finish()
                }
            }
        }

        /**
         * Kinds 0 and 1 both finish; any other value throws NullPointerException.
         */
        inner class PostPermissionFinishTask(private val kind: Int) : Runnable {
            override fun run() {
                when (kind) {
                    0 -> finish()
                    1 -> finish()
                    else -> throw NullPointerException()
                }
            }
        }
    }

    /**
     * Preload callback for the non-dialog path in loadBanner; it is only created when banner is
     * non-null.
     */
    private inner class BannerCallbackListener : ResultCallback {
        override fun onFailure() {
            startActivity(Intent(this@WelcomeActivity,MainActivity::class.java))
            // The failed image is requested again without a callback, so a later launch can open
            // the advert directly.
            GlideCacheHelper.preloadImage(this@WelcomeActivity,banner!!.bannerUrl)
            logoView?.postDelayed(PostMainFinishTask(),300)
        }

        override fun onSuccess() {
            val intent = Intent(this@WelcomeActivity,InputCodeActivity::class.java).apply {
                putExtra("status_type", InputCodeActivity.STATUS_ADVERT)
                putExtra("bean",banner)
            }
            startActivity(intent)
            overridePendingTransition(R.anim.fade_out, R.anim.fade_in)
            // The activity closes 300 ms after the advert screen is started.
            logoView?.postDelayed(PostInputFinishTask(),300)
        }

        inner class PostMainFinishTask : Runnable {
            override fun run() {
                finish()
            }
        }

        inner class PostInputFinishTask : Runnable {
            override fun run() {
                finish()
            }
        }
    }
}
