/*
 * A list cell that shows a label and an editable phone field. It copies whatever the user types
 * back into phoneString after each edit, so the caller can read the number from the bean later.
 * The constructor takes only the label, and phoneString stays null until the first edit after
 * binding.
 */
package cn.com.peltario.baseactivity.upcustombus.bean;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.com.peltario.R;
import cn.com.peltario.custom.lt.lt_recyclerview.base.RVBaseViewHolder;
import cn.com.peltario.custom.lt.lt_recyclerview.base.RvBaseCell;
import cn.com.peltario.custom.lt.lt_recyclerview.callback.OnItemClick;

public class PhoneNumberBean extends RvBaseCell {

    private String phoneString;
    private String numberTip;

    public String getPhoneString() {
        return phoneString;
    }

    public void setPhoneString(String phoneString) {
        this.phoneString = phoneString;
    }

    public String getNumberTip() {
        return numberTip;
    }

    public void setNumberTip(String numberTip) {
        this.numberTip = numberTip;
    }

    public PhoneNumberBean(String numberTip) {
        this.numberTip = numberTip;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_phone_number_rv_layout, viewGroup, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder baseViewHolder, final int position, OnItemClick onItemClick) {
        baseViewHolder.setText(R.id.numberTip, numberTip);

        EditText editText = (EditText) baseViewHolder.getView(R.id.phoneString);

        // A recycled EditText may still carry the watcher of the cell bound to it before. Removing
        // it stops that earlier cell's phoneString from receiving text typed for this one. The
        // watcher is kept as a tag keyed by R.id.phoneString, a resource id as setTag(int, Object)
        // requires.
        Object oldWatcher = editText.getTag(R.id.phoneString);
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                phoneString=editable.toString();
            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(R.id.phoneString, watcher);
    }

    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Joins label and number with a comma; for example, label A with nothing typed gives A,null.
     */
    @Override
    public String toString() {
        return numberTip+ ","+phoneString;
    }
}
