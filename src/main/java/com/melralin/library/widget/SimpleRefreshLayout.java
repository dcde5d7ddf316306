/*
 * A SwipeRefreshLayout that sets a fixed five-colour progress scheme, which both constructors
 * reach because the one-argument form passes null attrs to the other.
 */
package com.melralin.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 简单的刷新组件
 * 
 */
public class SimpleRefreshLayout extends SwipeRefreshLayout {

	public SimpleRefreshLayout(Context context) {
		this(context, null);
	}

	public SimpleRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.setColorSchemeColors(Color.BLACK, Color.GRAY, Color.RED,
				Color.BLUE, Color.GREEN);
	}

}
