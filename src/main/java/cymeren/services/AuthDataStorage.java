/*
 * Stores DeviceAuthRecord values keyed by uuid in one SQLite table, each record serialized to a
 * blob with the Thrift compact protocol. start() must run before the record methods: it opens the
 * writable database into a static field shared by all instances and caps its size, and stop()
 * closes and clears it. A write that hits the size cap drops and recreates the table through
 * onUpgrade, losing every stored record. getAllEntries counts rows to size its map, then
 * deserializes each row and leaves out rows that fail.
 */
package cymeren.services;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;

import auth.DeviceAuthRecord;

import com.amazon.cymeren.platform.ServiceRecordStore;
import com.amazon.cymeren.util.WpLog;

import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TDeserializer;
import org.apache.thrift.TException;
import org.apache.thrift.TSerializer;

/**
 * Device authentication data storage backed by an SQLite table.
 */
public class AuthDataStorage extends SQLiteOpenHelper implements ServiceRecordStore {

    private static final String TAG = "AuthDataStorageProviderImpl";

    private static final String AUTH_DATA_DB_NAME = "knownDeviceData.db";
    private static final int AUTH_DATA_DB_VERSION = 1;
    /**
     * 10485760 = 10 × 1024 × 1024 bytes; once the file would grow past this, writes throw
     * SQLiteFullException, which triggers the purge in addRecord and replaceRecord.
     */
    private static final int MAXIMUM_SIZE_IN_BYTES = 10485760; // 10 MB
    private static final String AUTH_DATA_TABLE_NAME = "deviceAuthRecords";

    private static final String COLUMN_NAME_UUID = "uuid";
    private static final String COLUMN_NAME_AUTH_DATA = "authdata";
    /**
     * uuid is the primary key, so each uuid has at most one row.
     */
    private static final String CREATE_TABLE_COMMAND = "CREATE TABLE " + AUTH_DATA_TABLE_NAME
            + "( " + COLUMN_NAME_UUID + " TEXT PRIMARY KEY," + COLUMN_NAME_AUTH_DATA + " BLOB"
            + " )";

    private static final String DROP_TABLE_COMMAND = "DROP TABLE IF EXISTS " + AUTH_DATA_TABLE_NAME;
    private static final String GET_ALL_COMMAND = "SELECT * FROM " + AUTH_DATA_TABLE_NAME;
    private static final String COUNT_ALL_COMMAND = "SELECT COUNT(*) FROM " + AUTH_DATA_TABLE_NAME;

    /**
     * Serializer and deserializer use the same protocol, so stored blobs read back into
     * DeviceAuthRecord.
     */
    private static final TSerializer SERIALIZER = new TSerializer(new org.apache.thrift.protocol.TCompactProtocol.Factory());
    private static final TDeserializer DESERIALIZER = new TDeserializer(new org.apache.thrift.protocol.TCompactProtocol.Factory());

    /**
     * Static, so every instance reads and writes the same handle and flag; before start() the
     * handle is null and the record methods fail into their catch-all and return false.
     */
    private static SQLiteDatabase database;
    private static boolean started;

    public AuthDataStorage(Context context) {
        super(context, AUTH_DATA_DB_NAME, null, AUTH_DATA_DB_VERSION);
        started = false;
    }

    @Override
    public boolean addRecord(String uuid, DeviceAuthRecord authData) {
        ContentValues row = new ContentValues();
        row.put(COLUMN_NAME_UUID, uuid);
        try {
            row.put(COLUMN_NAME_AUTH_DATA, SERIALIZER.serialize(authData));
        } catch (TException err) {
            WpLog.error(TAG, "Unable to serialize DeviceAuthenticationRecord");
            return false;
        }

        try {
            // CONFLICT_FAIL keeps an existing row for the same uuid, so adding a known uuid
            // reports false; replaceRecord is the path that overwrites.
            long rowID = database.insertWithOnConflict(AUTH_DATA_TABLE_NAME, null, row,
                    SQLiteDatabase.CONFLICT_FAIL);
            return rowID != -1;
        }catch(SQLiteFullException ex) {
            WpLog.error(TAG, "Device Authentication table grew too large! Purging table");
            // Dropping and recreating the table discards all records; the record being added is
            // not written.
            onUpgrade(database, 1, 1);
            return false;
        }catch(Exception ex) {
            WpLog.error(TAG, "Exception adding record in table.", ex);
            return false;
        }
    }

