/*
 * Drives the order details screens under Robolectric against StandInServer's data. Each test edits
 * an order in that data, opens NewOrderDetailsActivity or OrderDetailsActivity from a list row, an
 * intent or a JPush broadcast, then checks visible texts, buttons, started intents and the
 * server's copy of the order. Static helpers walk the view tree, wait for the progress view to go,
 * and advance the main looper. Instance helpers build on AppTest's login and launch. Data edits
 * must come before the fetch they should affect: before the screen opens, or before the click that
 * makes it ask again.
 */
package com.meldalio.artificer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meldalio.artificer.activities.MainActivity;
import com.meldalio.artificer.activities.NewOrderDetailsActivity;
import com.meldalio.artificer.activities.OrderDetailsActivity;
import com.meldalio.artificer.app.Application;
import com.meldalio.artificer.javabean.Order;
import com.meldalio.artificer.javabean.OrderList.ContentsEntity.OrderEntity;
import com.meldalio.artificer.util.LoginStatus2;
import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import stubserver.Data;
import stubserver.StandInServer;

/** Order details (new and older screen), order steps, price difference. */
public class OrderDetailsTest extends AppTest {

    /**
     * Looks up the server's own record by id, so a test can change an order before the app fetches
     * it or read it after a step; get() throws NoSuchElementException for an id that is not there.
     */
    static Data.Order order(String id) {
        return StandInServer.data().orders.stream().filter(o -> o.id.equals(id)).findFirst().get();
    }

