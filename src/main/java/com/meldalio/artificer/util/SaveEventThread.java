/*
 * Worker thread that clears every ClickEvent row through StatisticsManager's shared static
 * dbManager; saveEvents starts it when called on the main thread, keeping database work off that
 * thread.
 */
package com.meldalio.artificer.util;

import com.lidroid.xutils.exception.DbException;
import com.meldalio.artificer.javabean.ClickEvent;

/**
 * 在子线程操作数据库
 */
class SaveEventThread extends Thread {
    final StatisticsManager manager;

    SaveEventThread(StatisticsManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        super.run();
        try {
            // A DbException is printed and dropped, so a failed delete leaves the rows in place
            // without telling the caller.
            StatisticsManager.dbManager.deleteAll(ClickEvent.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
