/*
 * Covers work the app does without a tap. Each test delivers a push to the app's receivers or
 * message handler, or sets a device position and advances the main looper's clock. It then checks
 * listeners, vibration, sound, started screens, the local click-statistics database and what
 * StandInServer recorded. Rec registers as every kind of listener and logs each call as one
 * string, so a single list comparison checks both what arrived and in what order. Setup registers
 * the order sound's media and captures every MediaPlayer shadow. Teardown undoes each registration
 * and turns location upload back on, because Application holds these in statics.
 */
package com.meldalio.artificer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.*;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.RadioButton;
import androidx.test.platform.app.InstrumentationRegistry;
import cn.jpush.android.api.JPushInterface;
import com.meldalio.artificer.activities.*;
import com.meldalio.artificer.app.Application;
import com.meldalio.artificer.callback2.*;
import com.meldalio.artificer.events.LocationEvent;
import com.meldalio.artificer.util.StatisticsManager;
import com.umeng.message.*;
import com.umeng.message.entity.UMessage;
import de.greenrobot.event.EventBus;
import org.junit.*;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import stubserver.StandInServer;

/** Work without a tap, from Application.onCreate: JPush and Umeng pushes, location fixes, click statistics. */
public class BackgroundTest extends AppTest {

    /** Logs what reaches it as order, reply and location listener and LocationEvent subscriber. */
    public static class Rec implements ResponseListener, StatusListener, LocationListener {
        /**
         * Each entry starts with its kind ('orders', 'text', 'reply', 'loc', 'event'), so source
         * and order are asserted together.
         */
        final List<String> log = new ArrayList<>();
        public void onSuccess() { log.add("orders"); }
        public void onMessage(String s) { log.add("text " + s); }
        public void onFailed(String id, int type) { log.add("reply " + id + " " + type); }
        public void onLocationChanged(double lat, double lng, float r) { log.add("loc " + lat + "," + lng); }
        /**
         * EventBus finds this subscriber method by its onEvent name.
         */
        public void onEvent(LocationEvent e) { log.add("event " + e.getLat() + "," + e.getLng()); }
    }

