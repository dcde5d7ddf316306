/*
 * FrameLayout that shows one state at a time. Views added through setViewForState are stored by
 * state number. Any other child, such as content declared in XML, counts as content and is shown
 * only in state 0. setViewState walks every child and makes exactly the matching ones visible.
 * mViewState starts at 0, and onFinishInflate applies it once the XML children exist.
 */
package com.melralin.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 按状态切换显示的布局：每个状态一个视图 (setViewForState)，状态 0 显示布局自己的子视图 (XML 中声明的内容)
 */
public class LoadingLayout extends FrameLayout {

    private final SparseArray<View> mStateViews = new SparseArray<>();

    private int mViewState;

    public LoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 把 layoutRes 加载进本布局，作为 state 状态的视图
     */
    public void setViewForState(int layoutRes, int state) {
        // The view is inflated with this layout as parent so that it gets FrameLayout
        // LayoutParams, but it is not attached yet. addView below attaches it.
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        mStateViews.put(state, view);
        // A newly added state view stays visible until the next setViewState call hides it.
        addView(view);
    }

    public View getViewForState(int state) {
        return mStateViews.get(state);
    }

    /**
     * 只显示 state 的视图；state 为 0 时只显示自己的子视图
     */
    public void setViewState(int state) {
        mViewState = state;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // State views are shown only when they belong to the requested state, and content is
            // shown only in state 0. Example: with state 2, the state-2 view is visible, and the
            // content and other state views are GONE. A state with no registered view hides every
            // child.
            boolean show = mStateViews.indexOfValue(child) >= 0 ? child == mStateViews.get(state) : state == 0;
            child.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public int getViewState() {
        return mViewState;
    }

    /**
     * XML 中的子视图在构造之后才加入，按当前状态重新显示
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setViewState(mViewState);
    }
}
