/*
 * Booking form that takes ground booking ids from the launching intent and collects a booker name
 * and a mobile number. It validates them, serializes a GroundBookingRequest to JSON with fastjson,
 * and submits it through BookingVenuesApi. On success it closes itself and notifies observers of
 * NOTICE_MANAGE_VENUES_UPDATE so the venue management screen can refresh. While alive, the
 * activity is listed in MainActivity.activities.
 */
package com.melralin.merchant.manage.main.view.manage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.melralin.library.util.ToastUtil;
import com.melralin.library.widget.titleview.TitleView;
import com.melralin.merchant.manage.main.MainActivity;
import com.melralin.merchant.manage.main.R;
import com.melralin.merchant.manage.main.api.BookingVenuesApi;
import com.melralin.merchant.manage.main.base.BaseActivity;
import com.melralin.merchant.manage.main.base.BaseApi;
import com.melralin.merchant.manage.main.model.GroundBookingRequest;
import com.melralin.merchant.manage.main.model.ResultModel;
import com.melralin.library.observer.MessageCenter;

public class BookVenuesActivity extends BaseActivity implements View.OnClickListener {
    public static final String BOOKING_IDS_KEY = "bookingIdsKey";//预订Key
    public static final String NOTICE_MANAGE_VENUES_UPDATE = "manageVenuesUpdate";//更新场地管理界面

    private EditText mUserName;
    private EditText mUserPhone;
    private int[] mBookingIds;

    @Override
    protected void initView(Bundle savedInstanceState) {
        MainActivity.activities.add(this);
        // The id array is passed through to the request unchanged, including null when the extra
        // is absent.
        mBookingIds = getIntent().getIntArrayExtra(BookVenuesActivity.BOOKING_IDS_KEY);
    }

    @Override
    protected int loadView() {
        return R.layout.book_venues_layout;
    }

    @Override
    protected void findView() {
        TitleView bookVenuesTitleView = (TitleView) findViewById(R.id.bookVenuesTitleView);
        assert bookVenuesTitleView != null;
        setSupportActionBar(bookVenuesTitleView.getToolBar());
        getSupportActionBar().驶(true);
        mUserName = (EditText) findViewById(R.id.bookVenuesUserName);//预订人
        mUserPhone = (EditText) findViewById(R.id.bookVenuesMobile);//手机号码
        setViewsClick(this, findViewById(R.id.bookVenuesBtn));//预订按钮
    }

    /**
     * 验证手机号格式等
     */
    private boolean isValidate() {
        // Only the case where both fields are empty is rejected, so a name with no phone passes. A
        // non-empty phone is checked only for length. For example, a 10-character phone fails,
        // while 11 or more characters pass.
        boolean isValidate = false;
        if (TextUtils.isEmpty(mUserName.getText()) && TextUtils.isEmpty(mUserPhone.getText())) {
            mHud.始("\u9884\u8ba2\u4eba\u6216\u624b\u673a\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            return isValidate;
        }
        if (!TextUtils.isEmpty(mUserPhone.getText()) && mUserPhone.getText().length() < 11) {
            mHud.始("\u624b\u673a\u53f7\u4e0d\u6b63\u786e");
            return isValidate;
        }
        return true;
    }


    @Override
    public void onClick(View view) {
        // Only the booking button is wired to this listener, so the view id is not checked.
        if (isValidate()) {
            GroundBookingRequest model = new GroundBookingRequest();
            model.setGroundBookingIDs(mBookingIds);
            model.setBookingMobile(mUserPhone.getText().toString());
            model.setBookingPerson(mUserName.getText().toString());
            doBookingVenues(JSON.toJSONString(model));
        }
    }

    private void doBookingVenues(String requestJson) {
        BookingVenuesApi api = new BookingVenuesApi(this);
        api._showLoadingProgress();
        api.bookingVenues(this, new BaseApi.ApiCallback<ResultModel>() {
            @Override
            protected void onSuccess(ResultModel response) {
                super.onSuccess(response);
                // The server's error message is shown whenever it is present, even on success.
                // Otherwise a fixed message is shown.
                ToastUtil.show(BookVenuesActivity.this, TextUtils.isEmpty(response.getErrMsg()) ? "\u9884\u8ba2\u6210\u529f\uff01" : response.getErrMsg());
                if (response.isSuccess()) {
                    supportFinishAfterTransition();
                    // Observers are notified after finishing, so the management screen reloads the
                    // booking state this request changed.
                    MessageCenter.get(NOTICE_MANAGE_VENUES_UPDATE).notifyObservers(null);
                }
            }
        }, requestJson);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainActivity.activities.remove(this);
    }
}
