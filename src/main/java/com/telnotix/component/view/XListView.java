/*
 * Adds header and footer text views to a ListView and drives them from touch and scroll events. A
 * downward drag at the top grows the header until it passes the pull distance. The listener must
 * call stopRefresh and stopLoadMore when done, or no further refresh or load can start. The id is
 * passed back so one listener can tell several lists apart.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ecmoban.android.suncaigou.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A ListView with a refresh header and a load-more footer. Pulling down at the top and letting go
 * refreshes; tapping the footer, or scrolling to it, loads more.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh(int id);

        void onLoadMore(int id);
    }

    /**
     * In dp: at density 2 a pull must pass 120 px to arm the refresh.
     */
    private static final int PULL_DISTANCE_DP = 60;

    private final TextView headerText;
    private final TextView footerText;
    private IXListViewListener listener;
    private int listenerId;
    private boolean pullRefreshEnabled = true;
    /**
     * Off by default, so the footer stays hidden and load-more is blocked until
     * setPullLoadEnable(true).
     */
    private boolean pullLoadEnabled;
    private boolean refreshing;
    private boolean loadingMore;
    private float lastY;
    private float pulled;
    private String refreshTime = "";

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerText = addEdgeView(true);
        footerText = addEdgeView(false);
        footerText.setText(R.string.xlistview_footer_hint_normal);
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        setOnScrollListener(this);
    }

    /**
     * The text sits in a LinearLayout that stays in the list, so hiding the text collapses the
     * edge without removing the header or footer; both are added as not selectable.
     */
    private TextView addEdgeView(boolean header) {
        LinearLayout layout = new LinearLayout(getContext());
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        text.setPadding(0, padding, 0, padding);
        text.setVisibility(GONE);
        layout.addView(text, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (header) {
            addHeaderView(layout, null, false);
        } else {
            addFooterView(layout, null, false);
        }
        return text;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if (!enable) {
            headerText.setVisibility(GONE);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        footerText.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setXListViewListener(IXListViewListener listener, int id) {
        this.listener = listener;
        this.listenerId = id;
    }

    /**
     * Stamps the current time as HH:mm:ss; the header shows it after the last-time label until
     * this is called again.
     */
    public void setRefreshTime() {
        refreshTime = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
    }

    public void stopRefresh() {
        refreshing = false;
        headerText.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footerText.setText(R.string.xlistview_footer_hint_normal);
    }

    private void showHeader(int hint) {
        headerText.setVisibility(VISIBLE);
        headerText.setText(getResources().getString(hint) + "\n"
                + getResources().getString(R.string.xlistview_header_last_time) + refreshTime);
    }

    private void startLoadMore() {
        // The flag stops a second call while one runs; it clears only in stopLoadMore.
        if (pullLoadEnabled && !loadingMore && listener != null) {
            loadingMore = true;
            footerText.setText(R.string.xlistview_footer_hint_loading);
            listener.onLoadMore(listenerId);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float pullDistance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the last move, not from the down event, so each step adds only its
                // own distance.
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The drag counts only while the first position, the header, is showing and while
                // the sum stays positive. A move that would take it below zero leaves it
                // unchanged: at 50, a move of -60 leaves 50.
                if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0 && pulled + dy > 0) {
                    pulled += dy;
                    showHeader(pulled > pullDistance ? R.string.xlistview_header_hint_ready
                            : R.string.xlistview_header_hint_normal);
                }
                break;
            // Every action other than down and move, such as up and cancel, ends the pull. Past
            // the distance it starts the refresh; otherwise it hides the header unless a refresh
            // is already showing.
            default:
                if (pullRefreshEnabled && !refreshing && pulled > pullDistance && listener != null) {
                    refreshing = true;
                    showHeader(R.string.xlistview_header_hint_loading);
                    listener.onRefresh(listenerId);
                } else if (!refreshing) {
                    headerText.setVisibility(GONE);
                }
                pulled = 0;
                break;
        }
        // Always handed on, so the list still scrolls under the pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so the last position is the footer's layout;
        // coming to rest with it in view loads more.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
