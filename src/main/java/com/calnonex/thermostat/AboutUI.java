/*
 * Shows the About screen with two buttons. The privacy button opens a dialog that shows a bundled
 * privacy-policy HTML page chosen by the app language string. The update button plays a press
 * animation when clicked. Layout and title come from the CommonActivity hooks. getView returns
 * null because this screen does not implement BaseView.
 */
package com.calnonex.thermostat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.calnonex.base.CommonActivity;

import szacs.com.common.base.BaseView;

public class AboutUI extends CommonActivity implements View.OnClickListener {

    private Button btPrivacyPolicy = null;
    private Button btCheckUpdate = null;

    private ProgressBar downloadProgress = null;


    @Override
    protected BaseView getView() {
        return null;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.menu_about;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        btPrivacyPolicy = (Button) findViewById(R.id.btPrivacyPolicy);
        btCheckUpdate = (Button) findViewById(R.id.btCheckUpdate);
        downloadProgress = (ProgressBar) findViewById(R.id.download_progress);

        btPrivacyPolicy.setOnClickListener(this);
        btCheckUpdate.setOnClickListener(this);

        // The update button gets its label and colour in code at startup, replacing whatever the
        // layout gives it.
        btCheckUpdate.setText(R.string.update_download_newversion);
        btCheckUpdate.setBackgroundColor(Color.parseColor("#E94F25"));
    }

    @Override
    protected void onEvent() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btPrivacyPolicy: {
                // Both buttons play the same press animation from R.anim.an before their branch
                // runs.
                Animation an = AnimationUtils.loadAnimation(this, R.anim.an);
                v.startAnimation(an);

                LayoutInflater inflater = LayoutInflater.from(this);
                View tempView = inflater.inflate(R.layout.dialog_privacy_policy_web, null);
                AlertDialog ppDialog = new AlertDialog.Builder(this)
                        .setView(tempView)
                        .setPositiveButton(R.string.public_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
                WebView webView = (WebView) tempView.findViewById(R.id.wvPP);
                // The asset path is built from the app_language string resource. A value of "en",
                // for example, loads privacy-policy/en.html, so each localisation needs a matching
                // HTML file under assets.
                webView.loadUrl("file:///android_asset/privacy-policy/"+ getResources().getString(R.string.app_language)+".html");
            }

            break;

            case R.id.btCheckUpdate: {
                Animation an = AnimationUtils.loadAnimation(this, R.anim.an);
                v.startAnimation(an);


            }

            break;

            default:

                break;
        }
    }
}
