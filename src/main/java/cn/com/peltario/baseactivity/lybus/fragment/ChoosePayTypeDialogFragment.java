/*
 * Dialog that shows a price taken from its arguments and offers two payment options. Tapping an
 * option reports 1 or 2 to the registered TypeListener and then closes the dialog. Create it with
 * newInstance so that the "price" argument exists.
 */
package cn.com.peltario.baseactivity.lybus.fragment;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.com.peltario.R;

/**
 * 支付方式选择
 */
public class ChoosePayTypeDialogFragment extends DialogFragment implements View.OnClickListener {
    private TextView tv_pay_balance;
    private TextView tv_pay_guilin;
    private TextView tv_price;
    /**
     * Type codes passed to TypeListener.onType: 1 for the balance option, 2 for the other one.
     */
    private final int PAY_BALANCE = 1;
    private final int PAY_GUILIN = 2;
    private TypeListener typeListener;

    /**
     * Storing the price in the arguments bundle lets it survive re-creation, unlike the listener
     * field.
     */
    public static ChoosePayTypeDialogFragment newInstance(String price) {
        Bundle args = new Bundle();
        args.putString("price", price);
        ChoosePayTypeDialogFragment fragment = new ChoosePayTypeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Hide the dialog title bar
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.dialog_pay_type, container);
        initView(view);
        initData();
        setListener();
        return view;
    }

    private void initView(View view) {
        tv_pay_balance = (TextView) view.findViewById(R.id.tv_pay_balance);
        tv_pay_guilin = (TextView) view.findViewById(R.id.tv_pay_guilin);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
    }

    private void initData() {
        // getArguments is only non-null when the dialog came from newInstance; a missing price key
        // shows as the text "null".
        tv_price.setText("支付: " + getArguments().getString("price") + "元");
    }

    private void setListener() {
        tv_pay_balance.setOnClickListener(this);
        tv_pay_guilin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pay_balance:
                setType(PAY_BALANCE);
                break;
            case R.id.tv_pay_guilin:
                setType(PAY_GUILIN);
                break;
            default:
                break;
        }
    }

    private void setType(int type) {
        // setTypeListener should be called before the user can tap an option; the listener is not
        // kept across re-creation, and a missing listener is skipped.
        if (typeListener != null) {
            typeListener.onType(type);
        }
        // Dismisses after calling the listener, so the listener runs while the dialog is still
        // attached.
        getDialog().dismiss();
    }

    public void setTypeListener(TypeListener typeListener) {
        this.typeListener = typeListener;
    }

    public interface TypeListener {
        void onType(int type);
    }
}
