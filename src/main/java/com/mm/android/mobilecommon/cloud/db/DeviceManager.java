/*
 * Keeps devices and their channels in two SQLite tables of devices.db, behind one shared instance
 * whose helper is set by init. Devices map to and from rows through toValues and readDevice;
 * channels are rows linked by device_id and ordered by num. addDevice and delDeviceById wrap their
 * writes in a transaction, so a device and its channel rows are written or removed together. A
 * call before init throws NullPointerException because dbHelper is still null.
 */
package com.mm.android.mobilecommon.cloud.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mm.android.mobilecommon.entity.db.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices and their channels, kept in a SQLite database. init must be called once, by the
 * Application, before any other call.
 */
public class DeviceManager {
    private static final String DB_NAME = "devices.db";
    private static final int DB_VERSION = 1;

    private static final DeviceManager INSTANCE = new DeviceManager();

    /**
     * Null until init; the database file itself opens on the first getReadableDatabase or
     * getWritableDatabase call.
     */
    private SQLiteOpenHelper dbHelper;

    public static DeviceManager instance() {
        return INSTANCE;
    }

    public void init(Context appContext) {
        dbHelper = new DbHelper(appContext);
    }

    /**
     * The devices of the given type, oldest first. Devices are stored with type 0 unless set.
     */
    public List<Device> getAllDevice(int type) {
        List<Device> devices = new ArrayList<>();
        // The bound string is compared with an INTEGER column, so SQLite converts it and "2"
        // matches type 2; ordering by the AUTOINCREMENT id gives insertion order.
        Cursor cursor = dbHelper.getReadableDatabase().query("devices", null, "type = ?",
                new String[]{String.valueOf(type)}, null, null, "id");
        while (cursor.moveToNext()) {
            devices.add(readDevice(cursor));
        }
        cursor.close();
        return devices;
    }

    /**
     * Null when no device has this id.
     */
    public Device getDeviceById(int id) {
        Device device = null;
        Cursor cursor = dbHelper.getReadableDatabase().query("devices", null, "id = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        if (cursor.moveToFirst()) {
            device = readDevice(cursor);
        }
        cursor.close();
        return device;
    }

    /**
     * Stores the device and one channel row for each of its getChannelCount() channels, numbered
     * from 0. Returns the new device id.
     */
    public int addDevice(Device device) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // insert returns the new row id as a long; it is cast to int and becomes the device_id
            // of each channel row below.
            int id = (int) db.insert("devices", null, toValues(device));
            // Channel numbers run from 0 to count-1, e.g. a count of 4 gives rows with num 0, 1, 2
            // and 3; a count of 0 or less adds none.
            for (int i = 0; i < device.getChannelCount(); i++) {
                ContentValues channel = new ContentValues();
                channel.put("device_id", id);
                channel.put("num", i);
                db.insert("channels", null, channel);
            }
            // Without this call endTransaction rolls back, so an exception in any insert leaves
            // neither the device nor its channels stored.
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes the device's fields over the row with its id. Its channels are left as they are.
     */
    public void updateDevice(Device device) {
        // A channel_count changed here does not add or remove channel rows.
        dbHelper.getWritableDatabase().update("devices", toValues(device), "id = ?",
                new String[]{String.valueOf(device.getId())});
    }

    /**
     * Deletes the device and its channels.
     */
    public void delDeviceById(int id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String[] args = {String.valueOf(id)};
        db.beginTransaction();
        try {
            // Both deletes share one transaction; if either throws, neither takes effect.
            db.delete("channels", "device_id = ?", args);
            db.delete("devices", "id = ?", args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Records the login type of the device with this id and type.
     */
    public void updateDeviceLoginMode(long id, int devType, int loginType) {
        ContentValues values = new ContentValues();
        values.put("login_type", loginType);
        // Matches on both id and type, so a devType that differs from the stored type updates no
        // row and reports no error.
        dbHelper.getWritableDatabase().update("devices", values, "id = ? AND type = ?",
                new String[]{String.valueOf(id), String.valueOf(devType)});
    }

    /**
     * The ids of the device's channel rows, in channel number order.
     */
    public ArrayList<Integer> getChannelIds(int deviceId) {
        ArrayList<Integer> ids = new ArrayList<>();
        // These are the channels table's own ids, not the 0-based numbers; ordering by num returns
        // them in channel number sequence.
        Cursor cursor = dbHelper.getReadableDatabase().query("channels", new String[]{"id"},
                "device_id = ?", new String[]{String.valueOf(deviceId)}, null, null, "num");
        while (cursor.moveToNext()) {
            ids.add(cursor.getInt(0));
        }
        cursor.close();
        return ids;
    }

    /**
     * Leaves out id, so an insert gets a new AUTOINCREMENT id and an update keeps the row's id,
     * and leaves out login_type, which only updateDeviceLoginMode writes.
     */
    private static ContentValues toValues(Device device) {
        ContentValues values = new ContentValues();
        values.put("sn", device.getSN());
        values.put("ip", device.getIp());
        values.put("port", device.getPort());
        values.put("user_name", device.getUserName());
        values.put("pass_word", device.getPassWord());
        values.put("type", device.getType());
        values.put("preview_type", device.getPreviewType());
        values.put("channel_count", device.getChannelCount());
        return values;
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException if a column is absent; both callers
     * query every column. login_type is not copied into the Device.
     */
    private static Device readDevice(Cursor cursor) {
        Device device = new Device();
        device.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
        device.setSN(cursor.getString(cursor.getColumnIndexOrThrow("sn")));
        device.setIp(cursor.getString(cursor.getColumnIndexOrThrow("ip")));
        device.setPort(cursor.getInt(cursor.getColumnIndexOrThrow("port")));
        device.setUserName(cursor.getString(cursor.getColumnIndexOrThrow("user_name")));
        device.setPassWord(cursor.getString(cursor.getColumnIndexOrThrow("pass_word")));
        device.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
        device.setPreviewType(cursor.getInt(cursor.getColumnIndexOrThrow("preview_type")));
        device.setChannelCount(cursor.getInt(cursor.getColumnIndexOrThrow("channel_count")));
        return device;
    }

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE devices (id INTEGER PRIMARY KEY AUTOINCREMENT, sn TEXT, ip TEXT, port INTEGER,"
                    + " user_name TEXT, pass_word TEXT, type INTEGER, preview_type INTEGER, channel_count INTEGER,"
                    + " login_type INTEGER)");
            // No foreign key ties device_id to devices.id; delDeviceById deletes the channel rows
            // itself.
            db.execSQL("CREATE TABLE channels (id INTEGER PRIMARY KEY AUTOINCREMENT, device_id INTEGER, num INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
