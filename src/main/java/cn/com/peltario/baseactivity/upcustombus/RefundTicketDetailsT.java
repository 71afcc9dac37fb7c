/*
 * Shows the refund record for one paid ticket. initData takes the PayOrderBean from the
 * "PicketData" extra, shows its line name, and posts a refund-applications request. The request
 * carries a fixed token, the user's number from LoginUtils and the ticket's flowNo, with a loading
 * dialog shown until a reply arrives. showResultView parses the JSON reply into a RefundTicketBean
 * and fills the labels from its first record. A failed flag, empty data or a network error all end
 * in a "network error" toast.
 */
package cn.com.peltario.baseactivity.upcustombus;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.custombus.bean.MyPicketBean;
import cn.com.peltario.baseactivity.upcustombus.bean.RefundTicketBean;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.commutils.LoginUtils;
import cn.com.peltario.custom.DateUtils;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.network.NetWork;
import cn.com.peltario.network.constant.CusTomBusUpContant;

import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbToastUtil;

//退款详情
public class RefundTicketDetailsT extends AbActivity implements View.OnClickListener,IResultView {

    /**
     * Labels filled only by setDetails; tv_close and bt_title_left both just close the screen.
     */
    private TextView tv_close,tv_line_name,tv_use_date,finsh_date,tv_order_no,tv_price,state;
    private ImageButton bt_title_left;
    private BaseController mController;
    private OkRequestParams params;
    private Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_ticket_detailst);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        bt_title_left=(ImageButton)findViewById(R.id.bt_title_left);
        TextView tv_title_name=(TextView)findViewById(R.id.tv_title_name);
        tv_line_name=(TextView)findViewById(R.id.tv_line_name);
        tv_use_date=(TextView)findViewById(R.id.tv_use_date);
        finsh_date=(TextView)findViewById(R.id.finsh_date);
        tv_order_no=(TextView)findViewById(R.id.tv_order_no);
        tv_price=(TextView)findViewById(R.id.tv_price);
        state=(TextView)findViewById(R.id.state);
        tv_close=(TextView)findViewById(R.id.tv_close);
        tv_title_name.setText("退票详情");
    }

    @Override
    public void initData() {
        // When the extra is absent, the request is still sent, just without flowNo, and the line
        // name stays unset.
        MyPicketBean.PayOrderBean picketData = (MyPicketBean.PayOrderBean) getIntent().getSerializableExtra("PicketData");
        params=new OkRequestParams();
        params.put("token","1");
        params.put("userId", LoginUtils.getMoible(this));
        mController=new BaseController(this);
        // Created before the request and shown just before posting; both reply callbacks dismiss
        // it.
        dialog = LoadingDialog.createLoadingDialog(this,"加载中...");
        if (picketData!=null){
            params.put("flowNo",picketData.getFlowNo());
            tv_line_name.setText(picketData.getLineName());
        }
        dialog.show();
        mController.doPostRequest(NetWork.getCusBusUp(CusTomBusUpContant.LOADREFUNDAPPLYS),params);
    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        tv_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.tv_close:
                finish();
                break;
        }
    }

    /**
     * The dialog is dismissed first so it closes whether or not the reply holds usable data.
     */
    @Override
    public void showResultView(String keyName, String text) {
        dialog.dismiss();
        RefundTicketBean refundTicketBean = AbJsonUtil.fromJson(text, RefundTicketBean.class);
        // Details are shown only when the reply reports success and carries at least one record;
        // otherwise the user sees the network-error toast.
        if (refundTicketBean.isSuccess() && refundTicketBean.getData() != null && !refundTicketBean.getData().isEmpty()){
            setDetails(refundTicketBean);
        }else {
            AbToastUtil.showToast(RefundTicketDetailsT.this,"网络错误");
        }
    }

    /**
     * Every label comes from the first record, index 0, of the reply data.
     */
    private void setDetails(RefundTicketBean refundTicketBean) {
        tv_use_date.setText(DateUtils.getFormatLong(refundTicketBean.getData().get(0).getApplyDate()));
        // A deal time of 0 means the refund has not been handled yet, and shows "unknown" instead
        // of a formatted date.
        finsh_date.setText(refundTicketBean.getData().get(0).getDealTime() == 0 ? "未知" : DateUtils.getFormatLong(refundTicketBean.getData().get(0).getDealTime()));
        tv_order_no.setText(refundTicketBean.getData().get(0).getFlowNo());
        // The amount gets the yuan sign appended, so 12.5 shows as "12.5元".
        tv_price.setText(String.valueOf(refundTicketBean.getData().get(0).getRefundMoney() +"元"));
        // A refund state of 1 shows "not refunded"; any other value shows "refunded".
        state.setText(refundTicketBean.getData().get(0).getRefundState()==1?"未退款":"已退款");
    }

    /**
     * Any request failure closes the loading dialog and shows the same toast as an unusable reply.
     */
    @Override
    public void showErrorView(String keyName, String errorMessage) {
        dialog.dismiss();
        AbToastUtil.showToast(RefundTicketDetailsT.this,"网络错误");
    }

    @Override
    public void showProgressView(String keyName, int progress) {

    }

    @Override
    public void showLoadView(String keyNane) {

    }
}
