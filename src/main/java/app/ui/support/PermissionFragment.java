/*
 * Bridge object whose @JavascriptInterface methods let page script call into the parking-lot
 * fragment. It can request location permission, open the QR scanner, pay a parking order, start
 * login or open navigation. JSON arguments are parsed with Gson into beans before being passed on.
 * Android runs these methods on a WebView background thread, not on the UI thread.
 */
package app.ui.support;

import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import cn.com.peltario.R;

import com.google.gson.Gson;
import com.telrolio.glcxw.localbean.NavigationBean;
import com.telrolio.glcxw.localbean.ParkingPayBean;
import com.telrolio.glcxw.ui.login.LoginFragment;
import com.telrolio.glcxw.ui.parking_lot.ParkingLotFragment;
import com.telrolio.glcxw.ui.qr.CaptureActivity;

import app.scan.config.ZxingConfig;

public class PermissionFragment {

    public ParkingLotFragment fragment;

    public PermissionFragment(ParkingLotFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void getLocationFromNative() {

        //发送经纬度
        Log.e("ParkingJsCallNativeApi", "发送经纬度...");

        // The fragment handles the permission request and whatever location reply it then gives
        // the page.
        fragment.requestLocationPermission();

    }

    @JavascriptInterface
    public void scanQR() {

        ZxingConfig config = new ZxingConfig();

        config.playBeep = true;

        config.shake = true;

        config.showAlbum = true;

        config.reactColor = R.color.white;

        config.frameLineColor = R.color.white;

        config.scanLineStyle = false;

        Intent intent = new Intent(fragment.getContext(), CaptureActivity.class);

        intent.putExtra("zxingConfig", config);

        intent.putExtra("zxingType", 2);

        // Started from the host activity with request code 5, so the scan result arrives in the
        // activity's onActivityResult and not in the fragment's.
        fragment.getActivity().startActivityForResult(intent, 5);

    }

    @JavascriptInterface
    public void orderPay(String param) {

        Log.e("ParkingJsCallNativeApi", param);

        // Malformed JSON makes Gson throw here, before the fragment is called.
        ParkingPayBean parkingPay = new Gson().fromJson(param, ParkingPayBean.class);

        fragment.payParkingOrder(parkingPay);

    }

    @JavascriptInterface
    public void reLoginIn() {

        // The login screen is started for a result with the parking-lot fragment as the caller and
        // no arguments.
        LoginFragment.launcher.startForResult(fragment, null);

    }

    @JavascriptInterface
    public void goNavigation(String locationJson) {

        // The navigation target is parsed from JSON and handed to the fragment to open a map.
        NavigationBean nav = new Gson().fromJson(locationJson, NavigationBean.class);

        fragment.openLocationMap(nav);

    }

}
