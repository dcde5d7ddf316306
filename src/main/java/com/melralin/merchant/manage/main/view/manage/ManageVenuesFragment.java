/*
 * Shows a bookable time grid for one venue and sport item, and lets staff select free cells to
 * book or lock them, or tap locked cells to unlock them. Loading runs as a chain: getDefaultVenues
 * picks the venue and item, getCycleInfo fetches the server date and cycle to build the date tabs,
 * and getManageVenuesInfo fetches the timetable and rebuilds the name column, time header and cell
 * grid. Only the grid scrolls by touch; its scroll offsets are copied to the header and name
 * column so all three stay aligned. The selected cells live in mSelectedList, which is rebuilt on
 * every grid load and mirrored in the bottom bar.
 */
package com.melralin.merchant.manage.main.view.manage;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melralin.library.observer.MessageCenter;
import com.melralin.library.observer.Observer;
import com.melralin.library.util.DateUtil;
import com.melralin.library.util.DensityUtil;
import com.melralin.library.util.DialogUtils;
import com.melralin.library.util.ToastUtil;
import com.melralin.library.widget.HVScrollView;
import com.melralin.library.widget.SimpleLoadingLayout;
import com.melralin.library.widget.titleview.MarqueeTextView;
import com.melralin.merchant.manage.main.MainActivity;
import com.melralin.merchant.manage.main.R;
import com.melralin.merchant.manage.main.api.FilterVenuesApi;
import com.melralin.merchant.manage.main.api.VenueApi;
import com.melralin.merchant.manage.main.base.BaseApi;
import com.melralin.merchant.manage.main.base.BaseFragment;
import com.melralin.merchant.manage.main.model.BookingTimeTable;
import com.melralin.merchant.manage.main.model.CycleInfoModel;
import com.melralin.merchant.manage.main.model.FilterVenuesInfoModel;
import com.melralin.merchant.manage.main.model.FilterVenuesModel;
import com.melralin.merchant.manage.main.model.GroundBooking;
import com.melralin.merchant.manage.main.model.GroundInfoModel;
import com.melralin.merchant.manage.main.model.ManageVenuesModel;
import com.melralin.merchant.manage.main.model.ResultModel;
import com.melralin.merchant.manage.main.prefs.AppUpdateChecker;
import com.melralin.merchant.manage.main.prefs.TokenStore;
import com.melralin.merchant.manage.main.widget.OrderListVenuesFilterPopWindow;
import com.melralin.merchant.manage.main.widget.VenuesManageDateLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 场地管理
 */

