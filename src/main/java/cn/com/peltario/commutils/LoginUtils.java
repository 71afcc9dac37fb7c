/*
 * Static login helpers for an Android app. They read login flags and user fields from shared
 * preferences through AbSharedUtil, show a full-screen dialog that offers to bind a mobile number,
 * and turn server tip strings into toasts. One tip also clears the login flag and opens the login
 * screen. The dialog lives in one static field, so a call made while it is showing does nothing.
 */
package cn.com.peltario.commutils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.my.LoginBindActivity;
import cn.com.peltario.baseactivity.my.ToLoginActivity;

import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;

import org.apache.commons.lang3.StringUtils;

public class LoginUtils {
	/**
	 * Shared by every call to showUpdatedialog and by its click listeners; each call replaces it
	 * with a dialog tied to the calling Activity.
	 */
	private static Dialog dialog;
	public static void showUpdatedialog(final Activity mContext, String title, String content ) {
		// Stops a second dialog from stacking on one that is still visible.
		if (dialog != null && dialog.isShowing()) {
            return;
        }
		WindowManager wm = (WindowManager) mContext.getSystemService("window");  
		int screenWidth = wm.getDefaultDisplay().getWidth();
		int screenHeight = wm.getDefaultDisplay().getHeight();  

		dialog = new Dialog(mContext, R.style.MyDialog);
		
		LayoutInflater mInflater = mContext.getLayoutInflater();
        View view = mInflater.inflate(R.layout.popup_bind_mobile, null);
        // The content view takes the full display width and height read above.
        dialog.setContentView(view, new ViewGroup.LayoutParams(screenWidth,
        		screenHeight));
        dialog.show();
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_bind = (TextView) view.findViewById(R.id.tv_bind);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        // An empty or null title or content keeps the layout's own text.
        if (!StringUtils.isEmpty(title)) {
			tv_title.setText(title);
		}
        if (!StringUtils.isEmpty(content)) {
			tv_content.setText(content);
		}
        tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
        tv_bind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Binding opens LoginBindActivity and then dismisses the dialog.
				mContext.startActivity(new Intent(mContext, LoginBindActivity.class));
				dialog.dismiss();
			}
		});
        dialog.setCanceledOnTouchOutside(true);
	}

	public static boolean isCusTOLogin(Context mContext) {
		return AbSharedUtil.getBoolean(mContext, "isCusToLogin", false);
	}
	/**
	 * 获取用户名
	 * @param mContext
	 * @return
	 */
	public static String getUserName(Context mContext) {
		// A missing or empty memberName gives the placeholder text instead.
		return StringUtils.isEmpty(AbSharedUtil.getString(mContext, "memberName"))?"暂无":AbSharedUtil.getString(mContext, "memberName");
	}
	/**
	 * 获取电话号码
	 * @param mContext
	 * @return
	 */
	public static String getMoible(Context mContext) {
		String mobile = AbSharedUtil.getString(mContext, "loginName");
		return StringUtils.isEmpty(mobile)?"暂无":mobile;
	}
	/**
	 * 判断是否为第一次登陆
	 * @param mContext
	 * @return
	 */
	public static boolean isFristTimeLogin(Context mContext) {
		// Only a stored value of 1 counts as true; any other value gives false.
		return AbSharedUtil.getInt(mContext, "isFirstTimeLogin") == 1;
	}
	/**
	 * 判断是否为手机号码
	 * @param phone
	 * @return
	 */
	public static boolean isMobileNo(String phone) {
		// Only the length is checked, so any 11-character string passes; null input throws.
		return  phone.length() == 11;
	}
	/**
	 * 用于判断微信登录是否绑定过手机号
	 * @param mContext
	 * @return
	 */
	public static boolean wXIsBindMobile(Context mContext) {
		return AbSharedUtil.getInt(mContext, "isBoundMobile") == 1;
	}
	/**
	 * 是否微信登录
	 * @param mContext
	 * @return
	 */
	public static boolean isWechatLogin(Context mContext) {
		return AbSharedUtil.getBoolean(mContext, "isWeChatLogin", false);
	}

	public static boolean mobileIsBindWechat(Context mContext) {
		return AbSharedUtil.getInt(mContext, "isBindWeChat") == 1;
	}
	
	public static void showUserTip(Context mContext, String showTip){
		if (!TextUtils.isEmpty(showTip) ) {
			// This exact message marks the session as expired: "islogin" is set false, then
			// ToLoginActivity starts. Any other non-empty tip is shown as it is, and a null or
			// empty tip shows a generic error.
			if ("用户未登录".equals(showTip)) {
				AbToastUtil.showToast(mContext, "您的帐号已过期,请重新登录");
				AbSharedUtil.putBoolean(mContext, "islogin", false);
				mContext.startActivity(new Intent(mContext, ToLoginActivity.class));
			}else {
				AbToastUtil.showToast(mContext, showTip);
			}
		}else {
			AbToastUtil.showToast(mContext, "请求出错");
			
		}
	}
}
