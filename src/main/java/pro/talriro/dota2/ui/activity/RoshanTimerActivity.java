/*
 * Runs three countdowns from one button: a press starts CountDownTimers of 5, 8 and 11 minutes,
 * and a second press stops them. Each timer writes its remaining time into its own label once a
 * second through the shared UTC mm:ss formatter. When a timer finishes, it shows 00:00 and posts a
 * notification. The three timer fields are either all set, meaning a run is going, or all null;
 * the click listener and onDestroy test that state before acting. The 11-minute timer is the
 * longest, so it ends the run itself by calling stopTimers when it finishes.
 */
package pro.talriro.dota2.ui.activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import pro.talriro.dota2.R;
import pro.talriro.dota2.settings.SettingsManager;

public class RoshanTimerActivity extends BaseActivity {

    /**
     * All durations are milliseconds, as CountDownTimer expects: AEGIS_TIME is 5 × 60 × 1000 =
     * 300000, MIN_TIME is 480000 and MAX_TIME is 660000.
     */
    private static final long ONE_SECOND = 1000;
    private static final long ONE_MINUTE = 1 * 60 * ONE_SECOND;
    private static final long AEGIS_TIME = 5 * ONE_MINUTE;
    private static final long MIN_TIME = 8 * ONE_MINUTE;
    private static final long MAX_TIME = 11 * ONE_MINUTE;

    /**
     * Formats a remaining duration as if it were a Date. Only minutes and seconds are printed, so
     * 299500 ms shows as 04:59. Durations must stay below one hour. It formats in UTC, so a time
     * zone with a half-hour offset does not shift the minutes.
     */
    @SuppressLint("SimpleDateFormat")
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("mm:ss");

    static {
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private Button startBtn;
    private TextView aegisTimeTv;
    private TextView minTimeTv;
    private TextView maxTimeTv;

    /**
     * Null when idle. startTimers assigns all three together and stopTimers clears all three
     * together, so all three being non-null means a run is in progress.
     */
    private CountDownTimer aegisTimeTimer;
    private CountDownTimer minTimeTimer;
    private CountDownTimer maxTimeTimer;

    private final View.OnClickListener onStartBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The button toggles: a running set is stopped and its labels keep their last values;
            // otherwise a fresh set is started.
            if (minTimeTimer != null && maxTimeTimer != null && aegisTimeTimer != null) {
                stopTimers();
            } else {
                startTimers();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roshan_timer);
        // Keeps the display awake while this screen is shown so the countdown stays readable.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        startBtn = (Button) findViewById(R.id.start_btn);
        aegisTimeTv = (TextView) findViewById(R.id.aegis_time_tv);
        minTimeTv = (TextView) findViewById(R.id.min_time_tv);
        maxTimeTv = (TextView) findViewById(R.id.max_time_tv);
        startBtn.setOnClickListener(onStartBtnClickListener);
        initDrawer();
    }

    @Override
    protected void onStart() {
        super.onStart();
        logAnalyticsScreen("Roshan Timer");
    }

    /**
     * A run still going when the screen goes away is cancelled, so no timer outlives it.
     */
    @Override
    protected void onDestroy() {
        if (minTimeTimer != null && maxTimeTimer != null && aegisTimeTimer != null) {
            aegisTimeTimer.cancel();
            minTimeTimer.cancel();
            maxTimeTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Each timer counts down from its full length in one-second steps, and onTick gets the
     * remaining milliseconds. For the min timer the first tick gets about 480000 (shown as 08:00)
     * and the next about 479000 (07:59).
     */
    private void startTimers() {
        startBtn.setText(R.string.roshan_timer_stop);
        aegisTimeTimer = new CountDownTimer(AEGIS_TIME, ONE_SECOND) {
            @Override
            public void onTick(long millisUntilFinished) {
                aegisTimeTv.setText(DATE_FORMAT.format(new Date(millisUntilFinished)));
            }

            @Override
            public void onFinish() {
                // CountDownTimer skips the tick once less than an interval remains, so the label
                // would stop near 00:01 unless it is set here.
                aegisTimeTv.setText("00:00");
                showNotification(getString(R.string.roshan_timer_notification_aegis_time_out));
            }
        };
        aegisTimeTimer.start();
        minTimeTimer = new CountDownTimer(MIN_TIME, ONE_SECOND) {
            @Override
            public void onTick(long millisUntilFinished) {
                minTimeTv.setText(DATE_FORMAT.format(new Date(millisUntilFinished)));
            }

            @Override
            public void onFinish() {
                minTimeTv.setText("00:00");
                showNotification(getString(R.string.roshan_timer_notification_min_time_out));
            }
        };
        minTimeTimer.start();
        maxTimeTimer = new CountDownTimer(MAX_TIME, ONE_SECOND) {
            @Override
            public void onTick(long millisUntilFinished) {
                maxTimeTv.setText(DATE_FORMAT.format(new Date(millisUntilFinished)));
            }

            @Override
            public void onFinish() {
                maxTimeTv.setText("00:00");
                // Ending the run here puts the button back to its start label and nulls the
                // fields. The next press then starts a new run instead of trying to stop a
                // finished one.
                stopTimers();
                showNotification(getString(R.string.roshan_timer_notification_max_time_out));
            }
        };
        maxTimeTimer.start();
    }

    /**
     * Requires all three fields to be non-null, because each is cancelled without a check. Callers
     * test this first or call it from a running timer. Nulling the fields afterwards returns the
     * screen to its idle state.
     */
    private void stopTimers() {
        SettingsManager.getInstance().clearRoshanTimer();
        startBtn.setText(R.string.roshan_timer_start);
        aegisTimeTimer.cancel();
        minTimeTimer.cancel();
        maxTimeTimer.cancel();
        aegisTimeTimer = null;
        minTimeTimer = null;
        maxTimeTimer = null;
    }

    @SuppressWarnings("deprecation")
    private void showNotification(String text) {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(getString(R.string.roshan_timer_notification_title));
        builder.setContentText(text);
        builder.setAutoCancel(true);
        // The pattern alternates wait and vibrate, 500 ms each, in nine entries: it pauses 500 ms
        // first, then vibrates four times.
        builder.setVibrate(new long[]{500, 500, 500, 500, 500, 500, 500, 500, 500});
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        final PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        // Every notification uses id 1, so a later one, such as the minimum-time alert after the
        // aegis alert, replaces the earlier one instead of stacking.
        notificationManager.notify(1, builder.build());
    }
}
