/*
 * Records button clicks for statistics. recordClick fills a ClickEvent with DeviceInfo details and
 * hands it to a new thread, and all threads share the static dbManager. uploadPendingEvents checks
 * for stored rows, then starts a backup thread. The handler receives message 1 when the copy is
 * done and calls uploadDatabase, which posts the copy file with the login token. saveEvents clears
 * the table, on a worker thread when called from the main thread.
 */
package com.meldalio.artificer.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.meldalio.artificer.app.ApiEndpoints;
import com.meldalio.artificer.javabean.ClickEvent;

import java.io.File;
import java.util.List;

/**
 * 点击统计：在recordClick(String, String, String, String, String)方法中保存到数据库中，
 * 数据库拷贝后进行上传
 */
public class StatisticsManager {
    private volatile static StatisticsManager instance = null;

    /**
     * Static so that SaveEventThread can reach it; initDb replaces it whenever a manager is
     * constructed.
     */
    static DbUtils dbManager;

    private Context context;

    @SuppressLint("HandlerLeak")
    Handler handler = new StatisticsHandler(this);

    private StatisticsManager(Context context){
        this.context = context;
        initDb();
    }

    /**
     * Double-checked creation; the context from the first call is kept for the instance's
     * lifetime.
     */
    public static StatisticsManager getInstance(Context context){
        if(instance == null){
            synchronized (StatisticsManager.class){
                if(instance == null){
                    instance = new StatisticsManager(context);
                }
            }
        }
        return instance;
    }

    final void saveEvents(){
        // On the main thread the delete moves to a new thread; on any other thread it runs inline.
        if(Thread.currentThread() == Looper.getMainLooper().getThread()){
            Thread thread = new SaveEventThread(this);
            thread.start();
        } else{
            try {
                dbManager.deleteAll(ClickEvent.class);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取SD卡根路径，或者null
     *
     * @return
     */
    private static String getExternalPath() {
        // Returns null when external storage isn't mounted.
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        if (sdDir != null) {
            return sdDir.getAbsolutePath();
        }
        return null;
    }

    /**
     * 若数据库副本存在且已登录，上传
     */
    final void uploadDatabase(){

        String url = ApiEndpoints.statisticsUrl;
        String token = context.getSharedPreferences("login_status", Context.MODE_PRIVATE).getString("token", "");
        // token不写入日志
        LogUtils.d("db-token" + (TextUtils.isEmpty(token) ? "" : "***"));
        File file = new File(getDbCopyPath());

        // Does nothing unless both the copy file and a login token exist.
        if(!file.exists() || TextUtils.isEmpty(token)){
            return;
        }

        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        params.addBodyParameter("isP", String.valueOf(1));
        params.addBodyParameter("file", file);

        // Multipart POST with the token, isP set to "1" and the copy file; DbUploadCallback
        // receives this manager.
        HttpClientUtil.sendPost(url, params, new DbUploadCallback(this));
    }

    /**
     * 如果有数据的话，尝试上传
     */
    public void uploadPendingEvents(){
        try {
            // Only an empty or null result stops here; a DbException is printed and the backup
            // thread still starts.
            List<ClickEvent> result = dbManager.findAll(ClickEvent.class);

            if(result == null || result.size() < 1){
                LogUtils.d("没有数据不上传");
                return;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        Thread thread = new DbBackupThread(this);
        thread.start();
    }

    /**
     * 获取应用程序目录
     *
     * @return
     */
    private static String getAppDirectory() {
        // With external storage unmounted, root is null, and string concatenation then yields a
        // path that begins with the text "null".
        String root = getExternalPath();
        root += File.separator + "youleyangche_artificer";
        return root;
    }

    /**
     * 获取应用程序database目录
     *
     * @return
     */
    private static String getDatabaseDirectory() {
        return getAppDirectory() + File.separator + "database";
    }

    /**
     * 获取应用database copy目录
     *
     * @return
     */
    static String getDbCopyDirectory() {
        // With external root R, the copy lands at
        // R/youleyangche_artificer/database/dbCopy/youleStatistics.db, next to the live database
        // in the parent directory.
        return getDatabaseDirectory() + File.separator + "dbCopy";
    }

    /**
     * 数据库文件的路径
     *
     * @return
     */
    public static String getDbPath() {
        return getDatabaseDirectory() + File.separator + "youleStatistics.db";
    }

    /**
     * 数据库文件copy保存的路径
     *
     * @return
     */
    public static String getDbCopyPath() {
        return getDbCopyDirectory() + File.separator + "youleStatistics.db";
    }

    /**
     * Opens the statistics database, version 1, in the external database directory; the file name
     * matches getDbPath so that dbExists checks the same file.
     */
    private void initDb(){
        DbUtils.DaoConfig builder = new DbUtils.DaoConfig(context);

        builder.setDbName("youleStatistics.db");
        builder.setDbDir(getDatabaseDirectory());
        builder.setDbVersion(1);

        dbManager = DbUtils.create(builder);
    }

    public static boolean dbExists(){
        File file = new File(getDbPath());
        return file.exists();
    }

    /**
     *
     * @param typeCode          统计类型编号
     * @param currentPage       当前操作页面
     * @param businessCode      业务编号
     * @param currentOrderStatus    当前操作时的订单状态
     * @param requestResult     请求结果
     */
    public synchronized void recordClick(String typeCode, String currentPage, String businessCode, String currentOrderStatus, String requestResult){
        // An event with any null argument is dropped silently.
        if(typeCode == null || currentPage == null || businessCode == null || currentOrderStatus == null || requestResult==null){
            return;
        }

        ClickEvent clickEvent = new ClickEvent();
        // The DeviceInfo lookups run on the caller's thread; getMacAddress can start a shell
        // process there when Wi-Fi gives no address.
        clickEvent.setUserUID(DeviceInfo.getInstance(context).getUserId());
        clickEvent.setUuid(DeviceInfo.getInstance(context).getMacAddress());
        clickEvent.setTime(DeviceInfo.getInstance(context).getTime());
        clickEvent.setPhoneNum(DeviceInfo.getInstance(context).getPhone());
        clickEvent.setSystemVersions(DeviceInfo.getInstance(context).getSystemVersion());
        clickEvent.setAppVersions(DeviceInfo.getInstance(context).getAppVersion());
        clickEvent.setDevice(DeviceInfo.getInstance(context).getDevice());
        clickEvent.setUserDeviceName(DeviceInfo.getInstance(context).getDeviceName());
        clickEvent.setNetworkState(DeviceInfo.getInstance(context).getNetworkState());
        clickEvent.setCarrierName(DeviceInfo.getInstance(context).getCarrierName());
        clickEvent.setLocationCoordinate(DeviceInfo.getInstance(context).getLocationCoordinate());

        clickEvent.setTypeCode(typeCode);
        clickEvent.setCurrentPage(currentPage);
        clickEvent.setBusinessCode(businessCode);
        clickEvent.setCurrentOrderStatus(currentOrderStatus);
        clickEvent.setRequestResult(requestResult);

        // A new thread is started for each click, and it receives the manager and the filled
        // event.
        Thread thread = new SendClickEventThread(this, clickEvent);
        thread.start();
    }
}
