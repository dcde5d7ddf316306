/*
 * Runs the update check against the in-JVM backend from two places. The account tab's version row
 * offers a newer version at once, or toasts that the app is current. The manage tab checks without
 * any progress dialog and stays silent about a version the user declined. Accepting the offer
 * enqueues a DownloadManager request. Only a completion broadcast carrying that request's id, with
 * a successful status, opens the package installer. Tests change the backend's latest version or
 * download URL, and restoreBackend puts both back, so no test depends on another's leftovers.
 */
package com.melralin.merchant.manage.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.GridView;

import com.melralin.library.widget.SimpleLoadingLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Update check from the account tab (at once) and the manage tab (quietly), download and install. */
public class AppUpdateTest extends BackendTest {
    /**
     * offers() counts how many times this message appears across all shown dialogs.
     */
    private static final String OFFER = "检测到新版本，是否更新？";

    @After
    public void restoreBackend() {
        // Back to latest version 1.1.0 and no download URL override, the state the download test's
        // expected URL is built on.
        server.setLastVersion("1.1.0");
        server.setDownloadUrl(null);
    }

    /** Signed in, the app opens on home; waits until home shows its venue. */
    private static MainActivity home() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getStadiumId stays null until home's stadium reply has arrived, and later taps depend on
        // it.
        waitFor(() -> main.getStadiumId() != null);
        return main;
    }

    /** Home's user button, then the account tab's version row. */
    private static void tapVersionRow(MainActivity main) {
        main.findViewById(R.id.userinfo).performClick();
        main.findViewById(R.id.userVersionLayout).performClick();
    }

    /** Home's "场地管理" tile opens the manage tab. */
    private static void openManageTab(MainActivity main) {
        GridView tiles = main.findViewById(R.id.indexGridView);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            // texts ends each TextView with a newline, so this matches a tile whose only visible
            // text is that label.
            if (texts(tiles.getChildAt(i)).equals("场地管理\n")) tiles.performItemClick(tiles.getChildAt(i), i, 0);
        }
    }

    private static AlertDialog waitForOffer() {
        // The check's reply arrives through the main looper, so this polls until an alert is
        // showing, then checks its message so that some other alert cannot pass.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(OFFER, shadowOf(offer).getMessage().toString());
        return offer;
    }

    /** Taps a button of the offer; the dialog hands the tap on through the main looper. */
    private static void answer(int button) {
        waitForOffer().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void versionRowOffersANewerVersionAndOtherwiseSaysUpToDate() {
        MainActivity main = home();
        tapVersionRow(main);   // the tab's own load and the check both show a spinner
        // After dismissing, no dialog other than an alert may still be showing. A leftover spinner
        // fails the assertion, with its texts as the message.
        waitForOffer().dismiss();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(texts(dialog.getWindow().getDecorView()), !(dialog instanceof AlertDialog) && dialog.isShowing());
        }

        // With the backend's latest set to 1.0.0, the same row reports that the app is current
        // instead of offering.
        server.setLastVersion("1.0.0");
        main.findViewById(R.id.userVersionLayout).performClick();
        waitFor(() -> "已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));

        // Compared part by part as numbers: 1.10.0 is newer than 1.9.0.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "1.9.0";
        server.setLastVersion("1.10.0");
        main.findViewById(R.id.userVersionLayout).performClick();
        // As strings "1.10.0" would sort before "1.9.0", so this offer only appears if the parts
        // are compared as numbers.
        waitForOffer();
    }

    @Test
    public void manageTabOffersQuietlyOnlyAVersionNotDeclined() {
        MainActivity main = home();
        openManageTab(main);
        // shown() collects the texts of every dialog shown so far, so this rules out a progress
        // dialog at any point, not just at this moment.
        assertFalse(shown().contains("检查更新中"));   // no progress shown
        // Declining is what keeps a later start's manage tab from offering this same version.
        answer(AlertDialog.BUTTON_NEGATIVE);   // 残忍拒绝

        // Started again, the manage tab stays silent: the version row's offer is this start's only one.
        int shown = offers();
        // A new MainActivity in the same app; the decline has to outlast the first one.
        MainActivity again = home();
        openManageTab(again);
        // Waits for the venue list to finish loading (state 0), so the tab's requests have
        // answered before it is left.
        waitFor(() -> ((SimpleLoadingLayout) again.findViewById(R.id.manageVenuesLoadingView)).getViewState() == 0);
        again.findViewById(R.id.manageVenuesBackBtn).performClick();
        tapVersionRow(again);
        waitForOffer();
        // Exactly one more offer: the version row's, and none from the manage tab.
        assertEquals(shown + 1, offers());
    }

    /** The texts of every dialog shown so far, the HUD's included. */
    private static String shown() {
        StringBuilder texts = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) texts.append(texts(dialog.getWindow().getDecorView()));
        return texts.toString();
    }

    private static int offers() {
        // The limit of -1 keeps trailing empty pieces, so n occurrences always give n + 1 pieces.
        // For example, "a" + OFFER + "b" + OFFER splits into three.
        return shown().split(OFFER, -1).length - 1;
    }

    @Test
    public void updateNowDownloadsTheApkAndOpensItForInstallWhenThatDownloadSucceeds() {
        MainActivity main = home();
        tapVersionRow(main);
        answer(AlertDialog.BUTTON_POSITIVE);   // 马上更新
        // The toast confirms the enqueue, and the query then finds exactly that one request.
        assertEquals("开始下载…", ShadowToast.getTextOfLatestToast());
        Cursor download = main.getSystemService(DownloadManager.class).query(new DownloadManager.Query());
        assertEquals(1, download.getCount());
        download.moveToFirst();
        // The expected address is the backend's base URL plus the offered version's file.
        assertEquals(server.baseUrl() + "/download/merchant-1.1.0.apk",
                download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI)));
        long id = download.getLong(download.getColumnIndex(DownloadManager.COLUMN_ID));

        // id + 1 belongs to no download of this app, so its end must start nothing.
        complete(main, id + 1);   // another download's end
        assertNull(shadowOf(main).getNextStartedActivity());
        DownloadManager.Request request = shadowOf(main.getSystemService(DownloadManager.class)).getRequest(id);
        // The status set on Robolectric's shadow request is what the download's query reports when
        // the broadcast is handled.
        shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
        complete(main, id);   // failed: no file to install
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        complete(main, id);
        // Only the successful end of the matching id starts an activity.
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    private static void complete(MainActivity main, long id) {
        // Sends the system's completion broadcast for id, then idles the main looper so the
        // receiver has handled it before any assertion.
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void updateNowTakesAnHttpsAddressButWithAnotherSchemeShowsTheMessageAndDownloadsNothing() {
        // The same server over https, so only the scheme changes, and the request is still
        // enqueued.
        server.setDownloadUrl(server.baseUrl().replace("http:", "https:") + "/download/merchant-1.1.0.apk");
        MainActivity main = home();
        tapVersionRow(main);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("开始下载…", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(main.getSystemService(DownloadManager.class)).getRequestCount());

        // An ftp address is refused before enqueueing, so the request count stays at 1.
        server.setDownloadUrl("ftp://127.0.0.1/merchant-1.1.0.apk");
        main.findViewById(R.id.userVersionLayout).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("更新地址有误，无法完成更新！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(main.getSystemService(DownloadManager.class)).getRequestCount());
    }
}
