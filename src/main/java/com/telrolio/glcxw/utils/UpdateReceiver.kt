/*
 * Broadcast receiver that takes no action on any intent it receives.
 */
package com.telrolio.glcxw.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class UpdateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
    }
}
