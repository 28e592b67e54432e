/*
 * Checks how the login screen chooses between a credential check, a stored session and the device
 * credential, and that MainActivity will not run without a session. A successful logIn stores the
 * member in PrefManager. A LoginActivity built after that reads the session and either goes
 * straight to MainActivity or, with security on and a secure keyguard, first starts the device
 * credential confirmation.
 */
package com.SelteNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import com.SelteNo.Activitys.LoginActivity;
import com.SelteNo.Activitys.MainActivity;
import com.SelteNo.Utils.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void rightPasswordStoresSessionAndOpensDashboard() {
        LoginActivity login = logIn("R1001", "pass123");
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The stored first name is what MainActivity greets with, as the next lines check.
        assertEquals("Ravi", new PrefManager(login).getUserDetails().get("firstName"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(screenText(main).contains("Hi,Ravi"));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity login = logIn("R1001", "nope");
        assertEquals("Invalid UserID or Password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(new PrefManager(login).isLoggedIn());
    }

    @Test
    public void storedSessionOpensDashboardAtOnce() {
        logIn("R1001", "pass123");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With a stored session the login screen finishes during setup and hands over to
        // MainActivity without showing its form.
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedSessionWithSecurityOnAsksForTheDeviceCredentialFirst() {
        logIn("R1001", "pass123");
        // Clears the MainActivity start queued by logIn so that the first start read below is the
        // one the new login screen makes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        new PrefManager(RuntimeEnvironment.getApplication()).setIsSecurity(true);
        KeyguardManager keyguard = (KeyguardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.KEYGUARD_SERVICE);
        // Both keyguard flags are set so the device counts as secured; the loop then checks each
        // confirmation outcome.
        shadowOf(keyguard).setIsKeyguardSecure(true);
        shadowOf(keyguard).setIsDeviceSecure(true);
        for (int result : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
            Intent confirm = shadowOf(again).getNextStartedActivity();
            assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, confirm.getAction());
            assertFalse(again.isFinishing());
            // Nothing else is started until the confirmation returns, so MainActivity is never
            // reached without the credential.
            assertNull(shadowOf(again).getNextStartedActivity());
            shadowOf(again).receiveResult(confirm, result, null);
            // Either outcome finishes the login screen, but only RESULT_OK starts MainActivity; a
            // cancel leaves no next activity.
            assertTrue(again.isFinishing());
            Intent next = shadowOf(again).getNextStartedActivity();
            assertEquals(result == Activity.RESULT_OK ? MainActivity.class.getName() : null,
                    next == null ? null : next.getComponent().getClassName());
        }
    }

    @Test
    public void noSessionIsInvalidAndGoesBackToLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
