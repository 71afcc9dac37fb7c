// Stand-in for JPush's cn.jpush.android.service.JCommonService (the Android push SDK is not served):
// the service an app subclasses for the push connection; here it keeps no connection.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
