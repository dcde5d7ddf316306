/*
 * Shows two dropdown filters over an order list: one for venues and one for the grounds of the
 * chosen venue. Each choice is reported through OnFilterSelectListener. Tapping a header checks
 * the network, builds a fresh PopupWindow holding a ListView or GridView, and on the first open
 * fetches venues from FilterVenuesApi. mStadiumList holds the fetched venues and mGroundList the
 * grounds of the venue at selectVenuesPosition; one VenuesFilterAdapter class reads whichever list
 * matches its mode. The popupWindow and venuesFilterAdapter fields are reassigned on every open,
 * so the async response and dismiss act on the most recently opened popup.
 */
package com.melralin.merchant.manage.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melralin.library.util.DensityUtil;
import com.melralin.library.util.NetworkUtil;
import com.melralin.library.util.ToastUtil;
import com.melralin.merchant.manage.main.R;
import com.melralin.merchant.manage.main.api.FilterVenuesApi;
import com.melralin.merchant.manage.main.base.BaseListAdapter;
import com.melralin.merchant.manage.main.base.BaseApi.ApiCallback;
import com.melralin.merchant.manage.main.model.FilterVenuesInfoModel;
import com.melralin.merchant.manage.main.model.FilterVenuesModel;
import com.melralin.merchant.manage.main.model.GroundInfoModel;

import java.util.ArrayList;
import java.util.List;

public class OrderListVenuesFilterPopWindow extends LinearLayout implements View.OnClickListener {

    private PopupWindow popupWindow;
    private TextView mVenuesFilterText;
    private TextView mItemFilterText;
    /**
     * Index into mStadiumList of the chosen venue. It starts at 0, so the first venue is
     * preselected and its grounds fill mGroundList on the first load.
     */
    private int selectVenuesPosition = 0;
    /**
     * Index into mGroundList of the chosen ground. The value -1 means no ground is selected; a
     * venue change keeps it, and it also turns off highlighting in the grid.
     */
    private int selectItemPosition = 0;
    /**
     * Passed unchanged to FilterVenuesApi when the venue list is fetched.
     */
    private int productionType;
    private ListView mListView;
    private VenuesFilterAdapter venuesFilterAdapter;
    private final List<FilterVenuesInfoModel> mStadiumList = new ArrayList<>();
    private final List<GroundInfoModel> mGroundList = new ArrayList<>();

    private OnFilterSelectListener onFilterSelectListener;

    public void setOnFilterSelectListener(OnFilterSelectListener onFilterSelectListener) {
        this.onFilterSelectListener = onFilterSelectListener;
    }

    /**
     * Returns this so the setters can be chained; pass -1 to open the item filter with no ground
     * selected.
     */
    public OrderListVenuesFilterPopWindow setSelectItemPosition(int selectItemPosition) {
        this.selectItemPosition = selectItemPosition;
        return this;
    }

    public OrderListVenuesFilterPopWindow setProductionType(int productionType) {
        this.productionType = productionType;
        return this;
    }

    public OrderListVenuesFilterPopWindow(Context context) {
        this(context, null);
    }

    public OrderListVenuesFilterPopWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderListVenuesFilterPopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the header layout straight into this view, and both header rows send their
        // clicks to onClick.
        View rootView = View.inflate(context, R.layout.order_list_venues_filter_pop_layout, this);
        mVenuesFilterText = (TextView) rootView.findViewById(R.id.orderFilterVenuesText);
        mItemFilterText = (TextView) rootView.findViewById(R.id.orderFilterItemText);
        rootView.findViewById(R.id.orderFilterVenuesLayout).setOnClickListener(this);
        rootView.findViewById(R.id.orderFilterItemLayout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.orderFilterVenuesLayout:
                // Both headers stop with a toast when offline, before the arrow changes or any
                // popup is built.
                if (!NetworkUtil.isNetworkAvailable(getContext())) {
                    ToastUtil.show(getContext(), getContext().getString(R.string.network_error_message_text));
                    return;
                }
                mVenuesFilterText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_arrow_down_white, 0, 0, 0);
                // The popup is shown before it has data: with an empty mStadiumList it opens
                // blank, and the fetch below fills it through the shared adapter. Once venues are
                // loaded, later opens reuse them without another request.
                initVenuesFilterPopWindow(v, selectVenuesPosition);
                if (mStadiumList.isEmpty()) {
                    getFilterVenuesAndItemList(productionType);
                }
                break;
            case R.id.orderFilterItemLayout:
                if (!NetworkUtil.isNetworkAvailable(getContext())) {
                    ToastUtil.show(getContext(), getContext().getString(R.string.network_error_message_text));
                    return;
                }
                mItemFilterText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_arrow_down_white, 0, 0, 0);
                // Opening the item popup first also triggers the fetch, so the grounds of venue 0
                // can arrive while the grid is already showing.
                initItemFilterPopWindow(v, selectItemPosition);
                if (mStadiumList.isEmpty()) {
                    getFilterVenuesAndItemList(productionType);
                }
                break;
            // The space views are the parts of each popup layout outside the list or grid, and
            // tapping them closes the popup.
            case R.id.venues_filter_spaceView:
                dismiss();
                break;
            case R.id.itemFilterSpaceView:
                dismiss();
                break;
        }
    }

    // 场地场馆筛选列表
    private void getFilterVenuesAndItemList(int productionType) {
        // Shows the API's loading layout and progress indicator while the request runs.
        FilterVenuesApi listApi = new FilterVenuesApi(getContext());
        listApi._showLoadingLayout(null);
        listApi._showLoadingProgress();
        listApi.getFilterVenuesList(new ApiCallback<FilterVenuesModel>() {
            @Override
            protected void onSuccess(FilterVenuesModel response) {
                super.onSuccess(response);
                // A failed response changes nothing, so the open popup stays as it was.
                if (response.isSuccess()) {
                    // Both lists are replaced rather than appended to. mGroundList takes the
                    // grounds of the venue at selectVenuesPosition.
                    if (!mStadiumList.isEmpty()) {
                        mStadiumList.clear();
                    }
                    if (!mGroundList.isEmpty()) {
                        mGroundList.clear();
                    }
                    mStadiumList.addAll(response.getStadiumInfoList());
                    if (!response.getStadiumInfoList().isEmpty()) {
                        mGroundList.addAll(mStadiumList.get(selectVenuesPosition).getGroundInfoList());
                    } else {
                        // With no venues returned, a toast is shown and the popup closes.
                        ToastUtil.show(getContext(), "无筛选条件！");
                        dismiss();
                    }
                    // Limits the venue list height: with 5 or fewer venues it wraps its rows, and
                    // with 6 or more it is fixed at 250dp and scrolls.
                    if (mStadiumList.size() <= 5) {
                        setListViewHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
                    } else {
                        setListViewHeight(DensityUtil.dp2px(getContext(), 250));
                    }
                    // Refreshes whichever adapter the last opened popup created, list or grid.
                    venuesFilterAdapter.notifyDataSetChanged();
                }
            }
        }, productionType);
    }

    /**
     * Replaces the ListView's layout params with full width and the given height, and does nothing
     * until a venue popup has created mListView.
     */
    private void setListViewHeight(int height) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = height;
        if (mListView != null) {
            mListView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Builds a new full-screen, focusable popup below the header, with a venue list whose checked
     * row is selectPosition.
     */
    private void initVenuesFilterPopWindow(View view, int selectPosition) {
        View filterView = LayoutInflater.from(getContext()).inflate(R.layout.venues_filter_layout, this, false);
        popupWindow = new PopupWindow(filterView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        View spaceView = filterView.findViewById(R.id.venues_filter_spaceView);
        spaceView.setOnClickListener(this);
        mListView = (ListView) filterView.findViewById(R.id.venues_filter_listView);
        venuesFilterAdapter = new VenuesFilterAdapter(getContext(), false);
        mListView.setAdapter(venuesFilterAdapter);
        venuesFilterAdapter.setCheckItem(selectPosition);
        // The transparent background together with outside-touchable lets a touch outside the
        // content close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(view);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
                mVenuesFilterText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_arrow_up_white, 0, 0, 0);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the venue that is already chosen only closes the popup, with no
                // callback.
                if (selectVenuesPosition != position) {
                    selectVenuesPosition = position;
                    // A venue change moves the ground choice back to the first ground, so 3
                    // becomes 0, while -1 (no ground) stays -1.
                    selectItemPosition = selectItemPosition == -1 ? -1 : 0;
                    venuesFilterAdapter.setCheckItem(position);
                    // The listener must be set before a row is tapped. With no item selected, or
                    // a new venue without grounds, it gets an empty GroundInfoModel; otherwise it
                    // gets the new venue's first ground.
                    onFilterSelectListener.onFilterSelect(mStadiumList.get(position), selectItemPosition == -1 || mStadiumList.get(position).getGroundInfoList().isEmpty() ? new GroundInfoModel() : mStadiumList.get(position).getGroundInfoList().get(0));
                    venuesFilterAdapter.notifyDataSetChanged();
                }
                dismiss();
            }
        });
    }

    /**
     * Builds the ground grid popup. mGroundList is rebuilt from the venue at selectVenuesPosition
     * before showing, so it matches a venue picked since the last fetch. With no venues loaded it
     * stays empty until the fetch fills it.
     */
    private void initItemFilterPopWindow(View view, int selectPosition) {
        View filterView = LayoutInflater.from(getContext()).inflate(R.layout.order_item_filter_layout, this, false);
        popupWindow = new PopupWindow(filterView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        View spaceView = filterView.findViewById(R.id.itemFilterSpaceView);
        spaceView.setOnClickListener(this);
        GridView gridView = (GridView) filterView.findViewById(R.id.itemFilterGridView);
        venuesFilterAdapter = new VenuesFilterAdapter(getContext(), true);
        gridView.setAdapter(venuesFilterAdapter);
        if (!mGroundList.isEmpty()) {
            mGroundList.clear();
        }
        if (!mStadiumList.isEmpty()) {
            mGroundList.addAll(mStadiumList.get(selectVenuesPosition).getGroundInfoList());
        }
        venuesFilterAdapter.notifyDataSetChanged();
        venuesFilterAdapter.setCheckItem(selectPosition);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(view);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
                mItemFilterText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_arrow_up_white, 0, 0, 0);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A ground tap always reports, even on the cell that is already chosen. It passes
                // an empty FilterVenuesInfoModel, so the listener learns only the ground here.
                selectItemPosition = position;
                venuesFilterAdapter.setCheckItem(position);
                onFilterSelectListener.onFilterSelect(new FilterVenuesInfoModel(), mGroundList.get(position));
                dismiss();
                venuesFilterAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Closes whichever popup was opened last, and does nothing before any popup has been opened.
     */
    public void dismiss() {
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
    }

    /**
     * Serves both popups: in grid mode rows come from mGroundList, otherwise from mStadiumList,
     * and checkItemPosition marks the selected row.
     */
    private class VenuesFilterAdapter extends BaseListAdapter {
        private int checkItemPosition = 0;
        private boolean isForGridView;

        public VenuesFilterAdapter(Context context, boolean isForGridView) {
            super(context);
            this.isForGridView = isForGridView;
        }

        /**
         * Redraws at once so the checked marker moves to the new row.
         */
        public void setCheckItem(int checkItemPosition) {
            this.checkItemPosition = checkItemPosition;
            notifyDataSetChanged();
        }

        @Override
        public int itemLayoutRes() {
            return R.layout.venues_filter_item_layout;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
            // convertView's context is read directly, so BaseListAdapter must pass a view inflated
            // from itemLayoutRes.
            TextView venuesText = holder.obtainView(convertView, R.id.venuesText);
            int padding_7 = DensityUtil.dp2px(convertView.getContext(), 7);
            // Grid cells start gray with 7dp padding, and fillValue may then turn the checked one
            // blue.
            if (isForGridView) {
                venuesText.setText(mGroundList.get(position).getItemName());
                venuesText.setPadding(padding_7, padding_7, padding_7, padding_7);
                venuesText.setGravity(Gravity.CENTER);
                venuesText.setBackgroundResource(R.drawable.shape_circle_conner_gray);
            } else {
                venuesText.setText(mStadiumList.get(position).getVenuesName());
            }
            fillValue(venuesText, position);
            return convertView;
        }

        private void fillValue(TextView venuesText, int position) {
            // With checkItemPosition -1 no highlight is applied, so grid cells keep the gray style
            // set in getView.
            if (checkItemPosition != -1) {
                if (!isForGridView) {
                    // List mode puts a check icon on the right of the selected venue and clears
                    // the icon on every other row, because rows are reused.
                    if (checkItemPosition == position) {
                        venuesText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_venues_selected, 0);
                    } else {
                        venuesText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                } else {
                    venuesText.setGravity(Gravity.CENTER);
                    // Grid mode shows the selected ground as blue with white text and the others
                    // as gray with #666666 text.
                    if (checkItemPosition == position) {
                        venuesText.setBackgroundResource(R.drawable.shape_circle_conner_blue);
                        venuesText.setTextColor(Color.WHITE);
                    } else {
                        venuesText.setBackgroundResource(R.drawable.shape_circle_conner_gray);
                        venuesText.setTextColor(Color.parseColor("#666666"));
                    }
                }
            }
        }

        @Override
        public int getCount() {
            // The count follows the mode, so the grid is empty until mGroundList is filled.
            return isForGridView ? mGroundList.size() : mStadiumList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

    }

    /**
     * A venue tap sends the chosen venue and a ground, while a ground tap sends an empty venue
     * model and the chosen ground.
     */
    public interface OnFilterSelectListener {
        void onFilterSelect(FilterVenuesInfoModel venuesInfoModel, GroundInfoModel groundInfoModel);
    }
}
