/*
 * A LoadingLayout that registers a loading view, an empty view and a network-error view under
 * codes 3, 2 and 1, and starts in state 3. A click anywhere on the error view becomes
 * OnReloadClickListener.onReload. setEmptyText and setEmptyTextWithIcon fill the empty view's
 * label and top icon, and return this so calls can be chained.
 */
package com.melralin.library.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.melralin.library.R;

/**
 * 简单的加载布局
 * 
 */
public class SimpleLoadingLayout extends LoadingLayout implements
		View.OnClickListener {

	private OnReloadClickListener reloadListener;

	public SimpleLoadingLayout(Context context) {
		this(context, null);
	}

	public SimpleLoadingLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SimpleLoadingLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// 3: 加载中, 2: 无数据, 1: 网络错误
		setViewForState(R.layout.loading_view_layout,
                3);
		setViewForState(R.layout.empty_view_layout,
                2);
		setViewForState(R.layout.network_error_view_layout,
                1);
		
		// The whole error view is the click target for reloading.
		getViewForState(1)
				.setOnClickListener(this);

		setViewState(3);
	}

	/**
	 * 绑定重新连接监听器
	 * 
	 * @param listener
	 */
    public void setOnReloadClickListener(OnReloadClickListener listener) {
		this.reloadListener = listener;
	}

    public SimpleLoadingLayout setEmptyText(String label) {
		// Uses the bundled empty-image icon as the default.
		setEmptyTextWithIcon(label,R.drawable.icon_empty_image);
		return this;
	}
    
    /**
     * 用文本加图标显示空的布局
     * @param label
     * @param resId
     * @return
     */
	public SimpleLoadingLayout setEmptyTextWithIcon(String label, int resId) {
		View view = getViewForState(2);
		if (view != null) {
			TextView emptyLabel = (TextView) view
					.findViewById(R.id.emptyLoadingViewEmptyText);
			// The resource goes in the top slot, and 0 for the other slots means no drawable
			// there.
			emptyLabel.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
			// The label is parsed as HTML, so tags such as <br> take effect and a literal "<" must
			// be escaped.
			emptyLabel.setText(Html.fromHtml(label));
		}
		return this;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, clicks on the error view do nothing.
		if (reloadListener != null)
			reloadListener.onReload();
	}

	public interface OnReloadClickListener {
		public void onReload();
	}

}
