package ru.kg.mobilest.view.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ru.kg.mobilest.R;
import ru.kg.mobilest.StandIns;
import ru.kg.mobilest.model.PreferenceManager;
import ru.kg.mobilest.usecase.DriverManager;
import ru.kg.mobilest.view.ui.activity.ContainerActivity_;
import stubs.server.BackendState;
import stubs.server.Rec;

/**
 * Test support of the order, standing and shift tests: the driver Ivanov logged in as the login
 * screen does it, the main screen, its lists and the server's orders.
 */
final class DriverSession {
    static final String TRUCK_1 = "7a000001-0000-4000-8000-000000000001";
    static final String IVANOV = "d0000001-0000-4000-8000-000000000001";

    private DriverSession() {
    }

    /**
     * Picks the truck (none for null), logs Ivanov in and loads the shift as the login screen
     * does, then opens the main screen, which starts on the orders list.
     */
    static ContainerActivity_ start(String truckKey) throws Exception {
        return startScreen(truckKey).get();
    }

    static ActivityController<ContainerActivity_> startScreen(String truckKey) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        if (truckKey != null) {
            new PreferenceManager(context).setSharedPreference("current_truck_key", truckKey);
        }
        StandIns.logIn();
        new DriverManager(context).updateStateOfResource(truckKey, 0, null, null);
        return Robolectric.buildActivity(ContainerActivity_.class).setup();
    }

    static void openDrawerEntry(ContainerActivity_ activity, int itemId) {
        NavigationView navigation = activity.findViewById(R.id.main_navigation_view);
        navigation.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the view out on a 1000 x 2000 screen, so lists create their rows. */
    static <T extends View> T layout(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 2000);
        return view;
    }

    /** The shown view with exactly this text under root, or null. */
    static TextView shownText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shownText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The child of the list (a row) that shows this text, or null. */
    static View row(ViewGroup list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shownText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static String title(ContainerActivity_ activity) {
        return ((TextView) activity.findViewById(R.id.main_title)).getText().toString();
    }

    /** The server's order with this number; read its fields inside synchronized (state). */
    static Rec serverOrder(BackendState state, String number) {
        for (Rec order : state.orders) {
            if (number.equals(order.get("Number"))) {
                return order;
            }
        }
        throw new AssertionError("no order " + number);
    }

    /** A field of the server's operation with this id, read under the server's lock. */
    static String serverOperation(BackendState state, String operationId, String field) {
        synchronized (state) {
            for (Rec order : state.orders) {
                for (Rec operation : order.items("Operations")) {
                    if (operationId.equals(operation.get("Id"))) {
                        return operation.get(field);
                    }
                }
            }
        }
        throw new AssertionError("no operation " + operationId);
    }
}
