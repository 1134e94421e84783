/*
 * Tests the profile tab under Robolectric against a stub server: each test logs in with a saved
 * account, starts MainActivity, taps the profile tab and waits until both the account info and the
 * settings rows have loaded. It then opens a row's screen and checks texts, toasts, dialogs,
 * images or what the server recorded. Helpers click a view and launch the activity it started,
 * collect toasts by counting shown toasts before and after each click, and find showing alert
 * dialogs by message. Tests change the server's shared Data (accounts, bills, records, version)
 * before or during a run to steer its replies.
 */
package com.meldalio.artificer;

import static com.meldalio.artificer.R.id.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.*;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.meldalio.artificer.activities.CashOutActivity;
import com.meldalio.artificer.activities.MainActivity;
import com.meldalio.artificer.util.LoginStatus2;
import com.umeng.message.UmengRegistrar;

import org.junit.Test;
import org.robolectric.shadows.*;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.*;

import stubserver.Data;
import stubserver.StandInServer;

/** The "我的" tab (MineFragment) and the screens it opens, from a saved login through MainActivity. */
public class MineTest extends AppTest {
    /**
     * Message of the update-offer dialog; tests find that dialog by this exact text, both at
     * MainActivity's start and after the check-update row.
     */
    private static final String OFFER = "有新的版本了,点击确定更新";
    /**
     * Set by mine() and kept open, so tests can open several rows from it and later check that the
     * tab updated.
     */
    private MainActivity main;

    /** Logs in, starts MainActivity, taps "我的" and waits for info and setinginfo. */
    private void mine(String phone, String password) {
        login(phone, password);
        // Takes the start left by login() off the queue, so a later nextStarted() in a test
        // belongs to a click made after this.
        nextStarted();
        main = launch(MainActivity.class, null);
        main.findViewById(main_activity_mine).performClick();
        // Two conditions, since the name and the more_protocol listener come from separate
        // replies; tests that tap setting rows rely on both.
        await(() -> text(main, fragment_mine_myname).length() > 0 && main.findViewById(more_protocol).hasOnClickListeners());
    }

    private void mine() {
        mine("13800000000", "abc123");
    }

