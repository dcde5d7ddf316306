/*
 * FrameLayout that creates one platform Toolbar in its constructor and adds it at full width and
 * wrap-content height. getToolBar returns that same instance, for example to pass to
 * Activity.setActionBar.
 */
package com.melralin.library.widget.titleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Toolbar;

/**
 * 标题栏：内含一个 Toolbar，页面用它作 ActionBar
 */
public class TitleView extends FrameLayout {

    private final Toolbar mToolbar;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mToolbar = new Toolbar(context);
        addView(mToolbar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public Toolbar getToolBar() {
        return mToolbar;
    }
}
