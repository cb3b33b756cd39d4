/*
 * Shows a fading logo for at least half a second while it checks the local database and, if
 * needed, updates it in the background, then opens the next screen. A Handler reposts the same
 * Runnable every 500 ms until the database task clears isBusy, so opening the next screen waits
 * for the update. The next screen is LanguageActivity when no language was stored at creation,
 * otherwise NewsActivity. GCM registration is started on the way out if no token has been sent
 * yet.
 */
package pro.talriro.dota2.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.io.IOException;

import pro.talriro.dota2.R;
import pro.talriro.dota2.db.DbCopyHelper;
import pro.talriro.dota2.service.GcmRegistrationIntentService;
import pro.talriro.dota2.settings.SettingsManager;
import pro.talriro.dota2.ui.activity.news.NewsActivity;

public class SplashActivity extends AppCompatActivity {

    private static final long MIN_DELAY = 500L;

    private final SettingsManager settingsManager = SettingsManager.getInstance();

    private ImageView imageIv;

    /**
     * Read once in onCreate, so the state at launch fixes where the splash leads.
     */
    private boolean languageIsNotSet = false;
    /**
     * Set before the database task starts and cleared when it succeeds or the screen is finishing.
     * After a failed update it stays set, and the Runnable keeps rescheduling itself.
     */
    private boolean isBusy = false;

    private final Handler handler = new Handler();

    private final Runnable startActivityRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isBusy) {
                startActivity();
            } else {
                // Re-checks every MIN_DELAY. For example, an update taking 1.2 s is seen as done
                // on the third run, about 1.5 s after launch.
                handler.postDelayed(startActivityRunnable, MIN_DELAY);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        imageIv = (ImageView) findViewById(R.id.image_iv);
        animateImage();
        // initDatabase sets isBusy synchronously, before the delayed Runnable below can first run,
        // so the first check already sees a pending update.
        initDatabase();
        languageIsNotSet = (settingsManager.getLanguage() == null);
        handler.postDelayed(startActivityRunnable, MIN_DELAY);
        settingsManager.incrementLaunchesCount();
    }

    /**
     * A screen left before its delay ran out opens nothing and stops re-checking.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(startActivityRunnable);
        super.onDestroy();
    }

    private void initDatabase() {
        final DbCopyHelper dbCopyHelper = new DbCopyHelper(this);
        // Skips starting background work for a screen that is already closing.
        if (dbCopyHelper.requiresUpdate() && !isFinishing()) {
            isBusy = true;
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    boolean updated;
                    try {
                        dbCopyHelper.updateDb();
                        updated = true;
                    } catch (IOException e) {
                        updated = false;
                    }
                    return updated;
                }

                @Override
                protected void onPostExecute(Boolean success) {
                    super.onPostExecute(success);
                    // A closing screen only clears the flag, so no dialog is shown for it. On
                    // failure the dialog's OK button has no listener and just dismisses it.
                    if (success || isFinishing()) {
                        isBusy = false;
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(SplashActivity.this)
                                .setMessage(R.string.db_update_error_msg)
                                .setPositiveButton(R.string.title_ok, null)
                                .create();
                        alertDialog.show();
                    }
                }
            }.execute();
        }
    }

    private void animateImage() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        // Fades from transparent to opaque over 500 ms, the same length as MIN_DELAY. Fill before
        // and after keep the image transparent before the start and opaque afterwards.
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillEnabled(true);
        alphaAnimation.setFillBefore(true);
        alphaAnimation.setFillAfter(true);
        imageIv.startAnimation(alphaAnimation);
    }

    private void startActivity() {
        if (!settingsManager.wasGcmTokenSent()) {
            Intent intent = new Intent(this, GcmRegistrationIntentService.class);
            // Registration runs in a separate service, so the splash leaves without waiting for
            // it.
            startService(intent);
        }
        final Class<? extends Activity> activityClass;
        if (languageIsNotSet) {
            activityClass = LanguageActivity.class;
        } else {
            activityClass = NewsActivity.class;
        }
        startActivity(new Intent(SplashActivity.this, activityClass));
        // finish drops the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }
}
