package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.telrolio.glcxw.base.dialogs.LoadingDialog;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;
import java.util.UUID;

/**
 * Loading dialogs and small helpers the screens and presenters reach under the names DialogUtils,
 * DialogHelper (nested) and DialogUtil; one class serves all of those imports.
 */
public class DialogUtils {
    private static final String TAG_LOADING = "LoadingDialog";

    /** Shows a loading dialog without text; null when there is no fragment manager. */
    public static LoadingDialog showLoading(FragmentManager fm) {
        return DialogHelper.show(fm, null);
    }

    public static LoadingDialog showLoadingDialog(FragmentManager fm) {
        return DialogHelper.show(fm, null);
    }

    public static LoadingDialog showLoadingDialog(FragmentManager fm, String message) {
        return DialogHelper.show(fm, message);
    }

    public static LoadingDialog show(FragmentManager fm) {
        return DialogHelper.show(fm, null);
    }

    /** A balance in yuan with two decimals; null reads as 0.00. */
    public static String formatAmount(Double amount) {
        return BigDecimal.valueOf(amount == null ? 0d : amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatMoney(String money) {
        return DialogHelper.formatMoney(money);
    }

    /** The device's login GUID, made once and kept in the preferences. */
    public static String loginGuid() {
        return DialogHelper.getLoginGuid();
    }

    public static class DialogHelper {

        public static boolean isBlank(String s) {
            return s == null || s.trim().length() == 0;
        }

        public static boolean isNotBlank(String s) {
            return !isBlank(s);
        }

        public static LoadingDialog showLoading(FragmentManager fm) {
            return show(fm, null);
        }

        public static LoadingDialog showLoadingDialog(FragmentManager fm) {
            return show(fm, null);
        }

        public static LoadingDialog show(FragmentManager fm) {
            return show(fm, null);
        }

        public static LoadingDialog create(FragmentManager fm) {
            return show(fm, null);
        }

        public static LoadingDialog newLoadingDialog(FragmentManager fm) {
            return show(fm, null);
        }

        /** Shows a loading dialog with an optional message; null when there is no fragment manager. */
        public static LoadingDialog show(FragmentManager fm, String message) {
            if (fm == null) {
                return null;
            }
            LoadingDialog dialog = new LoadingDialog(message);
            dialog.show(fm, TAG_LOADING);
            return dialog;
        }

        /** A short tip in a popup under the anchor; touching outside closes it. */
        public static void showTip(Context context, View anchor, String tip) {
            TextView text = new TextView(context);
            text.setText(tip);
            text.setTextColor(Color.WHITE);
            text.setBackgroundColor(0xCC333333);
            int pad = dp2px(8);
            text.setPadding(pad, pad / 2, pad, pad / 2);
            PopupWindow popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popup.setOutsideTouchable(true);
            popup.showAsDropDown(anchor, 0, 0, Gravity.START);
        }

        /** Money in yuan with two decimals; empty or unparsable text reads as 0.00. */
        public static String formatMoney(String money) {
            BigDecimal value;
            try {
                value = TextUtils.isEmpty(money) ? BigDecimal.ZERO : new BigDecimal(money.trim());
            } catch (NumberFormatException e) {
                value = BigDecimal.ZERO;
            }
            return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
        }

        public static int dp2px(float dp) {
            Context context = AppContext.getContext();
            float density = context != null ? context.getResources().getDisplayMetrics().density : 1f;
            return (int) (dp * density + 0.5f);
        }

        public static String getLoginGuid() {
            PrefsManager prefs = AppContext.getPrefsManager();
            String guid = prefs == null ? null : prefs.getString("LoginGuid", null);
            if (TextUtils.isEmpty(guid)) {
                guid = UUID.randomUUID().toString();
                if (prefs != null) {
                    prefs.saveString("LoginGuid", guid);
                }
            }
            return guid;
        }

        public static String getGuid() {
            return getLoginGuid();
        }

        /** A stored configuration (JSON text) by id, from the app's preferences. */
        public static String readSystemConfig(String configId) {
            Context context = AppContext.getContext();
            if (context == null) {
                return null;
            }
            return context.getSharedPreferences("system_config", Context.MODE_PRIVATE).getString(configId, null);
        }

        /** Stores the map as JSON text under configId, merged into what is there. */
        public static void savePreferences(Context context, String configId, Map<String, String> values) {
            SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
            try {
                org.json.JSONObject json = new org.json.JSONObject(sp.getString(configId, "{}"));
                for (Map.Entry<String, String> e : values.entrySet()) {
                    json.put(e.getKey(), e.getValue());
                }
                sp.edit().putString(configId, json.toString()).apply();
            } catch (org.json.JSONException e) {
                sp.edit().putString(configId, new org.json.JSONObject(values).toString()).apply();
            }
        }

        public static boolean isExternalStorageAvailable() {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        }

        /** The file a captured picture of this content type is written to, in the app's files dir. */
        public static File getSaveFile(Context context, String contentType) {
            return new File(context.getFilesDir(), "pic_" + contentType + ".jpg");
        }

        public static long getFileSize(File file) {
            return file == null || !file.exists() ? 0L : file.length();
        }

        public static long getFileSize(String path) {
            return TextUtils.isEmpty(path) ? 0L : getFileSize(new File(path));
        }

        /** The last path segment of a URL or path. */
        public static String getFileName(String url) {
            if (TextUtils.isEmpty(url)) {
                return url;
            }
            return url.substring(url.lastIndexOf('/') + 1);
        }

        /** Free bytes on the data partition. */
        public static long getAvailableSpace() {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return stat.getAvailableBytes();
        }

        /** Opens this app's page in the system settings. */
        public static void openAppSettings() {
            Context context = currentContext();
            if (context == null) {
                return;
            }
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            start(context, intent);
        }

        /** Opens another app (a vendor's security centre) by package name, or this app's settings page when it is absent. */
        public static void openPackageSettings(String packageName) {
            Context context = currentContext();
            if (context == null) {
                return;
            }
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                openAppSettings();
                return;
            }
            start(context, intent);
        }

        private static Context currentContext() {
            return AppContext.getContext();
        }

        private static void start(Context context, Intent intent) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
