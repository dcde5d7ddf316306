/*
 * Scroll container for a single child that can be larger than the view in both directions. The
 * child is measured with no limits. onInterceptTouchEvent takes over the gesture once the finger
 * moves past touch slop, and onTouchEvent then scrolls by each finger movement. On release it
 * starts an OverScroller fling, which computeScroll advances every frame. Every scroll goes
 * through scrollTo, which clamps the position to 0 through child size minus view size.
 * onScrollChanged passes each new position to the listener.
 */
package com.melralin.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * 横竖两个方向都能滚动 (含惯性滑动) 的滚动视图，只放一个子视图；滚动位置变化时通知 OnScrollChangedListener
 */
public class HVScrollView extends FrameLayout {

    private final OverScroller mScroller;

    private final int mTouchSlop;

    private final int mMaxFlingVelocity;

    private VelocityTracker mVelocityTracker;

    /**
     * These hold the last touch point. They are shared by the intercept and touch handlers so that
     * the first drag step starts from where interception happened.
     */
    private float mLastX, mLastY;

    /**
     * This is true while this view owns the gesture. Returning it from onInterceptTouchEvent moves
     * the remaining events from the child to onTouchEvent.
     */
    private boolean mDragging;

    private OnScrollChangedListener mListener;

    public HVScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mListener = listener;
    }

    /**
     * 子视图两个方向都不受本视图大小限制
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        // Both specs are UNSPECIFIED, and the used space and margins are ignored, so the child
        // takes its own preferred width and height.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(unspecified, unspecified);
    }

    /**
     * 拖动超过 touchSlop 时接管触摸，点击仍交给子视图
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                mLastY = ev.getY();
                // If a fling is still running when the finger goes down, the gesture is claimed at
                // once. The touch then stops the fling and does not also reach the child as a tap.
                mDragging = !mScroller.isFinished();
                mScroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement beyond touch slop on either axis starts a drag. Smaller movements are
                // left to the child, for example as a tap.
                if (Math.abs(ev.getX() - mLastX) > mTouchSlop || Math.abs(ev.getY() - mLastY) > mTouchSlop) {
                    mDragging = true;
                    // The start point is reset here so that the first scrollBy does not jump by
                    // the slop distance that has already been moved.
                    mLastX = ev.getX();
                    mLastY = ev.getY();
                    // This keeps an outer scrolling parent from taking the rest of the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The tracker is obtained lazily here and released on UP or CANCEL, so each gesture gets a
        // fresh one.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.abortAnimation();
                mLastX = ev.getX();
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The scroll moves opposite to the finger. Example: mLastX 100 and x 130 give
                // scrollBy(-30, ...), so the content follows the finger right. Fractions are
                // truncated by the int cast.
                scrollBy((int) (mLastX - ev.getX()), (int) (mLastY - ev.getY()));
                mLastX = ev.getX();
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Units of 1000 give velocity in pixels per second, capped at the system's maximum
                // fling speed.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                // Velocity is negated for the same reason as in scrollBy. The bounds passed to
                // fling keep it inside the scroll range.
                mScroller.fling(getScrollX(), getScrollY(),
                        -(int) mVelocityTracker.getXVelocity(), -(int) mVelocityTracker.getYVelocity(),
                        0, getMaxScrollX(), 0, getMaxScrollY());
                // This requests the next frame so that computeScroll runs and starts moving the
                // fling.
                postInvalidateOnAnimation();
                // fall through
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mDragging = false;
                break;
        }
        // The method always consumes the event, so the later events of the gesture keep coming to
        // this view.
        return true;
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the fling has finished or been aborted, and that
        // ends the frame loop.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    /**
     * 滚动范围限制在子视图之内
     */
    @Override
    public void scrollTo(int x, int y) {
        // Example: a child 1200 wide in a view 800 wide gives a maximum of 400, so x = 500 becomes
        // 400 and x = -20 becomes 0. scrollBy goes through this method too.
        super.scrollTo(Math.max(0, Math.min(x, getMaxScrollX())), Math.max(0, Math.min(y, getMaxScrollY())));
    }

    private int getMaxScrollX() {
        // The value is 0 when there is no child or when the child is narrower than the view, so no
        // horizontal scroll is possible then.
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getWidth() - getWidth());
    }

    private int getMaxScrollY() {
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getHeight() - getHeight());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            // Only the new position is passed on. Callers that need the old position have to keep
            // it themselves.
            mListener.onScrollChanged(l, t);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int x, int y);
    }
}
