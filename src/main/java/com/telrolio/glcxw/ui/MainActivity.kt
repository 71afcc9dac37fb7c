/*
 * Hosts the fragment stack of the app. On creation it asks for a token when a non-empty one is
 * stored, sets up Fragmentation and loads AuthorizeFragment or MainFragment as the root, depending
 * on the "GLUtils" extra. Activity results, the home menu item and message push intents are passed
 * to whatever fragment is on top. An in-app card shows a message, hides itself after 5 s and, when
 * tapped, opens either the message list or the order handler. Back pops fragments while more than
 * one is stacked; otherwise two presses within 2 s end the process.
 */
package com.telrolio.glcxw.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.net.subscriber.RetrofitClient
import app.util.EventBus
import app.util.ToastUtils
import app.util.UserHolder
import app.model.MessageNotifiedEvent
import app.order.OrderMessageHandler
import app.common.core.observer.ApiSubscriber
import app.common.core.tools.DaoUtilsStore
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseActivity
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.fragment.MainFragment
import com.telrolio.glcxw.localbean.MessageBean
import com.telrolio.glcxw.ui.message.MessageAllFragment
import com.zss.cardview.CardView
import me.yokeyword.fragmentation.Fragmentation
import me.yokeyword.fragmentation.SupportFragment
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import rx.subscriptions.CompositeSubscription
import kotlin.system.exitProcess

class MainActivity : BaseActivity<Any,Any>(){
    /**
     * Time in ms of the last back press at the root; 0 means there has been no press yet.
     */
    private var lastBackPressTime = 0L
    /**
     * Set in onCreate, so showMessageNotify and hideNotifyRunnable must not run before then, or
     * the !! throws.
     */
    var notifyCard: CardView? = null
    /**
     * One shared instance, so removeCallbacks can cancel a pending hide before a new one is
     * posted.
     */
    val hideNotifyRunnable = Runnable { notifyCard!!.visibility = View.GONE }


