/*
 * Drives the app from its launcher to the screen after login and prints the class and texts of
 * each screen it stops on, so a run can be followed on the console.
 */
package cn.welraria.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.welraria.app.activity.login.LoginActivity;
import cn.welraria.app.activity.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test: the README's start command. Starts the backend stand-in and the app from its launcher in
 * Robolectric, printing each screen it reaches; with -Dlogin.user and -Dlogin.pass it logs in as that user.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() {
        AppDriver.start();
        Activity screen = AppDriver.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        show(screen);
        // The splash screen is given 3000 ms of app time to start its next screen before follow
        // picks that screen up.
        AppDriver.pass(3000);
        screen = AppDriver.follow(screen);
        show(screen);
        String user = System.getProperty("login.user");
        // Logging in happens only when a user is given and the splash led to the login screen;
        // otherwise the run ends after printing the second screen.
        if (user != null && screen instanceof LoginActivity) {
            AppDriver.type(screen, R.id.login_phone, user);
            AppDriver.type(screen, R.id.login_password, System.getProperty("login.pass", ""));
            AppDriver.click(screen, R.id.login_button);
            // The login screen is copied to a variable that is never reassigned, because the
            // lambda below cannot capture screen.
            Activity login = screen;
            // Either outcome ends the wait: a toast means the login was refused, and a started
            // activity means it went through.
            AppDriver.await(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(login).peekNextStartedActivity() != null);
            // With no toast the started screen is followed and printed; with a toast the login
            // screen is printed again, followed by the toast text.
            if (ShadowToast.getTextOfLatestToast() == null) {
                show(AppDriver.follow(login));
            } else {
                show(login);
                System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    /**
     * Each screen gets 500 ms of app time to fill its views before their texts are collected.
     */
    private static void show(Activity screen) {
        AppDriver.pass(500);
        System.out.println("SCREEN " + screen.getClass().getName() + " " + AppDriver.texts(screen));
    }
}
