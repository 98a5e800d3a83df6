/*
 * Stores favourite channels as (channel, group) pairs in a SQLite table whose composite primary
 * key holds each pair once. add ignores a repeated pair instead of failing, and getChannels merges
 * a channel found in several groups into one entry. The database opens on the first add or
 * getChannels call.
 */
package app.play.core.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite channels, each in a favourite group, in the app's database file favorites.db.
 */
class FavoriteStore extends SQLiteOpenHelper {

    FavoriteStore(Context context) {
        // Version 1 with an empty onUpgrade: raising the version without migration code leaves the
        // existing table unchanged.
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favorite_channels (channel_id INTEGER NOT NULL, group_id INTEGER NOT NULL,"
                + " PRIMARY KEY (channel_id, group_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * A channel already in the group stays once.
     */
    void add(int channelId, int groupId) {
        ContentValues values = new ContentValues();
        values.put("channel_id", channelId);
        values.put("group_id", groupId);
        // CONFLICT_IGNORE makes a repeated pair a no-op; adding channel 3 to group 0 twice leaves
        // one row.
        getWritableDatabase().insertWithOnConflict("favorite_channels", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Every favourite channel once, in channel order.
     */
    List<Integer> getChannels() {
        List<Integer> channels = new ArrayList<>();
        // The distinct flag merges a channel across groups: rows (3,0), (3,1) and (5,0) give [3,
        // 5].
        Cursor cursor = getReadableDatabase().query(true, "favorite_channels", new String[]{"channel_id"},
                null, null, null, null, "channel_id", null);
        while (cursor.moveToNext()) {
            channels.add(cursor.getInt(0));
        }
        cursor.close();
        return channels;
    }
}
