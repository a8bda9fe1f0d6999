/*
 * Opens an order through DocumentsTest.openOrder on the tab at index 1, taps the cargo icon of the
 * first operation row and checks every field the cargo details show. StandIns is started before
 * each test and stopped after it.
 */
package ru.kg.mobilest.view.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ru.kg.mobilest.view.ui.fragment.DocumentsTest.idle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import ru.kg.mobilest.R;
import ru.kg.mobilest.StandIns;
import ru.kg.mobilest.view.ui.activity.ContainerActivity_;

/**
 * The cargo of an operation, from the cargo icon of its row on the order screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CargoTest {
    StandIns standIns;
    ContainerActivity_ activity;

    @Before
    public void openOrderOperations() throws Exception {
        // StandIns must be running before openOrder, because openOrder logs in and syncs the
        // orders against it.
        standIns = StandIns.start();
        activity = DocumentsTest.openOrder(DocumentsTest.ORDER, 1);
    }

    @After
    public void stop() {
        standIns.stop();
    }

    @Test
    public void cargoOfTheLoadingShowsItsDetails() {
        operationRow(0).findViewById(R.id.item_operation_cargo).performClick();
        // The cargo icon opens a list dialog, and its first entry leads to the details. idle then
        // runs the queued main-looper work, so the detail views exist before they are read.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();

        assertEquals("Продукты питания (паллеты)", text(R.id.cargo_name));
        assertEquals("20.0", text(R.id.cargo_quantity));
        assertEquals("8500.0", text(R.id.cargo_weight));
        assertEquals("40.0", text(R.id.cargo_Cubic));
        assertEquals("13.6", text(R.id.cargo_loading_meters));
        assertEquals("Нет", text(R.id.cargo_fragile));
        assertEquals("Принят", text(R.id.cargo_state));
    }

    /**
     * Returns the index-th child of the operations list, or null when the list has fewer rows.
     */
    View operationRow(int index) {
        return ((ViewGroup) activity.findViewById(R.id.scrollable_list_orders)).getChildAt(index);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
