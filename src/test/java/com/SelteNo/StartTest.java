package com.SelteNo;

import static org.junit.Assert.assertTrue;

import com.SelteNo.Activitys.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: the launcher shows the login screen. Run alone (see README) it prints what the screen shows.
 */
public class StartTest extends AppTest {

    @Test
    public void launcherShowsLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String screen = screenText(login);
        System.out.println("--- " + login.getTitle() + " ---\n" + screen);
        assertTrue(screen, screen.contains("User ID") && screen.contains("Password") && screen.contains("Login"));
    }
}
