// Stand-in for xUtils' DbManager: stores @Table objects in Android's SQLiteDatabase.
package zj.xuitls;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

import zj.xuitls.db.table.TableEntity;
import zj.xuitls.ex.DbException;

public class DbManager {
    private final SQLiteDatabase database;
    private final DaoConfig config;
    private final Map<Class<?>, TableEntity<?>> tables = new HashMap<>();

    /** Opens the database, runs the upgrade listener on a version change, then the open listener. */
    DbManager(Context context, DaoConfig config) throws DbException {
        this.config = config;
        try {
            database = context.openOrCreateDatabase(config.dbName, Context.MODE_PRIVATE, null);
        } catch (SQLException e) {
            throw new DbException(e);
        }
        int version = database.getVersion();
        if (version != config.dbVersion) {
            // With no upgrade listener this stub keeps the old tables on a version change, unlike
            // xUtils, which then drops the database's tables.
            if (version != 0 && config.upgradeListener != null) {
                config.upgradeListener.onUpgrade(this, version, config.dbVersion);
            }
            database.setVersion(config.dbVersion);
        }
        if (config.openListener != null) config.openListener.onDbOpened(this);
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /** Inserts the object and writes the auto-generated id back into it. */
    public void save(Object entity) throws DbException {
        TableEntity<?> table = table(entity.getClass());
        try {
            table.setGeneratedId(entity, database.insertOrThrow(table.getName(), null, table.values(entity)));
        } catch (SQLException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** Deletes the object's row by its id. */
    public void delete(Object entity) throws DbException {
        TableEntity<?> table = table(entity.getClass());
        try {
            database.delete(table.getName(), "\"" + table.idColumn() + "\"=?",
                    new String[]{String.valueOf(table.getId(entity))});
        } catch (SQLException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** The class's table, created on first use. */
    private synchronized TableEntity<?> table(Class<?> type) throws DbException {
        TableEntity<?> table = tables.get(type);
        if (table != null) return table;
        table = new TableEntity<>(type);
        try (Cursor cursor = database.rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table.getName()})) {
            if (!cursor.moveToFirst()) {
                database.execSQL(table.createSql());
                if (config.tableCreateListener != null) config.tableCreateListener.onTableCreated(this, table);
            }
        } catch (SQLException e) {
            throw new DbException(e);
        }
        tables.put(type, table);
        return table;
    }

    public static class DaoConfig {
        private String dbName = "xUtils.db";
        private int dbVersion = 1;
        private TableCreateListener tableCreateListener;
        private DbOpenListener openListener;
        private DbUpgradeListener upgradeListener;

        public DaoConfig setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }

        /** Each save or delete is one statement, atomic either way. */
        public DaoConfig setAllowTransaction(boolean allowTransaction) {
            // The argument is ignored in this stub, unlike xUtils, where true makes its operations
            // run inside database transactions.
            return this;
        }

        public void setTableCreateListener(TableCreateListener listener) {
            this.tableCreateListener = listener;
        }

        public void setDbOpenListener(DbOpenListener listener) {
            this.openListener = listener;
        }

        public void setDbUpgradeListener(DbUpgradeListener listener) {
            this.upgradeListener = listener;
        }
    }

    public interface TableCreateListener {
        void onTableCreated(DbManager db, TableEntity<?> table);
    }

    public interface DbOpenListener {
        void onDbOpened(DbManager db);
    }

    public interface DbUpgradeListener {
        void onUpgrade(DbManager db, int oldVersion, int newVersion);
    }
}
