/*
 * Sends in-app activity starts through a proxy activity and puts the real target back when the
 * launch is delivered, using reflection on framework internals. hookStartActivity replaces the
 * IActivityManager singleton with a dynamic proxy whose startActivity swaps the intent for one
 * aimed at LoginProxyActivity, carrying the original as "oldIntent". hookHookMh installs a
 * Handler.Callback on ActivityThread's mH, so that messages with what 100 get their component
 * restored from oldIntent before the stock handler runs. Either hook only prints the stack trace
 * and leaves things as they were if a private field or class is not found.
 */
package cn.com.peltario.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class LoginHookUtil {



    /**
     * 替换ActivityThread中mH的Callback
     */

    public void hookHookMh() {
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Field sCurrentActivityThread = activityThreadClass.getDeclaredField("sCurrentActivityThread");
            sCurrentActivityThread.setAccessible(true);
            // sCurrentActivityThread is static, so it is read with a null receiver.
            Object activityThread = sCurrentActivityThread.get(null);
            Field mH = activityThreadClass.getDeclaredField("mH");
            mH.setAccessible(true);
            Handler mHHander = (Handler) mH.get(activityThread);
            Field mCallback = Handler.class.getDeclaredField("mCallback");
            mCallback.setAccessible(true);
            // The callback wraps the same handler so that it can still forward each message to it.
            mCallback.set(mHHander, new ActivityMH(mHHander));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Set by hookStartActivity and read by the proxy to tell in-app components apart; null until
     * that runs.
     */
    private Context context;

    class ActivityMH implements Handler.Callback{

        private Handler mH;

        public ActivityMH(Handler mH) {
            this.mH = mH;
        }

        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what==100){
                handleLuachActivity(msg);
            }
            // Returning true after calling handleMessage directly stops Handler.dispatchMessage
            // from running handleMessage a second time.
            mH.handleMessage(msg);
         return true;
        }

        private void handleLuachActivity(Message msg){
            Object obj = msg.obj;
            try {
                // The launch message's payload is read reflectively through its "intent" field.
                Field intent = obj.getClass().getDeclaredField("intent");
                intent.setAccessible(true);
                Intent realIntent = (Intent) intent.get(obj);
                Intent oldIntent = realIntent.getParcelableExtra("oldIntent");
                // Only intents rewritten by the proxy carry oldIntent; any other launch is left
                // unchanged.
                if (oldIntent!=null){
                    realIntent.setComponent(oldIntent.getComponent());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 代理IActivityManager，替换startActivity的Intent
     * @param context
     */
    public void hookStartActivity(Context context){

        this.context=context;

        try {
            Class acmClass = Class.forName("android.app.ActivityManagerNative");
            Field gDefaultField = acmClass.getDeclaredField("gDefault");
            gDefaultField.setAccessible(true);
            // gDefault is a static Singleton holding the activity-manager instance.
            Object gDefault = gDefaultField.get(null);

            //4. 修改gDefault
            Class<?> singClazz = Class.forName("android.util.Singleton");
            Field mInstanceField = singClazz.getDeclaredField("mInstance");
            mInstanceField.setAccessible(true);

            //获取原始的iActivityManager对象
            Object iActivityMangerObject = mInstanceField.get(gDefault);

            //5. 创建InvocationHandler,创建IActivityManager类对象来创建代理对象
            Class<?> iActMagObj = Class.forName("android.app.IActivityManager");

            startActivty startActivty = new startActivty(iActivityMangerObject);

            // The proxy implements IActivityManager plus View.OnClickListener, and every call goes
            // through the startActivty handler.
            Object proxy = Proxy.newProxyInstance(Thread.currentThread()
                    .getContextClassLoader(), new Class[]{iActMagObj,
                    View.OnClickListener.class}, startActivty);

            // From here on, manager calls made through gDefault reach the proxy.
            mInstanceField.set(gDefault, proxy);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //动态代理对象
    class startActivty implements InvocationHandler {

        private Object iActivityManagerObject;


        public startActivty(Object iActivityManagerObject) {
            this.iActivityManagerObject = iActivityManagerObject;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

           // Methods other than startActivity pass through with their arguments untouched.
           if ("startActivity".equals(method.getName())){
               Intent realIntent=null;
               //6. 参数筛选
               int index=0;
               // The last Intent argument is taken. If there is none, no argument is replaced.
               for (int i=0;i<args.length;i++){
                   if (args[i] instanceof  Intent){
                       realIntent = (Intent) args[i];
                       index=i;
                   }
               }

               // Starts of an explicit component in this app are sent to LoginProxyActivity, with
               // the real intent stored as oldIntent for handleLuachActivity to restore.
               if (realIntent != null && realIntent.getComponent() != null
                       && context.getPackageName().equals(realIntent.getComponent().getPackageName())) {
               Intent newIntent = new Intent();
               newIntent.setComponent(new ComponentName(context,"com.cxw.basecommon.common.LoginProxyActivity"));
               newIntent.putExtra("oldIntent",realIntent);
               //替换

               args[index]=newIntent;
               }

           }

           try {
               // Forwards the possibly rewritten arguments to the original manager, unwrapping
               // InvocationTargetException so that callers see the manager's own exception.
               return method.invoke(iActivityManagerObject,args);
           } catch (InvocationTargetException e) {
               throw e.getCause();
           }
        }
    }


}
