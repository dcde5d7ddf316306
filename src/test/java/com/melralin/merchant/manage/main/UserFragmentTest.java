/*
 * Drives the account tab inside a Robolectric-built MainActivity against the test backend. Setup
 * signs in, opens the activity, taps home's user button and waits for the user-name label. Each
 * test then works from the shared main and name fields. The confirm helper checks the latest
 * alert's message, presses its positive button and idles the main looper. The tests cover three
 * things: the name and version with the back button, the hotline's dial confirmation, and
 * sign-out, which ends the server session, clears the stored token and passes the login name to
 * LoginActivity.
 */
package com.melralin.merchant.manage.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.melralin.merchant.manage.main.prefs.TokenStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The account tab (UserFragment), reached from home's user button. */
public class UserFragmentTest extends BackendTest {
    private MainActivity main;
    private TextView name;

    @Before
    public void openAccountTab() {
        signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.userinfo).performClick();
        name = main.findViewById(R.id.userInfoUserName);
        // Waiting for the label to be shown and non-empty means every test starts with the name
        // already filled in.
        waitFor(() -> name.isShown() && name.getText().length() > 0);
    }

    /** Clicks the latest alert's 确定 after checking its question. */
    private static void confirm(String question) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(question, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the positive click posted, so callers can assert on the
        // token or the started activity right after confirm returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsServerNameAndVersionAndGoesBackHome() {
        assertEquals("用户名：" + BackendServer.LOGIN_NAME, name.getText().toString());
        assertTrue(texts(main.findViewById(R.id.userTitleView)).contains("账户"));
        assertEquals("v1.0.0", ((TextView) main.findViewById(R.id.userVersion)).getText().toString());
        // Home's user button is hidden while the account tab is up. After back it shows again and
        // the name label hides, which is how the test tells which tab is on screen.
        assertFalse(main.findViewById(R.id.userinfo).isShown());
        // The title bar's left button: its second child, "返回".
        View back = ((ViewGroup) main.findViewById(R.id.userTitleView)).getChildAt(1);
        assertEquals("返回", ((TextView) back).getText().toString());
        back.performClick();
        assertTrue(main.findViewById(R.id.userinfo).isShown());
        assertFalse(name.isShown());
    }

    @Test
    public void hotlineAsksThenOpensTheDialer() {
        main.findViewById(R.id.userMobile).performClick();
        confirm("确认拨打400-555-0100？");
        // The intent only opens the dialer (ACTION_DIAL, not a call), and its data is the tel: URI
        // of the number the dialog asked about.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-555-0100", dial.getDataString());
    }

    @Test
    public void signOutAsksEndsTheSessionOnTheServerClearsTokenAndOpensLoginWithTheName() {
        main.findViewById(R.id.userExit).performClick();
        // The token is read before confirming, because confirming clears it; this saved value is
        // what server.signedIn is later checked with.
        String token = TokenStore.getToken(app());
        assertFalse(token.isEmpty());
        confirm("确认退出账号？");
        assertTrue(TokenStore.getToken(app()).isEmpty());
        // Sent with the stored token, so the reply is a success and no re-login dialog follows.
        waitFor(() -> !server.signedIn(token));
        // Sign-out both finishes MainActivity and starts LoginActivity. The started intent then
        // builds the login screen, so its extras fill the user-name field.
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals(BackendServer.LOGIN_NAME, ((EditText) login.findViewById(R.id.loginUserName)).getText().toString());
    }
}
