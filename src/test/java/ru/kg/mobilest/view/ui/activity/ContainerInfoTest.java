/*
 * Checks the info dialog of ContainerActivity_. TruckManager and DriverManager are prepared in the
 * login screen's order: first the truck dictionary and current truck, then initDriver for both
 * logins, then updateStateOfResource for the truck's shift and trailer. The main_info menu item
 * must then show main_info_message filled with the version, both drivers' full names, the truck
 * number and the trailer number.
 */
package ru.kg.mobilest.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ru.kg.mobilest.R;
import ru.kg.mobilest.StandIns;
import ru.kg.mobilest.usecase.DriverManager;
import ru.kg.mobilest.usecase.TruckManager;

@RunWith(RobolectricTestRunner.class)
public class ContainerInfoTest {
    private static final String TRUCK = "7a000001-0000-4000-8000-000000000001";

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
    public void infoShowsVersionDriversTruckAndTrailer() {
        Application app = RuntimeEnvironment.getApplication();
        TruckManager trucks = new TruckManager(app);
        trucks.initTrucksDictionary("");
        trucks.setCurrentTruckKey(TRUCK);
        // the login screen's steps: drivers, then the truck's shift with its trailer
        DriverManager drivers = new DriverManager(app);
        assertEquals("success", drivers.initDriver("ivanov", "1111", "petrov", "2222"));
        drivers.updateStateOfResource(TRUCK, 0, null, null);

        ContainerActivity_ activity = Robolectric.buildActivity(ContainerActivity_.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.main_info);
        // Idling lets the dialog show before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.main_info_message, "2.4.1", "Иванов Иван Иванович",
                "Петров Пётр Петрович", "А123ВС163", "АУ123463"),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
