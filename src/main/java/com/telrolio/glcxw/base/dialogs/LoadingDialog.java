/*
 * A loading dialog that the user cannot cancel, with an optional message carried in the fragment
 * arguments so it survives re-creation. The message is shown only when non-empty. Dismissal is
 * skipped when the dialog is detached or its host is finishing.
 */
package com.telrolio.glcxw.base.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrolio.glcxw.dialog.BaseDialog;

import com.telrolio.glcxw.base.R;

import me.yokeyword.fragmentation.SupportActivity;

public class LoadingDialog extends BaseDialog {
    public String message;

    /** Used by the system when it re-creates the dialog; the message comes back in the arguments. */
    public LoadingDialog() {
    }

    /**
     * Stores the message in the arguments under the "message" key instead of the field, because
     * onCreateView reads it back from there.
     */
    public LoadingDialog(String message) {
        Bundle args = new Bundle();
        args.putString("message", message);
        setArguments(args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    public boolean cancelEnable() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Reloads the field from the arguments each time the view is built, so a null or empty
        // message hides the text view below.
        this.message = getArguments().getString("message");
        TextView messageView = view.findViewById(R.id.tv_dialog_msg);
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void dismiss() {
        // Returns without dismissing when the dialog has no fragment manager or context.
        if (getFragmentManager() == null || getContext() == null) {
            return;
        }
        // Skips dismissal when the host activity, cast to SupportActivity, is already finishing.
        if (((SupportActivity) getContext()).isFinishing()) {
            return;
        }
        // Allowing state loss avoids the exception a plain dismiss throws once the host has saved
        // its state.
        super.dismissAllowingStateLoss();
    }
}
