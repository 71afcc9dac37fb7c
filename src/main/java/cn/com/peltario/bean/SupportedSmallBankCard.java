/*
 * Holds one supported bank entry with its code, name, id, status, api version and key paths, and
 * shows it as a selectable list row. The row displays the bank name and a checkbox image.
 * onBindViewHolder copies the public isSelected flag onto the image's selected state and reports
 * row taps with the position and this entry. Clicking does not change isSelected here, so the
 * checkbox only updates after the caller changes the flag and the row is bound again.
 */
package cn.com.peltario.bean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.peltario.R;
import cn.com.peltario.custom.lt.lt_recyclerview.base.RVBaseViewHolder;
import cn.com.peltario.custom.lt.lt_recyclerview.base.RvBaseCell;
import cn.com.peltario.custom.lt.lt_recyclerview.callback.OnItemClick;

import java.io.Serializable;

public class SupportedSmallBankCard extends RvBaseCell implements Serializable{
    /**
     * Public so the list owner can set it directly; only onBindViewHolder reads it, to drive the
     * checkbox image.
     */
    public boolean isSelected;
    private String apiVersion;
    private String coBankCode;//银行代码
    private String coBankName;//银行名称
    private String decryptKeyPath;// 解密密钥路径
    private String encryptKeyPath;//加密密钥路径
    private String signKeyPath;//签名密钥路径
    private int status;
    private String verifyKeyPath;//验证密钥路径
    private int coBankId;

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_support_small_card_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, final OnItemClick onItemClick) {
        holder.setText(R.id.bank_name,coBankName);
        ImageView imageView = holder.getImageView(R.id.checkbox_img);
        // Both true and false are written, because a rebound image view could otherwise keep the
        // selected state from an earlier item.
        if(isSelected){
            imageView.setSelected(true);
        }else{
            imageView.setSelected(false);
        }
        View item = holder.getView(R.id.item);
        // The listener covers the whole row view and is replaced on each bind with the current
        // position; when onItemClick is null, taps are ignored.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClick != null){
                    onItemClick.ItemClick(position,SupportedSmallBankCard.this);
                }
            }
        });
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getCoBankCode() {
        return coBankCode;
    }

    public void setCoBankCode(String coBankCode) {
        this.coBankCode = coBankCode;
    }

    public String getCoBankName() {
        return coBankName;
    }

    public void setCoBankName(String coBankName) {
        this.coBankName = coBankName;
    }

    public String getDecryptKeyPath() {
        return decryptKeyPath;
    }

    public void setDecryptKeyPath(String decryptKeyPath) {
        this.decryptKeyPath = decryptKeyPath;
    }

    public String getEncryptKeyPath() {
        return encryptKeyPath;
    }

    public void setEncryptKeyPath(String encryptKeyPath) {
        this.encryptKeyPath = encryptKeyPath;
    }

    public String getSignKeyPath() {
        return signKeyPath;
    }

    public void setSignKeyPath(String signKeyPath) {
        this.signKeyPath = signKeyPath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVerifyKeyPath() {
        return verifyKeyPath;
    }

    public void setVerifyKeyPath(String verifyKeyPath) {
        this.verifyKeyPath = verifyKeyPath;
    }

    public int getCoBankId() {
        return coBankId;
    }

    public void setCoBankId(int coBankId) {
        this.coBankId = coBankId;
    }

    /**
     * Includes every field, the key paths among them, and ends with a newline so that consecutive
     * entries print on separate lines.
     */
    @Override
    public String toString() {
        return "SupportedSmallBankCard{" +
                "isSelected=" + isSelected +
                ", apiVersion='" + apiVersion + '\'' +
                ", coBankCode='" + coBankCode + '\'' +
                ", coBankName='" + coBankName + '\'' +
                ", decryptKeyPath='" + decryptKeyPath + '\'' +
                ", encryptKeyPath='" + encryptKeyPath + '\'' +
                ", signKeyPath='" + signKeyPath + '\'' +
                ", status=" + status +
                ", verifyKeyPath='" + verifyKeyPath + '\'' +
                "}\n";
    }
}
