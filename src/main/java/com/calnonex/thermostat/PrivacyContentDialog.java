/*
 * Builds a dialog around a web view that loads a bundled HTML policy page named after the
 * app_language string resource, so each translation picks its own file.
 */
package com.calnonex.thermostat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

/**
 * Shows the privacy policy page of the app's language, as AboutUI's dialog does.
 */
public class PrivacyContentDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_privacy_policy_web, null);
        WebView webView = (WebView) view.findViewById(R.id.wvPP);
        webView.loadUrl("file:///android_asset/privacy-policy/" + getString(R.string.app_language) + ".html");
        // The confirm button has a null listener, so pressing it only closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(R.string.public_confirm, null)
                .create();
    }
}
