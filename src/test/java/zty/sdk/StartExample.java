package zty.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import zty.sdk.activity.LoginActivity;

/**
 * The start example of the README: starts the launcher activity from the manifest with the server stand-in
 * running, calls login() as the game does and prints what the login screen then shows.
 */
public class StartExample extends SdkTestCase {
    @Test
    public void start() {
        game.login();
        idle();
        LoginActivity login = next(game, LoginActivity.class);
        System.out.println("Server stand-in: " + server.url());
        System.out.println("Screen: " + shown(login).getClass().getSimpleName());
        print(login.getWindow().getDecorView(), "  ");
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }
}
