/*
 * Shows a paged list of orders for one venue and sport item, filtered by a date range. findView
 * binds views and listeners. initView then takes the venue and item ids from MainActivity and
 * calls getDefaultVenues, which resolves them against the server's venue list, sets the title and
 * calls getOrderList. Pull-to-refresh, the two filter pop windows and onHiddenChanged restart from
 * page 1, while onLoadMore moves to the next page. getOrderList's callbacks clear orderList on
 * page 1, append each new page and take back a page advance that failed. Tapping a row opens
 * OrderInfoActivity with that order's detail id.
 */
package com.melralin.merchant.manage.main.view.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melralin.library.util.DateUtil;
import com.melralin.library.util.DensityUtil;
import com.melralin.library.util.NetworkUtil;
import com.melralin.library.util.SpanUtil;
import com.melralin.library.widget.LoadMoreListView;
import com.melralin.library.widget.SimpleLoadingLayout;
import com.melralin.merchant.manage.main.MainActivity;
import com.melralin.merchant.manage.main.R;
import com.melralin.merchant.manage.main.api.FilterVenuesApi;
import com.melralin.merchant.manage.main.api.OrderListApi;
import com.melralin.merchant.manage.main.base.BaseApi;
import com.melralin.merchant.manage.main.base.BaseFragment;
import com.melralin.merchant.manage.main.base.BaseListAdapter;
import com.melralin.merchant.manage.main.model.CustomerOrder;
import com.melralin.merchant.manage.main.model.FilterVenuesInfoModel;
import com.melralin.merchant.manage.main.model.FilterVenuesModel;
import com.melralin.merchant.manage.main.model.GroundInfoModel;
import com.melralin.merchant.manage.main.model.OrderDetail;
import com.melralin.merchant.manage.main.model.OrderListModel;
import com.melralin.merchant.manage.main.widget.MyTitleBar;
import com.melralin.merchant.manage.main.widget.OrderListDateFilterPopWindow;
import com.melralin.merchant.manage.main.widget.OrderListVenuesFilterPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 *
 */
