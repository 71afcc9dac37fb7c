/*
 * Holds one linked account and shows it as a list row with the card number and bank name. A tap on
 * the row's button reports the row position and this account to the supplied callback. priAccNo
 * and subAccNo are kept for callers through getters and setters but are not displayed.
 */
package cn.com.peltario.bean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.peltario.R;
import cn.com.peltario.custom.lt.lt_recyclerview.base.RVBaseViewHolder;
import cn.com.peltario.custom.lt.lt_recyclerview.base.RvBaseCell;
import cn.com.peltario.custom.lt.lt_recyclerview.callback.OnItemClick;

import java.io.Serializable;

public class SmallAccount extends RvBaseCell implements Serializable {
    private String priAccNo;
    private String cardNo;
    private String subAccNo;
    private String coBankName;//银行名称
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_small_card_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, final OnItemClick onItemClick) {
        // Null card number or bank name values are passed straight to the holder's setText.
        holder.setText(R.id.tv_card_no,cardNo);
        holder.setText(R.id.bank_name,coBankName);
        // Only this button gets the listener, so taps elsewhere on the row are not reported. Each
        // bind replaces the listener with one that captures the current position, and it does
        // nothing when onItemClick is null.
        View button = holder.getButton(R.id.item_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClick != null) {
                    onItemClick.ItemClick(position, SmallAccount.this);
                }
            }
        });
    }

    public String getPriAccNo() {
        return priAccNo;
    }

    public void setPriAccNo(String priAccNo) {
        this.priAccNo = priAccNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getSubAccNo() {
        return subAccNo;
    }

    public void setSubAccNo(String subAccNo) {
        this.subAccNo = subAccNo;
    }

    public String getCoBankName() {
        return coBankName;
    }

    public void setCoBankName(String coBankName) {
        this.coBankName = coBankName;
    }
}
