/*
 * Tests the first tab of MainActivity under Robolectric against a stub server: a ViewPager of four
 * day pages, each a ListView of orders followed by time slots, with a dot indicator, a check-in
 * button and a message icon. open() logs in, launches MainActivity, waits for the loading dialog
 * to close and loads today's page. Every row helper goes through list(day), which turns the pager
 * and waits for a laid-out adapter, so each lookup sees current rows. Tests change StandInServer's
 * shared Data (orders, slots, accounts, messages, tokens) to steer replies, then check toasts,
 * dialogs, started intents and the server's records.
 */
package com.meldalio.artificer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.*;
import android.location.*;
import android.os.*;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.*;
import android.widget.*;

import com.google.gson.Gson;
import com.meldalio.artificer.activities.*;
import com.meldalio.artificer.app.Application;
import com.meldalio.artificer.events.RefreshOrderListEvent;
import com.meldalio.artificer.javabean.OrderList.ContentsEntity.OrderEntity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.lang.reflect.AccessibleObject;
import java.time.Duration;
import java.util.*;

import de.greenrobot.event.EventBus;
import stubserver.*;

/** The first tab (MainActivity -> OrderBroadcastFragment): day pages, accept, refuse, time slots, check-in, messages. */
@Config(qualifiers = "h2400dp") // tall enough to lay out every row of a day
public class OrderBroadcastTest extends AppTest {
    /**
     * Set by main(); tests reopen it after close() by calling main() again.
     */
    private MainActivity main;
    private ViewPager pager;

    /** login(), then MainActivity's first tab with today's list. */
    private void open() {
        login();
        main();
        list(0);
    }

