/*
 * Shows a bundled privacy-policy HTML page, picked by the app's language string, in a full-screen
 * WebView.
 */
package com.calnonex.thermostat;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the privacy policy page of the app's language.
 */
public class GtPrivacyWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // The file name comes from the app_language resource, so each translation loads its own
        // page from assets.
        webView.loadUrl("file:///android_asset/privacy-policy/" + getString(R.string.app_language) + ".html");
    }
}
