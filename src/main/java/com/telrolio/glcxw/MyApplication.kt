/*
 * Prepares process-wide state once at startup. It first hands this Application to the database
 * manager, the router registry, AppContext and TheApp. Crash reporting and push are started only
 * when the "firstRun" preference reads false; a missing key reads as true, so both are skipped
 * then. Last, it registers lifecycle callbacks that record in TopActivityHolder the most recently
 * created or resumed SupportActivity, leaving out WXEntryActivity.
 */
package com.telrolio.glcxw

import android.app.Activity
import android.app.Application
import android.os.Bundle
import cn.com.peltario.base.TheApp
import cn.com.peltario.wxapi.WXEntryActivity
import cn.jpush.android.api.JPushInterface
import com.telrolio.glcxw.base.api.ApiBaseApplication
import com.telrolio.glcxw.router.AppRouter
import com.tencent.bugly.crashreport.CrashReport
import app.util.AppContext
import app.login.RouterRegistry
import app.ui.support.DbManager
import app.util.TopActivityHolder
import me.yokeyword.fragmentation.SupportActivity

class MyApplication : ApiBaseApplication() {

    override fun onCreate() {
        super.onCreate()
        DbManager.getInstance().setApplication(this)
        RouterRegistry.registerRouter(AppRouter())

        AppContext.init(this)
        TheApp.init(this) // the Java app's state: this is the one Application of both apps
        // The preferences are read only after AppContext.init(this) has run above.
        val prefs = AppContext.prefs()
        val isFirstRun = prefs.getBoolean("firstRun", true)
        // A missing "firstRun" key yields true, so a fresh install skips both SDK setups in this
        // call.
        if (!isFirstRun) {
            // Bugly & JPush SDK 初始化
            CrashReport.initCrashReport(
                applicationContext,
                "YOUR_BUGLY_APP_ID",
                false
            )
            JPushInterface.setDebugMode(false)
            JPushInterface.init(this)
        }
        // 注册页面生命周期的回调
        registerActivityLifecycleCallbacks(ActivityCallbacks())
    }

    /**
     * 页面生命周期监听
     */
    class ActivityCallbacks : Application.ActivityLifecycleCallbacks {

        /**
         * Only SupportActivity instances are recorded. The WXEntryActivity check keeps that screen
         * from ever becoming the recorded top activity.
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (activity is SupportActivity) {
                if (activity !is WXEntryActivity) TopActivityHolder.setTopActivity(activity)
            }
        }

        override fun onActivityStarted(activity: Activity) {
        }

        /**
         * Recording on resume as well as on create means that returning to an earlier activity
         * marks it as the top one again.
         */
        override fun onActivityResumed(activity: Activity) {
            if (activity is SupportActivity) {
                if (activity !is WXEntryActivity) TopActivityHolder.setTopActivity(activity)
            }
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        /**
         * None of these callbacks clears TopActivityHolder, so it keeps the last activity recorded
         * above after that activity is destroyed.
         */
        override fun onActivityDestroyed(activity: Activity) {
        }

    }

}
