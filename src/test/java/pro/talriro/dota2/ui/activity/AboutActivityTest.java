/*
 * Opens the About screen from drawer position 10 and checks that it shows exactly the title, the
 * app name and the version, in that order.
 */
package pro.talriro.dota2.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pro.talriro.dota2.Host;
import pro.talriro.dota2.R;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void drawerOpensAboutWithAppNameAndVersion() {
        Activity about = Host.openFromDrawer(10);

        assertTrue(about instanceof AboutActivity);
        // The texts are gathered from the toolbar's root view, not from the toolbar alone.
        assertEquals(Arrays.asList("About", "Dota 2 Time", "1.0"),
                Host.texts(about.findViewById(R.id.toolbar).getRootView()));
    }
}
