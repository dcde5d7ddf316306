/*
 * Shows one booking, identified by the "orderId" extra, as formatted text, and lets the user
 * cancel it after a confirmation dialog. initView requests the details through BookingInfoApi, and
 * that request relies on the loading layout assigned in findView. The reload button repeats the
 * same request. A successful cancellation through VenueApi closes the screen and posts
 * NOTICE_MANAGE_VENUES_UPDATE, the same notice BookVenuesActivity sends, so one observer covers
 * both booking and cancelling.
 */
package com.melralin.merchant.manage.main.view.manage;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melralin.library.observer.MessageCenter;
import com.melralin.library.util.DialogUtils;
import com.melralin.library.util.ToastUtil;
import com.melralin.library.widget.SimpleLoadingLayout;
import com.melralin.library.widget.titleview.TitleView;
import com.melralin.merchant.manage.main.MainActivity;
import com.melralin.merchant.manage.main.R;
import com.melralin.merchant.manage.main.api.BookingInfoApi;
import com.melralin.merchant.manage.main.api.VenueApi;
import com.melralin.merchant.manage.main.base.BaseActivity;
import com.melralin.merchant.manage.main.base.BaseApi;
import com.melralin.merchant.manage.main.model.BookingDetail;
import com.melralin.merchant.manage.main.model.BookingInfoDataModel;
import com.melralin.merchant.manage.main.model.ResultModel;

public class BookingInfoActivity extends BaseActivity implements View.OnClickListener, SimpleLoadingLayout.OnReloadClickListener {
    private TextView mContentText;
    private SimpleLoadingLayout mLoadingLayout;
    private String mBookingId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        MainActivity.activities.add(this);
        mBookingId = getIntent().getStringExtra("orderId");
        // A missing id becomes an empty string, so neither the first request, a reload nor a
        // cancellation ever receives null.
        mBookingId = TextUtils.isEmpty(mBookingId) ? "" : mBookingId;
        getBookInfo(mBookingId);
    }

    @Override
    protected int loadView() {
        return R.layout.manage_venues_book_info_layout;
    }

    @Override
    protected void findView() {
        TitleView titleView = (TitleView) findViewById(R.id.manageBookInfoTitleView);
        // The action bar is only set up when the title view provides a toolbar.
        if (titleView.getToolBar() != null) {
            setSupportActionBar(titleView.getToolBar());
            getSupportActionBar().驶(true);
        }
        mContentText = (TextView) findViewById(R.id.manageBookInfoContentText);
        mLoadingLayout = (SimpleLoadingLayout) findViewById(R.id.manageBookInfoLoadingLayout);
        setViewsClick(this, findViewById(R.id.manageBookInfoRemove));
        mLoadingLayout.setOnReloadClickListener(this);
    }

    private void getBookInfo(String bookingId) {
        BookingInfoApi api = new BookingInfoApi(this);
        api._showLoadingLayout(mLoadingLayout);
        api.getBookingInfo(this, new BaseApi.ApiCallback<BookingInfoDataModel>() {
            @Override
            protected void onSuccess(BookingInfoDataModel response) {
                super.onSuccess(response);
                // Without data the text view is left as it is. The booker name and mobile fall
                // back to a placeholder when empty. The stadium, item, ground and time fields are
                // called on directly, so they must be non-null.
                if (response.isSuccess() && response.getData() != null) {
                    BookingDetail model = response.getData();
                    String contentText = "";
                    contentText = contentText.concat("\u9884\u8ba2\u4eba\u59d3\u540d\uff1a")
                            .concat(TextUtils.isEmpty(model.getBookingPerson()) ? "\u65e0" : model.getBookingPerson())
                            .concat("\n")
                            .concat("\u624b\u673a\u53f7\u7801\uff1a")
                            .concat(TextUtils.isEmpty(model.getBookingMobile()) ? "\u65e0" : model.getBookingMobile())
                            .concat("\n\n\n")
                            .concat("\u9884\u8ba2\u573a\u9986\uff1a").concat(model.getStadiumName().concat("\n"))
                            .concat("\u9884\u8ba2\u9879\u76ee\uff1a").concat(model.getSportItemName().concat("\n"))
                            .concat("\u9884\u8ba2\u573a\u5730\uff1a").concat(model.getGroundName().concat("\n"))
                            .concat("\u9884\u8ba2\u65f6\u95f4\uff1a").concat(model.getBookingStartTime().concat("--").concat(model.getBookingEndTime()));
                    mContentText.setText(contentText);
                }
            }
        }, bookingId);
    }

    private void unlockVenues(String bookingId) {
        VenueApi api = new VenueApi(getContext());
        api._showLoadingProgress("\u89e3\u9501\u4e2d");
        api.unLockVenues(this, new BaseApi.ApiCallback<ResultModel>() {
            @Override
            protected void onSuccess(ResultModel response) {
                super.onSuccess(response);
                // The message is chosen before finishing: a fixed text on success, otherwise the
                // server's error message.
                String msg = response.isSuccess() ? "\u9884\u7ea6\u53d6\u6d88\u6210\u529f\uff01" : response.getErrMsg();
                if (response.isSuccess()) {
                    supportFinishAfterTransition();
                    // This notifies the same observers as a new booking, so the management screen
                    // refreshes after a cancellation too.
                    MessageCenter.get(BookVenuesActivity.NOTICE_MANAGE_VENUES_UPDATE).notifyObservers(null);
                }
                ToastUtil.show(BookingInfoActivity.this.getContext(), msg);
            }
        }, bookingId);
    }

    @Override
    public void onClick(View v) {
        // Only the remove button is wired here. The cancellation runs only from the listener
        // passed to the confirmation dialog, always using the id stored in initView.
        DialogUtils.showConfirmDialog(BookingInfoActivity.this, "", true, "\u786e\u8ba4\u89e3\u9664\u9884\u7ea6\uff1f", "\u53d6\u6d88", "\u89e3\u9664\u9884\u7ea6", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                unlockVenues(mBookingId);
            }
        });
    }

    @Override
    public void onReload() {
        // The reload button repeats the details request for the same stored id.
        getBookInfo(mBookingId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainActivity.activities.remove(this);
    }
}