public class ManageVenuesFragment extends BaseFragment implements View.OnClickListener,
        HVScrollView.OnScrollChangedListener, SimpleLoadingLayout.OnReloadClickListener,
        OrderListVenuesFilterPopWindow.OnFilterSelectListener {

    private SimpleLoadingLayout mLoadingLayout;
    private VenuesManageDateLayout mDateTabLayout;

    private LinearLayout mNameLayout, mDateLayout, mContentLayout;
    private HorizontalScrollView mDateScrollView;
    private ScrollView mNameScrollView;

    /**
     * Starts as the device's current date, then is replaced by the server date in getCycleInfo and
     * by each date tab tap; it is sent with every timetable request.
     */
    private String selectDate = DateUtil.getCurrentDate();

    /**
     * Stays null until the first grid is built, then holds the free cells the user has tapped, at
     * most ten; each grid rebuild replaces it with a new empty list.
     */
    private ArrayList<GroundBooking> mSelectedList;

    private MainActivity mainActivity;

    /**
     * stadiumId and sportItemId are first copied from MainActivity, then may be replaced by
     * getDefaultVenues or the filter; the names are used only for the title and the lock dialog
     * text.
     */
    private String stadiumId, stadiumName, sportItemId, sportItemName, token;

    /**
     * Stays 0 until getCycleInfo succeeds, so onReload uses it to decide whether to restart the
     * whole loading chain or only reload the grid.
     */
    private int cycle;

    private View mBottomLayout;
    private LinearLayout mSelectVenuesLayout;

    private MarqueeTextView mTitleText;

    private OrderListVenuesFilterPopWindow mFilterPopWindow;

    /**
     * Runs whenever a message arrives on the "manageVenuesUpdate" channel; it hides the selection
     * bar because the reload below discards the current selection anyway.
     */
    private final Observer mObserver = new Observer() {
        @Override
        public void update(Object o) {
            mBottomLayout.setVisibility(View.GONE);
            getManageVenuesInfo();
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered here and removed in onDestroyView, so a destroyed view never receives
        // updates.
        MessageCenter.get("manageVenuesUpdate").addObserver(mObserver);
        // The token is read only once here and reused by every later timetable request.
        token = TokenStore.getToken(getContext());
        // Relies on findView having already assigned mainActivity.
        stadiumId = mainActivity.getStadiumId();
        sportItemId = mainActivity.getSportItemId();
        getDefaultVenues();
    }

    @Override
    protected int loadView() {
        return R.layout.manage_venues_layout;
    }

    @Override
    protected void findView(View view) {
        mainActivity = (MainActivity) getActivity();
        mLoadingLayout = (SimpleLoadingLayout) view.findViewById(R.id.manageVenuesLoadingView);
        mDateTabLayout =
                (VenuesManageDateLayout) view.findViewById(R.id.manageVenuesDateTabLayout);
        mDateScrollView =
                (HorizontalScrollView) view.findViewById(R.id.manageVenuesDateScrollLayout);
        mDateLayout = (LinearLayout) view.findViewById(R.id.manageVenuesDateLayout);
        mTitleText = (MarqueeTextView) view.findViewById(R.id.manageVenuesTitleText);
        mFilterPopWindow =
                (OrderListVenuesFilterPopWindow) view.findViewById(R.id.manageVenuesFilterPopWindow);
        mBottomLayout = view.findViewById(R.id.manageVenuesPopRootLayout);
        mSelectVenuesLayout = (LinearLayout) view.findViewById(R.id.manageVenusPopSelectLayout);

        // Consuming every touch stops the header from being scrolled by hand; it moves only
        // through onScrollChanged, so it cannot drift away from the grid.
        mDateScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mNameScrollView = (ScrollView) view.findViewById(R.id.manageVenuesNameScrollLayout);
        mNameLayout = (LinearLayout) view.findViewById(R.id.manageVenuesNameLayout);
        // Same as the header: the name column only follows the grid's vertical offset.
        mNameScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mContentLayout = (LinearLayout) view.findViewById(R.id.manageVenuesContentLayout);
        HVScrollView contentScrollView =
                (HVScrollView) view.findViewById(R.id.manageVenuesContentScrollLayout);
        contentScrollView.setOnScrollChangedListener(this);
        // The filter window is built with the same product type that getDefaultVenues passes, so
        // both list the same venues.
        mFilterPopWindow.setProductionType(FilterVenuesApi.BOOKING_PLACE).setOnFilterSelectListener(this);
        mFilterPopWindow.setVisibility(View.GONE);
        mLoadingLayout.setOnReloadClickListener(this);
        View bookingBtn = view.findViewById(R.id.manageVenusPopBookingBtn);
        View lockedBtn = view.findViewById(R.id.manageVenusPopLockedBtn);
        View refreshBtn = view.findViewById(R.id.manageVenuesRefresh);
        View backBtn = view.findViewById(R.id.manageVenuesBackBtn);
        setViewsClick(this, bookingBtn, lockedBtn, refreshBtn, backBtn);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppUpdateChecker.getInstance(getContext()).startCheckUpdate(false);
    }

    @Override
    public void onScrollChanged(int x, int y) {
        // Copies only the x offset to the header and only the y offset to the name column; for
        // example, a grid scrolled to (120, 300) moves the header to x 120 and the names to y 300.
        mDateScrollView.smoothScrollTo(x, 0);
        mNameScrollView.smoothScrollTo(0, y);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the activity's venue or item changed while this fragment was hidden, the whole
        // chain restarts so the title and date tabs match the new choice.
        if (!hidden && (!mainActivity.getStadiumId().equals(stadiumId)
                || !mainActivity.getSportItemId().equals(sportItemId))) {

            stadiumId = mainActivity.getStadiumId();
            sportItemId = mainActivity.getSportItemId();
            mBottomLayout.setVisibility(View.GONE);
            getDefaultVenues();
        } else if (!hidden && mSelectedList == null) {
            getManageVenuesInfo();
        }
    }


    /**
     * 获取场馆列表，确定默认显示的场馆和项目
     */
    private void getDefaultVenues() {
        FilterVenuesApi filterApi = new FilterVenuesApi(getContext());
        filterApi.getFilterVenuesList(new BaseApi.ApiCallback<FilterVenuesModel>() {
            @Override
            protected void onSuccess(FilterVenuesModel model) {
                super.onSuccess(model);
                if (model.isSuccess()) {
                    if (!model.getStadiumInfoList().isEmpty()) {
                        // Both indexes default to 0, so when the stored stadiumId or sportItemId
                        // is not in the list, the first venue or its first item is used instead.
                        int stadiumIndex = 0, groundIndex = 0;
                        for (int i = 0; i < model.getStadiumInfoList().size(); i++) {
                            if (model.getStadiumInfoList().get(i).getVenuesId().equals(stadiumId)) {
                                stadiumIndex = i;
                                // Only the matching venue's items are searched; the outer break
                                // below stops the venue scan once a match is found.
                                for (int j = 0; j < model.getStadiumInfoList().get(i)
                                        .getGroundInfoList().size(); j++) {
                                    if (model.getStadiumInfoList().get(i).getGroundInfoList().get(j)
                                            .getItemId().equals(sportItemId)) {
                                        groundIndex = j;
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                        // Example: with stadiumId matching the second venue and sportItemId
                        // matching nothing, stadiumIndex is 1 and groundIndex stays 0, so the
                        // second venue's first item is shown.
                        List<GroundInfoModel> groundList =
                                model.getStadiumInfoList().get(stadiumIndex).getGroundInfoList();
                        stadiumId = model.getStadiumInfoList().get(stadiumIndex).getVenuesId();
                        // A venue with no items gets empty item id and name, so the title then
                        // ends in "--".
                        sportItemId =
                                groundList.isEmpty() ? "" : groundList.get(groundIndex).getItemId();
                        stadiumName = model.getStadiumInfoList().get(stadiumIndex).getVenuesName();
                        sportItemName =
                                groundList.isEmpty() ? "" : groundList.get(groundIndex).getItemName();
                        mTitleText.setText(stadiumName.concat("--").concat(sportItemName));
                        // The next step in the chain runs only after the venue and item ids are
                        // final.
                        getCycleInfo();
                    } else {
                        // An empty venue list stops the chain here and no timetable is requested.
                        mLoadingLayout.setViewState(2);
                    }
                }
            }

            @Override
            public void onFailure(int status, String msg) {
                super.onFailure(status, msg);
                // A failed list request sets view state 1, and onReload then starts again from
                // this method because cycle is still 0.
                mLoadingLayout.setViewState(1);
            }
        }, FilterVenuesApi.BOOKING_PLACE);
    }

    private void getCycleInfo() {
        VenueApi api = new VenueApi(getContext());
        api.getCycleInfo(this, new BaseApi.ApiCallback<CycleInfoModel>() {
            @Override
            protected void onSuccess(CycleInfoModel model) {
                super.onSuccess(model);
                if (model.isSuccess()) {
                    // Stored so onReload can tell that this step has already succeeded.
                    cycle = model.getCycle();
                    // The server timestamp is cut down to its day part, so the first tab is the
                    // server's date, not the device's.
                    selectDate = DateUtil.convertDate("yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss",
                            model.getServerDate());
                    // Builds the date tabs from that date and the cycle count; the listener below
                    // runs on each later tab tap.
                    mDateTabLayout.calculateDate(selectDate, model.getCycle(),
                            new VenuesManageDateLayout.DateSelectListener() {
                                @Override
                                public void onDateSelect(String date) {
                                    selectDate = date;
                                    // A new day gives a new grid, so the open selection bar is
                                    // hidden and the old selection is dropped before the user can
                                    // act on it.
                                    getManageVenuesInfo();
                                    if (mBottomLayout.isShown()) {
                                        mBottomLayout.setVisibility(View.GONE);
                                    }
                                    if (mSelectedList != null) {
                                        mSelectedList.clear();
                                    }
                                    // Both paddings are reset to the same 10dp so the grid and the
                                    // name column keep matching vertical offsets.
                                    mContentLayout.setPadding(0, 0, 0, DensityUtil.dp2px
                                            (getContext(), 10));
                                    mNameScrollView.setPadding(0, 0, 0, DensityUtil.dp2px
                                            (getContext(), 10));
                                }
                            });
                    // Loads the grid once for the starting date; tab taps load the other days.
                    getManageVenuesInfo();
                }

            }

            @Override
            public void onFailure(int status, String msg) {
                super.onFailure(status, msg);
                mLoadingLayout.setViewState(1);
            }
        });
    }

    private void getManageVenuesInfo() {
        // Sets view state 3 and passes the loading layout to the api before the request starts.
        mLoadingLayout.setViewState(3);
        VenueApi api = new VenueApi(getContext());
        api._showLoadingLayout(mLoadingLayout);
        api.getManageVenues(this, new BaseApi.ApiCallback<ManageVenuesModel>() {
            @Override
            protected void onSuccess(ManageVenuesModel model) {
                super.onSuccess(model);
                if (model.isSuccess()) {
                    // The three builders each clear their own container first, so repeated loads
                    // replace rather than append.
                    addVenuesName(model.getData());
                    addDate(model.getData());
                    addTicketInfo(model.getData());
                } else {
                    // A refused request shows the server's error text in the loading layout.
                    mLoadingLayout.setEmptyText(model.getErrMsg());
                    mLoadingLayout.setViewState(2);
                }
            }
        }, stadiumId, sportItemId, selectDate, token);
    }

    /**
     * Builds one 60dp tall row per venue name, the same height as a grid row, so each name lines
     * up with its row of cells.
     */
    private void addVenuesName(BookingTimeTable model) {
        mNameLayout.removeAllViews();
        // A null name list leaves the column empty but the header and grid are still built.
        if (model.getVenuesNameList() != null) {
            int index = 0;
            for (String venuesName : model.getVenuesNameList()) {
                TextView textView =
                        createVenuesNameTextView(venuesName, "" + index, ViewGroup.LayoutParams.MATCH_PARENT,
                                DensityUtil.dp2px(getContext(), 60));
                textView.setTextSize(13);
                mNameLayout.addView(textView);
                index++;
            }
        }
    }

    private void addDate(BookingTimeTable model) {
        mDateLayout.removeAllViews();
        // Each entry is split on "-" and the pieces go into an insertion-ordered set, so shared
        // boundaries appear once; for example "a-b" and "b-c" give three headers a, b and c.
        Set<String> set = new LinkedHashSet<>();
        if (!model.getDateList().isEmpty()) {
            for (String dateString : model.getDateList()) {
                // Blank entries are skipped; splitting a non-blank string always gives at least
                // one piece.
                if (!TextUtils.isEmpty(dateString) && dateString.split("-").length != 0) {
                    Collections.addAll(set, dateString.split("-"));
                }
            }
        }
        int index = 0;
        for (String date : set) {
            TextView textView =
                    createVenuesNameTextView(date, "" + index, DensityUtil.dp2px(getContext(), 64),
                            ViewGroup.LayoutParams.MATCH_PARENT);
            mDateLayout.addView(textView);
            index++;
        }
    }

    private void addTicketInfo(BookingTimeTable model) {
        // A new empty list replaces any old selection, because the old cells are removed from the
        // grid below.
        mSelectedList = new ArrayList<>();
        mContentLayout.removeAllViews();
        int venuesHeight = DensityUtil.dp2px(getContext(), 60);
        int venuesWidth = DensityUtil.dp2px(getContext(), 60);
        // A null booking list shows an error message and leaves the grid empty.
        if (model.getGroundBookingList() == null) {
            mHud.showMessage("处理数据有误");
            return;
        }
        // Each inner list becomes one horizontal row, matching one venue name in the name column.
        for (List<GroundBooking> models : model.getGroundBookingList()) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, venuesHeight));
            for (final GroundBooking booking : models) {
                TextView textView =
                        createVenuesNameTextView("", booking, venuesWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                // The status string sets the cell's look: "0" gets an empty square, "1", "9" and
                // "10" show the booking mobile on one fixed color, "2" and "3" show it on another,
                // "5" shows a locked icon and "4" a plain fill.
                if ("0".equals(booking.getBookingStatus())) {
                    textView.setText("");
                    textView.setBackgroundResource(R.drawable.shape_empty_square);
                }
                if ("1".equals(booking.getBookingStatus()) || "9".equals(booking.getBookingStatus()) ||
                        "10".equals(booking.getBookingStatus())) {
                    textView.setText(booking.getBookingMobile());
                    textView.setBackgroundColor(Color.parseColor("#68C051"));
                    textView.setTextColor(Color.WHITE);
                }

                if ("2".equals(booking.getBookingStatus()) || "3".equals(booking.getBookingStatus())) {
                    textView.setText(booking.getBookingMobile());
                    textView.setBackgroundColor(Color.parseColor("#E15337"));
                    textView.setTextColor(Color.WHITE);
                }

                if ("5".equals(booking.getBookingStatus())) {//锁定
                    textView.setText("");
                    textView.setBackgroundResource(R.mipmap.locked);
                }
                if ("4".equals(booking.getBookingStatus())) {
                    textView.setText("");
                    textView.setBackgroundColor(Color.parseColor("#FF9900"));
                }

                if (textView != null) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    // The 4dp top and left gaps separate cells.
                    params.setMargins(DensityUtil.dp2px(getContext(), 4),
                            DensityUtil.dp2px(getContext(), 4), 0, 0);
                    textView.setLayoutParams(params);
                }
                layout.addView(textView);

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An unselected cell first checks the ten-cell limit before acting on its
                        // status.
                        if (!TextUtils.isEmpty(v.getTag().toString())) {
                            if (mSelectedList.size() >= 10) {
                                mHud.showMessage("最多可选10块场地!");
                                return;
                            }
                            // Status "2" cells open the booking details for this booking id rather
                            // than being selected.
                            if ("2".equals(booking.getBookingStatus())) {
                                Intent intent = new Intent(getContext(), BookingInfoActivity.class);
                                intent.putExtra("orderId", booking.getBookingId());
                                startActivity(intent);
                            }
                            // Status "5" cells ask for confirmation and then unlock by booking id.
                            if ("5".equals(booking.getBookingStatus())) {
                                DialogUtils.showConfirmDialog(getContext(), "", true, "确定解锁该场地?",
                                        "取消", "解锁",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                String id = booking.getBookingId();
                                                unlockVenues(id);
                                            }
                                        }
                                );
                            }
                            // Only status "0" cells can be selected; selecting empties the tag and
                            // adds the booking to the list.
                            if ("0".equals(booking.getBookingStatus())) {//未预定
                                textView.setTag("");
                                textView.setBackgroundResource(R.mipmap.icon_manege_venues_selected);
                                mSelectedList.add(booking);
                            }
                        } else {
                            // Tapping a selected free cell restores its tag and empty square and
                            // removes it from the list.
                            if ("0".equals(booking.getBookingStatus())) {
                                textView.setTag(booking);
                                textView.setBackgroundResource(R.drawable.shape_empty_square);
                                mSelectedList.remove(booking);
                            }
                        }
                        // The bottom bar is rebuilt after every tap, including taps that change no
                        // selection.
                        addSelectTicketData(mSelectedList);
                    }
                });
            }
            mContentLayout.addView(layout);
        }
    }

    /**
     * Shows one chip per selected cell with its ground name over "start-end" times in HH:mm, or
     * hides the bar when nothing is selected.
     */
    private void addSelectTicketData(ArrayList<GroundBooking> list) {
        if (list.isEmpty()) {
            mBottomLayout.setVisibility(View.GONE);
        } else {
            mBottomLayout.setVisibility(View.VISIBLE);
            // Old chips are removed first so the bar always mirrors the list exactly.
            mSelectVenuesLayout.removeAllViews();
            int padding = DensityUtil.dp2px(getContext(), 5);
            for (GroundBooking model : list) {
                final String startTime = DateUtil.convertDate("HH:mm", "yyyy-MM-dd HH:mm:ss",
                        model.getBookingStartTime());
                final String endTime = DateUtil.convertDate("HH:mm", "yyyy-MM-dd HH:mm:ss",
                        model.getBookingEndTime());
                TextView textView =
                        createVenuesNameTextView(model.getDetailGroundName().concat("\n").concat
                                (startTime).concat("-").concat(endTime), "", ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                params.rightMargin = DensityUtil.dp2px(getContext(), 10);
                textView.setLayoutParams(params);
                textView.setPadding(padding, padding, padding, padding);
                textView.setTextColor(Color.WHITE);
                textView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                mSelectVenuesLayout.addView(textView);
            }
        }
    }

    /**
     * Shared builder for name labels, headers, grid cells and bar chips: centered 15sp text with
     * the given size and tag; callers override size, colors or background as needed.
     */
    private TextView createVenuesNameTextView(String text, Object tag, int width, int height) {
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(width, height);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        textView.setTag(tag);
        textView.setTextSize(15);
        textView.setTextColor(Color.parseColor("#333333"));
        return textView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.manageVenusPopBookingBtn: //预定场地
                // Booking ids are parsed with Integer.parseInt, so each must be a numeric string;
                // the ids go to the booking screen as an int array.
                if (!mSelectedList.isEmpty()) {
                    int[] ids = new int[mSelectedList.size()];
                    for (int i = 0; i < ids.length; i++) {
                        ids[i] = Integer.parseInt(mSelectedList.get(i).getBookingId());
                    }
                    Intent intent = new Intent(getContext(), BookVenuesActivity.class);
                    intent.putExtra(BookVenuesActivity.BOOKING_IDS_KEY, ids);
                    startActivity(intent);
                }
                break;
            case R.id.manageVenusPopLockedBtn: //锁定场地
                // The dialog text names the current venue and item so the user can check what will
                // be locked.
                String message = "场馆：".concat(stadiumName.concat("\n"))
                        .concat("项目：".concat(sportItemName));
                DialogUtils.showConfirmDialog(getContext(), "确定锁定已选择的场地?", true, message,
                        "取消", "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The list is checked again inside the dialog because it may have
                                // changed while the dialog was open.
                                if (!mSelectedList.isEmpty()) {
                                    mBottomLayout.setVisibility(View.GONE);
                                    int[] ids = new int[mSelectedList.size()];
                                    for (int i = 0; i < ids.length; i++) {
                                        ids[i] = Integer.parseInt(mSelectedList.get(i).getBookingId());
                                    }
                                    // For ids 12 and 15 the body becomes
                                    // {GroundBookingIDs:[12,15]}, since fastjson turns the int
                                    // array into a JSON array.
                                    String requestBody = "{GroundBookingIDs:".concat(JSON.toJSONString(ids)).concat("}");
                                    lockVenues(requestBody);
                                }
                            }
                        }
                );
                break;
            case R.id.manageVenuesRefresh: //刷新
                mBottomLayout.setVisibility(View.GONE);
                getManageVenuesInfo();
                break;
            case R.id.manageVenuesBackBtn: //返回按钮
                ((MainActivity) getActivity()).setCurrentTab(4);
                break;
        }
    }

    /**
     * Takes a ready request body, not single ids, and shows a progress message while the request
     * runs.
     */
    private void lockVenues(String ids) {
        VenueApi api = new VenueApi(getContext());
        api._showLoadingProgress("锁定中");
        api.lockVenues(this, new BaseApi.ApiCallback<ResultModel>() {
            @Override
            protected void onSuccess(ResultModel model) {
                super.onSuccess(model);
                // Any refusal shows this fixed message rather than the server's text; only a
                // success reloads the grid.
                String message = "不能重复锁定";
                if (model.isSuccess()) {
                    message = "锁定成功！";
                    getManageVenuesInfo();
                }
                ToastUtil.show(getContext(), message);
            }
        }, ids);
    }

    private void unlockVenues(String bookingId) {
        VenueApi api = new VenueApi(getContext());
        api._showLoadingProgress("解锁中");
        api.unLockVenues(this, new BaseApi.ApiCallback<ResultModel>() {
            @Override
            protected void onSuccess(ResultModel model) {
                super.onSuccess(model);
                // Unlike locking, a refusal here shows the server's own error text.
                String message = model.getErrMsg();
                if (model.isSuccess()) {
                    message = "解锁成功！";
                    getManageVenuesInfo();
                }
                ToastUtil.show(getContext(), message);
            }
        }, bookingId);
    }

    @Override
    public void onFilterSelect(FilterVenuesInfoModel filterVenuesInfoModel,
                               GroundInfoModel groundInfoModel) {
        String venuesId = filterVenuesInfoModel.getVenuesId();
        String itemId = groundInfoModel.getItemId();
        // Both ids present: venue and item are both replaced and the title is rebuilt.
        if (!TextUtils.isEmpty(venuesId) && !TextUtils.isEmpty(itemId)) {
            this.stadiumId = venuesId;
            this.sportItemId = itemId;
            this.stadiumName = filterVenuesInfoModel.getVenuesName();
            this.sportItemName = groundInfoModel.getItemName();
            mTitleText.setText(filterVenuesInfoModel.getVenuesName()
                    .concat("--").concat(sportItemName));
        }
        // Only an item id: the current venue is kept and just the item and title change.
        if (TextUtils.isEmpty(venuesId) && !TextUtils.isEmpty(itemId)) {
            this.sportItemId = itemId;
            this.sportItemName = groundInfoModel.getItemName();
            mTitleText.setText(this.stadiumName.concat("--").concat(groundInfoModel.getItemName()));
        }
        // Whatever was chosen, the selection is dropped and the grid reloads, even when neither id
        // was set.
        mBottomLayout.setVisibility(View.GONE);
        if (mSelectedList != null) {
            mSelectedList.clear();
        }
        getManageVenuesInfo();
    }

    @Override
    public void onReload() {
        // A zero cycle means the cycle step never succeeded, so the whole chain is restarted;
        // otherwise only the grid is reloaded.
        if (cycle == 0) {
            getDefaultVenues();
        } else {
            getManageVenuesInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initView.
        MessageCenter.get("manageVenuesUpdate").removeObserver(mObserver);
        if (mFilterPopWindow != null) {
            mFilterPopWindow.dismiss();
        }
    }
}
