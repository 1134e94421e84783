/*
 * Extends ListView with a header TextView and a footer TextView that start at zero height and grow
 * to show pull and load states. Touch moves grow the header, and a release decides between refresh
 * and collapse. The refreshing and loading flags stay set until the owner calls stopRefresh or
 * stopLoadMore. Both features are off until setPullRefreshEnable or setPullLoadEnable turns them
 * on, and nothing fires without a listener.
 */
package com.meldalio.artificer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载的列表: a header revealed by pulling down at the top (release past the
 * threshold to refresh) and a footer that loads more when clicked or when a scroll ends at it.
 */
public class XListView extends ListView {

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView header;
    private final TextView footer;
    /**
     * 60 dp, e.g. 120 px at density 2.
     */
    private final int threshold; // header height past which a release refreshes
    private final int footerHeight;
    private XListViewListener listener;
    /**
     * refreshing and loading block repeat triggers until stopRefresh or stopLoadMore clears them.
     */
    private boolean pullRefresh, pullLoad, refreshing, loading;
    private String refreshTime;
    private String state = "下拉刷新";
    private int headerHeight;
    /**
     * Last raw Y of the gesture; -1 means none is tracked, so a move without a down adds nothing.
     */
    private float lastY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        threshold = (int) (60 * density);
        footerHeight = (int) (48 * density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setHeight(0);
        showHeaderText(state);
        // Header and footer are added as non-selectable rows, so getCount includes both.
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setText("加载更多");
        footer.setHeight(0);
        footer.setOnClickListener(v -> startLoadMore());
        addFooterView(footer, null, false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so this fires when a scroll comes to rest with the
                // footer row visible.
                if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // loading starts only when a scroll ends, in onScrollStateChanged
            }
        });
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
        // Disabling also ends any refresh in progress and closes the header.
        if (!enable) {
            stopRefresh();
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        // The footer row has height only while loading is enabled.
        footer.setHeight(enable ? footerHeight : 0);
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
        showHeaderText(state);
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
        showHeaderText("下拉刷新");
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("加载更多");
    }

    private void setHeaderHeight(int height) {
        // Negative heights clamp to 0, so pushing back up past the top just closes the header.
        headerHeight = Math.max(height, 0);
        header.setHeight(headerHeight);
    }

    private void showHeaderText(String state) {
        this.state = state;
        header.setText(refreshTime == null ? state : state + "\n最后更新" + refreshTime);
    }

    private void startLoadMore() {
        // Needs loading enabled, no load in progress and a listener; otherwise a footer click or a
        // scroll end does nothing.
        if (pullLoad && !loading && listener != null) {
            loading = true;
            footer.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY < 0 ? 0 : ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header changes only at the top of the list, not while refreshing, and only
                // if it is already open or the finger moves down; an upward drag while it is open
                // shrinks it.
                if (pullRefresh && !refreshing && getFirstVisiblePosition() == 0 && (headerHeight > 0 || dy > 0)) {
                    // Half the finger travel: a 100 px pull adds 50 px, so at density 2 the 120 px
                    // threshold needs about 240 px of drag.
                    setHeaderHeight(headerHeight + (int) (dy / 2));
                    showHeaderText(headerHeight > threshold ? "松开刷新" : "下拉刷新");
                    // Keeps the list pinned to the header row while it grows.
                    setSelection(0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // Cancel counts as a release. Past the threshold, the header settles at threshold
                // height and onRefresh runs; short of it, the header closes; while refreshing, it
                // is left as it is.
                if (pullRefresh && !refreshing && headerHeight > threshold && listener != null) {
                    refreshing = true;
                    setHeaderHeight(threshold);
                    showHeaderText("正在刷新...");
                    listener.onRefresh();
                } else if (!refreshing) {
                    setHeaderHeight(0);
                }
                break;
        }
        // The event always goes on to ListView, so normal scrolling and clicks still work during a
        // pull.
        return super.onTouchEvent(ev);
    }
}