    @Override
    public boolean replaceRecord(String uuid, DeviceAuthRecord authData) {
        ContentValues row = new ContentValues();
        row.put(COLUMN_NAME_UUID, uuid);
        try {
            row.put(COLUMN_NAME_AUTH_DATA, SERIALIZER.serialize(authData));
        } catch (TException err) {
            WpLog.error(TAG, "Unable to serialize DeviceAuthenticationRecord");
            return false;
        }

        try {
            // replace removes any row with the same uuid before inserting, so it acts as
            // insert-or-update.
            long rowID = database.replace(AUTH_DATA_TABLE_NAME, null, row);
            return rowID != -1;
        } catch (SQLiteFullException ex) {
            WpLog.error(TAG, "Device Authentication table grew too large! Purging table");
            onUpgrade(database, 1, 1);
            return false;
        }catch(Exception ex) {
            WpLog.error(TAG, "Exception replacing record in table.", ex);
            return false;
        }
    }

    @Override
    public boolean removeRecord(String uuid) {
        try {
            // The uuid goes in as a bound argument, not into the SQL text.
            int rows = database.delete(AUTH_DATA_TABLE_NAME, COLUMN_NAME_UUID + "=?", new String[] { uuid });
            return rows != -1;
        } catch(Exception ex) {
            WpLog.error(TAG, "Exception deleting record in table.", ex);
            return false;
        }
    }

    @Override
    public synchronized boolean isStarted() {
        return started;
    }

    @Override
    public synchronized void start() {
        try {
            // Closing first lets a repeated start() reopen a fresh connection.
            if (database != null) {
                close();
            }
            database = getWritableDatabase();
            database.setMaximumSize(MAXIMUM_SIZE_IN_BYTES);
            // Set only after the database opened and was capped; on failure the error is logged
            // and the flag keeps its previous value.
            started = true;
        } catch (Exception e) {
            WpLog.error(TAG, "Error occured attempting to open databse", e);
        }
    }

    @Override
    public synchronized void stop() {
        try {
            close();
        }catch (Exception e) {
            WpLog.error(TAG, "Unable to close database!", e);
        }
        // Cleared even when close() failed, so isStarted() then reports false.
        database = null;
        started = false;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_COMMAND);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration: the table and all its rows are dropped and rebuilt; the purge in the write
        // methods relies on this.
        db.execSQL(DROP_TABLE_COMMAND);
        onCreate(db);
    }

    /**
     * This returns a map of entries from the database/service record store. If
     * an an entry's information was not properly deserializable then that entry
     * will not be added to the resulting map. This may return an empty map but
     * never null.
     */
    @Override
    public Map<String, DeviceAuthRecord> getAllEntries() {
        // Returns an empty map rather than null when the database is not open.
        if (!started) {
            WpLog.error(TAG, "Database not started! Unable to getAllEntries");
            return new HashMap<String, DeviceAuthRecord>(0);
        }

        Cursor cursor = null;
        // Default capacity, used when the count query fails or yields no row.
        int numEntries = 16;
        try {
            cursor = database.rawQuery(COUNT_ALL_COMMAND, null);
            if (cursor.moveToFirst()) {
                // The row count becomes the map's initial capacity, e.g. 40 rows gives a HashMap
                // of capacity 40.
                numEntries = cursor.getInt(0);
            }
        } catch (Exception e) {
            WpLog.error(TAG, "Error attempting to count rows in database.", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        Map<String, DeviceAuthRecord> allRecords = new HashMap<String, DeviceAuthRecord>(numEntries);

        try {
            cursor = database.rawQuery(GET_ALL_COMMAND, null);

            if (cursor.moveToFirst()) {
                do {
                    // With SELECT *, column 0 is uuid and column 1 the blob, in CREATE TABLE
                    // order.
                    String uuid = cursor.getString(0);
                    DeviceAuthRecord authRecord = new DeviceAuthRecord();

                    try {
                        DESERIALIZER.deserialize(authRecord, cursor.getBlob(1));
                    } catch (TException err) {
                        WpLog.error(TAG, "Failed to deserialize record for " + cursor.getString(0));
                        // In a do-while, continue jumps to the moveToNext() check, so the loop
                        // goes on with the next row.
                        continue;
                    }
                    allRecords.put(uuid, authRecord);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Rows put before an exception stay in the returned map.
            WpLog.error(TAG, "Error attempting to get all entries in table.", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return allRecords;
    }
}
