/*
 * Tests the 订单 tab: OrderDoneFragment's XListView of done orders, loaded page by page from
 * StandInServer. openMain keeps the activity, fragment and list in fields; ids, row, header and
 * footer then read the adapter, whose first and last items are the pull header and the load-more
 * footer. Tests steer the server through data().orders (null makes requests fail) and the empty
 * set of paths, restoring both before the step that should succeed. pullDown and touch feed raw
 * MotionEvents, so the list's own gesture handling runs.
 */
package com.meldalio.artificer;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.meldalio.artificer.activities.LoginActivity;
import com.meldalio.artificer.activities.MainActivity;
import com.meldalio.artificer.activities.NewOrderDetailsActivity;
import com.meldalio.artificer.activities.OrderDetailsActivity;
import com.meldalio.artificer.fragment.OrderDoneFragment;
import com.meldalio.artificer.javabean.Order;
import com.meldalio.artificer.util.LoginStatus2;
import com.meldalio.artificer.view.XListView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubserver.Data;
import stubserver.StandInServer;

/** The second tab (订单): OrderDoneFragment's paged list of done orders. */
public class OrderDoneTest extends AppTest {
    /**
     * Set by openMain and replaced each time it runs again, as after close(main) in the empty-list
     * test.
     */
    MainActivity main;
    OrderDoneFragment tab;
    XListView list;

    /** Logs in, opens the main screen's "订单" tab and waits for its first page. */
    private void openTab() {
        login();
        openMain();
        // The adapter is set only once a first page arrives, so a non-null adapter marks the first
        // load done.
        await(() -> list.getAdapter() != null);
    }

    private void openMain() {
        main = launch(MainActivity.class, null);
        main.findViewById(R.id.main_activity_order).performClick();
        // Finds the tab by type among the attached fragments; get() throws if the tab click did
        // not add it.
        tab = (OrderDoneFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof OrderDoneFragment).findFirst().get();
        list = tab.getView().findViewById(R.id.fragment_list);
    }

