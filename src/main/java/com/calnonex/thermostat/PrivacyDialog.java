/*
 * Shows the privacy consent layout as a non-cancelable platform DialogFragment and forwards taps
 * to a listener that the host sets before showing it. Tapping the agree text notifies the listener
 * and then closes the dialog; tapping the policy content notifies the listener and leaves the
 * dialog open. The not-agree text is disabled when the dialog is created.
 */
package com.calnonex.thermostat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class PrivacyDialog extends DialogFragment implements View.OnClickListener {

    private TextView agreeTv;
    private TextView notAgreeTv;
    private TextView contentTv;

    private PrivacyDialogListener listener;
    private View view;
    private AlertDialog dialog;

    public interface PrivacyDialogListener {
        void onAgreePrivacyClick();

        void onPrivacyContentClick();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With cancelable false, Back presses and taps outside do not close the dialog.
        setCancelable(false);

        view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_privacy, null, false);
        dialog = new AlertDialog.Builder(getActivity()).setView(view).create();

        agreeTv = (TextView) view.findViewById(R.id.btn_agree);
        notAgreeTv = (TextView) view.findViewById(R.id.btn_not_agree);
        contentTv = (TextView) view.findViewById(R.id.tv_privacy_content);

        notAgreeTv.setEnabled(false);

        agreeTv.setOnClickListener(this);
        notAgreeTv.setOnClickListener(this);
        contentTv.setOnClickListener(this);

        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_agree:
                // The listener is optional; without one, agree still closes the dialog.
                if(null!=listener){
                    listener.onAgreePrivacyClick();
                }
                dialog.cancel();
                break;
            case R.id.tv_privacy_content:
                if(null!=listener){
                    listener.onPrivacyContentClick();
                }
                break;

        }
    }

    public void setPrivacyDialogListener(PrivacyDialogListener listener) {
        this.listener = listener;
    }
}