    /** The first visible view showing text. */
    static View find(View v, String text) {
        // A pre-order, depth-first search. A hidden view prunes its whole subtree, so a VISIBLE
        // child inside a GONE container is never matched.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Buttons are TextViews, so this finds buttons by label too; the match is on the whole
        // text, not a part of it.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * Starts from the activity's decor view, so views in a dialog's own window are not searched.
     */
    static View find(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    /**
     * Gives NullPointerException if the id is not in the layout and ClassCastException if that
     * view is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The row of order id in a list (a broadcast or done row), or null. */
    static View row(View list, String id) {
        // Rows are matched by the adapter's item, not by what the view shows. Items that are
        // neither Order nor OrderEntity, such as a header or footer, are skipped.
        android.widget.Adapter rows = ((ListView) list).getAdapter();
        // A list with no adapter yet yields null, which open's await keeps polling on.
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            Object o = rows.getItem(i);
            // The match returns a freshly built row from getView with no convertView, so a click
            // on it runs the adapter's listeners even if the row is off screen.
            if (o instanceof Order ? id.equals(((Order) o).getId()) : o instanceof OrderEntity && id.equals(((OrderEntity) o).getId()))
                return rows.getView(i, null, (ListView) list);
        }
        return null;
    }

    /** Clicks 查看详情 in the row of order id and opens the screen it starts. */
    Activity open(View list, String id) throws Exception {
        // The list fills asynchronously, so wait for the row to exist before searching it for
        // 查看详情.
        await(() -> row(list, id) != null);
        find(row(list, id), "查看详情").performClick();
        // The click only records a started intent; launch builds the activity from it, and loaded
        // waits for that screen's first fetch.
        return loaded(launch(nextStarted()));
    }

    /**
     * login() runs before launch, so MainActivity starts logged in.
     */
    Activity main() {
        login();
        return launch(MainActivity.class, null);
    }

    /** The details screen as a broadcast or done row opens it (extra "orderID"). */
    NewOrderDetailsActivity details(String id) {
        // Skips the lists and starts the screen with the same extra the rows pass.
        login();
        return loaded(launch(NewOrderDetailsActivity.class, new Intent().putExtra("orderID", id)));
    }

    static <T extends Activity> T loaded(T a) {
        // Only for screens whose layout has orderdetails_progress; otherwise findViewById gives
        // null and the condition throws.
        await(() -> a.findViewById(R.id.orderdetails_progress).getVisibility() == View.GONE);
        return a;
    }

    /** A fix that the Baidu location client hands to the Application at its next round. */
    static void locate(double lat, double lng) {
        // LocationClient reads the GPS last known location first and uses the network provider
        // only when GPS has none, so setting GPS here is enough.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        shadowOf((LocationManager) context().getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Advancing the main looper 30 s runs every round LocationClient has posted in that time,
        // so a client with a scan span up to 30 s delivers the new position before this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    /**
     * Clicks the positive button of the latest dialog, which must be a support AlertDialog or the
     * cast fails. It idles so the click's work runs, then returns the intent that click started,
     * or null if none.
     */
    static Intent confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return nextStarted();
    }

    /** 补差价 on the details screen, up to MinusActivity's list of pay items. */
    Activity minus(Activity details) throws Exception {
        // The adapter is set only after MinusActivity's pay items load, so callers can count and
        // click items as soon as this returns.
        find(details, "补差价").performClick();
        Activity minus = launch(nextStarted());
        await(() -> ((ListView) minus.findViewById(R.id.minus_lv)).getAdapter() != null);
        return minus;
    }

    /** The visible texts of the three function buttons. */
    static String buttons(Activity a) {
        // The three buttons share one parent, so hidden ones simply don't appear: 30001 gives
        // "[联系车主, 出发]", two entries from three button views.
        return texts((View) a.findViewById(R.id.orderdetails_function1).getParent()).toString();
    }

    @Test
    public void broadcastRowShowsTheOrder() throws Exception {
        // Set before main() so the list's fetch already carries the remark.
        order("30001").remark = "车在地下二层";
        Activity a = open(main().findViewById(R.id.fragment_index_forthday_lv), "30001");
        // The expected booking and order times are on today's date, so they are built from
        // LocalDate.now().
        String day = LocalDate.now().toString();
        assertTrue(texts(a.getWindow().getDecorView()).containsAll(java.util.List.of("预约", "标准洗车", "待出发",
                "京A12345 大众朗逸 白色", "北京市朝阳区建国路88号", day + " 14:00-16:00", "车在地下二层", "付款:￥39.00",
                "下单时间:" + day + " 14:00", "订单号:30001")));
        assertEquals("[联系车主, 出发]", buttons(a));
    }

    @Test
    public void buttonsFollowTheOrderType() {
        // Each edit moves one order into the state its table row expects. For example, 40002 with
        // orderType 16 must show 已超时 and no buttons.
        order("30002").personnel_status = 1;
        order("40009").serviceID = 2;
        order("40002").orderType = 16;
        String[][] cases = {{"30002", "已到达", "[联系车主, 开始服务]"}, {"40009", "等待确认", "[联系车主, 补全信息]"},
                {"40010", "等待评价", "[补差价, 补全信息]"}, {"40005", "已取消", "[补全信息]"}, {"40002", "已超时", "[]"}};
        login();
        for (String[] c : cases) {
            // A fresh activity for each case; the first argument to assertEquals names the order
            // that failed.
            Activity a = loaded(launch(NewOrderDetailsActivity.class, new Intent().putExtra("orderID", c[0])));
            assertEquals(c[0], c[1], text(a, R.id.orderdetails_order_state));
            assertEquals(c[0], c[2], buttons(a));
        }
    }

    @Test
    public void stepsMoveTheOrderOnAndAFailedStepLeavesTheButtonUsable() {
        Activity a = details("30001");
        String[] states = {"已出发", "已到达", "服务中", "等待确认"};
        // types has one entry more than states. types[i] is the order's type before step i and
        // types[i+1] is what the server must hold after it, so the loop checks 3→6, 6→17, 17→7 and
        // 7→8 on one reused button.
        int[] types = {3, 6, 17, 7, 8};
        View step = a.findViewById(R.id.orderdetails_function3); // 出发, 到达, 开始服务, 完成服务
        for (int i = 0; i < states.length; i++) {
            order("30001").orderType = 0; // the server refuses the step: -14
            // The test waits for the toast count to grow rather than reading the latest toast, so
            // a toast from an earlier round can't pass the wait.
            int toasts = ShadowToast.shownToastCount();
            step.performClick();
            await(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("订单状态错误", ShadowToast.getTextOfLatestToast());
            // Restoring the right type and clicking again proves the failed click left the button
            // working.
            order("30001").orderType = types[i];
            step.performClick();
            String state = states[i];
            await(() -> state.equals(text(a, R.id.orderdetails_order_state)));
            assertEquals(types[i + 1], order("30001").orderType);
        }
        // Once the order reaches 等待确认, 补差价 and 补全信息 join 联系车主.
        assertEquals("[补差价, 联系车主, 补全信息]", buttons(a));
    }

    @Test
    public void callButtonsDialAndCompleteInfoOpensItsPage() throws Exception {
        Activity a = details("30004");
        find(a, "联系车主").performClick();
        // Dialing goes through a confirmation dialog first; confirm() returns the ACTION_CALL
        // intent started by its positive button.
        Intent call = confirm();
        assertEquals(Intent.ACTION_CALL + " tel:13700000000", call.getAction() + " " + call.getDataString());
        find(a, "联系客服").performClick();
        assertEquals("tel:4000000000", confirm().getDataString());
        find(a, "补全信息").performClick();
        // 补全信息 opens a WebView page whose URL carries the saved token and the order id.
        Activity web = launch(nextStarted());
        assertEquals("http://api.service.example/v1/personnel/completeinfo?token=" + LoginStatus2.getToken(context())
                + "&orderID=30004", shadowOf((WebView) web.findViewById(R.id.webview_main)).getLastLoadedUrl());
    }

    @Test
    public void mapShowsDistanceAndTimeFromTheLastLocation() {
        locate(39.908 - 0.0539, 116.459); // 6.0 km south of the order, 12 minutes at 30 km/h
        Activity a = details("30001");
        // The first values come after the screen loads, hence the await. Later moves are read
        // right after locate, whose 30 s idle already let the screen update.
        await(() -> "6.0公里".equals(text(a, R.id.orderdetails_distance)));
        assertEquals("12分钟", text(a, R.id.orderdetails_required_time));
        // 0.0899° of latitude at about 111.2 km per degree is 10.0 km south of the order.
        locate(39.908 - 0.0899, 116.459);
        assertEquals("10.0公里", text(a, R.id.orderdetails_distance));
        assertEquals("21分钟", text(a, R.id.orderdetails_required_time));
        // the screen reused for another departing order, 5.0 km north of the technician, maps that order
        order("30002").orderType = 3;
        // Puts 30002 0.0449° north of the technician, about 5.0 km, so its distance can't be
        // confused with 30001's 10.0 km.
        order("30002").lat = 39.908 - 0.0899 + 0.0449;
        // Delivers a new intent to the same activity instance, which must drop 30001 and map 30002
        // instead.
        newIntent(a, new Intent().putExtra("orderID", "30002"));
        await(() -> "5.0公里".equals(text(a, R.id.orderdetails_distance)));
    }

    @Test
    public void doneRowShowsTheRating() throws Exception {
        Activity main = main();
        main.findViewById(R.id.main_activity_order).performClick();
        // The done list is on the second tab, so main_activity_order is clicked first to show
        // fragment_list.
        Activity a = open(main.findViewById(R.id.fragment_list), "40003");
        assertEquals("已评价", text(a, R.id.orderdetails_order_state));
        // The rating bar appears after the state text, so wait for it before reading.
        await(() -> a.findViewById(R.id.details_ratingbar) != null);
        // A delta of 0 demands exactly 5 stars.
        assertEquals(5, ((RatingBar) a.findViewById(R.id.details_ratingbar)).getRating(), 0);
        assertEquals("洗得很干净，师傅很准时", text(a, R.id.details_common));
        newIntent(a, new Intent().putExtra("orderID", "40011")); // reused for another rated order
        // Waits on the comment text, which changes only once 40011 has loaded, and then checks its
        // rating of 3.
        await(() -> "一般".equals(text(a, R.id.details_common)));
        assertEquals(3, ((RatingBar) a.findViewById(R.id.details_ratingbar)).getRating(), 0);
    }

    @Test
    public void priceDifferencePaysTheChosenItemByAlipayOrWechatAndNoItemAsksForOne() throws Exception {
        Activity details = details("40001");
        Activity minus = minus(details);
        ListView items = (ListView) minus.findViewById(R.id.minus_lv);
        // Three pay items come from the server's qrItems list.
        assertEquals(3, items.getAdapter().getCount());
        // %s is the payment path and %d the service type. The item at position 0 gives type 1, and
        // clicking position 2 gives type 3.
        String url = "https://api.service.example/v1/personnel/%s?token=" + LoginStatus2.getToken(context())
                + "&serviceType=%d&fromOrderId=40001";
        minus.findViewById(R.id.minus_confirm_payment).performClick(); // Alipay and the first item by default
        assertEquals(String.format(url, "qrCodeP", 1), nextStarted().getStringExtra("url"));
        items.performItemClick(null, 2, 2);
        // minus_wx switches the path from qrCodeP to qrpayweixin.
        minus.findViewById(R.id.minus_wx).performClick();
        minus.findViewById(R.id.minus_confirm_payment).performClick();
        Intent pay = nextStarted();
        assertEquals(String.format(url, "qrpayweixin", 3), pay.getStringExtra("url"));
        Activity qr = launch(pay);
        // The QR screen loads exactly the URL it was handed in the "url" extra.
        assertEquals(pay.getStringExtra("url"), shadowOf((WebView) qr.findViewById(R.id.webview_qr_main)).getLastLoadedUrl());
        // With no items on the server, a second MinusActivity opened from the same details screen
        // has an empty list. Confirming there shows a toast and starts nothing.
        StandInServer.data().qrItems.clear();
        minus(details).findViewById(R.id.minus_confirm_payment).performClick();
        assertEquals("请选择服务", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void pushOpensTheOlderDetailsScreen() throws Exception {
        locate(39.908 - 0.0539, 116.459);
        Activity main = main();
        main.findViewById(R.id.main_activity_order).performClick();
        View done = main.findViewById(R.id.fragment_list);
        // The done list must be loaded before the push, so the later refresh that adds 30001 can
        // be observed.
        await(() -> row(done, "40001") != null);
        // The extra JSON names the activity to start in path, and its extras as parallel key and
        // value arrays, here orderID=30001; types is sent as given.
        context().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"types\":97,\"path\":\""
                        + OrderDetailsActivity.class.getName() + "\",\"key\":[\"orderID\"],\"value\":[\"30001\"]}"));
        await(() -> true);
        Activity a = launch(nextStarted());
        await(() -> "待出发".equals(text(a, R.id.activity_order_state)));
        // The same position as the 6.0 km case, shown on this screen in whole numbers: 6 km and 12
        // minutes.
        await(() -> "距离6公里,预计12分到达".equals(text(a, R.id.activity_order_remain)));
        View button = a.findViewById(R.id.activity_order_mainbutton);
        // The older screen has one main button whose listener is replaced after each successful
        // step. A different listener marks the step done, and then the server's order type must be
        // 6, 17, 7 and 8 in turn.
        for (int type : new int[] {6, 17, 7, 8}) {
            View.OnClickListener step = shadowOf(button).getOnClickListener();
            button.performClick();
            await(() -> shadowOf(button).getOnClickListener() != step);
            assertEquals(type, order("30001").orderType);
        }
        assertEquals("等待用户确认", text(a, R.id.details_state_hint));
        assertEquals(View.VISIBLE, a.findViewById(R.id.details_button_buchajia).getVisibility());
        // the done list was told to refresh and now holds the order
        await(() -> row(done, "30001") != null);
        statusPush("30001", "9");
        await(() -> "用户已确认,等待评价".equals(text(a, R.id.details_state_hint)));
        // Reads Application's private static set by reflection to check that the screen is
        // registered for status pushes while open and removed once closed.
        java.lang.reflect.Field replyListeners = Application.class.getDeclaredField("orderReplyListeners");
        replyListeners.setAccessible(true);
        assertTrue(((java.util.Set<?>) replyListeners.get(null)).contains(a));
        close(a); // a closed screen no longer handles status pushes
        assertFalse(((java.util.Set<?>) replyListeners.get(null)).contains(a));
        // started with only the passed order (no "orderID" extra), the screen loads that order
        Order passed = new com.google.gson.Gson().fromJson("{id:'30002'}", Order.class);
        Activity b = launch(OrderDetailsActivity.class, new Intent(context(), OrderDetailsActivity.class).putExtra("order_new", passed));
        await(() -> "已出发".equals(text(b, R.id.activity_order_state)));
    }
}
