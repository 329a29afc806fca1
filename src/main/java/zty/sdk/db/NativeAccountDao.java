/*
 * Keeps one row per user name in a version-1 SQLite table, created on first open, whose columns
 * mirror NativeAccountInfor plus a save timestamp. saveAccount inserts or wholly replaces a row,
 * getAccount reads it back into a new NativeAccountInfor, and the up… methods each change one
 * column of an existing row. Each call that touches the database opens and closes its own handle.
 */
package zty.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import zty.sdk.model.NativeAccountInfor;

/**
 * Locally saved accounts (SQLite), one row per user name, with the time of the last save (login).
 */
public class NativeAccountDao {

    private static final String TABLE = "account";
    private final DbHelper helper;

    public NativeAccountDao(Context context) {
        // Using the application context keeps the helper from holding on to a caller's activity.
        helper = new DbHelper(context.getApplicationContext());
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, "zty_account.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // usn is the primary key, which is what lets saveAccount's CONFLICT_REPLACE overwrite
            // the existing row for the same name.
            db.execSQL("CREATE TABLE " + TABLE + " (usn TEXT PRIMARY KEY, psd TEXT, pnum TEXT, isauto INTEGER,"
                    + " vip_level TEXT, userid TEXT, update_username TEXT, bstatus TEXT, login_time INTEGER)");
        }

        /**
         * With version 1 fixed in the constructor, this is not reached.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public void saveAccount(NativeAccountInfor infor) {
        ContentValues cv = new ContentValues();
        cv.put("usn", infor.getUsn());
        cv.put("psd", infor.getPsd());
        cv.put("pnum", infor.getPnum());
        cv.put("isauto", infor.getIsauto());
        cv.put("vip_level", infor.getVip_level());
        cv.put("userid", infor.getUserid());
        cv.put("update_username", infor.getUpdate_username());
        cv.put("bstatus", infor.getBstatus());
        // Set on every save; getAccount does not read it back.
        cv.put("login_time", System.currentTimeMillis());
        SQLiteDatabase db = helper.getWritableDatabase();
        // REPLACE deletes the old row and inserts a new one, so every column comes from infor, and
        // a null field overwrites a stored value with NULL.
        db.insertWithOnConflict(TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    /**
     * The saved account, or null if none.
     */
    public NativeAccountInfor getAccount(String usn) {
        // A null name returns before any database is opened.
        if (usn == null) {
            return null;
        }
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor c = db.query(TABLE, null, "usn=?", new String[]{usn}, null, null, null);
        NativeAccountInfor infor = null;
        // Only the first row is read; since usn is the key, there is at most one.
        if (c.moveToFirst()) {
            infor = new NativeAccountInfor();
            infor.setUsn(c.getString(c.getColumnIndexOrThrow("usn")));
            infor.setPsd(c.getString(c.getColumnIndexOrThrow("psd")));
            infor.setPnum(c.getString(c.getColumnIndexOrThrow("pnum")));
            infor.setIsauto(c.getInt(c.getColumnIndexOrThrow("isauto")));
            infor.setVip_level(c.getString(c.getColumnIndexOrThrow("vip_level")));
            infor.setUserid(c.getString(c.getColumnIndexOrThrow("userid")));
            infor.setUpdate_username(c.getString(c.getColumnIndexOrThrow("update_username")));
            infor.setBstatus(c.getString(c.getColumnIndexOrThrow("bstatus")));
        }
        c.close();
        db.close();
        return infor;
    }

    private void update(String usn, ContentValues cv) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Rows are matched by usn; if none matches, nothing changes and no row is created.
        db.update(TABLE, cv, "usn=?", new String[]{usn});
        db.close();
    }

    private void update(String usn, String column, String value) {
        ContentValues cv = new ContentValues();
        cv.put(column, value);
        update(usn, cv);
    }

    public void upUserPnum(String usn, String pnum) {
        update(usn, "pnum", pnum);
    }

    public void upUpdateName(String usn, String updateName) {
        update(usn, "update_username", updateName);
    }

    public void upBindstate(String usn, String bindState) {
        update(usn, "bstatus", bindState);
    }

    public void updateVIP(String usn, String vipLevel) {
        update(usn, "vip_level", vipLevel);
    }

    /**
     * isauto is an INTEGER column, so this method puts an int instead of going through the String
     * overload.
     */
    public void upneedUpgrade(String usn, int isAuto) {
        ContentValues cv = new ContentValues();
        cv.put("isauto", isAuto);
        update(usn, cv);
    }

    public void upPsd(String usn, String psd) {
        update(usn, "psd", psd);
    }
}
