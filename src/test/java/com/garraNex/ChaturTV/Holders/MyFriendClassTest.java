/*
 * Checks what the application does on start. The Application instance must be MyFriendClass, at
 * least one FirebaseApp must exist, and the app must have registered itself as iZooto's
 * NotificationHelperListener. Opening a push must start SplashActitity whether or not the payload
 * carries additionalData. izootoListener reads the registered listener from iZooto's static field
 * by reflection, so the test calls the same object a push would reach.
 */
package com.garraNex.ChaturTV.Holders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.garraNex.ChaturTV.Activitys.SplashActitity;
import com.google.firebase.FirebaseApp;
import com.izooto.NotificationHelperListener;
import com.izooto.iZooto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The application start sets up Firebase and iZooto; iZooto's push callbacks. */
@RunWith(RobolectricTestRunner.class)
public class MyFriendClassTest {

    @Test
    public void startInitialisesPushAndOpenedPushStartsSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyFriendClass);
        assertFalse(FirebaseApp.getApps(app).isEmpty());
        NotificationHelperListener listener = izootoListener();
        assertSame(app, listener);

        // The payload's additionalData is itself a JSON string nested inside the outer JSON.
        listener.onNotificationOpened("{\"title\":\"New\",\"additionalData\":\"{\\\"id\\\":\\\"news42\\\"}\"}");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActitity.class.getName(), started.getComponent().getClassName());
        // An Application context has no task of its own, so Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A payload without additionalData must still lead to the splash screen.
        listener.onNotificationOpened("{\"title\":\"New\"}");
        assertEquals(SplashActitity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    // The listener the app registered with the iZooto stand-in, which is what a push reaches.
    private static NotificationHelperListener izootoListener() throws Exception {
        // The field is static, so it is read with a null receiver. setAccessible lets it be read
        // whatever its access modifier.
        Field f = iZooto.class.getDeclaredField("notificationListener");
        f.setAccessible(true);
        return (NotificationHelperListener) f.get(null);
    }
}
