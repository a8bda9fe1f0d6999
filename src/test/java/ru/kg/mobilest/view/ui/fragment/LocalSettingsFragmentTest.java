/*
 * Checks that the night-mode switch and the font-size spinner of the settings screen take effect
 * straight away and are still in force after the activity is rebuilt. Each change recreates the
 * container: the controller hands back a new activity, and the settings fragment is fetched again
 * from it. The stored preferences are then read back, and a freshly built container must show the
 * same theme and title size.
 */
package ru.kg.mobilest.view.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ru.kg.mobilest.R;
import ru.kg.mobilest.StandIns;
import ru.kg.mobilest.model.PreferenceManager;
import ru.kg.mobilest.view.ui.activity.ContainerActivity_;

@RunWith(RobolectricTestRunner.class)
public class LocalSettingsFragmentTest {
    private StandIns standIns;

    @Before
    public void startStandIns() throws Exception {
        standIns = StandIns.start();
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void nightModeAndFontSizeApplyAtOnceAndOutliveARestart() {
        // The same controller is used for the whole test, so after each recreation
        // controller.get() returns the activity that replaced the previous one.
        ActivityController<ContainerActivity_> controller = Robolectric.buildActivity(ContainerActivity_.class).setup();
        ContainerActivity_ first = controller.get();
        LocalSettingsFragment_ settings = openSettings(first);
        // Starting state: the switch is off and the spinner is at position 1, which the later
        // steps treat as the normal size, with position 0 as the large one.
        assertFalse(settings.swTheme.isChecked());
        assertEquals(1, settings.spinnerFont.getSelectedItemPosition());
        assertTrue(isLightTheme(first));

        settings.swTheme.performClick();
        // The switch queues the recreation on the main looper, and idling the looper runs it
        // before the new activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        ContainerActivity_ dark = controller.get();
        assertNotSame(first, dark);
        assertFalse(isLightTheme(dark));
        // The old fragment belongs to the destroyed activity, so the one now shown in the new
        // activity's container is looked up.
        settings = shownSettings(dark);
        assertTrue(settings.swTheme.isChecked());

        long now = SystemClock.uptimeMillis();
        // A touch at (1,1) reaches the spinner before setSelection, so the selection arrives after
        // a touch, as a user's pick would.
        settings.spinnerFont.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        settings.spinnerFont.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        ContainerActivity_ large = controller.get();
        assertNotSame(dark, large);
        // The large font is 20/16 of the normal one. For example, a 32 px title becomes 32 * 20 /
        // 16 = 40 px.
        assertEquals(titleSize(first) * 20 / 16, titleSize(large), 0.01);

        PreferenceManager prefs = new PreferenceManager(RuntimeEnvironment.getApplication());
        assertEquals("true", prefs.getSharedPreference("IS_NIGHT_MODE_TURNED_ON"));
        assertEquals("APPLICATION_LARGE_FONT", prefs.getSharedPreference("APPLICATION_FONT_SIZE"));

        controller.pause().stop().destroy();
        // A separate builder makes a brand-new container, so theme, size and fragment state can
        // only come from the saved preferences.
        ContainerActivity_ restarted = Robolectric.buildActivity(ContainerActivity_.class).setup().get();
        assertFalse(isLightTheme(restarted));
        assertEquals(titleSize(large), titleSize(restarted), 0.01);
        settings = openSettings(restarted);
        assertTrue(settings.swTheme.isChecked());
        assertEquals(0, settings.spinnerFont.getSelectedItemPosition());
    }

    private static LocalSettingsFragment_ openSettings(Activity activity) {
        NavigationView navigation = activity.findViewById(R.id.main_navigation_view);
        navigation.getMenu().performIdentifierAction(R.id.main_menu_settings, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return shownSettings(activity);
    }

    private static LocalSettingsFragment_ shownSettings(Activity activity) {
        // The shown settings screen is a platform fragment inside main_container, reached through
        // the activity's own getFragmentManager.
        return (LocalSettingsFragment_) activity.getFragmentManager().findFragmentById(R.id.main_container);
    }

    private static boolean isLightTheme(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.isLightTheme, value, true);
        // With resolveRefs true the boolean theme attribute resolves to its value, and a non-zero
        // data means the theme is light.
        return value.data != 0;
    }

    private static float titleSize(Activity activity) {
        return ((TextView) activity.findViewById(R.id.main_title)).getTextSize();
    }
}
