/*
 * Shows a help page in a full-screen WebView, built from the application's base URL plus a path
 * taken from a string resource.
 */
package com.calnonex.thermostat;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class HelpWebUI extends Activity{
    private String baseURL = null;
    private String helpURL = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the Application object to be a BaseURL, or the cast throws.
        baseURL = ((BaseURL) getApplicationContext()).getBaseURL();
        helpURL = getString(R.string.app_language);
        WebView wv = new WebView(this);
        setContentView(wv);
        wv.loadUrl(baseURL + helpURL);
        wv.setInitialScale(0);
    }
}
