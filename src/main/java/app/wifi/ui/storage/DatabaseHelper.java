package app.wifi.ui.storage;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
    public final String databasePath;

    public DatabaseHelper(Context context) {
        // The database is "data.db" at version 1. Both callbacks are empty, so no tables are
        // created and upgrades change nothing.
        super(context, "data.db", null, 1);
        // The files folder, where WifiFragment copies data.db, e.g. "/data/user/0/a.b/files/".
        this.databasePath = new StringBuilder().append(new ContextWrapper(context).getFilesDir().getPath()).append("/").toString();
        Log.e("DATABASE_PATH", this.databasePath);
    }

    /**
     * Looks the BSSID's OUI (its first six hex digits, upper case) up in the copied data.db and
     * returns the company, or "Unknown" when none matches.
     */
    public String getCompanyName(String bssid) {
        String oui = bssid.toUpperCase().replace(":", "").substring(0, 6);
        String company = "Unknown";
        SQLiteDatabase database = SQLiteDatabase.openDatabase(databasePath + "data.db", null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = database.rawQuery("SELECT company FROM vendors WHERE oui = ?", new String[]{oui});
        if (cursor.moveToFirst()) {
            company = cursor.getString(0);
        }
        cursor.close();
        database.close();
        return company;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {
    }
}
