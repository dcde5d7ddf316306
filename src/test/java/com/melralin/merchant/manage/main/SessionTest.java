/*
 * Covers resuming with a stored token and a session the backend ends while the app is open. With a
 * stored token, the login screen forwards to the splash screen and on to home. In the second case,
 * loginOut ends the stored token's session and waits for the reply, and the next request from home
 * brings up the re-login alert. Only confirming that alert clears the token, finishes home and
 * reopens the login screen with the last user name filled in. A last test checks that the login
 * screen's hotline asks first and then opens the dialer.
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
import android.widget.EditText;

import backend.BackendServer;

import com.melralin.merchant.manage.main.api.LoginApi;
import com.melralin.merchant.manage.main.base.BaseApi;
import com.melralin.merchant.manage.main.model.ResultModel;
import com.melralin.merchant.manage.main.prefs.TokenStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicReference;

/** Resume, and the re-login dialog of a session ended elsewhere (through LoginApi.loginOut). */
public class SessionTest extends BackendTest {

    /** Ends the stored token's session as LoginApi.loginOut does, and gives the reply. */
    private static ResultModel loginOut() {
        // A holder the anonymous callback can set. waitFor polls it while idling the looper, where
        // the reply arrives.
        AtomicReference<ResultModel> reply = new AtomicReference<>();
        // Only onSuccess sets the reply, so any other outcome ends in waitFor's timeout, not in a
        // null result.
        new LoginApi(app()).loginOut(() -> "test", new BaseApi.ApiCallback<ResultModel>() {
            @Override
            protected void onSuccess(ResultModel data) {
                reply.set(data);
            }
        });
        waitFor(() -> reply.get() != null);
        return reply.get();
    }

    @Test
    public void storedTokenResumesThroughSplashToHome() {
        // Only the token is stored, with no sign-in through the screen, so the login screen must
        // notice the token by itself when created.
        signIn();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // During setup the login screen starts the splash screen and finishes without waiting for
        // input.
        Intent splash = shadowOf(login).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(login.isFinishing());
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(home.findViewById(R.id.userinfo).isShown());
    }

    @Test
    public void sessionEndedElsewhereAsksToSignInAgain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginActivityTest.submit(login, BackendServer.LOGIN_NAME, BackendServer.PASSWORD);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // From here on, the backend rejects the token home is using.
        assertTrue(loginOut().isSuccess());
        // The user button leads to a request with the ended token, and its reply raises the alert.
        main.findViewById(R.id.userinfo).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的账号在其他设备登录，请重新登录!", shadowOf(dialog).getMessage().toString());
        // Until the alert is confirmed, the token is kept and home stays open.
        assertFalse(TokenStore.getToken(app()).isEmpty());
        assertFalse(main.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's click is handled through the main looper, so it is idled before its effects
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TokenStore.getToken(app()).isEmpty());
        assertTrue(main.isFinishing());
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
        LoginActivity relogin = Robolectric.buildActivity(LoginActivity.class, again).setup().get();
        // The name field is filled from the user name saved at sign-in, which survives the token
        // being cleared.
        assertEquals(BackendServer.LOGIN_NAME, ((EditText) relogin.findViewById(R.id.loginUserName)).getText().toString());
    }

    @Test
    public void loginScreenHotlineAsksThenOpensTheDialer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.loginMobile).performClick();
        // The confirmation shows at once on the tap, with no request, so no wait is needed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认呼叫400-000-0000？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        assertEquals("tel:400-000-0000", dial.getDataString());
    }
}
