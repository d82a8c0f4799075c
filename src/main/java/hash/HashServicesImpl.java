/*
 * Caches each services hash with its serialized service list in one SQLite table. Every public
 * method is synchronized and reaches the database through db(), which opens it lazily, so calls
 * before start() or after stop() still work by reopening it. Rows are unique by hash, and the
 * autoincrement id orders them by insertion, which countAndPurge uses to drop the oldest.
 */
package hash;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.amazon.cymeren.platform.HashServicesProvider;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.util.SerializationUtil;
import com.amazon.cymeren.util.WpLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps, in a database of the app, the services each known services hash stands for, so a device
 * whose hash is already known need not be asked for its services again.
 */
public class HashServicesImpl implements HashServicesProvider {
    private static final String TAG = "HashServicesImpl";
    private static final String DB_NAME = "cymeren_hash_services.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "hash_services";
    private static final String COL_ID = "_id";
    private static final String COL_HASH = "hash";
    private static final String COL_SERVICES = "services";

    private final SQLiteOpenHelper helper;
    private SQLiteDatabase db;

    public HashServicesImpl(Context context) {
        // onUpgrade drops and recreates the table, so any version bump discards every cached hash.
        helper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The UNIQUE hash column is what makes addHashServices replace a row rather than
                // add a duplicate.
                db.execSQL("CREATE TABLE " + TABLE + " (" + COL_ID
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_HASH
                        + " TEXT UNIQUE NOT NULL, " + COL_SERVICES + " BLOB)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE);
                onCreate(db);
            }
        };
    }

    @Override
    public synchronized void start() {
        // Repeated starts are cheap; getWritableDatabase opens or creates the file and may run
        // onCreate.
        if (db == null) {
            db = helper.getWritableDatabase();
        }
    }

    @Override
    public synchronized void stop() {
        if (db != null) {
            // Clearing db lets the next db() call reopen the database.
            helper.close();
            db = null;
        }
    }

    /**
     * Only called from synchronized methods; start() takes the same monitor again, which Java
     * allows because monitors are reentrant.
     */
    private SQLiteDatabase db() {
        start();
        return db;
    }

    @Override
    public synchronized long addHashServices(String hash, List<ServiceDescription> services) {
        try {
            ContentValues values = new ContentValues();
            values.put(COL_HASH, hash);
            values.put(COL_SERVICES, SerializationUtil.serializeServices(services));
            // REPLACE removes the old row for this hash and inserts a new one with a fresh, higher
            // id, so a re-added hash counts as newest for countAndPurge. Returns the row id, or -1
            // on failure.
            return db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            WpLog.error(TAG, "Could not store services for hash " + hash, e);
            // Serialization and database errors alike are logged and reported as -1, never thrown.
            return -1;
        }
    }

    @Override
    public synchronized List<ServiceDescription> getServicesByHash(String hash) {
        try (Cursor c = db().query(TABLE, new String[] { COL_SERVICES }, COL_HASH + "=?",
                new String[] { hash }, null, null, null)) {
            // The hash is unique, so at most one row matches.
            if (c.moveToFirst()) {
                return SerializationUtil.deserializeServices(c.getBlob(0));
            }
        } catch (Exception e) {
            WpLog.error(TAG, "Could not read services for hash " + hash, e);
        }
        // A missing hash and a read error both give an empty list; use hasHash to tell them apart.
        return new ArrayList<>();
    }

    @Override
    public synchronized boolean hasHash(String hash) {
        try (Cursor c = db().query(TABLE, new String[] { COL_ID }, COL_HASH + "=?",
                new String[] { hash }, null, null, null)) {
            // Unlike the other lookups, database errors here reach the caller.
            return c.moveToFirst();
        }
    }

    /**
     * Keeps only the newest {@code max} hashes.
     */
    @Override
    public synchronized void countAndPurge(int max) {
        // Example: with ids 1 to 10 and max 3, the subquery keeps 10, 9 and 8, and the other seven
        // rows are deleted.
        int deleted = db().delete(TABLE, COL_ID + " NOT IN (SELECT " + COL_ID + " FROM " + TABLE
                + " ORDER BY " + COL_ID + " DESC LIMIT ?)", new String[] { String.valueOf(max) });
        if (deleted > 0) {
            WpLog.debug(TAG, "Purged " + deleted + " hashes");
        }
    }

    @Override
    public synchronized int deleteHashServices(String hash) {
        // Returns 1 when the hash was stored, 0 otherwise.
        return db().delete(TABLE, COL_HASH + "=?", new String[] { hash });
    }
}
