package pro.talriro.dota2.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the reference database that DbCopyHelper copies out of the assets. Its tables come with
 * the file, so there is nothing to create or upgrade here.
 */
public class DotaDbOpenHelper extends SQLiteOpenHelper {

    public DotaDbOpenHelper(Context context) {
        super(context, DbConstants.DOTA_DB_NAME, null, DbConstants.DOTA_DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
