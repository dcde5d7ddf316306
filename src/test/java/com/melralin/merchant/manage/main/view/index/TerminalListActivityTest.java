/*
 * Tests the terminal list opened from home's cash button. It loads three terminals with the first
 * selected, a tap moves the selection, and the scan button starts the scanner for the chosen
 * terminal, so a scanned code is verified by that terminal. The loaded helper waits for the three
 * rows, and checks turns each row's check box into 1 or 0 in list order. The other tests cover a
 * code the server refuses and a failed load, during which the scan button stays hidden until a
 * retry succeeds.
 */
package com.melralin.merchant.manage.main.view.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Checkable;
import android.widget.ListView;

import com.imageco.pos.zxinglib.activity.CaptureActivity;
import com.melralin.library.widget.SimpleLoadingLayout;
import com.melralin.merchant.manage.main.MainActivity;
import com.melralin.merchant.manage.main.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TerminalListActivityTest extends HomeSteps {

    private static TerminalListActivity loaded(TerminalListActivity list) {
        ListView rows = list.findViewById(R.id.terminalListView);
        // Three rows is the terminal count in these tests; waiting on it means every row is laid
        // out before checks reads them.
        waitFor(() -> rows.getChildCount() == 3);
        return list;
    }

    private static String checks(ListView rows) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.append(((Checkable) rows.getChildAt(i).findViewById(R.id.termianlItemCheck)).isChecked() ? '1' : '0');
        }
        return out.toString();
    }

    @Test
    public void terminalsFirstSelectedATapMovesItAndItsScanIsVerifiedByThatTerminal() {
        MainActivity main = home("101", "11");
        main.findViewById(R.id.cash).performClick();
        TerminalListActivity list = loaded(Robolectric.buildActivity(TerminalListActivity.class, started(main, TerminalListActivity.class)).setup().get());
        ListView rows = list.findViewById(R.id.terminalListView);
        assertEquals("东门检票机\nPOS-0001\n\n西门检票机\nPOS-0002\n\n前台收银机\nPOS-0003\n\n", texts(rows));
        // The first terminal starts checked. After the tap, 001 means exactly one box is checked
        // and it is the third.
        assertEquals("100", checks(rows));
        rows.performItemClick(rows.getChildAt(2), 2, 0);
        waitFor(() -> checks(rows).equals("001"));

        list.findViewById(R.id.termianlSelect).performClick();
        scan(list, "30000001");
        String ticket = ticket(list);
        // The ticket names POS-0003, the tapped terminal, not the first one that was selected by
        // default.
        assertTrue(ticket, ticket.contains("POS-0003") && ticket.contains("羽毛球场地预订") && ticket.contains("1号场 10:00~11:00"));
    }

    @Test
    public void aBadCodeShowsTheServersMessage() {
        signIn();
        TerminalListActivity list = loaded(Robolectric.buildActivity(TerminalListActivity.class).setup().get());
        list.findViewById(R.id.termianlSelect).performClick();
        // With no tap the first terminal stays selected; this code is not known to the server.
        scan(list, "12345678");
        waitFor(() -> dialogText().contains("验证码不存在"));
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void aFailedLoadHidesTheScanButtonAndASuccessfulRetryBringsItBack() {
        signIn();
        offline();
        TerminalListActivity list = Robolectric.buildActivity(TerminalListActivity.class).setup().get();
        SimpleLoadingLayout loading = list.findViewById(R.id.terminalListLoadingView);
        View scan = list.findViewById(R.id.termianlSelect);
        waitFor(() -> loading.getViewState() == 1);
        // While the list shows its error view (state 1), the scan button is hidden.
        assertFalse(scan.isShown());
        online();
        loading.getViewForState(1).performClick();
        loaded(list);
        assertTrue(scan.isShown());
        scan.performClick();
        // The scanner intent carries the selected terminal's id as terminalId. 1 is the first
        // terminal, and the default 0 would mean the extra is absent.
        assertEquals(1, started(list, CaptureActivity.class).getIntExtra("terminalId", 0));
    }
}
