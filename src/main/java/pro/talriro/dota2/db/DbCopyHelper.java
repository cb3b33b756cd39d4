/*
 * Extracts the game-data database from a zip in the app's assets into the app's databases
 * directory, and records through SettingsManager which app version code last did so.
 * requiresUpdate compares that record with the installed version, and updateDb overwrites the file
 * and records the current version only after a successful copy.
 */
package pro.talriro.dota2.db;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import pro.talriro.dota2.settings.SettingsManager;

public class DbCopyHelper {

    private final File dbFile;
    private final Context context;
    private int currentAppVersion;

    public DbCopyHelper(Context context) {
        this.context = context;
        File databasesDir = new File(context.getApplicationInfo().dataDir, "databases");
        if (!databasesDir.exists()) {
            databasesDir.mkdir();
        }
        this.dbFile = new File(databasesDir, DbConstants.DOTA_DB_NAME);
        try {
            // If the package lookup fails, currentAppVersion keeps its default of 0.
            currentAppVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    public boolean requiresUpdate() {
        // True when the file is missing or the installed version code exceeds the stored one, for
        // example build 12 against a stored 11.
        return !dbFile.exists() || currentAppVersion > SettingsManager.getInstance().getDbVersion();
    }

    public void updateDb() throws IOException {
        InputStream inputStream = context.getAssets().open(DbConstants.ZIPPED_DB_NAME);

        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        OutputStream output = new FileOutputStream(dbFile);

        ZipEntry zipEntry = zipInputStream.getNextEntry();
        // Only the archive's first entry is read, and it must be named exactly DOTA_DB_NAME.
        if (zipEntry != null && zipEntry.getName().equals(DbConstants.DOTA_DB_NAME)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = zipInputStream.read(buffer)) > 0) {
                output.write(buffer, 0, read);
            }
            output.flush();
            output.close();
            zipInputStream.close();
            // Recorded after the copy, so a copy that throws leaves the old version stored and a
            // newer build still reports requiresUpdate.
            SettingsManager.getInstance().setDbVersion(currentAppVersion);
        } else {
            throw new IOException("Database zip entry was not found!");
        }
    }

}