    /**
     * URL is what the path push asks TestActivity to load; it has to come back unchanged from the
     * WebView.
     */
    static final String RECEIVED = JPushInterface.ACTION_NOTIFICATION_RECEIVED, OPENED = JPushInterface.ACTION_NOTIFICATION_OPENED,
            URL = "http://api.service.example/v1/personnel/messages";
    final Rec rec = new Rec();
    /**
     * Filled by the create listener in creation order, so players.get(0) is the first player
     * created in the test.
     */
    final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void listen() {
        // Stops any sound still playing from earlier work before this test's players are
        // collected.
        Application.stopSound();
        // Robolectric's MediaPlayer fails on data sources it has no info for. Registering the
        // order sound's resource URI lets the app's player prepare and start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context().getPackageName()
                + "/" + R.raw.order_new), new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
    }

    @After
    public void unlisten() {
        // Each removal is needed because the lists live in statics. EventBus's default instance in
        // particular is not touched by resetStatic.
        Application.removeOrderListener(rec);
        Application.removeOrderReplyListener(rec);
        Application.setLocationCallback(null);
        EventBus.getDefault().unregister(rec);
        // Restored because one test switches the static flag off.
        Application.locationUploadEnabled = true;
    }

    static void jpush(String action, String extra) {
        String pkg = context().getPackageName();
        // Sent only to the app's package, with that package also as a category. The idle then runs
        // the receivers on the main looper.
        context().sendBroadcast(new Intent(action).setPackage(pkg).addCategory(pkg).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An Umeng custom or notification message to the handler set on PushAgent. */
    static void umeng(boolean notification, String text, String... pairs) {
        UMessage m = new UMessage();
        m.custom = text;
        // Pairs are read as key, value, key, value; an odd count fails on the last key.
        for (int i = 0; i < pairs.length; i += 2) m.extra.put(pairs[i], pairs[i + 1]);
        UmengMessageHandler h = PushAgent.getInstance(context()).getMessageHandler();
        if (notification) h.dealWithNotificationMessage(context(), m);
        else h.dealWithCustomMessage(context(), m);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<Map<String, Object>> got(String kind) {
        // Copied under the class lock, so the test reads a snapshot instead of a list that server
        // threads may still extend.
        synchronized (StandInServer.class) {
            return new ArrayList<>(StandInServer.data().records.getOrDefault(kind, List.of()));
        }
    }

    static String got(String kind, int i, String... keys) {
        // Joins the values of one record's keys with spaces, and a missing key shows as 'null'.
        // The i-th record must exist, and at least one key must be given, or get throws.
        return Arrays.stream(keys).map(k -> String.valueOf(got(kind).get(i).get(k))).reduce((x, y) -> x + " " + y).get();
    }

    /** Sets the device's last known position and lets n scan spans pass. */
    static void fixes(double lat, double lng, int n) {
        Location l = new Location("gps");
        l.setLatitude(lat);
        l.setLongitude(lng);
        // Each span advances the looper's clock by 30 s, so n = 59 moves it 1770 s. Any scan the
        // app schedules in that time reads this last known position.
        shadowOf(context().getSystemService(LocationManager.class)).setLastKnownLocation("gps", l);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30L * n));
    }

    /** The rows of t_modals, the given columns joined by spaces. */
    static List<String> rows(String columns) {
        List<String> out = new ArrayList<>();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(StatisticsManager.getDbPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT " + columns + " FROM t_modals", null)) {
            while (c.moveToNext()) {
                StringJoiner j = new StringJoiner(" ");
                for (int i = 0; i < c.getColumnCount(); i++) j.add(c.getString(i));
                out.add(j.toString());
            }
        } catch (SQLiteException e) { // no database or table yet
        }
        return out;
    }

    static String started() {
        Intent i = nextStarted();
        // The short class name is relative to the package, for example '.activities.MainActivity'.
        // It is followed by the url extra, which reads 'null' when absent.
        return i == null ? null : i.getComponent().getShortClassName() + " " + i.getStringExtra("url");
    }

    @Test
    public void jpushNewOrderAlertsReportsAndOpensMain() {
        login();
        Application.addOrderListener(rec);
        // A types 99 received push vibrates, starts the order sound, tells the order listeners and
        // starts MainActivity, and the server records the msg_id as arrived.
        jpush(RECEIVED, "{types:99,msg_id:'m1',orderID:'o1'}");
        assertTrue(shadowOf(Application.vibrator).isVibrating());
        assertEquals(R.raw.order_new + " STARTED", players.get(0).getSourceResId() + " " + players.get(0).getState());
        assertEquals(List.of("orders"), rec.log);
        assertEquals(".activities.MainActivity null", started());
        // The report is sent from a worker thread, so it needs await. The listener call had
        // already run during the idle in jpush.
        await(() -> got("jpush").size() == 1);
        assertEquals("m1 arrive", got("jpush", 0, "msg_id", "action"));
    }

    @Test
    public void jpushWebPagesAndOpenedOrder() {
        login();
        // A types 98 push starts WebViewActivity with its url, whether it was received or opened.
        jpush(RECEIVED, "{types:98,url:'http://a.example/1'}");
        assertEquals(".activities.WebViewActivity http://a.example/1", started());
        jpush(OPENED, "{types:98,url:'http://a.example/2'}");
        assertEquals(".activities.WebViewActivity http://a.example/2", started());
        jpush(OPENED, "{types:99,msg_id:'m2'}");
        // An opened order push starts MainActivity and is reported as read rather than arrived.
        assertEquals(".activities.MainActivity null", started());
        await(() -> got("jpush").size() == 1);
        assertEquals("m2 read", got("jpush", 0, "msg_id", "action"));
    }

    @Test
    public void jpushWithoutTokenOrWithBadJsonDoesNothing() {
        // Without a saved token, neither kind of push acts.
        jpush(RECEIVED, "{types:99,msg_id:'m1',orderID:'o1'}");
        jpush(OPENED, "{types:98,url:'http://a.example/2'}");
        assertNull(started());
        assertFalse(shadowOf(Application.vibrator).isVibrating());
        login();
        // After login, malformed extras are ignored: nothing is started and nothing is reported.
        jpush(RECEIVED, "{types:99,");
        jpush(OPENED, "not json");
        assertNull(started());
        assertTrue(got("jpush").isEmpty());
    }

    @Test
    public void pushPathOpensTestActivityThatInjectsScriptAndCloses() throws Exception {
        login();
        // A types 97 push names a class to start, and its key and value arrays become the extras,
        // here url.
        jpush(OPENED, "{types:97,path:'" + TestActivity.class.getName() + "',key:['url'],value:['" + URL + "']}");
        Activity page = launch(nextStarted());
        WebView web = page.findViewById(R.id.webview_qr_main);
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView loads nothing: the page's end is announced to the client the activity set
        shadowOf(web).getWebViewClient().onPageFinished(web, URL);
        // Once the page finishes, the activity loads a script that sends image clicks to the
        // imagelistner bridge.
        assertTrue(shadowOf(web).getLastLoadedUrl().matches("javascript:.*window.imagelistner.openImage\\(this.src\\).*"));
        page.findViewById(R.id.webview_qr_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void umengCustomMessagesTellListeners() {
        login();
        // Before any order listener is registered, a new-order message posts no notification.
        umeng(false, "新订单", "flag", "0");
        NotificationManager nm = context().getSystemService(NotificationManager.class);
        assertNull("no order listener", shadowOf(nm).getNotification(1));
        MainActivity main = launch(MainActivity.class, null);
        Application.addOrderListener(rec);
        // A message without a flag only tells the listeners that orders changed.
        umeng(false, null, "types", "99");
        assertEquals("an earlier message's flag is not replayed", List.of("orders"), rec.log);
        umeng(false, "新订单", "flag", "0");
        assertEquals("有新订单了", shadowOf(nm).getNotification(1).tickerText);
        // A custom message vibrates for 2000 ms; the notification message in the next test
        // vibrates for 120000 ms.
        assertEquals(2000, shadowOf(Application.vibrator).getMilliseconds());
        assertEquals(R.raw.order_new + " STARTED", players.get(0).getSourceResId() + " " + players.get(0).getState());
        assertEquals(List.of("orders", "text 新订单"), rec.log);
        // MineFragment reloads the technician on reply type 9
        main.findViewById(R.id.main_activity_mine).performClick();
        await(() -> texts(main.getWindow().getDecorView()).contains("张师傅"));
        Application.addOrderReplyListener(rec);
        // Renaming the account on the server makes the reload visible in the Mine tab.
        StandInServer.data().accounts.get(0).name = "李师傅";
        // A flag 1 status message with orderType 9 reaches the reply listener as the order id and
        // type.
        umeng(false, null, "flag", "1", "orderID", "o7", "orderType", "9");
        await(() -> texts(main.getWindow().getDecorView()).contains("李师傅"));
        assertTrue(rec.log.contains("reply o7 9"));
    }

    @Test
    public void umengNewOrderNotificationOpensFirstTab() {
        login();
        MainActivity main = launch(MainActivity.class, null);
        RadioButton first = main.findViewById(R.id.main_activity_order_broadcast);
        main.findViewById(R.id.main_activity_mine).performClick();
        assertFalse(first.isChecked());
        // The notification starts an intent that carries type -99.
        umeng(true, "新订单", "types", "99");
        assertEquals(120000, shadowOf(Application.vibrator).getMilliseconds());
        Intent open = nextStarted();
        assertEquals(-99, open.getIntExtra("type", 0));
        // Delivered as a new intent to the running MainActivity, that intent switches it back to
        // the first tab.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, open);
        assertTrue(first.isChecked());
    }

    @Test
    public void locationFixesReachListenersAndServer() {
        login();
        Application.setLocationCallback(rec);
        EventBus.getDefault().register(rec);
        fixes(31.25, 121.5, 1);
        // One span: the callback sees the fix before the EventBus event does, and the fix becomes
        // the last known position.
        assertEquals(List.of("loc 31.25,121.5", "event 31.25,121.5"), rec.log);
        assertEquals(31.25, Application.getLastLatLng().latitude, 0);
        await(() -> got("location").size() == 1);
        // The account field carries the saved user id.
        assertEquals("31.25 121.5 10001", got("location", 0, "lat", "lng", "account"));
        Application.locationUploadEnabled = false;
        // With upload off this fix is never sent, so only the 3, 4 fix follows, making two records
        // in total.
        fixes(1, 2, 1);
        Application.locationUploadEnabled = true;
        fixes(3, 4, 1);
        await(() -> got("location").size() >= 2);
        assertEquals("3.0", got("location", 1, "lat"));
        assertEquals(2, got("location").size());
    }

    @Test
    public void clicksStoredAndUploadedEverySixtiethFix() throws Exception {
        login();
        jpush(OPENED, "{types:98,url:'http://a.example/2'}");
        // Opening a web push is stored as click 20003 together with phone, user id, device,
        // version and time.
        await(() -> rows("typeCode").contains("20003"));
        assertTrue(rows("typeCode, phoneNum, userUID, device, appVersions, time").get(rows("typeCode").indexOf("20003"))
                .matches("20003 13800000000 10001 android 1\\.2\\.2 20\\d\\d-.*"));
        fixes(30, 120, 59);
        // Fifty-nine spans send 59 positions but no statistics upload.
        await(() -> got("location").size() == 59);
        assertTrue(got("upload").isEmpty());
        fixes(30, 120, 1);
        await(() -> got("upload").size() == 1);
        // The sixtieth span triggers an upload marked isP 1 for the saved account.
        assertEquals("10001 1", got("upload", 0, "account", "isP"));
        byte[] file = (byte[]) got("upload").get(0).get("file");
        // The uploaded file holds exactly the bytes of the database copy.
        assertArrayEquals(Files.readAllBytes(new File(StatisticsManager.getDbCopyPath()).toPath()), file);
        // After the upload the stored click rows are removed.
        await(() -> !rows("typeCode").contains("20003"));
        // a first start (no statistics database yet, fresh singletons) records 10001 at the sync
        SQLiteDatabase.deleteDatabase(new File(StatisticsManager.getDbPath()));
        fresh();
        fixes(30, 120, 60);
        // After sixty spans on a fresh database, the only row left is 10001.
        await(() -> rows("typeCode").equals(List.of("10001")));
    }
}
