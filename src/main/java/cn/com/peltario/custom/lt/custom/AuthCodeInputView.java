/*
 * Builds a six-box code entry row from an inflated layout, where each EditText has an underline
 * view beneath it. Focus listeners paint a box's underline red while it has focus and gray
 * otherwise. Text watchers move focus to the next box when a box becomes non-empty and to the
 * previous one when it becomes empty, so typing and deleting walk along the row. The last box
 * never moves forward, and emptying the first box sends focus to the layout itself.
 */
package cn.com.peltario.custom.lt.custom;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.com.peltario.R;

import java.util.ArrayList;
import java.util.List;

public class AuthCodeInputView extends LinearLayout {


    /**
     * The six entry boxes, in left-to-right order as the watchers chain them; each is looked up by
     * id from the inflated layout.
     */
    private EditText ed_code1;
    private EditText ed_code2;
    private EditText ed_code3;
    private EditText ed_code4;
    private EditText ed_code5;
    private EditText ed_code6;

    /**
     * Underline views paired one-to-one with the boxes above: viewN changes color when ed_codeN
     * gains or loses focus.
     */
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;

    /**
     * Underline color for the focused box; unselectedColor is used for all the others.
     */
    private int selectedColor= Color.parseColor("#EB5A5A");
    private int unselectedColor=Color.parseColor("#BFBFBF");

    private List<String> numList=new ArrayList<>();

    public AuthCodeInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public AuthCodeInputView(Context context) {
        this(context, null);
    }

    public AuthCodeInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * The layout is inflated into this view with attachToRoot true, so the returned view is this
     * layout and every id below is found among its children.
     */
    private void initView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.auth_code_input_layout, this,true);

        ed_code1 = (EditText) inflate.findViewById(R.id.ed_code1);
        ed_code2 = (EditText) inflate.findViewById(R.id.ed_code2);
        ed_code3 = (EditText) inflate.findViewById(R.id.ed_code3);
        ed_code4 = (EditText) inflate.findViewById(R.id.ed_code4);
        ed_code5 = (EditText) inflate.findViewById(R.id.ed_code5);
        ed_code6 = (EditText) inflate.findViewById(R.id.ed_code6);



        view1 = inflate.findViewById(R.id.view1);
        view2 = inflate.findViewById(R.id.view2);
        view3 = inflate.findViewById(R.id.view3);
        view4 = inflate.findViewById(R.id.view4);
        view5 = inflate.findViewById(R.id.view5);
        view6 = inflate.findViewById(R.id.view6);

        // Focus goes to the first box before the listeners are attached, so this first focus
        // change does not pass through them.
        ed_code1.requestFocus();
        setEditViewFocusChangeListener();
        setTextWatcher();

    }

    /**
     * afterTextChanged runs after every edit, not only the first character, so any edit that
     * leaves a box non-empty also moves focus forward.
     */
    private void setTextWatcher() {
        ed_code1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Inside the anonymous watcher, requestFocus() refers to the enclosing
                // AuthCodeInputView, because TextWatcher has no such method; focus leaves the
                // first box for the container.
                if (TextUtils.isEmpty(s.toString())) {
                    requestFocus();
                }else {
                    ed_code2.requestFocus();

                }
            }
        });
        ed_code2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each middle box follows the same rule as the first: empty sends focus one box
                // back, and non-empty sends it one box forward.
                if (TextUtils.isEmpty(s.toString())) {
                    ed_code1.requestFocus();
                }else {
                    ed_code3.requestFocus();
                }
            }
        });
        ed_code3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    ed_code2.requestFocus();
                }else {
                    ed_code4.requestFocus();
                }
            }
        });
        ed_code4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    ed_code3.requestFocus();
                }else {
                    ed_code5.requestFocus();
                }
            }
        });

        ed_code5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    ed_code4.requestFocus();
                }else {
                    ed_code6.requestFocus();
                }
            }
        });
        ed_code6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The sixth box only steps back when emptied; filling it leaves focus where it is,
                // since there is no seventh box.
                if (TextUtils.isEmpty(s.toString())) {
                    ed_code5.requestFocus();
                }
            }
        });
    }

    /**
     * Each listener touches only its own underline, so exactly one underline is red while one of
     * the boxes holds focus.
     */
    private void setEditViewFocusChangeListener() {
        ed_code1.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view1.setBackgroundColor(selectedColor);
                }else {
                    view1.setBackgroundColor(unselectedColor);
                }
            }
        });
        ed_code2.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view2.setBackgroundColor(selectedColor);
                }else {
                    view2.setBackgroundColor(unselectedColor);
                }
            }
        });
        ed_code3.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view3.setBackgroundColor(selectedColor);
                }else {
                    view3.setBackgroundColor(unselectedColor);
                }
            }
        });
        ed_code4.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view4.setBackgroundColor(selectedColor);
                }else {
                    view4.setBackgroundColor(unselectedColor);
                }
            }
        });
        ed_code5.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view5.setBackgroundColor(selectedColor);
                }else {
                    view5.setBackgroundColor(unselectedColor);
                }
            }
        });
        ed_code6.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view6.setBackgroundColor(selectedColor);

                }else {
                    view6.setBackgroundColor(unselectedColor);
                }
            }
        });
    }
}
