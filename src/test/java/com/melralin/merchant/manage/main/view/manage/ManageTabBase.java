package com.melralin.merchant.manage.main.view.manage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.melralin.merchant.manage.main.BackendTest;
import com.melralin.merchant.manage.main.MainActivity;
import com.melralin.merchant.manage.main.R;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Opens the manage tab as a person does (signed in, home's "场地管理" tile) and reads its grid. */
abstract class ManageTabBase extends BackendTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Screens are destroyed after each test, so their observers leave the shared message channels. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            try {
                controller.destroy();
            } catch (IllegalArgumentException e) {
                // Robolectric refuses a second MainActivity's unregister of the shared download receiver.
            }
        }
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** A device signed in, on the manage tab with the grid of the server's day (item 11: 4 grounds, 9:00-21:00). */
    protected MainActivity openManageTab() {
        signIn();
        MainActivity main = open(MainActivity.class, null);
        View stadium = main.findViewById(R.id.indexStadiumLayout);
        waitFor(() -> stadium.getVisibility() == View.VISIBLE);
        tapVenuesTile(main);
        ViewGroup grid = main.findViewById(R.id.manageVenuesContentLayout);
        waitFor(() -> grid.getChildCount() == 4);
        return main;
    }

    protected static void tapVenuesTile(MainActivity main) {
        GridView tiles = main.findViewById(R.id.indexGridView);
        tiles.performItemClick(tiles.getChildAt(0), 0, 0);
    }

    protected static TextView cell(MainActivity main, int ground, int hour) {
        ViewGroup grid = main.findViewById(R.id.manageVenuesContentLayout);
        return (TextView) ((ViewGroup) grid.getChildAt(ground)).getChildAt(hour - 9);
    }

    /** What a slot shows: its text and its background (a colour, or the drawable's name). */
    protected static String drawn(TextView cell) {
        Drawable background = cell.getBackground();
        if (background instanceof ColorDrawable) {
            return cell.getText() + "|#" + Integer.toHexString(((ColorDrawable) background).getColor() & 0xFFFFFF);
        }
        for (int res : new int[]{R.drawable.shape_empty_square, R.mipmap.locked, R.mipmap.icon_manege_venues_selected}) {
            if (cell.getContext().getDrawable(res).getConstantState() == background.getConstantState()) {
                return cell.getText() + "|" + cell.getResources().getResourceEntryName(res);
            }
        }
        return cell.getText() + "|" + background;
    }
}
