package com.telrolio.glcxw.jpush

import android.content.Context
import android.content.Intent
import app.ui.support.MessageDaoHolder
import app.util.TopActivityHolder
import app.util.UserHolder
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.telrolio.glcxw.localbean.MessageBean
import com.telrolio.glcxw.ui.MainActivity
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Push arrival: a message is stored for the signed-in user and shown as the in-app card
 * (MainActivity.showMessageNotify); an opened notification brings MainActivity up with
 * type=message, pushType and businessId, which routes it to the order it is about.
 * Extras (JSON): MessageType, BusinessId, PushType.
 */
class PushMessageReceiver : JPushMessageReceiver() {

    override fun onMessage(context: Context, message: CustomMessage) {
        val bean = store(message.title, message.message, extras(message.extra))
        (TopActivityHolder.getTopActivity() as? MainActivity)?.showMessageNotify(bean)
    }

    /** Stores a pushed message for the signed-in user, unread. */
    private fun store(title: String?, detail: String?, extras: JsonObject): MessageBean {
        val bean = MessageBean()
        bean.title = title
        bean.detail = detail
        bean.time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        bean.MessageType = str(extras, "MessageType")
        bean.BusinessId = str(extras, "BusinessId")
        bean.PushType = str(extras, "PushType")
        bean.phone = UserHolder.userInfoBean.realTelphoneNo
        bean.read = 0
        MessageDaoHolder.getInstance().messageDao.insert(bean)
        return bean
    }

    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        val extras = extras(message.notificationExtras)
        // a notification (not a pass-through message) is stored when it is opened, so MainActivity finds it
        if (str(extras, "BusinessId") == null || MessageDaoHolder.getInstance().messageDao.loadAll().none { it.BusinessId == str(extras, "BusinessId") }) {
            store(message.notificationTitle, message.notificationContent, extras)
        }
        val intent = Intent(context, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("type", "message")
        intent.putExtra("pushType", str(extras, "PushType"))
        intent.putExtra("businessId", str(extras, "BusinessId"))
        context.startActivity(intent)
    }

    private fun extras(json: String?): JsonObject =
        if (json.isNullOrEmpty()) JsonObject() else JsonParser.parseString(json).asJsonObject

    private fun str(o: JsonObject, key: String): String? =
        if (o.has(key) && !o.get(key).isJsonNull) o.get(key).asString else null
}
