/*
 * Tests the keypad tab of MainActivity: editing the code, validation results shown in dialogs, the
 * clear button, and the camera permission path to SimpleScannerActivity. Before each test,
 * openKeypadTab signs in, shows tab 1, idles the main looper, then looks up the code field and
 * keypad grid, which the tests share. After each test, close destroys the activity. A good code
 * leads to an alert dialog with its booking. A used code shows the server message but no alert
 * dialog.
 */
package com.melralin.merchant.manage.main.view.validate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.melralin.merchant.manage.main.MainActivity;
import com.melralin.merchant.manage.main.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** Tab 1, the keypad: no button leads there (the bottom bar is GONE by design), so it is shown with setCurrentTab(1). */
public class ValidateFragmentTest extends KeypadTest {
    /**
     * Kept so close can destroy the same activity the test used.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private TextView code;
    private GridView keys;

    @Before
    public void openKeypadTab() {
        signIn();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.setCurrentTab(1);
        // Idles the main looper after switching tabs, before the tab's views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        code = main.findViewById(R.id.validateCodeText);
        keys = main.findViewById(R.id.validateGridView);
    }

    /** Closes the screen, so its tab stops listening for scanned codes. */
    @After
    public void close() {
        controller.destroy();
    }

    /** Types a code and taps "验证". */
    private void send(String digits) {
        type(keys, digits);
        // On this keypad the last key, 11, sends the code.
        press(keys, 11);
    }

    @Test
    public void keysEditCodeAndGoodCodeShowsBookingWithSessions() {
        type(keys, "300000019");
        // Here key 9 removes one digit: 300000019 becomes 30000001.
        press(keys, 9);
        assertEquals("30000001", code.getText().toString());
        press(keys, 11);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // A successful validation empties the field.
        assertEquals("", code.getText().toString());
        String shown = dialogText();
        // Each expected line only has to appear somewhere in the dialog text; their order is not
        // checked.
        for (String line : new String[]{"验证成功", "预订人姓名或会员号：李雷", "手机号码：13900000001", "预订项目：羽毛球",
                "有效期(预订日期)：" + LocalDate.now(), "场次：1号场 10:00—11:00", "场次：1号场 11:00—12:00"}) {
            assertTrue(shown, shown.contains(line));
        }
    }

    @Test
    public void codeWithoutSessionsShowsProductName() {
        send("10000001");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        String shown = dialogText();
        // A code without sessions names its product, and no 场次 line appears.
        assertTrue(shown, shown.contains("韩梅梅") && shown.contains("产品名称：游泳单次票") && !shown.contains("场次"));
    }

    @Test
    public void usedCodeShowsServerMessageAndStays() {
        send("10000011");
        waitFor(() -> dialogText().contains("该验证码已验证过，不能重复验证"));
        assertEquals("10000011", code.getText().toString());
        // The refusal message comes without an alert dialog, and the code is kept.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void clearEmptiesCodeAndEmptyCodeSendsNothing() {
        type(keys, "123");
        // The separate validateClear view empties the field.
        main.findViewById(R.id.validateClear).performClick();
        assertEquals("", code.getText().toString());
        // An empty code must show no dialog of any kind, even after the looper is idled.
        send("");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void scanAsksForCameraThenScannedCodeIsValidatedHere() {
        main.findViewById(R.id.validateScanner).performClick();
        // Without the permission, tapping scan first starts the system's request for CAMERA.
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        assertEquals(Manifest.permission.CAMERA, ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        // The permission is granted in the shadow application before the granted answer is
        // delivered; the scanner is then the next activity started.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, answer(PackageManager.PERMISSION_GRANTED));
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(SimpleScannerActivity.class.getName(), scan.getComponent().getClassName());

        SimpleScannerActivity scanner = Robolectric.buildActivity(SimpleScannerActivity.class, scan).setup().get();
        // The scanner stand-in's view holds a field for the code and its confirm button.
        ViewGroup form = (ViewGroup) ((ViewGroup) ((ViewGroup) scanner.findViewById(R.id.scannerContentFrame)).getChildAt(0)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("10000002");
        // Confirming finishes the scanner, and the scanned code is validated on the keypad tab,
        // whose dialog then names the booking.
        form.getChildAt(1).performClick();
        assertTrue(scanner.isFinishing());
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(dialogText(), dialogText().contains("孙丽"));
    }

    @Test
    public void deniedCameraAsksToAllowIt() {
        main.findViewById(R.id.validateScanner).performClick();
        // A denied answer shows the ask-to-allow message and starts no scanner.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, answer(PackageManager.PERMISSION_DENIED));
        assertTrue(dialogText(), dialogText().contains("请授权打开相机以便扫码！"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void grantedCameraOpensScannerAtOnce() {
        // With the permission already held, the tap skips the request and starts the scanner
        // directly.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.validateScanner).performClick();
        assertEquals(SimpleScannerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** What the system's permission screen answers. */
    private static Intent answer(int result) {
        // Names and results are parallel arrays: index 0 of each answers for CAMERA.
        return new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CAMERA})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result});
    }
}
