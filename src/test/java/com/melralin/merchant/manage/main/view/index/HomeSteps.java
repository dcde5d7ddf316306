package com.melralin.merchant.manage.main.view.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.imageco.pos.zxinglib.activity.CaptureActivity;
import com.melralin.merchant.manage.main.BackendTest;
import com.melralin.merchant.manage.main.MainActivity;
import com.melralin.merchant.manage.main.R;
import com.melralin.merchant.manage.main.prefs.SportItemIdStore;
import com.melralin.merchant.manage.main.prefs.StadiumIdStore;
import com.melralin.merchant.manage.main.view.validate.ValidateTicketActivity;

import org.robolectric.Robolectric;

/** Steps the home-area tests share: home on a stored pair, the scanner stand-in, the ticket screen. */
abstract class HomeSteps extends BackendTest {

    /** Signed in with this stored venue and item, MainActivity opened and its home tab loaded. */
    static MainActivity home(String stadiumId, String sportItemId) {
        // A device has an ANDROID_ID (Robolectric's is null); the home scan sends it.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "PAD-42");
        signIn();
        StadiumIdStore.saveStadiumId(app(), stadiumId);
        SportItemIdStore.saveSportItemId(app(), sportItemId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.indexStadiumLayout).getVisibility() == View.VISIBLE);
        return main;
    }

    static Class<?> shownTab(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (!tab.isHidden()) return tab.getClass();
        }
        return null;
    }

    static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the scanner from's button started, types the code, confirms, and hands its answer back to from. */
    static void scan(Activity from, String code) {
        Intent request = started(from, CaptureActivity.class);
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, request).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(code);
        form.getChildAt(1).performClick();
        shadowOf(from).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** Waits for from to start the ticket screen, opens it and returns its texts. */
    static String ticket(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = started(from, ValidateTicketActivity.class);
        return texts(Robolectric.buildActivity(ValidateTicketActivity.class, intent).setup().get().getWindow().getDecorView());
    }
}
