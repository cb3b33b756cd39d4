/*
 * Runs one walkthrough test of the whole app. Host starts it and follows each activity it starts:
 * first the language screen, then News and its first entry, then several drawer screens, and
 * finally the Invoker trainer. Each show call waits for the screen to settle, prints its text and
 * saves a numbered picture.
 */
package pro.talriro.dota2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pro.talriro.dota2.ui.activity.InvokerTrainerActivity;

/**
 * Starts the app as its host would and walks through its screens: each screen's text is printed
 * and a picture of it saved under target/screens. The README gives the command; the pictures need
 * Robolectric's native graphics (-Drobolectric.graphicsMode=NATIVE), which it ships for x86_64.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /**
     * Numbers the pictures, so their file names sort in the order the screens were visited.
     */
    private int shown;

    @Test
    public void start() throws IOException {
        Activity language = Host.startApp();
        show(language);
        // Picking the first language is what moves the app on to the activity that follow picks
        // up.
        tapFirstRow(language, R.id.lang_rv);
        Activity news = Host.follow(language);
        // The news rows come from the backend, so this polls until the list exists and has at
        // least one laid-out row.
        Host.idleUntil(() -> list(news, R.id.news_rv) != null && list(news, R.id.news_rv).getChildCount() > 0);
        show(news);
        tapFirstRow(news, R.id.news_rv);
        Activity entry = Host.follow(news);
        // The entry's title is filled in later, so an empty title means the screen is not ready to
        // capture yet.
        Host.idleUntil(() -> ((TextView) entry.findViewById(R.id.title_tv)).length() > 0);
        show(entry);

        // Each tap happens on the News activity, and follow opens the screen it started last, so
        // the screens open in this order.
        int[] drawerScreens = {1, 5, 6, 7, 9, 10, 3};
        for (int position : drawerScreens) {
            Host.clickDrawerItem(news, position);
            Activity screen = Host.follow(news);
            show(screen);
        }
        // The trainer is opened straight from an intent rather than through the drawer.
        show(Host.launch(new Intent(news, InvokerTrainerActivity.class)));
    }

    private static RecyclerView list(Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    private static void tapFirstRow(Activity activity, int listId) {
        // Child 0 is the first row while the list has not been scrolled.
        list(activity, listId).getChildAt(0).performClick();
        Host.idle();
    }

    private void show(Activity activity) throws IOException {
        Host.settle();
        View root = activity.getWindow().getDecorView();
        // The first call gives a name like "01-" followed by the activity's class name, since the
        // counter goes up before use.
        String name = String.format("%02d-%s", ++shown, activity.getClass().getSimpleName());
        System.out.println(name + ": " + Host.texts(root));
        // createBitmap throws if the decor view has no width or height yet, which is why settle
        // runs first.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