    /**
     * Clicks a view and launches the activity its click started; the generic return lets callers
     * chain open(open(...), id) or assign without casts.
     */
    private <T extends Activity> T open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return launch(nextStarted());
    }

    private static Data data() {
        return StandInServer.data();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps each view and collects the toast it shows. */
    private static String toasts(Activity a, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) {
            // The count is taken before the click so the wait needs a new toast, not an earlier
            // one; three ids give three toast texts joined by single spaces.
            int count = ShadowToast.shownToastCount();
            a.findViewById(id).performClick();
            await(() -> ShadowToast.shownToastCount() > count);
            out.add(ShadowToast.getTextOfLatestToast());
        }
        return String.join(" ", out);
    }

    /** The showing AlertDialog with that message, or null. */
    private static AlertDialog dialog(String message) {
        // Only showing dialogs match, so one that was confirmed and dismissed no longer counts;
        // that is what lets a test wait for null after a button press.
        return (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog && d.isShowing()
                && ((TextView) d.findViewById(android.R.id.message)).getText().toString().equals(message))
                .findFirst().orElse(null);
    }

    private static Bitmap bitmap(ImageView view) {
        // Images load asynchronously; this waits for any drawable and assumes it is a
        // BitmapDrawable.
        await(() -> view.getDrawable() != null);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Robolectric's (legacy) bitmaps list what was drawn on them: the loaded one on a new square one, made round. */
    private static void assertRoundAvatar(ImageView view) {
        // The first line describes the new 160 x 160 bitmap, the second the loaded bitmap drawn
        // onto it.
        assertEquals("Bitmap (160 x 160)\nBitmap", shadowOf(bitmap(view)).getDescription());
    }

    private static void assertTouxiang(ImageView view) {
        // A failed load sets the background, not the image, so the wait is on the background and
        // the image drawable must stay null.
        await(() -> view.getBackground() != null);
        assertNull(view.getDrawable());
        // Compares constant states because getDrawable returns a new Drawable instance for the
        // same resource.
        assertEquals(context().getDrawable(R.drawable.touxiang).getConstantState(), view.getBackground().getConstantState());
    }

    /** The screen's texts once its list shows. */
    private static String listed(Activity a) {
        // Bill rows show a signed amount such as "+20.00", so a "+" anywhere means at least one
        // row has been bound.
        await(() -> screen(a).contains("+"));
        return screen(a);
    }

    private static String row(String name, long seconds, String money) {
        // Builds a row as the balance list shows it: name, time to the minute in the device's
        // zone, amount; Date takes milliseconds, hence seconds * 1000.
        return name + ", " + new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(seconds * 1000)) + ", " + money;
    }

    private static String loadedUrl(Activity web) {
        return shadowOf((WebView) web.findViewById(webview_main)).getLastLoadedUrl();
    }

    @Test
    public void profileShowsInfoAndOpensItsRows() throws Exception {
        mine();
        // texts() lists every text of the tab in order, so this pins both the values and the row
        // order.
        assertEquals("[张师傅, 已结算, 207.0元, 未结算, 167.0元, 我的二维码, 我的战绩, 技师之家, 手机自检, 问题反馈, 检查更新, 当前版本 1.2.2, 客服电话, "
                + "4000000000, 退出登录]", texts(main.findViewById(main_activity_container)).toString());
        // A delta of 0 requires exactly four stars.
        assertEquals(4f, ((RatingBar) main.findViewById(fragment_mine_myrating)).getRating(), 0);
        assertRoundAvatar(main.findViewById(fragment_mine_image_icon));
        // Both web rows load the same base plus their page name plus the stored login token as a
        // query.
        String p = "http://api.service.example/v1/personnel/", token = "?token=" + LoginStatus2.getToken(context());
        assertEquals(p + "home" + token, loadedUrl(open(main, more_protocol)));
        assertEquals(p + "performance" + token, loadedUrl(open(main, more_perfermance)));
        main.findViewById(more_servicephone).performClick();
        dialog("点击确认拨打客服电话").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The call intent is read only after the confirm dialog has gone, so the positive button's
        // handling has finished.
        await(() -> dialog("点击确认拨打客服电话") == null);
        Intent dial = nextStarted();
        assertEquals(asList(Intent.ACTION_CALL, "tel:4000000000"), asList(dial.getAction(), dial.getDataString()));
    }

    @Test
    public void balanceListsSettledAndUnsettledMoney() throws Exception {
        mine();
        String settled = listed(open(main, mine_clear_already));
        // The screen itself is the failure message; the prefix pins the header and total, the rows
        // must appear newest first.
        assertTrue(settled, settled.startsWith("BalanceActivity [返回, 已结算金额, 提现, 已结算金额(元), ￥207.00, ") && settled.contains(
                row("好评奖励", 1715140000, "+20.00") + ", " + row("订单结算", 1715050000, "+59.00") + ", " + row("订单结算", 1714960000, "+128.00")));
        String unsettled = listed(open(main, mine_no_clear));
        // The unsettled screen has no cash-out button, unlike the settled one.
        assertTrue(unsettled, unsettled.startsWith("BalanceActivity [返回, 未结算金额, 未结算金额(元), ￥167.00, ") && unsettled.contains(
                row("精洗打蜡", 1715310000, "+128.00") + ", " + row("标准洗车", 1715220000, "+39.00")));
    }

    private static EditText cashInfo(Activity cash) {
        EditText amount = cash.findViewById(cashout_edit);
        // The hint is set from the account info reply, so waiting for it means the screen has its
        // limit and bank details.
        await(() -> amount.getHint() != null);
        return amount;
    }

    @Test
    public void cashOutFromBalanceSucceeds() throws Exception {
        mine();
        Activity cash = open(open(main, mine_clear_already), balace_cashout);
        EditText amount = cashInfo(cash);
        assertEquals("CashOutActivity [返回, 提现, 张建国, 6222020200001234567, 确认提现]", screen(cash));
        // The daily limit shown equals the settled balance of 207.0.
        assertEquals("您今天还能提现207.0元", amount.getHint().toString());
        amount.setText("100");
        // 100 is within 207, so confirm is enabled.
        assertTrue(cash.findViewById(cashout_confirm).isClickable());
        assertEquals("提现成功!", toasts(cash, cashout_confirm));
        Activity success = launch(nextStarted());
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        long now = format.parse(text(success, cashoutsuccess_timenow)).getTime();
        // Compared in whole minutes with a tolerance of 1, so a minute turning over between submit
        // and check still passes.
        assertEquals(System.currentTimeMillis() / 60000, now / 60000, 1);
        // The second time is exactly one day (86,400,000 ms) after the first.
        assertEquals(now + 86400000L, format.parse(text(success, cashoutsuccess_timesecond)).getTime());
        // 207.0 - 100 = 107.0.
        await(() -> text(main, mine_already_clear).equals("107.0元")); // MineFragment observes CashOutActivity
        String settled = listed(open(main, mine_clear_already)); // earnings only, less what was withdrawn
        // "+-" would mean the withdrawal was listed as a negative earning.
        assertTrue(settled, settled.contains("￥107.00, ") && !settled.contains("+-"));
    }

    @Test
    public void cashOutRefusesTooMuchAndASecondOneADay() {
        login();
        // Both screens load before either withdraws, so the second still shows the 207 limit after
        // the first succeeds.
        Activity first = launch(CashOutActivity.class, null), second = launch(CashOutActivity.class, null);
        cashInfo(first).setText("100");
        EditText amount = cashInfo(second);
        // 300 and 207.01 exceed the 207 limit, "." is not a number; each keeps confirm unclickable
        // on the client.
        for (String over : new String[] {"300", "207.01", "."}) {
            amount.setText(over);
            assertFalse(over, second.findViewById(cashout_confirm).isClickable());
        }
        assertEquals("提现成功!", toasts(first, cashout_confirm));
        amount.setText("50");
        // 50 passes the client check; the server refuses the second withdrawal of the day.
        assertEquals("每天只能提现一次哦!", toasts(second, cashout_confirm));
        data().accounts.get(0).lastCashDay = null; // the next day: 107.00 left, the screen still says 207
        amount.setText("150");
        // 150 passes the screen's stale 207 check, and the server refuses it against the 107 left.
        assertEquals("您没有那么多金额可以提取哦!", toasts(second, cashout_confirm));
        // Exactly one withdrawal bill: the refused attempts added none.
        assertEquals(1, data().bills.stream().filter(b -> b.name.equals("提现")).count());
        data().bills = null; // the server fails (HTTP 500)
        assertEquals("网络错误", toasts(second, cashout_confirm));
    }

    @Test
    public void qrCodeShowsNameCodeJsCodeAndImages() throws Exception {
        mine();
        Activity arti = open(main, fragment_mine_erweima);
        assertRoundAvatar(arti.findViewById(arti_icon));
        assertEquals("ArtiActivity [我的二维码, 姓名:张师傅, 编号:10001, 我的JS码:JS10001]", screen(arti));
        Bitmap code = bitmap(arti.findViewById(arti_erweima));
        // Samples a margin pixel and an inner pixel of the code image.
        assertEquals(asList(Color.WHITE, Color.BLACK), asList(code.getPixel(2, 2), code.getPixel(80, 80)));
    }

    @Test
    public void personalCentreShowsNameAndRoundAvatar() throws Exception {
        mine();
        Activity centre = open(main, fragment_mine_user_center);
        assertEquals("PersonalCenterActivity [返回, 个人中心, 张师傅, 修改密码]", screen(centre));
        assertRoundAvatar(centre.findViewById(personal_headicon));
    }

    @Test
    public void failedImagesShowTouxiang() throws Exception {
        // Changed before mine(), so every image request of the run uses this id.
        data().accounts.get(0).id = "10001.x"; // not served by the image route: the avatar and QR urls answer 404
        mine();
        Activity arti = open(main, fragment_mine_erweima);
        assertTouxiang(arti.findViewById(arti_icon));
        assertTouxiang(main.findViewById(fragment_mine_image_icon));
        assertTouxiang(open(main, fragment_mine_user_center).findViewById(personal_headicon));
    }

    @Test
    public void feedbackPostsTextVersionAndDevice() throws Exception {
        mine();
        Activity suggest = open(main, more_suggest);
        ((EditText) suggest.findViewById(suggest_edit)).setText(" 派单太远了 ");
        // Success both toasts and finishes the screen.
        assertEquals("万分感谢您的建议!", toasts(suggest, suggest_commit));
        assertTrue(suggest.isFinishing());
        // The server records each call under its route name; the first feedback post is checked.
        Map<String, Object> sent = data().records.get("feedback").get(0);
        // The message arrives trimmed of the spaces typed; deviceName carries Build.MODEL and
        // phoneModel Build.DEVICE, as the app sends them.
        assertEquals(asList("10001", "派单太远了", "1.2.2", Build.MODEL, Build.VERSION.RELEASE, Build.DEVICE),
                asList(sent.get("account"), sent.get("msg"), sent.get("version"), sent.get("deviceName"),
                        sent.get("phoneVersion"), sent.get("phoneModel")));
    }

    /** GPS on or off, the checked volumes up (off: the alarm muted, no network). */
    private static void device(boolean on) {
        shadowOf(context().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        AudioManager audio = context().getSystemService(AudioManager.class);
        for (int stream : new int[] {AudioManager.STREAM_SYSTEM, AudioManager.STREAM_MUSIC, AudioManager.STREAM_ALARM}) {
            // On: every checked stream at 5. Off: only the alarm goes to 0, system and music stay
            // at 5.
            audio.setStreamVolume(stream, on || stream != AudioManager.STREAM_ALARM ? 5 : 0, 0);
        }
        if (!on) {
            shadowOf(context().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        }
    }

    @Test
    public void phoneCheckTestsNetworkGpsSoundAndNotification() throws Exception {
        mine();
        // Set before opening the check screen so each tap reads the enabled state.
        device(true);
        assertEquals("网络正常 GPS正常 声音正常 请等待通知", toasts(open(main, more_phoneCheck),
                checkPhone_net, checkPhone_gps, checkPhone_voice, checkPhone_notification));
        // The test notification request is sent asynchronously; its deviceToken must be this
        // device's push registration id.
        await(() -> data().records.get("sendTest") != null);
        assertEquals(UmengRegistrar.getRegistrationId(context()), data().records.get("sendTest").get(0).get("deviceToken"));
    }

    @Test
    public void newerVersionIsOfferedAndDownloadedButNotInstalled() throws Exception {
        // A server version above the app's, so MainActivity offers the update at start.
        data().version = 16;
        mine();
        await(() -> dialog(OFFER) != null); // MainActivity's start check
        dialog(OFFER).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 更新
        // one main-looper task at a time, to see the notification between the download's callbacks
        ShadowNotificationManager bar = shadowOf(context().getSystemService(NotificationManager.class));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        List<String> progress = new ArrayList<>();
        // Runs until at least one progress snapshot was taken and notification 0 has gone, failing
        // after ten seconds.
        for (long end = System.currentTimeMillis() + 10000; progress.isEmpty() || bar.getNotification(0) != null; ) {
            assertTrue(System.currentTimeMillis() < end);
            if (!looper.isIdle()) {
                looper.runOneTask();
                // After each task, the notification's RemoteViews are inflated and their texts
                // kept, giving the progress as it stood then.
                Optional.ofNullable(bar.getNotification(0))
                        .ifPresent(n -> progress.add(texts(n.contentView.apply(context(), null)).toString()));
            }
        }
        assertTrue(ShadowToast.showedToast("开始下载"));
        assertTrue(progress.toString(), progress.get(progress.size() - 1).contains("100%"));
        // The download is kept in the external cache under apkCache, named with the offered
        // version.
        assertTrue(new File(context().getExternalCacheDir(), "apkCache/artificer-16.apk").length() > 0);
        assertNull(nextStarted()); // the server's apk is not signed as the app: not installed
        // Since nothing was installed, checking again still offers the same version.
        main.findViewById(more_checkupdate).performClick();
        await(() -> dialog(OFFER) != null);
    }

    @Test
    public void type2HasNoSettlementAndEmptyFeedbackDeviceOffAndNoNewVersionAreSaid() throws Exception {
        mine("13900000000", "def456");
        // This account has no settlement rows, so the name is followed straight by the QR code and
        // record rows.
        assertEquals("[李师傅, 我的二维码, 我的战绩]", texts(main.findViewById(main_activity_container)).subList(0, 3).toString());
        Activity suggest = open(main, more_suggest);
        ((EditText) suggest.findViewById(suggest_edit)).setText("  ");
        // Blank input is refused on the client: toast, screen stays open, nothing posted.
        assertEquals("信息不能为空啊~", toasts(suggest, suggest_commit));
        assertFalse(suggest.isFinishing());
        assertNull(data().records.get("feedback"));
        device(false);
        // With device(false) all three checks fail; the notification check is not tapped.
        assertEquals("请开启网络 请开启GPS 请开启声音",
                toasts(open(main, more_phoneCheck), checkPhone_net, checkPhone_gps, checkPhone_voice));
        main.findViewById(more_checkupdate).performClick();
        // The server's version is not newer, so the check says so instead of offering.
        await(() -> dialog("还没有新的版本哦,万分感谢您的支持!") != null);
        assertNull(dialog(OFFER)); // nor at MainActivity's start
    }
}
