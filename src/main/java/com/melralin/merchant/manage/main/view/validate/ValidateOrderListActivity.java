/*
 * Shows a paged list of verification records, filtered by the search box text and the device MAC
 * address, and opens ValidateOrderInfoActivity for a tapped row. page and isLoadMore hold the
 * shared paging state: search and pull-to-refresh reset page to 1, and load-more advances it.
 * getOrderList requests the current page and clears orderList first when that page is 1. The
 * response callbacks clear the isLoadMore guard and roll page back when a later page fails, so the
 * next scroll asks for the same page again.
 */
package com.melralin.merchant.manage.main.view.validate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.library.util.NetworkUtil;
import com.melralin.library.widget.LoadMoreListView;
import com.melralin.library.widget.SimpleLoadingLayout;
import com.melralin.merchant.manage.main.R;
import com.melralin.merchant.manage.main.api.OrderVerifyListApi;
import com.melralin.merchant.manage.main.base.BaseActivity;
import com.melralin.merchant.manage.main.base.BaseApi;
import com.melralin.merchant.manage.main.base.BaseListAdapter;
import com.melralin.merchant.manage.main.model.ValidateOrderListModel;
import com.melralin.merchant.manage.main.model.VerifyRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证订单列表
 */

public class ValidateOrderListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        AdapterView.OnItemClickListener, LoadMoreListView.OnLoadMoreListener, SimpleLoadingLayout.OnReloadClickListener {

    private EditText mSearchText;

    private ValidateOrderListAdapter adapter;

    private LoadMoreListView mListView;

    private SwipeRefreshLayout mSwipeLayout;

    private SimpleLoadingLayout mLoadingLayout;

    /**
     * Page number counted from 1 and sent with each request; only page 1 replaces the list, and
     * higher pages append to it.
     */
    private int page = 1;

    /**
     * Backing list for the adapter and for onItemClick; it is final and is only cleared and
     * refilled, so the adapter keeps reading the same instance.
     */
    private final List<VerifyRecord> orderList = new ArrayList<>();

