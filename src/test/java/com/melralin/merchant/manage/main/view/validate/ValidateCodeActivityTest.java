/*
 * Tests the manual code screen through its keypad: editing, validation by device or by terminal
 * id, a refused code, and the ValidateTicketActivity it opens. ticket types digits, taps validate,
 * waits for a started activity and checks the field was emptied. It then builds the ticket screen
 * from that intent and returns its content text. assertRows checks each title is followed by its
 * value, or that a hidden row's title does not appear as a row.
 */
package com.melralin.merchant.manage.main.view.validate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.GridView;
import android.widget.TextView;

import com.melralin.merchant.manage.main.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

/** The manual code screen and the ticket it opens. */
public class ValidateCodeActivityTest extends KeypadTest {

    @Before
    public void signedIn() {
        // Each test needs a signed-in session before the screen is built.
        signIn();
    }

    /** The screen as started with a terminal id, or without one (null). */
    private static ValidateCodeActivity open(Integer terminalId) {
        Intent intent = new Intent(app(), ValidateCodeActivity.class);
        // Without this extra the intent carries no terminalId, the case the device-validation test
        // uses.
        if (terminalId != null) intent.putExtra("terminalId", terminalId);
        return Robolectric.buildActivity(ValidateCodeActivity.class, intent).setup().get();
    }

    /** Types and validates a code, then returns what the ticket screen it opens shows. */
    private static String ticket(ValidateCodeActivity screen, String digits) {
        type((GridView) screen.findViewById(R.id.validateGridView), digits);
        screen.findViewById(R.id.validate).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // A successful validation empties the code field before the ticket opens.
        assertEquals("", ((TextView) screen.findViewById(R.id.codeText)).getText().toString());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ValidateTicketActivity.class.getName(), next.getComponent().getClassName());
        return texts(Robolectric.buildActivity(ValidateTicketActivity.class, next).setup().get().findViewById(android.R.id.content));
    }

    /** Title and content pairs; a null content means the row is hidden. */
    private static void assertRows(String shown, String... rows) {
        for (int i = 0; i < rows.length; i += 2) {
            // For a null content the expected result is false: the title followed at once by a
            // newline must not appear. Otherwise title, newline, value and newline must appear.
            // The shown text is the failure message.
            assertEquals(shown, rows[i + 1] != null, shown.contains(rows[i] + "\n" + (rows[i + 1] == null ? "" : rows[i + 1] + "\n")));
        }
    }

    @Test
    public void keysEditCodeAndDeviceValidationShowsActivityCodeTicket() {
        ValidateCodeActivity screen = open(null);
        GridView keys = screen.findViewById(R.id.validateGridView);
        // Nine digits, then key 11 removes the last one, so 800000015 becomes 80000001.
        type(keys, "800000015");
        press(keys, 11);
        assertEquals("80000001", ((TextView) screen.findViewById(R.id.codeText)).getText().toString());
        // On a device ticket the terminal number expected is the Wi-Fi MAC address the emulated
        // WifiManager reports.
        String mac = ((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        // No digits are typed here; the eight already in the field are sent.
        String shown = ticket(screen, "");
        assertTrue(shown, shown.startsWith("滨江体育中心\n"));
        assertRows(shown, "验证类型", "验码", "产品名称", "周末畅游活动券", "门店名称", "滨江体育中心", "验证次数", "1",
                "剩余次数", "0", "终端编号", mac, "操作人员", "admin", "订单编号", null, "手机号码", null, "预订场次", null);
    }

    @Test
    public void terminalValidationShowsClass1Ticket() {
        // Terminal id 2 shows on the ticket as POS-0002, and the validity date is 30 days after
        // today.
        String shown = ticket(open(2), "10000002");
        assertRows(shown, "终端编号", "POS-0002", "订单编号", "DD10000002", "产品类型", "游泳单次票", "验证次数", "1",
                "有效日期", LocalDate.now().plusDays(30).toString(), "手机号码", "13900000005", "场馆地址", "滨江路88号",
                "订单金额", "30", "预订日期", null, "预订场次", null, "验证类型", null);
    }

    @Test
    public void bookingCodeTicketListsItsSessions() {
        String shown = ticket(open(3), "30000002");
        assertRows(shown, "终端编号", "POS-0003", "场 地 种 类", "篮球全场预订", "预订日期", LocalDate.now().toString(),
                "预订场次", "A场 18:00~19:00", "手机号码", "13900000004", "验证次数", null, "有效日期", null, "产品名称", null);
    }

    @Test
    public void clearKeyAndRefusedCodeKeepsItWithServerMessage() {
        ValidateCodeActivity screen = open(1);
        GridView keys = screen.findViewById(R.id.validateGridView);
        TextView code = screen.findViewById(R.id.codeText);
        type(keys, "123");
        // On this screen key 9 empties the whole field rather than one digit.
        press(keys, 9);
        assertEquals("", code.getText().toString());
        type(keys, "10000012");
        screen.findViewById(R.id.validate).performClick();
        waitFor(() -> dialogText().contains("该验证码已验证过，不能重复验证"));
        // A refused code stays in the field and no ticket screen is started.
        assertEquals("10000012", code.getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
