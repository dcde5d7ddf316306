package com.melralin.merchant.manage.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melralin.merchant.manage.main.base.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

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
}
