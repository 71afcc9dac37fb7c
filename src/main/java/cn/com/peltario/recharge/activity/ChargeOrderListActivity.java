/*
 * Hosts the charging order list screen. It sets the title, adds a ChargeOrderListFragment to the
 * container, and wires the two title buttons. The back button closes the screen. The right title
 * button is given a service icon but set to GONE; when tapped, it asks for the CALL_PHONE
 * permission through RxPermissions. If granted, it opens a dialog that offers to dial a service
 * number, and if refused it shows a toast.
 */
package cn.com.peltario.recharge.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.recharge.fragment.ChargeOrderListFragment;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class ChargeOrderListActivity extends AbActivity implements View.OnClickListener{
    private ImageButton bt_title_left;
    private TextView tv_title_name;
    private ImageButton bt_service;
    private Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_order_list);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("订单列表");
        // The layout's reload button id is reused here as the customer service button.
        bt_service = (ImageButton) findViewById(R.id.bt_title_reload);
        bt_service.setVisibility(View.GONE);//充电服务隐藏
        bt_service.setImageResource(R.mipmap.ic_service);
        ChargeOrderListFragment childFragment = new ChargeOrderListFragment();
        // The list content comes entirely from the fragment; the activity supplies only the
        // container and the title bar.
        getSupportFragmentManager().beginTransaction().add(R.id.charge_orderlist_container, childFragment).commit();
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {
        bt_title_left .setOnClickListener(this);
        bt_service .setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.bt_title_reload:
                // request emits one Boolean for the single permission: true when granted, false
                // when denied.
                new RxPermissions(this)
                        // 申请拨打电话权限
                        .request(Manifest.permission.CALL_PHONE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    showCalldialog();
                                } else {
                                    Toast.makeText(getContext(), "未授权权限，该功能不能使用", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }) ;
                break;
        }
    }

    //call phone
    private void showCalldialog() {
        // Repeated taps while the dialog is already open return here instead of stacking a second
        // dialog.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(getActivity(), R.style.MyDialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.activity_call_phone,  null);
        // The dialog is sized to wrap the inflated layout, and its look comes from the MyDialog
        // style.
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        final TextView content  = (TextView) view.findViewById(R.id.tv_content);
        final TextView cancel  = (TextView) view.findViewById(R.id.tv_cancel);
        final TextView confirm  = (TextView) view.findViewById(R.id.tv_confirm);
        // The same number is shown here and used in the tel: URI below, so a change must update
        // both.
        content.setText("400-000-0000");
        cancel .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in; the user still has to
                // press call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
                startActivity(intent);
                // Dismissed after the dialer starts, so the dialog is gone when the user comes
                // back.
                dialog.dismiss();
            }
        });
        // Tapping outside the dialog closes it, the same as the cancel text.
        dialog.setCanceledOnTouchOutside(true);
    }
}
