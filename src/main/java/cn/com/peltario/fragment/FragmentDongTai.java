/*
 * Shows the 动态 tab. It has three entries that open the headlines, traffic-information and
 * platform-bulletin activities, and each entry has a badge whose count is read from shared
 * preferences under CXTTCOUNT, JTXXCOUNT and PTGGCOUNT. onCreateView binds the views first, then
 * registers a receiver for the "Jpush_message" broadcast and fills the badges, then wires the
 * clicks; the later steps depend on the fields set by initView. Each broadcast makes the inner
 * receiver re-read the three counts, refresh the badges and send "update_message" on. A banner
 * asking the user to enable notifications appears only while notifications are off.
 */
package cn.com.peltario.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.fragment.app.Fragment;
import androidx.core.app.NotificationManagerCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.PlatformBulletinActivity;
import cn.com.peltario.R;
import cn.com.peltario.TrafficInformationActivity;
import cn.com.peltario.TraveleadlinesHActivity;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.custom.event.JpushEvent;
import cn.com.peltario.util.LogUtils;

import com.jauker.widget.BadgeView;
import com.ugiant.util.AbSharedUtil;

/**
 * @desc 动态
 */

public class FragmentDongTai extends Fragment implements View.OnClickListener {
    private View view;
    /**
     * bd_cx shows CXTTCOUNT, bd_jj shows JTXXCOUNT and bd_count shows PTGGCOUNT; initData and
     * BroadReceiver both rely on this mapping.
     */
    private BadgeView bd_count,bd_jj,bd_cx;//消息数
    private ImageButton bt_title_left;//返回
    private TextView tv_title,tv_title_right,tv_open;//标题
    /**
     * rl_message is the enable-notifications banner, and tv_open and iv_close sit inside it.
     */
    private RelativeLayout rl_cxtt,rl_jtxx,rl_ptgg,rl_title, rl_message;
    private ImageView iv_close;
    private boolean ONCLICK_CXTT = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false because the fragment manager attaches the
        // returned view itself; initView must run before initData and setLintener, which both use
        // the bound fields.
        view = inflater.inflate(R.layout.activity_dongtai, container, false);
        initView();
        initData();
        setLintener();
        return view;
    }

    private void initView() {
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        bd_count = (BadgeView) view.findViewById(R.id.bd_count);
        bd_jj = (BadgeView) view.findViewById(R.id.bd_jj);
        bd_cx = (BadgeView) view.findViewById(R.id.bd_cx);
        bt_title_left = (ImageButton) view.findViewById(R.id.bt_title_left);
        tv_title = (TextView) view.findViewById(R.id.tv_title_name);
        tv_open = (TextView) view.findViewById(R.id.tv_open);
        tv_title_right = (TextView) view.findViewById(R.id.tv_title_right);
        rl_cxtt = (RelativeLayout) view.findViewById(R.id.rl_cxtt);
        rl_message = (RelativeLayout) view.findViewById(R.id.rl_message);
        rl_jtxx = (RelativeLayout) view.findViewById(R.id.rl_jtxx);
        rl_ptgg = (RelativeLayout) view.findViewById(R.id.rl_ptgg);
        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        // The shared title bar is reduced to a plain black title on white by hiding the back
        // button and the right-hand text.
        bt_title_left.setVisibility(View.GONE);
        tv_title.setText("动态");
        tv_title_right.setVisibility(View.GONE);
        rl_title.setBackgroundColor(getResources().getColor(R.color.white));
        tv_title.setTextColor(getResources().getColor(R.color.tv_Black));
    }

    private void initData() {
        // Each onCreateView registers a new receiver on the host activity, so it must stay paired
        // with the unregister in onDestroyView.
        messageCountReceiver = new BroadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("Jpush_message");
        getActivity().registerReceiver(messageCountReceiver, filter);
        NotificationManagerCompat notification=NotificationManagerCompat.from(TheApp.instance.getApplicationContext());
        //判断是否打开消息
        boolean isOpened=notification.areNotificationsEnabled();
        // Visibility is decided only when the view is created, so enabling notifications in
        // settings and coming back does not hide the banner until the view is rebuilt.
        if (isOpened){
            rl_message.setVisibility(View.GONE);
        }else {
            rl_message.setVisibility(View.VISIBLE);
        }
        // The badges start from the stored counts so they are correct before any broadcast
        // arrives.
        bd_cx.setBadgeCount(AbSharedUtil.getInt(getContext(),"CXTTCOUNT"));
        bd_jj.setBadgeCount(AbSharedUtil.getInt(getContext(),"JTXXCOUNT"));
        bd_count.setBadgeCount(AbSharedUtil.getInt(getContext(),"PTGGCOUNT"));
    }
    /**
     * 设置所有监听
     */
    private void setLintener() {
        rl_cxtt.setOnClickListener(this);
        rl_jtxx.setOnClickListener(this);
        rl_ptgg.setOnClickListener(this);
        tv_open.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }

    /**
     * This method only logs the bundle when the tag is "test_JPush"; because equals is called on
     * getmTag(), a null tag throws NullPointerException.
     */
    public  void onEventMainThread(JpushEvent event) {
        if (event.getmTag().equals("test_JPush")) {
                LogUtils.loa_d("tag","fragmentDong: "+event.getmBundle());
            }
    }
    @Override
    public void onDestroyView() {
        // The null check and the reset to null keep a second onDestroyView from unregistering the
        // same receiver twice, which Android rejects with IllegalArgumentException.
        if (messageCountReceiver != null) {
            getActivity().unregisterReceiver(messageCountReceiver);
            messageCountReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // intent is assigned only in the tv_open branch; the other branches build their own Intent
        // inline.
        switch (view.getId()){
            case R.id.rl_cxtt:
                    startActivity(new Intent(getActivity(),TraveleadlinesHActivity.class));
                break;
            case R.id.rl_jtxx:
                //交通信息
                    startActivity(new Intent(getActivity(),TrafficInformationActivity.class));
                break;
            case R.id.rl_ptgg:
                //平台公告
                    startActivity(new Intent(getActivity(),PlatformBulletinActivity.class));
                break;
            case R.id.tv_open:
            // On API 21 and up the app notification settings page opens, with both the
            // app_package/app_uid extras and Settings.EXTRA_APP_PACKAGE supplied. API 19 falls
            // back to the app details page. On any other level, for example 20, neither branch
            // matches and the click does nothing.
            if (Build.VERSION.SDK_INT >= 21) {
                intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", getActivity().getPackageName());
                intent.putExtra("app_uid", getActivity().getApplicationInfo().uid);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
                startActivity(intent);
            } else if (Build.VERSION.SDK_INT == 19) {
                intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                startActivity(intent);
            }
            break;
            case R.id.iv_close:
                // The banner is hidden only for this view instance; a recreated view shows it
                // again while notifications stay disabled.
                rl_message.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The receiver is an inner, non-static class so it can reach the fragment's badge fields and
     * getContext().
     */
    public class BroadReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // getContext() and getActivity() return null once the fragment is detached; the broad
            // catch prints the trace and skips the rest of the update.
            try {
                // In both branches the badge ends up showing the stored value, since the else
                // branch covers exactly the zero case; only nonzero counts are logged.
                if (AbSharedUtil.getInt(getContext(),"CXTTCOUNT")!=0){
                    LogUtils.loa_d("tag", "onReceive:--CXTTCOUNT "+AbSharedUtil.getInt(getContext(),"CXTTCOUNT"));
                    bd_cx.setBadgeCount(AbSharedUtil.getInt(getContext(),"CXTTCOUNT"));
                }else {
                    bd_cx.setBadgeCount(0);
                }
                if (AbSharedUtil.getInt(getContext(),"JTXXCOUNT")!=0){
                    LogUtils.loa_d("tag", "onReceive:--JTXXCOUNT "+AbSharedUtil.getInt(getContext(),"JTXXCOUNT"));
                    bd_jj.setBadgeCount(AbSharedUtil.getInt(getContext(),"JTXXCOUNT"));
                }else {
                    bd_jj.setBadgeCount(0);
                }
                if (AbSharedUtil.getInt(getContext(),"PTGGCOUNT")!=0){
                    LogUtils.loa_d("tag", "onReceive: --PTGGCOUNT"+AbSharedUtil.getInt(getContext(),"PTGGCOUNT"));
                    bd_count.setBadgeCount(AbSharedUtil.getInt(getContext(),"PTGGCOUNT"));
                }else {
                    bd_count.setBadgeCount(0);
                }
                // After the badges are refreshed, a plain "update_message" broadcast goes out so
                // other components can refresh their own counts.
                Intent intent1 = new Intent("update_message");
                getActivity().sendBroadcast(intent1);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * This field holds the receiver registered in initData and is null after onDestroyView
     * unregisters it.
     */
    BroadReceiver messageCountReceiver;
}
