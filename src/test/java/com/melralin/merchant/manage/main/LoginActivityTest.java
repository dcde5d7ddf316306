/*
 * Tests the login screen against the backend. It checks the layout, and that a right sign-in
 * stores the token and user name, finishes the screen and opens home. A wrong password must show
 * the server's message and keep the screen open. Blank fields must be refused with a dialog before
 * anything is sent. submit is also how SessionTest signs in through the screen.
 */
package com.melralin.merchant.manage.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.melralin.merchant.manage.main.base.MyApplication;
import com.melralin.merchant.manage.main.prefs.TokenStore;
import com.melralin.merchant.manage.main.prefs.UserNameStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends BackendTest {

    @Test
    public void launcherShowsNameAndPasswordFieldsAndItsButtons() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(activity.getApplication() instanceof MyApplication);
        assertTrue(activity.findViewById(R.id.loginUserName) instanceof EditText);
        assertTrue(activity.findViewById(R.id.loginPassword) instanceof EditText);
        assertEquals("登录", ((Button) activity.findViewById(R.id.loginBtn)).getText().toString());
        assertTrue(activity.findViewById(R.id.loginMobile) instanceof TextView);
    }

    /** Types a name and password into the login screen and presses 登录. */
    static void submit(LoginActivity activity, String name, String password) {
        ((EditText) activity.findViewById(R.id.loginUserName)).setText(name);
        ((EditText) activity.findViewById(R.id.loginPassword)).setText(password);
        // The request is answered asynchronously, so callers wait on the main looper for its
        // effects.
        activity.findViewById(R.id.loginBtn).performClick();
    }

    @Test
    public void rightPasswordStoresTokenAndNameAndOpensHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, BackendServer.LOGIN_NAME, BackendServer.PASSWORD);
        // peek leaves the intent queued, so getNextStartedActivity can take it on the next line.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertEquals(BackendServer.LOGIN_NAME, UserNameStore.getUserName(app()));
        // The home tab loads the stadiums with the stored token: the backend knows it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View stadium = main.findViewById(R.id.indexStadiumName);
        // The stadium name shows only after the stadium reply has arrived, so this proves the
        // stored token was accepted.
        waitFor(() -> stadium.isShown());
        assertEquals("滨江体育中心", ((TextView) stadium).getText().toString());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, BackendServer.LOGIN_NAME, "654321");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A failed sign-in stores no token; getToken gives an empty string here, not null, as the
        // assertion relies on.
        assertTrue(TokenStore.getToken(app()).isEmpty());
        assertFalse(login.isFinishing());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyNameOrPasswordShowsItsMessageAndSendsNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A name of a single space is refused just like an empty one.
        submit(login, " ", BackendServer.PASSWORD);
        // dialogText reads the latest dialog, and the trailing newline comes from texts() ending
        // each TextView with one.
        assertEquals("账号不能为空！\n", dialogText());
        submit(login, BackendServer.LOGIN_NAME, "");
        assertEquals("密码不能为空！\n", dialogText());
        // A password of one space gets the same message as an empty one.
        submit(login, BackendServer.LOGIN_NAME, " ");
        assertEquals("密码不能为空！\n", dialogText());
        // A right sign-in after them: its reply is the only one the screen shows.
        submit(login, BackendServer.LOGIN_NAME, BackendServer.PASSWORD);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // Exactly one toast, the right sign-in's, so none of the three refused submits showed a
        // toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }
}
