/*
 * Covers three outcomes of the splash screen. A first start copies the bundled database and moves
 * on to the language picker, and a stored language goes straight to news. An asset zip lacking the
 * database file leaves the splash showing an error dialog. That last case uses a subclass whose
 * getAssets returns an AssetManager built over a temporary archive, so the splash code itself runs
 * unchanged against the bad assets.
 */
package pro.talriro.dota2.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetManager;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pro.talriro.dota2.Host;
import pro.talriro.dota2.R;
import pro.talriro.dota2.settings.SettingsManager;
import pro.talriro.dota2.ui.activity.news.NewsActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartCopiesDatabaseAndOpensLanguagePicker() {
        Activity next = Host.startApp();

        assertTrue(next instanceof LanguageActivity);
        // A non-empty file at the database path together with a stored db version of 1 shows the
        // copy finished and was recorded.
        assertTrue(next.getDatabasePath("mobile.db").length() > 0);
        assertEquals(1, SettingsManager.getInstance().getDbVersion());
    }

    @Test
    public void storedLanguageOpensNews() {
        SettingsManager.getInstance().setLanguage("english");

        assertTrue(Host.startApp() instanceof NewsActivity);
    }

    @Test
    public void zipWithoutDatabaseShowsErrorAndStays() {
        SplashActivity splash = Robolectric.buildActivity(BadZipSplashActivity.class).setup().get();
        // Waits for the dialog to appear, then settles remaining tasks so the checks on finishing
        // and started activities see the final state.
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Host.settle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.db_update_error_msg),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(splash.isFinishing());
        // No activity was started, so the app stays on the splash with the error.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * The splash of an install whose mobile.zip holds no mobile.db.
     */
    public static class BadZipSplashActivity extends SplashActivity {

        /**
         * Each call builds a fresh archive in a temporary file. Its entry assets/mobile.zip holds
         * an inner zip whose only entry is other.db, so the splash finds mobile.zip but no
         * mobile.db inside it.
         */
        @Override
        public AssetManager getAssets() {
            try {
                File apk = File.createTempFile("bad-assets", ".apk");
                ByteArrayOutputStream zip = new ByteArrayOutputStream();
                // Closing the inner stream writes the zip's central directory into the buffer, so
                // the block must end before the bytes are copied into the outer archive.
                try (ZipOutputStream inner = new ZipOutputStream(zip)) {
                    inner.putNextEntry(new ZipEntry("other.db"));
                }
                try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
                    out.putNextEntry(new ZipEntry("assets/mobile.zip"));
                    out.write(zip.toByteArray());
                }
                // The AssetManager constructor and addAssetPath are reached by reflection. The
                // archive is added the way a package file is, which is why the entry sits under
                // the assets/ prefix.
                AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
                AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
                return assets;
            } catch (IOException | ReflectiveOperationException e) {
                // getAssets cannot declare checked exceptions, so any failure is rethrown
                // unchecked and fails the test.
                throw new IllegalStateException(e);
            }
        }
    }
}