    /**
     * Needs a top fragment, because casting null to SupportFragment throws.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (topFragment as SupportFragment).onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The refresh call is made only when a stored token is non-null and non-empty, and it
        // sends the memberId and token.
        if(UserHolder.userInfoBean.token!=null&&!TextUtils.isEmpty(UserHolder.userInfoBean.token)) {
            val memberInfo = JsonObject()

            memberInfo.addProperty("memberId",UserHolder.userInfoBean.memberId)
            memberInfo.addProperty("token",UserHolder.userInfoBean.token)
            val call = RetrofitClient.createCpService().generateToken(memberInfo)
            subscribe(call, ApiSubscriber())
        }

        // Fragmentation is installed before any root fragment is loaded.
        Fragmentation.builder()
            .stackViewMode(2)
            .debug(false)
            .install()

      // Only a non-empty "GLUtils" string selects AuthorizeFragment. Extras without that key fall
      // back to MainFragment, as do no extras at all.
      val bundle=intent.extras
        if (bundle!=null){
            if (bundle.getString("GLUtils")!=null&&bundle.getString("GLUtils")!="") {
                loadRootFragment(R.id.host_fragment, AuthorizeFragment())
            }else{
                loadRootFragment(R.id.host_fragment, MainFragment())
            }
            Log.e("GLUtils","GLUtils")
        }else{
            loadRootFragment(R.id.host_fragment, MainFragment())
            Log.e("GLUtils","NOGLUtils")
        }

        notifyCard = findViewById(R.id.cd_view)

        setFragmentAnimator(DefaultHorizontalAnimator())
    }

    override fun onDestroy() {
        val top = topFragment!! as SupportFragment
        val subscription = CompositeSubscription()
        if (subscription.hasSubscriptions()) {
            subscription.unsubscribe()
        }
        super.onDestroy()
    }

    /**
     * setIntent makes later getIntent calls return this intent. Only intents whose "type" is
     * "message" are handled.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (intent != null && intent.hasExtra("type") && intent.getStringExtra("type") == "message") {
            if (intent.getStringExtra("pushType") == "2") {
                val businessId = intent.getStringExtra("businessId")
                // Every stored message is scanned, and the first one with a matching businessId is
                // used. With no match, the method returns without doing anything.
                val messages = DaoUtilsStore.getInstance().messageDao.loadAll()
                var message: MessageBean? = null
                for (m in messages) {
                    if (m.businessId == businessId) {
                        message = m
                        break
                    }
                }
                if (message == null) return
                message.read = 1
                DaoUtilsStore.getInstance().messageDao.update(message)
                OrderMessageHandler(topFragment!! as SupportFragment).handleMessage(message, null, false)
            } else {
                MessageAllFragment.start(topFragment as SupportFragment, null)
            }
        }
    }

    /**
     * The home button is passed to the top fragment, and that fragment's result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            (topFragment as SupportFragment).onOptionsItemSelected(item)
        } else super.onOptionsItemSelected(item)
    }

    /**
     * Wrapped in runOnUiThread, so it can be called from any thread.
     */
    fun showMessageNotify(messageEvent: MessageBean) {
        runOnUiThread {
            notifyCard!!.visibility = View.VISIBLE
            val tvType = notifyCard!!.findViewById<TextView>(R.id.tv_type)
            val tvTime = notifyCard!!.findViewById<TextView>(R.id.tv_connector_id)
            val tvDetail = notifyCard!!.findViewById<TextView>(R.id.tv_detail)
            val vType = notifyCard!!.findViewById<ImageView>(R.id.v_type)
            tvType.text = messageEvent.title
            tvTime.text = messageEvent.time
            tvDetail.text = messageEvent.detail
            // The pending hide is cancelled and rescheduled, so each new message resets the timer.
            // For example, a message shown at 0 s and another at 3 s keeps the card visible until
            // 8 s.
            notifyCard!!.removeCallbacks(hideNotifyRunnable)
            notifyCard!!.postDelayed(hideNotifyRunnable, 5000)
            // Each call replaces the click listener, so a tap acts on the latest message.
            notifyCard!!.setOnClickListener {
                notifyCard!!.removeCallbacks(hideNotifyRunnable)
                notifyCard!!.visibility = View.GONE
                // With pushType "2", the listed MessageType values open the message list without
                // marking anything read. Any other type is marked read with 1, saved and passed to
                // OrderMessageHandler. Every other pushType opens the message list.
                if (messageEvent.getPushType() == "2") {
                    if (
                        messageEvent.MessageType == "4"
                        || messageEvent.MessageType == "1"
                        || messageEvent.MessageType == "6"
                        || messageEvent.MessageType == "14"
                        || messageEvent.MessageType=="16"
                        || messageEvent.MessageType=="17"
                        || messageEvent.MessageType=="18"
                        || messageEvent.MessageType=="20"
                    ) {
                        MessageAllFragment.start(topFragment as SupportFragment, null)
                    } else {
                        messageEvent.read = 1
                        DaoUtilsStore.getInstance().messageDao.update(messageEvent)
                        OrderMessageHandler(topFragment!! as SupportFragment).handleMessage(messageEvent, null, false)
                    }
                } else {
                    MessageAllFragment.start(topFragment as SupportFragment, null)
                }
            }
            // Posts a MessageNotifiedEvent on the event bus each time a notification is shown.
            EventBus.getInstance().subject.onNext(MessageNotifiedEvent())
        }
    }

    override fun onBackPressedSupport() {

        val count=supportFragmentManager.backStackEntryCount
        // With more than one back stack entry, back is handled by fragments. QueryMainFragment
        // runs its own handler, a BaseFragment pops only when canGoBack allows it, and any other
        // page (WebFragment, a SupportFragment) pops.
        if (count> 1) {
            if (topFragment is QueryMainFragment) {
                topFragment.onBackPressedSupport()
            } else {
                if ((topFragment as? BaseFragment<*,*>)?.canGoBack() != false) pop()
            }
            return

        }
        // A second press within 2000 ms ends the process. For example, presses at 0 s and 1.5 s
        // exit. Presses at 0 s and 2.5 s show the toast again, and the timer starts over from 2.5
        // s.
        if (System.currentTimeMillis() - lastBackPressTime < 2 * 1000) {
            exitProcess(0)
        } else {
            ToastUtils.showToast("\u518d\u70b9\u4e00\u6b21\u9000\u51fa")
            lastBackPressTime = System.currentTimeMillis()
        }
    }


}
