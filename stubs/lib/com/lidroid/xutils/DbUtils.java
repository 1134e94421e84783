// Stand-in for xUtils 2 DbUtils: one SQLite table per @Table entity, columns from its @Column fields.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {
    public static class DaoConfig {
        final Context context;
        String dbName = "xUtils.db";
        String dbDir;
        int dbVersion = 1;

        public DaoConfig(Context context) {
            this.context = context;
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public void setDbDir(String dbDir) {
            this.dbDir = dbDir;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }
    }

    private final SQLiteDatabase db;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Each call opens a new connection, whereas xUtils keeps one DbUtils per database name and
     * hands it out again.
     */
    public static DbUtils create(DaoConfig config) {
        File dir = config.dbDir != null ? new File(config.dbDir)
                : config.context.getDatabasePath(config.dbName).getParentFile();
        dir.mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dir, config.dbName), null);
        // The version is written with no upgrade step, whereas xUtils, when the stored version
        // differs, runs an upgrade step first.
        db.setVersion(config.dbVersion);
        return new DbUtils(db);
    }

    public <T> List<T> findAll(Class<T> cls) throws DbException {
        if (!tableExists(cls)) {
            return null;
        }
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db.query(table(cls), null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                T entity = cls.getDeclaredConstructor().newInstance();
                for (Field field : columns(cls)) {
                    int i = cursor.getColumnIndex(field.getAnnotation(Column.class).column());
                    Class<?> type = field.getType();
                    if (cursor.isNull(i)) {
                        continue;
                    } else if (type == int.class) {
                        field.setInt(entity, cursor.getInt(i));
                    } else if (type == long.class) {
                        field.setLong(entity, cursor.getLong(i));
                    } else if (type == float.class) {
                        field.setFloat(entity, cursor.getFloat(i));
                    } else if (type == double.class) {
                        field.setDouble(entity, cursor.getDouble(i));
                    } else {
                        field.set(entity, cursor.getString(i));
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException | SQLException e) {
            throw new DbException(e);
        }
        return list;
    }

    public void deleteAll(Class<?> cls) throws DbException {
        try {
            if (tableExists(cls)) {
                db.delete(table(cls), null, null);
            }
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /** Inserts one row; the id column is left to AUTOINCREMENT. */
    public void save(Object entity) throws DbException {
        // The table is not created here, so saving before createTableIfNotExist throws
        // DbException; xUtils's save creates the table first.
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(entity.getClass())) {
                String column = field.getAnnotation(Column.class).column();
                Object value = field.get(entity);
                if (!column.equals("id")) {
                    // SQLite's column affinity turns numeric text back into numbers
                    values.put(column, value == null ? null : value.toString());
                }
            }
            db.insertOrThrow(table(entity.getClass()), null, values);
        } catch (ReflectiveOperationException | SQLException e) {
            throw new DbException(e);
        }
    }

    public void createTableIfNotExist(Class<?> cls) throws DbException {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table(cls)).append("\" (");
        for (Field field : columns(cls)) {
            String column = field.getAnnotation(Column.class).column();
            Class<?> type = field.getType();
            sql.append(sql.charAt(sql.length() - 1) == '(' ? "\"" : ", \"").append(column).append("\" ")
                    .append(column.equals("id") ? "INTEGER PRIMARY KEY AUTOINCREMENT"
                            : type == int.class || type == long.class ? "INTEGER"
                            : type == float.class || type == double.class ? "REAL" : "TEXT");
        }
        try {
            db.execSQL(sql.append(")").toString());
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private boolean tableExists(Class<?> cls) {
        try (Cursor cursor = db.query("sqlite_master", null, "type = 'table' AND name = ?",
                new String[]{table(cls)}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    private static String table(Class<?> cls) {
        return cls.getAnnotation(Table.class).name();
    }

    private static List<Field> columns(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Field field : cls.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
