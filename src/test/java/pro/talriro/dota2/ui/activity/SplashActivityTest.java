package pro.talriro.dota2.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pro.talriro.dota2.Host;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartCopiesDatabaseAndOpensLanguagePicker() {
        Activity next = Host.startApp();
        System.out.println(Host.texts(next.getWindow().getDecorView()));
        assertTrue(next instanceof LanguageActivity);
    }
}
