/*
 * Sets the shared static NetWorkApi.baseUrl once before the run, then reaches the login by idling
 * the main looper every 50 ms until the welcome screen has started an intent. The latest dialog is
 * dumped too if it is showing. The text walk skips hidden views along with their children, and
 * images are at least 1×1 pixels.
 */
package stubs.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calnonex.api.NetWorkApi;
import com.calnonex.thermostat.LoginUI;
import com.calnonex.thermostat.WelcomeUI;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import stubs.cloud.ThermostatCloud;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start, not a test: Robolectric plays the phone. It runs the stand-in cloud, opens
 * the launcher activity as the manifest names it, lets WelcomeUI's own 5 s timer open the login,
 * then prints each screen's visible texts and writes a PNG of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @BeforeClass
    public static void startCloud() throws Exception {
        NetWorkApi.baseUrl = ThermostatCloud.start().baseUrl();
    }

    @Test
    public void open() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity welcome = Robolectric.buildActivity(WelcomeUI.class, launch).setup().get();
        show(welcome.getLocalClassName(), welcome.getWindow().getDecorView());
        Intent next;
        while ((next = shadowOf(welcome).getNextStartedActivity()) == null) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        Activity login = Robolectric.buildActivity(LoginUI.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        show(login.getLocalClassName(), login.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            show(login.getLocalClassName() + "-dialog", dialog.getWindow().getDecorView());
        }
    }

    private static void show(String name, View root) throws Exception {
        System.out.println("== " + name);
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screen: " + file.getPath());
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String hint = view instanceof EditText && text.getHint() != null ? " (" + text.getHint() + ")" : "";
            if (text.getText().length() > 0 || hint.length() > 0) {
                System.out.println("   " + view.getClass().getSimpleName() + ": " + text.getText() + hint);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
