/*
 * Saves one ClickEvent on a background thread, creating its table first if absent. It writes
 * through the static StatisticsManager.dbManager, not the dbManager field, and only prints a
 * DbException.
 */
package com.meldalio.artificer.util;

import com.meldalio.artificer.javabean.ClickEvent;

class SendClickEventThread extends Thread {

    final StatisticsManager dbManager;
    final ClickEvent event;

    SendClickEventThread(StatisticsManager dbManager, ClickEvent e) {
        this.dbManager = dbManager;
        event = e;
    }

    @Override
    public void run() {
        super.run();
        try {
            StatisticsManager.dbManager.createTableIfNotExist(ClickEvent.class);
            StatisticsManager.dbManager.save(event);
        } catch (com.lidroid.xutils.exception.DbException e) {
            e.printStackTrace();
        }
    }

}
