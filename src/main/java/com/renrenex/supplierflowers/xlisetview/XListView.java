package com.renrenex.supplierflowers.xlisetview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * A ListView with pull-to-refresh at the top (an XHeaderView) and load-more at the bottom (a
 * footer row). Pulling the header down past REFRESH_DP and letting go calls onRefresh; tapping
 * the footer, or with auto load scrolling to it, calls onLoadMore. Each runs until the screen
 * calls stopRefresh or stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** The screen that loads the list's pages. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final float OFFSET_RATIO = 1.8f;
    private static final int REFRESH_DP = 60;
    private static final int SCROLL_DURATION = 400;

    private final Scroller mScroller;
    private final XHeaderView mHeader;
    private final int mRefreshHeight;
    private final LinearLayout mFooter;
    private final TextView mFooterHint;
    private IXListViewListener mListener;
    private float mLastY = -1;

    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing;
    private boolean mEnablePullLoad;
    private boolean mEnableAutoLoad;
    private boolean mPullLoading;
    private boolean mNoLoading;
    private boolean mFooterAdded;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mRefreshHeight = (int) (REFRESH_DP * context.getResources().getDisplayMetrics().density);
        mHeader = new XHeaderView(context);
        addHeaderView(mHeader);

        mFooter = new LinearLayout(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooterHint = new TextView(context);
        int padding = mRefreshHeight / 4;
        mFooterHint.setPadding(padding, padding, padding, padding);
        mFooter.addView(mFooterHint);
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        updateFooter();
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, after the header, so it stays the last row.
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooter);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    /** Shows or hides the footer; while hidden, no load-more starts. */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        updateFooter();
    }

    /** With auto load, load-more starts as soon as the footer scrolls into view. */
    public void setAutoLoadEnable(boolean enable) {
        mEnableAutoLoad = enable;
    }

    /** True once the last page is in: the footer says so and no load-more starts. */
    public void setMNoLoading(boolean noLoading) {
        mNoLoading = noLoading;
        updateFooter();
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeader.setState(XHeaderView.STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            updateFooter();
        }
    }

    private void startLoadMore() {
        if (!mEnablePullLoad || mNoLoading || mPullLoading) {
            return;
        }
        mPullLoading = true;
        updateFooter();
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private void updateFooter() {
        mFooterHint.setVisibility(mEnablePullLoad ? View.VISIBLE : View.GONE);
        mFooterHint.setText(mNoLoading ? "没有更多了" : mPullLoading ? "正在加载..." : "查看更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mHeader.getVisibleHeight() > 0 || deltaY > 0)) {
                    // The header opens at a fraction of the finger's travel.
                    int height = mHeader.getVisibleHeight() + (int) (deltaY / OFFSET_RATIO);
                    mHeader.setVisibleHeight(height);
                    mHeader.setState(height > mRefreshHeight ? XHeaderView.STATE_READY : XHeaderView.STATE_NORMAL);
                    setSelection(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && mHeader.getVisibleHeight() > mRefreshHeight) {
                    mPullRefreshing = true;
                    mHeader.setState(XHeaderView.STATE_REFRESHING);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                }
                resetHeaderHeight();
                break;
        }
        return super.onTouchEvent(ev);
    }

    // Springs the header back: to the refresh height while refreshing, else shut.
    private void resetHeaderHeight() {
        int height = mHeader.getVisibleHeight();
        int finalHeight = mPullRefreshing ? Math.min(height, mRefreshHeight) : 0;
        if (height != finalHeight) {
            mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mHeader.setVisibleHeight(mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only once rows beyond the header and the footer are in, and the footer is on screen.
        if (mEnableAutoLoad && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
    }
}
