/*
 * Follows the app's launch path: the package's launch intent must name WelcomeUI, which starts
 * LoginUI and finishes itself after a delay timed on RxJava's computation scheduler. The login
 * screen must then show its name and password fields, both buttons, a non-empty forgot-password
 * text and the privacy dialog.
 */
package com.calnonex.thermostat;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeUITest extends AppTest {

    @Test
    public void launcherShowsSplashThenLoginWithPrivacyConsent() {
        final TestScheduler clock = new TestScheduler();
        // Every computation scheduler RxJava hands out becomes this TestScheduler, so the splash
        // delay moves only when advanceTimeBy is called.
        RxJavaHooks.setOnComputationScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return clock;
            }
        });
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeUI.class.getName(), launch.getComponent().getClassName());
        Activity welcome = Robolectric.buildActivity(WelcomeUI.class, launch).setup().get();

        // At 4900 ms nothing has started; 100 ms more reaches 5000 ms and LoginUI starts, which
        // pins the delay between 4901 and 5000 ms.
        clock.advanceTimeBy(4900, TimeUnit.MILLISECONDS);
        // peek leaves the intent queued, so getNextStartedActivity below still finds it.
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginUI.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        Activity login = Robolectric.buildActivity(LoginUI.class, next).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.uN).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.uP).getVisibility());
        assertEquals("Log in", ((Button) login.findViewById(R.id.buttonLogIn)).getText().toString());
        assertEquals("Register", ((Button) login.findViewById(R.id.buttonRegister)).getText().toString());
        assertTrue(((TextView) login.findViewById(R.id.textViewForget)).getText().length() > 0);
        DialogFragment privacy = (DialogFragment) login.getFragmentManager().findFragmentByTag("PrivacyDialog");
        assertTrue(privacy.getDialog().isShowing());
    }
}
