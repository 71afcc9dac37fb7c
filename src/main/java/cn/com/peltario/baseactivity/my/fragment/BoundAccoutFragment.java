/*
 * Shows a screen whose single button closes the host activity and then posts the boundCardResutlt
 * tag over LTBus with no payload. Unlike the activation fragment, it does not register with the
 * bus itself.
 */
package cn.com.peltario.baseactivity.my.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.bean.SupportedSmallBankCard;
import cn.com.peltario.lt_libs.bus.LTBus;

public class BoundAccoutFragment extends Fragment implements View.OnClickListener {


    private TextView boundCardBtn;
    private SupportedSmallBankCard bankCard;
    public BoundAccoutFragment() {
    }
    /**
     * bankCard is set only by this constructor; a system re-creation through the no-argument one
     * leaves it null.
     */
    public BoundAccoutFragment(SupportedSmallBankCard bankCard) {
        this.bankCard = bankCard;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bound_accout,container,false);
        initViews(view);
        return view;
    }


    private void initViews(View view) {
        boundCardBtn = (TextView) view.findViewById(R.id.bound_card_btn);
        boundCardBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bound_card_btn:
                // finish() only schedules the activity to close, so the post on the next line
                // still runs. getActivity() returns null if the fragment is already detached.
                getActivity().finish();
                LTBus.getDefault().post("boundCardResutlt");
                break;

        }
    }


}
