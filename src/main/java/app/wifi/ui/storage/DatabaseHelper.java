package app.wifi.ui.storage;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
    public final String databasePath;

    public DatabaseHelper(Context context) {
        // The database is "data.db" at version 1. Both callbacks are empty, so no tables are
        // created and upgrades change nothing.
        super(context, "data.db", null, 1);
        // For package a.b this gives "/data/data/a.b/files/". Here it is only logged.
        this.databasePath = new StringBuilder().append("/data/data/").append(new ContextWrapper(context).getPackageName()).append("/files/").toString();
        Log.e("DATABASE_PATH", this.databasePath);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {
    }
}
