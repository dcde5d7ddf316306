/*
 * A ListView that adds a footer holding a loading row and a "no more" label, and asks an
 * OnLoadMoreListener for more data when the user scrolls to the bottom. The view installs itself
 * as its own scroll listener and keeps any outside listener in scrollListener, forwarding both
 * callbacks to it. The loading flag blocks repeated requests from the moment one starts until the
 * caller runs loadComplete. When canLoadMore is false, reaching the bottom shows the "no more"
 * label instead of asking for data.
 */
package com.melralin.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melralin.library.R;

/**
 * 带滚动到底自动加载更多的ListView
 * 
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Last value from onScrollStateChanged. Requiring it to be non-idle means only a user scroll
	 * or fling reaching the bottom asks for more, not a layout pass alone.
	 */
	private int scrollState;
	private TextView noMoreText;
	private View loadMoreLayout;
	private boolean loading = false;
	private boolean canLoadMore = true;
	private OnLoadMoreListener loadMoreListener;
	/**
	 * The outside listener. The list's real listener always stays this view.
	 */
	private AbsListView.OnScrollListener scrollListener;

	public LoadMoreListView(Context context) {
		super(context);
		initFooter(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFooter(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFooter(context);
	}

	/**
	 * 初始化加载更多的视图
	 * 
	 * @param context
	 */
	private void initFooter(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with this as parent but not attached, so it gets list layout params and
		// addFooterView adds it.
		RelativeLayout footer = (RelativeLayout) inflater.inflate(
				R.layout.load_more_footer, this, false);
		noMoreText = (TextView) footer.findViewById(R.id.no_more_textView);
		loadMoreLayout = footer.findViewById(R.id.load_more_layout);
		addFooterView(footer);
		footer.setOnClickListener(null);
		// Goes to super because this class's own override would only store this as the outside
		// listener, and onScroll would then call itself without end.
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		// Stored rather than installed, so load-more detection keeps running and this listener
		// gets the forwarded calls.
		this.scrollListener = l;
	}

	/**
	 * 绑定加载更多接口
	 * 
	 * @param listener
	 */
	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	@SuppressLint("ShowToast")
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The forward comes before the loading check, so the outside listener sees every scroll
		// even during a load.
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
		if (loadMoreListener != null) {
			// For example, getCount 22 with 1 header gives true when the last visible position is
			// 20.
			boolean atBottom = (view.getLastVisiblePosition() == view
					.getCount() - 1 - this.getHeaderViewsCount());// 是否滚到底部
			if (loading)// 是否正在加载
				return;
			if (atBottom && scrollState != SCROLL_STATE_IDLE) {
				if (!canLoadMore) {
					noMoreText.setVisibility(View.VISIBLE);
				} else {
					loadMoreLayout.setVisibility(View.VISIBLE);
					noMoreText.setVisibility(View.GONE);
					// Set before notifying, so a listener that calls loadComplete synchronously
					// inside onLoadMore is not undone.
					loading = true;
					notifyLoadMore();
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	/**
	 * 设置是否允许加载更多视图
	 * 
	 * @param canLoadMore
	 *            true显示加载更多 false隐藏加载更多
	 */
	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
		// Updates the label at once instead of waiting for the next scroll to the bottom.
		noMoreText.setVisibility(canLoadMore ? View.GONE : View.VISIBLE);
	}

	/**
	 * 通知加载更多
	 */
	public void notifyLoadMore() {
		if (loadMoreListener != null) {
			loadMoreListener.onLoadMore();
		}
	}

	/**
	 * 加载完毕
	 */
	public void loadComplete() {
		// Clears the guard in onScroll, so the next scroll to the bottom can ask again.
		this.loading = false;
		loadMoreLayout.setVisibility(View.GONE);
	}

	/**
	 * 获取ListView滚动距离
	 */
	public int getListViewScrollY() {
		int distance = 0;
		// Child 0 is the first visible row, or null when no rows are laid out, which gives 0.
		View firstVisibleItemView = this.getChildAt(0);
		if (firstVisibleItemView != null) {
			int firstVisiblePosition = this.getFirstVisiblePosition();// 第一个可见view的序号
			int top = firstVisibleItemView.getTop();// 第一个可见view的上边缘距离顶部的位置
			if (firstVisiblePosition >= 1) {
				// Assumes every row is as tall as the first visible row. For example, position 2,
				// rows 100 tall and top -30 give 200 + 30 = 230.
				distance = firstVisiblePosition * firstVisibleItemView.getHeight() - top;// 可滑动距离=（第一个可见view所在位置）*（各个view的高度）- 第一个可见view的上边缘距离顶部的位置
			} else {
				// The first row is at the top, so the distance is how far it is pushed above the
				// edge. For example, top -30 gives 30.
				distance = -top;
			}
		}
		return distance;
	}

	/**
	 * 加载更多接口
	 * 
	 */
	public interface OnLoadMoreListener {
		/**
		 * 加载更多
		 */
		public void onLoadMore();
	}

}
