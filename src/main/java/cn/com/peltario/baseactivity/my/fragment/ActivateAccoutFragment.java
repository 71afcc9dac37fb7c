/*
 * Shows a screen with one button that posts the Integer 2 under the switchoverFragment tag on
 * LTBus. It also keeps the latest SmallAccoutCard posted under notificationActivateFragment. It
 * registers with the bus when its view is created and unregisters in onDestroy, so it can receive
 * that card only between those two points.
 */
package cn.com.peltario.baseactivity.my.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.my.bean.SmallAccoutCard;
import cn.com.peltario.bean.SupportedSmallBankCard;
import cn.com.peltario.lt_libs.bus.LTBus;
import cn.com.peltario.lt_libs.bus.LtSubscribe;
import cn.com.peltario.util.LogUtils;

public class ActivateAccoutFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "ActivateAccout";
    private SupportedSmallBankCard bankCard;
    private TextView activateBtn;
    private SmallAccoutCard smallAccoutCard;


    public ActivateAccoutFragment (){
    }

    /**
     * bankCard is set only through this constructor. When the system re-creates a fragment it uses
     * the no-argument constructor, which leaves bankCard null.
     */
    public ActivateAccoutFragment (SupportedSmallBankCard bankCard){
        this.bankCard = bankCard;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activate_accout,container,false);
        // Registration must happen before a card is posted, or the subscriber below never sees it.
        LTBus.getDefault().register(this);
        initViews(view);
        return view;
    }
    private void initViews(View view) {
        activateBtn = (TextView) view.findViewById(R.id.activate_btn);
        activateBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activate_btn:
                // Listeners of switchoverFragment receive this Integer as their payload.
                LTBus.getDefault().post("switchoverFragment",new Integer(2));
                break;
        }
    }

    @LtSubscribe("notificationActivateFragment")
    public void setSmallAccoutCardValue(SmallAccoutCard smallAccoutCard){
        // Calling toString on the argument throws if a null card is posted.
        LogUtils.loa_d("notification",smallAccoutCard.toString());
        this.smallAccoutCard = smallAccoutCard;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LTBus.getDefault().unregister(this);
    }
}