    /**
     * Guard so that onLoadMore starts at most one load-more request until a success or failure
     * callback sets it back to true.
     */
    private boolean isLoadMore = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter = new ValidateOrderListAdapter(this.getContext());
        mListView.setAdapter(adapter);
        getOrderList();
    }

    @Override
    protected int loadView() {
        return R.layout.validatorder_list_layout;
    }

    @Override
    protected void findView() {
        mSearchText = (EditText) this.findViewById(R.id.validateSearchText);
        mLoadingLayout = (SimpleLoadingLayout) this.findViewById(R.id.validateOrderListLoadingView);
        mListView = (LoadMoreListView) this.findViewById(R.id.validateOrderListView);
        mSwipeLayout = (SwipeRefreshLayout) this.findViewById(R.id.validateOrderSwipeLayout);
        mSwipeLayout.setColorSchemeColors(Color.parseColor("#189CFB"), Color.RED, Color.BLUE);
        mSwipeLayout.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadMoreListener(this);
        mLoadingLayout.setOnReloadClickListener(this);
        this.setViewsClick(this, this.findViewById(R.id.validateSearchBtn));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.validateSearchBtn:
                // A new search turns loading more back on, because an earlier short page may have
                // turned it off, and restarts at page 1.
                mListView.setCanLoadMore(true);
                page = 1;
                getOrderList();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The request is made only while the swipe layout reports that it is refreshing.
        if (mSwipeLayout.isRefreshing()) {
            mListView.setCanLoadMore(true);
            page = 1;
            getOrderList();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), ValidateOrderInfoActivity.class);
        // The record's id is passed under "orderId", which is the key ValidateOrderInfoActivity
        // reads.
        intent.putExtra("orderId", orderList.get(position).getId());
        startActivity(intent);
    }

    private void getOrderList() {
        OrderVerifyListApi orderListApi = new OrderVerifyListApi(this.getContext());
        orderListApi._showLoadingLayout(mLoadingLayout);
        orderListApi._configSwipeRefreshLayout(this.mSwipeLayout);
        orderListApi.getOrderList(this, new BaseApi.ApiCallback<ValidateOrderListModel>() {
            @Override
            protected void onSuccess(ValidateOrderListModel response) {
                super.onSuccess(response);
                isLoadMore = true;
                mListView.loadComplete();
                // Old rows are dropped for page 1 before the success check, so an unsuccessful
                // first-page response leaves the list empty.
                if (page == 1) {
                    orderList.clear();
                    adapter.notifyDataSetChanged();
                }
                if (response.isSuccess()) {
                    List<VerifyRecord> list = response.getData();
                    orderList.addAll(list);
                    // A page with fewer than 5 records is taken as the last one. For example, 3
                    // records on page 2 stop further load-more calls until a search or refresh
                    // turns loading more back on.
                    if (list.size() < 5) {
                        mListView.setCanLoadMore(false);
                    }
                    // When nothing has been loaded at all, the loading layout is switched to state
                    // 2.
                    if (orderList.isEmpty()) {
                        mLoadingLayout.setViewState(2);
                    }
                    adapter.notifyDataSetChanged();
                } else if (page > 1) {
                    // A failed page is taken back, so it is asked for again.
                    page--;
                }
            }
            @Override
            public void onFailure(int requestCode, String errMessage) {
                super.onFailure(requestCode, errMessage);
                isLoadMore = true;
                mListView.loadComplete();
                // The page was advanced only while online; that advance is taken back.
                if (page > 1 && NetworkUtil.isNetworkAvailable(getContext())) {
                    page--;
                }
            }
        }, mSearchText.getText().toString(), NetworkUtil.getMacAddress(this.getContext()), page);
    }

    @Override
    public void onReload() {
        getOrderList();
    }

    @Override
    public void onLoadMore() {
        if (isLoadMore) {
            isLoadMore = false;
            // Without a network the page is not advanced, so the request repeats the current page;
            // for example, at page 2 with no network, page 2 is asked for again.
            if (NetworkUtil.isNetworkAvailable(getContext())) {
                page++;
            }
            getOrderList();
        }
    }


    private class ValidateOrderListAdapter extends BaseListAdapter {

        public ValidateOrderListAdapter(Context context) {
            super(context);
        }

        @Override
        public int itemLayoutRes() {
            return R.layout.validateorder_list_item_layout;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
            ImageView typeImage = holder.obtainView(convertView, R.id.validateorder_list_item_image);
            TextView mobileText = holder.obtainView(convertView, R.id.validateorder_list_item_mobile);
            TextView statusText = holder.obtainView(convertView, R.id.validateorder_list_item_status);
            TextView productNameText = holder.obtainView(convertView, R.id.validateorder_list_item_productname);
            TextView orderTimeText = holder.obtainView(convertView, R.id.validateorder_list_item_ordertime);
            VerifyRecord verifyRecord = orderList.get(position);
            mobileText.setText(verifyRecord.getBookingMobile());
            // Code-verification records, marked by issActivityId "1", show their verify sequence
            // in place of the booking mobile and use the code icon. Otherwise class type 3 gets
            // the ground icon and type 1 gets the ticket icon.
            if (verifyRecord.getIssActivityId().equals("1")) {
                typeImage.setImageResource(R.mipmap.icon_ym);
                mobileText.setText(verifyRecord.getVerifySeq());
            }else if (verifyRecord.getProductClassType() == 3) {
                typeImage.setImageResource(R.mipmap.icon_ground);
            } else if (verifyRecord.getProductClassType() == 1) {
                typeImage.setImageResource(R.mipmap.icon_tikcet);
            }

            productNameText.setText(verifyRecord.getProductName());
            orderTimeText.setText(verifyRecord.getVerifyTime());
            // Every row gets the same fixed success status.
            statusText.setText("验证成功");

            return convertView;
        }

        @Override
        public int getCount() {
            return orderList.size();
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
}
