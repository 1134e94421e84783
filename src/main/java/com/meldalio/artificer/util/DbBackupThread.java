/*
 * Background thread that copies the statistics database file to a backup path, then sends message
 * 1 to StatisticsManager's handler. It acts only when the source file exists, creating the backup
 * directory if missing and deleting any earlier copy first. Copy errors are printed, not thrown.
 */
package com.meldalio.artificer.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

class DbBackupThread extends Thread {

    final StatisticsManager dbManager;

    DbBackupThread(StatisticsManager dbManager) {
        this.dbManager = dbManager;
    }

    @Override
    public void run() {
        super.run();
        File db = new File(StatisticsManager.getDbPath());
        if (db.exists()) {
            File copyDb = new File(StatisticsManager.getDbCopyDirectory());
            if (!copyDb.exists()) {
                // mkdir creates only the last directory level; if a parent is missing it fails,
                // and opening the output below then throws an IOException.
                copyDb.mkdir();
            }
            copyDb = new File(StatisticsManager.getDbCopyPath());
            if (copyDb.exists()) {
                copyDb.delete();
            }
            FileInputStream in = null;
            FileOutputStream out = null;
            FileChannel inChannel = null;
            FileChannel outChannel = null;
            try {
                in = new FileInputStream(db);
                out = new FileOutputStream(copyDb);
                inChannel = in.getChannel();
                outChannel = out.getChannel();
                // Copies from position 0 for the size the file has at this moment.
                inChannel.transferTo(0, inChannel.size(), outChannel);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (inChannel != null) {
                        inChannel.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                    if (outChannel != null) {
                        outChannel.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Sent whenever the source existed, including after a failed copy.
            dbManager.handler.sendEmptyMessage(1);
        }
    }

}
