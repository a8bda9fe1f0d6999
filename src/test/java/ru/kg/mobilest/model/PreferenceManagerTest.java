/*
 * Checks that PreferenceManager returns its defaults on a fresh install, and that values one
 * instance saves are read back by a new instance on the same context.
 */
package ru.kg.mobilest.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceManagerTest {

    @Test
    public void freshInstallReadsDefaultsAndSavedValuesSurviveRestart() {
        // Robolectric gives each test a fresh application, so nothing is stored yet and the
        // defaults show.
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager first = new PreferenceManager(context);
        assertEquals("8012", first.getSharedPreference("port"));
        assertEquals("180", first.getSharedPreference("DELAY_UPDATE_DATA"));
        assertEquals("APPLICATION_MEDIUM_FONT", first.getSharedPreference("APPLICATION_FONT_SIZE"));

        first.setSharedPreference("port", "9443");
        first.setSharedPreference("DELAY_UPDATE_DATA", "");

        // A second instance on the same application stands for a restart.
        PreferenceManager restarted = new PreferenceManager(context);
        assertEquals("9443", restarted.getSharedPreference("port"));
        // an emptied value counts as missing and gets its default back
        assertEquals("180", restarted.getSharedPreference("DELAY_UPDATE_DATA"));
    }
}
