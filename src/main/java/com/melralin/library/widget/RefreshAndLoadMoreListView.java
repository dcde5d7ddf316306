/*
 * A LinearLayout that inflates a layout holding a SwipeRefreshLayout and a LoadMoreListView, and
 * makes itself the refresh, load-more and item-click listener of those children. Each child
 * callback is passed on to this class's own interfaces through onRefresh2, onLoadMore2 and
 * onItemClick2, and is dropped when no listener is set. The caller ends a refresh with
 * setRefresh(false) and a page load with setLoadComplete, and setCanLoadMore passes through to the
 * list.
 */
package com.melralin.library.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.melralin.library.R;

/**
 * 刷新和加载更多组件
 *
 */
public class RefreshAndLoadMoreListView extends LinearLayout implements
		SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener,
		LoadMoreListView.OnLoadMoreListener {
	/**
	 * One listener receives both refresh and load-more requests.
	 */
	private OnRefreshAndLoadMoreListener refreshListener;
	private RefreshAndLoadMoreListView.OnItemClickListener itemClickListener;
	private SwipeRefreshLayout swipeLayout;
	private LoadMoreListView loadMoreListView;

	public RefreshAndLoadMoreListView(Context context) {
		this(context, null);
	}

	public RefreshAndLoadMoreListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RefreshAndLoadMoreListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		// Inflating with this as root attaches the layout's views as children, so the lookups
		// below search this view's own tree.
		final View contentView = View.inflate(context,
                R.layout.refresh_and_loadmore_listview, this);
		// The layout must hold views of these types under these ids, or the casts fail.
		swipeLayout = (SwipeRefreshLayout) contentView
				.findViewById(R.id.refreshAndLoadMoreSwipeLayout);
		loadMoreListView = (LoadMoreListView) contentView
				.findViewById(R.id.refreshAndLoadMoreorderListView);
		swipeLayout.setOnRefreshListener(this);
		loadMoreListView.setOnLoadMoreListener(this);
		loadMoreListView.setOnItemClickListener(this);
    }
	
	/**
	 * 绑定下拉刷新和加载更多的监听器
	 * */
	public void setOnRefreshAndLoadMoreListener(
			OnRefreshAndLoadMoreListener listener) {
		this.refreshListener = listener;
	}
	
	/**
	 * 为加载更多列表项设置监听器
	 * */
	public void setOnItemClickListener(
			RefreshAndLoadMoreListView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	/**
	 * Callers can configure the children directly, but replacing their listeners bypasses this
	 * class's callbacks.
	 */
	public SwipeRefreshLayout getSwipeLayout() {
		return swipeLayout;
	}
	
	public  LoadMoreListView  getLoadMoreListView(){
		return loadMoreListView;
	}

	/**
	 * 设置适配器
	 * */
	public void setAdapter(ListAdapter adapter) {
		loadMoreListView.setAdapter(adapter);
	}

	/**
	 * 设置刷新状态
	 * */
	public void setRefresh(boolean refreshing) {
		// The spinner does not stop by itself, so after each refresh the caller must pass false.
		swipeLayout.setRefreshing(refreshing);
	}
	
	/**
	 * 刷新
	 * */
	@Override
	public void onRefresh() {
		// With no listener set, the spinner keeps running until setRefresh(false) is called.
		if (this.refreshListener != null) {
			this.refreshListener.onRefresh2();
		}
	}

	/**
	 * 加载更多
	 * */
	@Override
	public void onLoadMore() {
		if (this.refreshListener != null) {
			// The list has already set its loading flag, so more pages are not requested until
			// setLoadComplete runs, even when there is no listener.
			this.refreshListener.onLoadMore2();
		}
	}

	/**
	 * 是否允许加载更多
	 * */
	public void setCanLoadMore(boolean canLoadMore) {
		loadMoreListView.setCanLoadMore(canLoadMore);
	}

	/**
	 * 设置加载完毕
	 * */
	public void setLoadComplete() {
		// Must follow each load so that later scrolls to the bottom can ask for more.
		loadMoreListView.loadComplete();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (itemClickListener != null) {
			// Position is the ListView's own adapter position, which counts any header rows.
			itemClickListener.onItemClick2(parent, view, position, id);
		}

	}

	/**
	 * 刷新和加载更多接口
	 * 
	 * */
	public interface OnRefreshAndLoadMoreListener {
		/**
		 * 加载更多
		 * */
		public void onLoadMore2();

		/**
		 * 刷新
		 * */
		public void onRefresh2();
	}

	/**
	 * 列表项被单击接口
	 * 
	 * */
	public interface OnItemClickListener {

		public void onItemClick2(AdapterView<?> parent, View view,
				int position, long id);
	}
}
