/*
 * Robolectric tests of the privacy dialog and the help page. The first checks that the dialog
 * loads the bundled English policy and closes on confirm. The second fetches the help address
 * built on cloud's base URL and checks the page.
 */
package com.calnonex.thermostat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutUITest extends AppTest {

    @Test
    public void privacyPolicyOpensThePolicyPage() throws Exception {
        Activity ui = Robolectric.buildActivity(AboutUI.class).setup().get();
        ui.findViewById(R.id.btPrivacyPolicy).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        WebView page = (WebView) d.findViewById(R.id.wvPP);
        assertEquals("file:///android_asset/privacy-policy/en.html", shadowOf(page).getLastLoadedUrl());
        // read() returns the first byte, so a result above zero shows the asset exists and is not
        // empty.
        assertTrue(ui.getAssets().open("privacy-policy/en.html").read() > 0);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog closes through a message posted to the main looper, so the looper is run
        // before the check.
        ShadowLooper.idleMainLooper();
        assertFalse(d.isShowing());
    }

    @Test
    public void helpPageShowsTheBaseUrlsHelp() throws Exception {
        Activity ui = Robolectric.buildActivity(HelpWebUI.class).setup().get();
        WebView page = (WebView) ((ViewGroup) ui.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(cloud.baseUrl() + "en", shadowOf(page).getLastLoadedUrl());
        // Opens a real connection to the loaded address, so cloud must be serving at
        // cloud.baseUrl().
        URLConnection help = new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        assertTrue(help.getContentType().startsWith("text/html"));
        // The "\\A" delimiter makes next() return the whole body as one token.
        assertTrue(new Scanner(help.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("<h1>Help</h1>"));
    }
}