public class OrderListFragment extends BaseFragment
		implements SwipeRefreshLayout.OnRefreshListener,
		AdapterView.OnItemClickListener,
		LoadMoreListView.OnLoadMoreListener,
		SimpleLoadingLayout.OnReloadClickListener,
		MyTitleBar.OnTitleBarClickListener,OrderListDateFilterPopWindow.OnDateSelectListener ,OrderListVenuesFilterPopWindow.OnFilterSelectListener {

	/**
	 * 当前页
	 */
	private int page = 1;

	/**
	 * 订单适配器
	 */
	private OrderListAdapter adapter;

	/**
	 * 订单列表
	 */
	private final List<CustomerOrder> orderList = new ArrayList<>();

	private SimpleLoadingLayout mLoadingLayout;

	private SwipeRefreshLayout mSwipeLayout;

	private LoadMoreListView mListView;

	private MyTitleBar mTitleView;

	/**
	 * Cleared when a load-more starts and set again by both request callbacks, so only one
	 * load-more request runs at a time.
	 */
	private boolean isLoadMore = true;

	private OrderListVenuesFilterPopWindow mFilterVenuesPopWindow;
	private OrderListDateFilterPopWindow mFilterDatePopWindow;

	/**
	 * Venue id sent with each list request. It is copied from MainActivity, then replaced in
	 * getDefaultVenues by the matching or first venue, or by a filter choice.
	 */
	private String stadiumId ;

	private String venuesName ;

	private String sportItemName = "" ;

	/**
	 * getDefaultVenues also falls back to "0" when the resolved venue has no grounds.
	 */
	private String sportItemId = "0" ;

	/**
	 * The three date filter values go out with every list request; onDateSelect overwrites each
	 * one only with a non-empty argument.
	 */
	private String filterDateType = "2" ;

	private String filterStartTime = DateUtil.getDefaultStartTime();

	private String filterEndTime = DateUtil.getDefaultEndTime();

	private MainActivity  mainActivity ;

	/**
	 * Depends on findView having already assigned the venue pop window and mainActivity. The venue
	 * filter starts with no selected position and the ALL type, the same type getDefaultVenues
	 * requests.
	 */
	@Override protected void initView(Bundle savedInstanceState) {
		mFilterVenuesPopWindow.setSelectItemPosition( -1 ).setProductionType( FilterVenuesApi.ALL )  ;
		adapter = new OrderListAdapter( getActivity() );
		mListView.setAdapter( adapter );
		stadiumId =  mainActivity.getStadiumId() ;
		sportItemId = mainActivity.getSportItemId() ;
		getDefaultVenues() ;
	}

	@Override protected int loadView() {
		return R.layout.order_layout;
	}

	@Override protected void findView(View view) {
		mainActivity =  (MainActivity) getActivity() ;
		mTitleView      = (MyTitleBar ) view.findViewById( R.id.orderListTitleView );
		mLoadingLayout  = (SimpleLoadingLayout) view.findViewById( R.id.orderListLoadingView );
		mListView       = (LoadMoreListView)view.findViewById( R.id.orderListView );
		mSwipeLayout    = (SwipeRefreshLayout) view.findViewById( R.id.orderSwipeLayout );
		mFilterVenuesPopWindow  = (OrderListVenuesFilterPopWindow)view.findViewById( R.id.orderListFilterPopWindow );
		mFilterDatePopWindow  = (OrderListDateFilterPopWindow)view.findViewById( R.id.orderListFilterDatePopWindow );

		mSwipeLayout.setColorSchemeColors(Color.parseColor("#189CFB"),Color.RED,Color.BLUE);

		mSwipeLayout.setOnRefreshListener( this );

		mListView.setOnItemClickListener( this );

		mListView.setOnLoadMoreListener( this );

		mFilterVenuesPopWindow.setOnFilterSelectListener( this ) ;
		mFilterDatePopWindow.setOnFilterDateSelectListener( this ) ;

		mLoadingLayout.setOnReloadClickListener( this );

		mTitleView.setOnMyTitleBarClickListener( this ) ;

		// The venue filter stays hidden until it is opened.
		mFilterVenuesPopWindow.setVisibility( View.GONE ) ;
	}

	@Override public void onRefresh() {
		if( mSwipeLayout.始()){
			// Paging restarts at page 1 with load-more enabled, so the success callback clears the
			// old rows before adding new ones.
			mListView.setCanLoadMore( true );
			page = 1;
			getOrderList();
		}
	}

	@Override public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When the fragment is shown again and MainActivity holds a different venue or sport item,
		// the ids are copied and resolved again through getDefaultVenues, which ends in a page-1
		// list request.
		if( ! hidden  && (!mainActivity.getStadiumId().equals( this.stadiumId) || !mainActivity.getSportItemId().equals( this.sportItemId ) ) ){
			mSwipeLayout.setRefreshing( true );
			mListView.setCanLoadMore( true );
			page = 1;
			stadiumId =  mainActivity.getStadiumId() ;
			sportItemId = mainActivity.getSportItemId() ;
			getDefaultVenues() ;
		}else if(!hidden && orderList.isEmpty()  ){
			mSwipeLayout.setRefreshing( true );
			mSwipeLayout.postDelayed( new Runnable() {
				@Override public void run() {
					onRefresh();
				}
			}, 500 );
		}
	}

	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent intent   = new Intent(getActivity(), OrderInfoActivity.class);
		// A null or empty detail id is sent as an empty string.
		intent.putExtra("orderId",  TextUtils.isEmpty( orderList.get( position ).getDetailId() ) ? "" : orderList.get( position ).getDetailId() );
		startActivity( intent );

	}

	/**
	 * Rows are read straight from orderList by position in getView, and getCount follows that
	 * list's size.
	 */
	private class OrderListAdapter extends BaseListAdapter{

		public OrderListAdapter(Context context) {
			super(context);
		}

		@Override public int itemLayoutRes() {
			return R.layout.order_list_item_layout;
		}

		@Override public Object getItem(int position) {
			return null;
		}

		@Override public long getItemId(int position) {
			return 0;
		}

		@Override public int getCount() {
			return orderList.size();
		}

		@Override public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
			ImageView itemImg       = holder.obtainView(convertView, R.id.order_list_item_image );
			TextView itemNameTxt    = holder.obtainView(convertView, R.id.order_list_item_name );
			TextView itemPriceTxt   = holder.obtainView(convertView, R.id.order_list_item_price );
			TextView itemOrderTime  = holder.obtainView(convertView, R.id.order_list_item_order_time );
			TextView itemDescTxt    = holder.obtainView(convertView, R.id.order_list_item_desc );
			TextView statusTxt      = holder.obtainView(convertView ,    R.id.order_list_item_status );
			View descLayout      = holder.obtainView(convertView ,    R.id.order_list_item_desc_layout );

			CustomerOrder order     = orderList.get(position);

			Glide.with(convertView.getContext() ).load(order.getItemIcon()).式().驶().into( itemImg );
			itemNameTxt.setText( order.getSalesGoodsName());

			// The unit is appended and the size span runs from 0 to the index of that last
			// character. For example, "35.00" becomes "35.00元", of length 6, so the range is 0 to
			// 5.
			String priceStr         = order.getPrice().concat("元");
			int priceLen            = priceStr.length() ;
			int priceIndex          = priceLen - 1 ;
			// An empty price is shown as-is, without the unit.
			if( ! TextUtils.isEmpty(order.getPrice())){
				itemPriceTxt.setText(SpanUtil.setSpanSize(priceStr ,  20, 0,   priceIndex ));
			}else{
				itemPriceTxt.setText( order.getPrice() );
			}
			itemOrderTime.setText("下单时间：".concat(order.getOrderTime()));

			String desc = "预订时间：".concat(order.getBookingDate());

			// Only the first session is shown, with "……" appended when there are more. Two
			// sessions, the first on ground A from 08:00:00 to 09:00:00, give "A 08:00 - 09:00……".
			if( order. getDetailList( ) != null && ! order.getDetailList().isEmpty() ){

				desc += "\n场次：";
				OrderDetail detail = order.getDetailList().get( 0 );
				String firDesc =  detail.getGroundName().concat(" ")
						.concat(DateUtil.formatTime( "HH:mm",  "HH:mm:ss" , detail.getStartTime() ).concat(" - ")
							.concat(DateUtil.formatTime( "HH:mm",  "HH:mm:ss" , detail.getEndTime() ) ) );
				desc += order.getDetailList().size() > 1 ? firDesc.concat("……"): firDesc;
			}else{
				// Without sessions the description layout gets new full-width, wrap-height params
				// with a 7 dp top margin.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.topMargin  = DensityUtil.dp2px( convertView.getContext() , 7);
				descLayout.setLayoutParams( params );
			}

			itemDescTxt.setText(desc );
			int statusResId,statusColor;

			// The checks run in order. Any status containing "过期" gets the gray border and #666666
			// text. A status equal to "未验证" gets the unvalidated shape. Every other status gets
			// the blue border. The last two cases both use #189CFB text.
			if( order.getValidateStatus().contains("过期")){
				statusResId = R.drawable.shape_circle_border_gray;
				statusColor  = Color.parseColor("#666666");
			}else if("未验证".equals( order.getValidateStatus() ) ){
				statusResId = R.drawable.shape_unvalidate_code ;
				statusColor = Color.parseColor( "#189CFB" );
			}else{
				statusResId =  R.drawable.shape_circle_border_blue;
				statusColor = Color.parseColor( "#189CFB" );
			}

			statusTxt.setBackgroundResource( statusResId );
			statusTxt.setTextColor( statusColor );
			String  status = order.getValidateStatus();
			statusTxt.setText( status );
			return convertView;
		}
	}

	/**
	 * 获取订单列表
	 */
	private void getOrderList() {
		// Each call builds a new OrderListApi bound to the loading and swipe layouts. It sends the
		// current venue, item, date filter values and page.
		OrderListApi api = new OrderListApi( getContext() );
		api._showLoadingLayout( mLoadingLayout );
		api._configSwipeRefreshLayout( this.mSwipeLayout );
		api.getOrderList( this, new BaseApi.ApiCallback<OrderListModel>() {
			@Override protected void onSuccess(OrderListModel model) {
				super.onSuccess(model);
				// Both callbacks reset isLoadMore and end the list footer, so another load-more
				// can start.
				isLoadMore = true;
				mListView.loadComplete();
				// On page 1 the old rows are cleared even when the response is not successful.
				if (page == 1) {
					orderList.clear();
					adapter.notifyDataSetChanged();
				}
				if( model.isSuccess() ){
					List<CustomerOrder> orders = model.getData().getOrderList();
					orderList.addAll( orders );
					// A page with fewer than five orders is taken as the end of the list.
					// Load-more stays off until a refresh or venue change turns it back on.
					if( orders.size() < 5 ){
						mListView.setCanLoadMore( false );
					}
					if( orderList.isEmpty() ){
						mLoadingLayout.setViewState( 2 );
					}
					adapter.notifyDataSetChanged();
				}else if( page > 1 ){
					// A failed page is taken back, so it is asked for again.
					page -- ;
				}
			}
			// Re-enables load-more and ends the footer so the user can try again. A page advanced
			// while online is taken back, so that page is asked for again.
			@Override public void onFailure(int code, String message) {
				super.onFailure(code, message);
				isLoadMore = true;
				mListView.loadComplete();
				if( page > 1 && NetworkUtil.isNetworkAvailable( getContext() ) ){
					page -- ;
				}
			}
		}, stadiumId , sportItemId , filterStartTime , filterEndTime ,filterDateType ,page);
	}


	/**
	 * 加载更多
	 */
	@Override public void onLoadMore() {
		// The page advances only while the network is available; offline, the same page is asked
		// for again. onFailure takes a page back only while online, so the two match. For example,
		// page 2 online becomes 3; if that request fails while still online, it goes back to 2.
		if( isLoadMore ){
			isLoadMore = false;
			if( NetworkUtil.isNetworkAvailable( getContext() ) ) {
				// 网络可用时才翻页
				page ++ ;
			}
			getOrderList();
		}
	}

	/**
	 * 选择筛选条件
	 * @param venuesInfo 场馆
	 * @param groundInfo 项目
	 */
	@Override public void onFilterSelect(FilterVenuesInfoModel venuesInfo, GroundInfoModel groundInfo) {
		// Which branch runs depends on which ids are non-empty: venue only, item only, or both. If
		// both are empty no field changes, but the list still reloads from page 1.
		String venuesId = venuesInfo.getVenuesId();
		String itemId = groundInfo.getItemId();

		if( !TextUtils.isEmpty( venuesId ) && TextUtils.isEmpty( itemId )) {
			stadiumId = venuesId;
			venuesName = venuesInfo.getVenuesName();
			// The title is the venue alone until an item name is known, and "venue—item" after
			// that.
			mTitleView.setTitle(  TextUtils.isEmpty(sportItemName) ? venuesName  :  venuesName.concat("—").concat( sportItemName ));

		}

		if( TextUtils.isEmpty( venuesId ) && !TextUtils.isEmpty( itemId ) ) {
			sportItemId = itemId ;
			sportItemName = groundInfo.getItemName();
			mTitleView.setTitle( venuesName.concat("—").concat( groundInfo.getItemName() ));
		}

		if( !TextUtils.isEmpty( venuesId ) && !TextUtils.isEmpty( itemId )) {
			stadiumId = venuesId ;
			sportItemId = itemId ;
			sportItemName = groundInfo.getItemName();
			venuesName = venuesInfo.getVenuesName();
			mTitleView.setTitle( venuesName.concat("—").concat( sportItemName ));
		}

		mSwipeLayout.setRefreshing(true);
		mLoadingLayout.setViewState( 3 );
		// onRefresh resets the page to 1 before requesting with the updated ids.
		onRefresh();
	}

	/**
	 * 时间筛选
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 */
	@Override public void onDateSelect(String filterType,String startTime, String endTime) {
		// Empty arguments keep the previous values, so a selection changes only the fields it
		// supplies.
		filterDateType = TextUtils.isEmpty(filterType) ? filterDateType : filterType ;
		filterStartTime =  TextUtils.isEmpty(startTime) ?  filterStartTime : startTime ;
		filterEndTime = TextUtils.isEmpty(endTime) ? filterEndTime : endTime ;
		mSwipeLayout.setRefreshing(true);
		mLoadingLayout.setViewState( 3 );
		onRefresh();
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		// Both pop windows are dismissed along with the view that holds them.
		mFilterVenuesPopWindow.dismiss() ;
		mFilterDatePopWindow.dismiss() ;
	}

	@Override public void onReload() {
		// A retry runs venue resolution again, and that then requests the list.
		getDefaultVenues();
	}


	@Override public boolean leftClick(View view) {
		((MainActivity) getActivity()).setCurrentTab(  4 );
		return true;
	}

	/**
	 * Resolves stadiumId and sportItemId against the server's venue list before any list request.
	 * It falls back to the first venue, or to that venue's first ground, when an id is not found,
	 * then sets the title and requests the list.
	 */
	private void getDefaultVenues( ){
		FilterVenuesApi filterApi = new FilterVenuesApi( getContext() ) ;
		filterApi.getFilterVenuesList(new BaseApi.ApiCallback<FilterVenuesModel>() {
			@Override
			protected void onSuccess(FilterVenuesModel model) {
				super.onSuccess(model);
				if( model.isSuccess() ){
					if( ! model.getStadiumInfoList().isEmpty() ){
						int v_i , g_i;
						// 找不到对应场馆或项目时取第一个
						int  stadiumIndex = 0 ;
						int  groundIndex = 0 ;
						// For example, if stadiumId matches the venue at index 2 but sportItemId
						// matches none of its grounds, stadiumIndex is 2 and groundIndex stays 0.
						// If no venue matches, both stay 0 and the first ground of the first venue
						// is used.
						for ( v_i = 0; v_i < model.getStadiumInfoList().size() ; v_i++) {
							if( model.getStadiumInfoList().get( v_i ).getVenuesId().equals( stadiumId )){
								stadiumIndex = v_i ;
								for (  g_i = 0; g_i < model.getStadiumInfoList().get( v_i ).getGroundInfoList().size()  ; g_i++ ) {
									GroundInfoModel ground = model.getStadiumInfoList().get( v_i ).getGroundInfoList().get( g_i );
									if( ground.getItemId().equals( sportItemId   )  ){
										groundIndex = g_i ;
										break;
									}
								}
								break;
							}
						}
						stadiumId = model.getStadiumInfoList().get( stadiumIndex ).getVenuesId() ;
						List<GroundInfoModel> grounds = model.getStadiumInfoList().get( stadiumIndex ).getGroundInfoList() ;
						// A venue with no grounds gets item id "0" and an empty item name, so the
						// title ends in "—".
						sportItemId = grounds.isEmpty() ? "0" : grounds.get( groundIndex ).getItemId() ;
						venuesName = model.getStadiumInfoList().get( stadiumIndex ).getVenuesName() ;
						sportItemName = grounds.isEmpty() ? "" : grounds.get( groundIndex ).getItemName() ;
						mTitleView.setTitle( venuesName.concat("—").concat( sportItemName ));
						getOrderList();
					}else{
						// An empty venue list makes no list request.
						mLoadingLayout.setViewState( 2 );
					}
				}
			}

			@Override
			public void onFailure(int code, String message) {
				super.onFailure(code, message);
				// A failed venue request also makes no list request; onReload starts over from
				// here.
				mLoadingLayout.setViewState( 1 );
			}
		} ,FilterVenuesApi.ALL);
	}

}
