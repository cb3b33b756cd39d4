package pro.talriro.dota2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import pro.talriro.dota2.service.ApiService;
import pro.talriro.dota2.settings.SettingsManager;
import pro.talriro.dota2.ui.activity.SplashActivity;

/**
 * Plays the host's part for tests and the start example: runs the backend stand-in from
 * stubs/backend on a free local port (Urls.BASE_URL reads it from backend.url), binds ApiService as
 * the system would, and follows the activities that screens start.
 */
public final class Host {

    private static Process backend;
    private static int port;
    private static Path dataDir;

    private Host() {
    }

    /**
     * Starts the backend once per JVM, on a copy of its data that a test may change.
     */
    public static synchronized void startBackend() {
        if (backend != null) {
            return;
        }
        try {
            if (dataDir == null) {
                dataDir = Files.createTempDirectory("backend-data");
                try (Stream<Path> files = Files.list(new File("stubs/backend/data").toPath())) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        Files.copy(file, dataDir.resolve(file.getFileName()), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
                Runtime.getRuntime().addShutdownHook(new Thread(Host::stopBackend));
            }
            ProcessBuilder builder = new ProcessBuilder(
                    new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "stubs/backend/Backend.java", String.valueOf(port), dataDir.toString());
            builder.redirectErrorStream(true);
            backend = builder.start();
            BufferedReader output = new BufferedReader(new InputStreamReader(backend.getInputStream()));
            String line = output.readLine();
            if (line == null || !line.contains("http://")) {
                throw new IllegalStateException("backend did not start: " + line);
            }
            String url = line.substring(line.indexOf("http://")).trim();
            port = Integer.parseInt(url.substring(url.lastIndexOf(':') + 1));
            System.setProperty("backend.url", url);
            Thread drain = new Thread(() -> {
                try {
                    while (output.readLine() != null) {
                        // keeps the pipe from filling
                    }
                } catch (IOException e) {
                    // the backend stopped
                }
            });
            drain.setDaemon(true);
            drain.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void stopBackend() {
        if (backend != null) {
            backend.destroy();
            try {
                backend.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            backend = null;
        }
    }

    /**
     * A data file of the running backend, read again on each request.
     */
    public static Path backendData(String name) {
        startBackend();
        return dataDir.resolve(name);
    }

    /**
     * Answers the app's bindService for ApiService with a running service, as the system does.
     */
    public static ApiService bindApiService() {
        startBackend();
        ApiService service = Robolectric.setupService(ApiService.class);
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ApiService.class), service.onBind(new Intent(app, ApiService.class)));
        return service;
    }

    /**
     * Starts the app at its launcher activity and follows it to the screen it opens.
     */
    public static Activity startApp() {
        bindApiService();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(splash::isFinishing);
        return follow(splash);
    }

    /**
     * Starts the app with English stored, so it opens News, and opens the drawer screen at the
     * position.
     */
    public static Activity openFromDrawer(int position) {
        SettingsManager.getInstance().setLanguage("english");
        Activity news = startApp();
        clickDrawerItem(news, position);
        return follow(news);
    }

    /**
     * Creates and shows the activity that the given one started last.
     */
    public static Activity follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return launch(intent);
    }

    /**
     * Taps the drawer row at the position, as the user does.
     */
    public static void clickDrawerItem(Activity activity, int position) {
        drawerList(activity).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * The drawer's list of rows.
     */
    public static RecyclerView drawerList(Activity activity) {
        return findDrawerList(activity.getWindow().getDecorView());
    }

    private static RecyclerView findDrawerList(View view) {
        if (view instanceof RecyclerView
                && ((RecyclerView) view).getAdapter().getClass().getName().startsWith("com.mikepenz")) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findDrawerList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Scrolls a list showing a first page of 20 to its end, as the user does, waits for the short
     * further page of 5, checks that the list kept the user's place, and scrolls on to the new end.
     */
    public static void scrollOntoSecondPage(RecyclerView list) {
        list.scrollToPosition(19);
        idleUntil(() -> list.getAdapter().getItemCount() == 25);
        idle();
        if (((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() < 19) {
            throw new AssertionError("the further page moved the list away from the user's place");
        }
        list.scrollToPosition(24);
        idle();
    }

    /**
     * Types the query into the search view of the screen's toolbar and lets the list filter.
     */
    public static void search(Activity screen, String query) {
        Toolbar toolbar = (Toolbar) screen.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.search).getActionView()).setQuery(query, false);
        idle();
    }

    /**
     * Taps the screen's voice search button and answers the recognizer it starts with the results.
     */
    public static void answerVoiceSearch(Activity screen, int resultCode, String... results) {
        screen.findViewById(R.id.voice_search).performClick();
        Intent spoken = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList(results)));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), resultCode, spoken);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets background work such as image loading finish: two seconds of the main looper's clock.
     */
    public static void settle() {
        int[] rounds = {0};
        idleUntil(() -> rounds[0]++ == 20);
    }

    /**
     * Runs the main looper, moving its clock on, until the condition holds or 20 s pass.
     */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Taps the shown text, or the clickable row that holds it.
     */
    public static void clickText(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no text " + text + " in " + texts(activity.getWindow().getDecorView()));
        }
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The text of every shown TextView under the view, in layout order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
