/*
 * Builds the launcher's login screen, prints its title and text, and checks that the user ID,
 * password and login labels appear. When run with user and password system properties, it also
 * logs in, waits for the balance to load and prints the dashboard's text.
 */
package com.SelteNo;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.SelteNo.Activitys.LoginActivity;
import com.SelteNo.Activitys.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: the launcher shows the login screen. Run alone (see README) it prints what the screen shows,
 * and with -Duser and -Dpassword, the dashboard after logging in.
 */
public class StartTest extends AppTest {

    @Test
    public void launcherShowsLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String screen = screenText(login);
        System.out.println("--- " + login.getTitle() + " ---\n" + screen);
        assertTrue(screen, screen.contains("User ID") && screen.contains("Password") && screen.contains("Login"));
        // The dashboard part runs only when a user property is given, so a normal test run stops
        // at the login screen.
        if (System.getProperty("user") != null) {
            MainActivity main = dashboard(System.getProperty("user"), System.getProperty("password"));
            waitFor(() -> ((TextView) main.findViewById(R.id.txt_balance)).getText().length() > 0);
            System.out.println("--- after login ---\n" + screenText(main));
        }
    }
}
