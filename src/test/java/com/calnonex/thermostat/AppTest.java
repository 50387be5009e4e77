package com.calnonex.thermostat;

import com.calnonex.api.NetWorkApi;
import com.calnonex.beans.GloabalBean;
import com.calnonex.database.SharedPreferenceUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import rx.plugins.RxJavaHooks;
import stubs.cloud.ThermostatCloud;

/**
 * Runs the app against the stand-in cloud, which is pointed at before the Application starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static ThermostatCloud cloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = ThermostatCloud.start();
        NetWorkApi.baseUrl = cloud.baseUrl();
    }

    @AfterClass
    public static void stopCloud() {
        cloud.stop();
    }

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
        // The app's cache of loaded beans outlives a test; each test starts with none.
        GloabalBean cache = GloabalBean.getInstance();
        cache.setThermostatDataBean(null);
        cache.setBoilerData(null);
        cache.setBoilerTechBean(null);
        cache.setUserInfoBean(null);
        cache.setWeatherBean(null);
    }

    /** Requests run on io threads: idles the main looper until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** An account "demo" with box boxId bound and chosen, as after login and a tap on the box. */
    protected static ThermostatCloud.Box signIn(String boxId) {
        synchronized (cloud) {
            ThermostatCloud.User user = new ThermostatCloud.User();
            user.id = String.valueOf(cloud.users.size() + 1);
            user.username = "demo" + user.id;
            user.password = "secret1";
            cloud.users.put(user.id, user);
            ThermostatCloud.Box box = new ThermostatCloud.Box(boxId);
            box.owner = user.id;
            cloud.boxes.put(boxId, box);
            SharedPreferenceUtils.setStringData("uid", user.id);
            SharedPreferenceUtils.setStringData("boxId", boxId);
            SharedPreferenceUtils.setStringData("therId", box.thermostats.get(0).id);
            return box;
        }
    }
}