    /** Waits for the work status reply too (it closes the loading dialog). */
    private void main() {
        main = launch(MainActivity.class, null);
        pager = main.findViewById(R.id.order_index_viewpager);
        // The latest dialog at this point is the loading dialog, closed by the work status reply.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Turns to the day's page; its list once loaded and laid out. */
    private ListView list(int day) {
        pager.setCurrentItem(day);
        ListView lv = ((FragmentPagerAdapter) pager.getAdapter()).getItem(day).getView().findViewById(R.id.fragment_index_forthday_lv);
        // Both an adapter and a finished layout are needed, since the row helpers read laid-out
        // children with getChildAt.
        await(() -> lv.getAdapter() != null && !lv.isLayoutRequested());
        return lv;
    }

    private String text(int day) {
        return texts(list(day)).toString();
    }

    private View row(int day, int i, int view) {
        // getChildAt counts laid-out children, which matches adapter positions only while the list
        // sits at its top; the tall screen config keeps every row laid out.
        return list(day).getChildAt(i).findViewById(view);
    }

    private String id(int day, int i) {
        // Reads the id from the adapter's item, not from the row's texts.
        return ((OrderEntity) list(day).getAdapter().getItem(i)).getId();
    }

    private List<String> rowTexts(int day, int i) {
        return texts(list(day).getChildAt(i));
    }

    /** Clicks and returns the toast that follows. */
    private static String toastOf(View v) {
        // Counting before the click means only a toast shown after it ends the wait.
        int toasts = ShadowToast.shownToastCount();
        v.performClick();
        await(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    private static Intent started(Class<?> type) {
        // A one-element array lets the lambda keep what it polled; every poll takes an intent off
        // the queue, so an unrelated start fails the class check.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static Data.Order order(String id) {
        // get() throws if the server has no such order, for instance after a test removed it.
        return StandInServer.data().orders.stream().filter(o -> o.id.equals(id)).findFirst().get();
    }

    /** Changes today's broadcast order on the server; the reload must show it. */
    private void reloads(String remark, Runnable reload) {
        // 20001 is today's broadcast order, first on page 0.
        order("20001").remark = remark;
        reload.run();
        // The new remark shows only if the reload fetched from the server again.
        await(() -> text(0).contains(remark));
    }

    private static <T extends AccessibleObject> T open(T member) {
        // Opens a private field or method for reflection and returns it, so the call can be
        // chained.
        member.setAccessible(true);
        return member;
    }

    @Test
    public void dayPagesLoadTheirOwnDayAndTheIndicatorFollows() {
        open();
        // today: the broadcast order (style 1, accept/refuse) first, then the accepted ones, then the time slots
        assertEquals("20001", id(0, 0));
        assertTrue(rowTexts(0, 0).containsAll(List.of("接单", "拒单")));
        assertEquals("30001", id(0, 1));
        assertTrue(rowTexts(0, 1).containsAll(List.of("查看详情", "联系客户")));
        // Rows 4 and 5 are today's time slots, one on and one off.
        assertEquals("接单中", rowTexts(0, 4).get(0));
        assertEquals("休息中", rowTexts(0, 5).get(0));
        // Each day's title, and a text that only that day's list contains.
        String[][] days = {{"今天", "车在地下二层"}, {"明天", "京B67890 丰田卡罗拉 黑色"}, {"后天", "内饰清洁"}, {"大后天", "京C24680 本田雅阁 银色"}};
        ViewGroup circles = main.findViewById(R.id.index_header_circles);
        // Starts at the last page and turns back to today, so the pager, title and indicator must
        // follow each turn.
        for (int day = 3; day >= 0; day--) {
            String all = text(day);
            // Reference comparison picks the current day: its marker must be listed, every other
            // day's must not.
            for (String[] other : days) assertEquals(other == days[day], all.contains(other[1]));
            assertEquals(days[day][0], texts(main.findViewById(R.id.order_index_title)).get(0));
            for (int c = 0; c < 4; c++)
                assertEquals(c == day ? R.drawable.circle_banner_focus : R.drawable.circle_banner_default,
                        shadowOf(circles.getChildAt(c).getBackground()).getCreatedFromResId());
            // Check-in is shown only on today's page.
            assertEquals(day == 0, main.findViewById(R.id.broadcastorder_checkIn).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void pullEventAndNewOrderNoticeReloadTheLists() {
        open();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list(0).getParent();
        reloads("下拉刷新", () -> {
            long t = SystemClock.uptimeMillis();
            // A touch drag from y 10 to 600 in steps of 20, far enough to start a refresh.
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
            for (int y = 20; y <= 600; y += 20) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
            assertTrue(swipe.isRefreshing());
            try { // the spinner's animation end, which Android reports while drawing (Robolectric does not draw)
                open(View.class.getDeclaredMethod("onAnimationEnd")).invoke(swipe.getChildAt(1));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        assertFalse(swipe.isRefreshing());
        reloads("刷新事件", () -> EventBus.getDefault().post(new RefreshOrderListEvent(0)));
        reloads("新订单", () -> {
            UMessage notice = new UMessage();
            // A push notice with types 99 must reload the list and also start MainActivity, with
            // type -99 as asserted below.
            notice.extra.put("types", "99");
            PushAgent.getInstance(context()).getMessageHandler().dealWithNotificationMessage(context(), notice);
        });
        assertEquals(-99, started(MainActivity.class).getIntExtra("type", 0));
    }

    @Test
    @Config(qualifiers = "h480dp") // a short screen: scrolling to the end and back reuses the rows
    public void acceptShowsTheSuccessDialogAndOpensTheOrder() {
        open();
        ListView lv = list(0);
        for (int dy : new int[] {100, -100}) // to the end of the list and back, as a finger scrolls it
            while (lv.canScrollList(dy)) lv.scrollListBy(dy);
        assertTrue(rowTexts(0, 0).containsAll(List.of("接单", "拒单")));
        row(0, 0, R.id.new_order_item_accept).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("接单成功！"));
        // The server now records this account (10001) as the order's owner.
        assertEquals("10001", order("20001").owner);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("20001", started(NewOrderDetailsActivity.class).getStringExtra("orderID"));
        // The accepted order has left the broadcast position.
        assertNotEquals("20001", id(0, 0));
    }

    @Test
    public void acceptRefusedByTheServerToastsAndRemovesTheRow() {
        Gson gson = new Gson();
        String[][] cases = {{"20101", "订单已被抢~下次快点哟"}, {"20102", "技师接单失败，另外的技师正在接此单"},
                {"20103", "订单状态错误"}, {"20104", "您已经接过此单了哟~"}};
        for (String[] c : cases) {
            // A Gson round trip copies order 20001, so each case gets its own object with a new id
            // on day 2.
            Data.Order o = gson.fromJson(gson.toJson(order("20001")), Data.Order.class);
            o.id = c[0];
            o.day = 2;
            StandInServer.data().orders.add(o);
        }
        open();
        list(2);
        // once shown: gone (-10), taken by another (-12), no longer open (-14), already mine (-15)
        StandInServer.data().orders.remove(order("20101"));
        order("20102").owner = "10002";
        order("20103").orderType = 12;
        order("20104").owner = "10001";
        for (String[] c : cases) {
            // Each refused row is removed, shifting the next case into position 1.
            assertEquals(c[0], id(2, 1));
            int count = list(2).getAdapter().getCount();
            assertEquals(c[1], toastOf(row(2, 1, R.id.new_order_item_accept)));
            await(() -> list(2).getAdapter().getCount() == count - 1);
        }
    }

    @Test
    public void refuseSendsTheReasonAndTheOrderLeaves() {
        open();
        row(0, 0, R.id.new_order_item_refuse).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog without sending anything.
        dialog.findViewById(R.id.sorry_refuse_work_cancel).performClick();
        assertFalse(dialog.isShowing());
        row(0, 0, R.id.new_order_item_refuse).performClick();
        dialog = ShadowDialog.getLatestDialog();
        View ok = dialog.findViewById(R.id.sorry_refuse_work_ok);
        // An empty reason is refused on the client and the dialog stays open.
        assertEquals("亲，请填写拒单理由", toastOf(ok));
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.new_order_dialog_message)).setText("时间 冲突");
        // Enabled again once a reason is typed.
        assertTrue(ok.isClickable()); // a finger's tap still reaches OK
        assertEquals("取消订单发送成功", toastOf(ok));
        assertFalse(dialog.isShowing());
        // The server keeps the reason as typed, inner space included, under this account's id.
        assertEquals("时间 冲突", order("20001").refused.get("10001"));
        assertNotEquals("20001", id(0, 0));
        EventBus.getDefault().post(new RefreshOrderListEvent(0));
        // After a reload the server no longer lists the refused order to this account.
        await(() -> !text(0).contains("车在地下二层"));
    }

    @Test
    public void timeSlotSwitchFollowsTheServerAndFailureSwitchesBack() {
        open();
        Data.Slot slot = StandInServer.data().slots.get(2); // tomorrow 08:00-12:00, on
        CompoundButton button = (CompoundButton) row(1, 2, R.id.new_order_item_checkbox);
        assertTrue(button.isChecked());
        // Two taps: the slot turns off, then on again; after each the rebuilt row and the server
        // must agree with the switch.
        for (String state : new String[] {"休息中", "接单中"}) {
            button.performClick();
            await(() -> rowTexts(1, 2).contains(state));
            list(1).invalidateViews(); // rebuilt from its order, as after scrolling
            assertEquals(state, rowTexts(1, 2).get(0));
            assertEquals(state.equals("接单中"), slot.on);
            assertEquals(slot.on, button.isChecked());
        }
        List<Data.Slot> slots = StandInServer.data().slots;
        StandInServer.data().slots = null; // the server fails (HTTP 500)
        button.performClick();
        // The switch flips at once on tap, then goes back after the failed reply; the server's
        // slot stays on.
        assertFalse(button.isChecked());
        await(button::isChecked);
        assertTrue(slot.on);
        StandInServer.data().slots = slots;
        slot.time = "08:00-12:30"; // the server no longer has the row's slot: -1, and the switch goes back too
        button.performClick();
        assertFalse(button.isChecked());
        await(button::isChecked);
    }

    @Test
    public void acceptedRowCallsTheCustomerAndOpensTheDetails() {
        open();
        assertEquals("30001", id(0, 1));
        // On an accepted order the refuse button calls the customer instead.
        row(0, 1, R.id.new_order_item_refuse).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL + " tel:13700000001", call.getAction() + " " + call.getDataString());
        // And the accept button opens that order's details.
        row(0, 1, R.id.new_order_item_accept).performClick();
        assertEquals("30001", started(NewOrderDetailsActivity.class).getStringExtra("orderID"));
    }

    @Test
    public void checkInNeedsAFixAndGpsThenSignsAndSwitchesWork() throws Exception {
        // Clears the static last position so check-in starts with no fix.
        open(Application.class.getDeclaredField("lastLatLng")).set(null, null); // no fix yet in this process
        Data.Account me = StandInServer.data().accounts.get(0);
        // Working, so the button offers to stop work.
        me.working = true;
        open();
        View checkIn = main.findViewById(R.id.broadcastorder_checkIn);
        assertEquals("我要休息", texts(checkIn).get(0));
        assertEquals("位置获取中", toastOf(checkIn));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.95);
        fix.setLongitude(116.3);
        ShadowLocationManager lm = shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE));
        lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Runs the main looper 30 seconds on, so the location client reads the fix just set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)); // the location client's next round
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // A fix exists now, but GPS is off, so check-in is still refused.
        assertEquals("请检测定位功能是否开启", toastOf(checkIn));
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With a fix and GPS on, the tap ends work on the server and the button flips to starting
        // work.
        assertEquals("收工了，好好休息!", toastOf(checkIn));
        assertEquals("我要接单", texts(checkIn).get(0));
        assertFalse(me.working);
        Map<String, Object> sign = StandInServer.data().records.get("sign").get(0);
        // The sign record carries the fix as strings.
        assertEquals(List.of("39.95", "116.3"), List.of(sign.get("lat"), sign.get("lng")));
        assertEquals("开工了，加油!", toastOf(checkIn));
        assertEquals("我要休息", texts(checkIn).get(0));
        assertTrue(me.working);
        // a finish-work reply, then a failed start-work one, that come once the screen is closed are dropped
        checkIn.performClick();
        close(main);
        settle();
        // The server still applied the finish even though the screen was closed.
        assertFalse(me.working);
        main();
        // Makes the next start-work call fail; the test passes if handling that failure after
        // close throws nothing.
        StandInServer.data().tokens = null; // the server fails (HTTP 500)
        main.findViewById(R.id.broadcastorder_checkIn).performClick();
        close(main);
        settle();
    }

    @Test
    public void messageDotAndPageOrNoUrl() {
        List<Data.Message> messages = StandInServer.data().messages;
        // Restored below, so the second launch gets a message url.
        StandInServer.data().messages = null; // msg fails (HTTP 500): no url
        open();
        // The failed request is reported with a toast while the tab loads.
        await(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("获取url失败", toastOf(main.findViewById(R.id.fragment_order_index_message)));
        StandInServer.data().messages = messages;
        main();
        View dot = main.findViewById(R.id.fragment_order_index_message_white_point);
        await(() -> dot.getVisibility() == View.VISIBLE); // one unread message
        main.findViewById(R.id.fragment_order_index_message).performClick();
        // Opening the messages hides the unread dot at once.
        assertEquals(View.GONE, dot.getVisibility());
        assertEquals("http://api.autoservice.example/v1/personnel/messages", started(WebViewActivity.class).getStringExtra("url"));
    }
}