    /** The order ids in the list (the header and footer left out). */
    private List<String> ids() {
        List<String> out = new ArrayList<>();
        // Positions 0 and count-1 are the header and footer, so a list holding just those two
        // gives no ids. Every item in between is cast to Order.
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            out.add(((Order) list.getAdapter().getItem(i)).getId());
        }
        return out;
    }

    private View row(int i) {
        // Shifted one past the header: row(0) is adapter position 1, the first order.
        return list.getAdapter().getView(i + 1, null, list);
    }

    private TextView header() {
        return (TextView) list.getAdapter().getView(0, null, list);
    }

    private TextView footer() {
        // Built anew on each call, so its text reflects the footer's current state.
        return (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    private void touch(int action, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time share one clock reading; x is always 10, meta state 0.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, y, 0));
    }

    /** Pulls the list (at its top) down past the header's threshold and lets go. */
    private void pullDown() {
        // Moves run at y 60, 110, …, 360 in 50 px steps, then the finger lifts at 400: a 390 px
        // drag from the top.
        touch(MotionEvent.ACTION_DOWN, 10);
        for (int y = 60; y <= 400; y += 50) touch(MotionEvent.ACTION_MOVE, y);
        touch(MotionEvent.ACTION_UP, 400);
    }

    /**
     * A full page is ten orders. Page 0 holds 40001 to 40010.
     */
    private static final List<String> PAGE0 = List.of("40001", "40002", "40003", "40004", "40005", "40006", "40007",
            "40008", "40009", "40010");

    @Test
    public void tabListsFirstPageOfDoneOrders() {
        openTab();
        assertEquals(PAGE0, ids());
        String visible = texts(main.getWindow().getDecorView()).toString();
        assertTrue(visible, visible.contains("标准洗车, ￥39.00元, 地址北京市朝阳区建国路88号, 车型:京A12345 大众朗逸 白色"));
        assertTrue(visible, visible.contains("等待确认, 查看详情"));
    }

    @Test
    public void pullDownRefreshesAndShowsTime() throws Exception {
        openTab();
        // A successful refresh installs a new adapter, so comparing against this one detects it.
        ListAdapter before = list.getAdapter();
        List<Data.Order> orders = StandInServer.data().orders;
        StandInServer.data().orders = null; // the server fails (HTTP 500): the header stops refreshing
        pullDown();
        settle();
        // A failed refresh returns the header to 下拉刷新 with no last-update line.
        assertEquals("下拉刷新", header().getText().toString());
        StandInServer.data().orders = orders;
        StandInServer.empty.add("/v1/personnel/orderlist"); // an empty page: the same, and the rows stay
        pullDown();
        settle();
        assertEquals("下拉刷新", header().getText().toString());
        assertEquals(PAGE0, ids());
        StandInServer.empty.clear();
        pullDown();
        // Read right after the gesture, before the reply arrives.
        assertEquals("正在刷新...", header().getText().toString());
        await(() -> list.getAdapter() != before);
        assertEquals(PAGE0, ids());
        // After success the header adds the refresh time as hours, minutes and seconds.
        assertTrue(header().getText().toString(), header().getText().toString().matches("下拉刷新\n最后更新:\\d\\d时\\d\\d分\\d\\d秒"));
    }

    @Test
    public void footerLoadsMoreAndAppends() throws Exception {
        openTab();
        List<Data.Order> orders = StandInServer.data().orders;
        StandInServer.data().orders = null; // the server fails (HTTP 500): the footer stops, page 1 is asked again
        footer().performClick();
        settle();
        assertEquals("加载更多", footer().getText().toString());
        StandInServer.data().orders = orders;
        StandInServer.empty.add("/v1/personnel/orderlist"); // an empty page: the same
        footer().performClick();
        settle();
        assertEquals("加载更多", footer().getText().toString());
        StandInServer.empty.clear();
        footer().performClick();
        // The footer switches to 正在加载... as soon as it is clicked, before the reply.
        assertEquals("正在加载...", footer().getText().toString());
        // Page 1 holds 40011 and 40012, appended after page 0's ten, giving 12 ids.
        await(() -> ids().size() == 12);
        assertEquals(List.of("40011", "40012"), ids().subList(10, 12));
        assertEquals("加载更多", footer().getText().toString());
    }

    @Test
    public void rowButtonOpensNewOrderDetails() throws Exception {
        openTab();
        // getChildAt needs laid-out rows, unlike getView, so wait until the list has children.
        await(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.order_now).performClick();
        Intent next = nextStarted();
        assertEquals(NewOrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("40001", next.getStringExtra("orderID"));
        Activity details = launch(next);
        await(() -> screen(details).contains("订单号:40001"));
    }

    @Test
    public void orderDetailsStateChangeRefreshesList() {
        openTab();
        ListAdapter before = list.getAdapter();
        // the technician completes order 30004 elsewhere; its details show 等待确认 and tell the listeners
        StandInServer.data().orders.stream().filter(o -> o.id.equals("30004")).findFirst().get().orderType = 8;
        launch(OrderDetailsActivity.class, new Intent(context(), OrderDetailsActivity.class).putExtra("orderID", "30004"));
        // The details screen tells the list to reload; page 0 then comes back in a new adapter
        // with 30004 first.
        await(() -> list.getAdapter() != before);
        assertEquals("30004", ids().get(0));
        assertTrue(header().getText().toString().contains("最后更新"));
    }

    @Test
    public void expiredLoginGoesToLogin() {
        // Writes the token straight into the login_status preferences, so MainActivity's first
        // request uses a token that no login produced.
        context().getSharedPreferences("login_status", Context.MODE_PRIVATE).edit().putString("token", "stale").commit();
        openMain();
        // A one-element array, because the lambda can only capture an effectively final local.
        // Assigning inside the condition keeps the intent that ended the wait.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertNull(LoginStatus2.getToken(context()));
        assertTrue(main.isFinishing());
    }

    @Test
    public void emptyListShowsNoRowsAndNoLoadMore() throws Exception {
        // Removing every order with owner 10001 leaves the tab with no rows.
        StandInServer.data().orders.removeIf(o -> "10001".equals(o.owner));
        openTab();
        assertEquals(List.of(), ids());
        footer().performClick();
        // With nothing loaded, a footer click leaves its text at 加载更多.
        assertEquals("加载更多", footer().getText().toString());
        assertFalse(screen(main).contains("查看详情"));
        // an empty first page (a gateway's) shows no list, and a status push then changes nothing
        close(main);
        StandInServer.empty.add("/v1/personnel/orderlist");
        openMain();
        settle();
        // An empty first page means no adapter is ever set.
        assertNull(list.getAdapter());
        statusPush("40001", "9");
        // Only checks that a status push with no list adapter throws nothing.
        settle();
    }

    @Test
    public void rowsShowTextAndButtonPerOrderTypeAndCleanType() {
        openTab();
        // One expected text for each of rows 0 to 7, orders 40001 to 40008, in list order.
        String[] types = {"等待确认", "等待评价", "已评价", "退款中", "已取消", "已过期", "已退款", "已删除"};
        for (int i = 0; i < types.length; i++) {
            View row = row(i);
            assertEquals(types[i], ((TextView) row.findViewById(R.id.order_type)).getText().toString());
            assertEquals(View.VISIBLE, row.findViewById(R.id.order_now).getVisibility());
            // 40005 is an immediate wash (cleanType 1), the others are bookings (2)
            assertEquals(i == 4 ? "立洗" : "预约", ((TextView) row.findViewById(R.id.order_clean_type)).getText().toString());
        }
    }

    @Test
    public void pagesFollowPageIndexUntilAShortPage() {
        // Adds 13 orders, 5000a to 5000m, dated 20 to 32 days back (day -20 - i). With 40001 to
        // 40012 that makes 25 orders: pages of 10, 10 and 5, the last one short.
        for (int i = 0; i < 13; i++) {
            stubserver.Data.Order o = new stubserver.Data.Order();
            o.id = "5000" + (char) ('a' + i);
            o.owner = "10001";
            o.orderType = 10;
            o.day = -20 - i;
            o.start = "10:00";
            StandInServer.data().orders.add(o);
        }
        openTab();
        footer().performClick();
        await(() -> ids().size() == 20);
        List<String> twenty = ids();
        // a full page leaves loading on; a refresh goes back to page 0 and drops the appended rows
        ListAdapter before = list.getAdapter();
        pullDown();
        await(() -> list.getAdapter() != before);
        assertEquals(PAGE0, ids());
        footer().performClick();
        await(() -> ids().size() == 20);
        assertEquals(twenty, ids());
        // a scroll that ends at the footer loads page 2; its 5 orders are appended, then loading is off
        list.setSelection(list.getCount() - 2);
        await(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        touch(MotionEvent.ACTION_DOWN, 300);
        touch(MotionEvent.ACTION_MOVE, 200);
        touch(MotionEvent.ACTION_UP, 200);
        assertEquals("正在加载...", footer().getText().toString());
        await(() -> ids().size() == 25);
        // 5000m is the oldest added order, at day -32, and ends the short last page.
        assertEquals("5000m", ids().get(24));
        // After a short page loading is off: the click leaves the footer at 加载更多.
        footer().performClick();
        assertEquals("加载更多", footer().getText().toString());
        // a refresh with a full first page turns loading back on
        ListAdapter shortPage = list.getAdapter();
        tab.onRetry(); // as a details screen asks it to
        await(() -> list.getAdapter() != shortPage);
        footer().performClick();
        // Loading is on again, so a click brings the list back to 20 rows.
        await(() -> ids().size() == 20);
    }
}
