/*
 * Checks the crash handler MainActivity_ installs. setUp puts a recording handler in place as the
 * default, so the app's handler wraps it and passes exceptions on to it. crash() throws on a new
 * thread and waits for it to end. The backend must then hold one error report with the device key,
 * the truck key and Base64 report text, and the recorded list must hold the same exception. A
 * stopped server loses the report but not the hand-on, and a recreated screen must still report a
 * crash once.
 */
package ru.kg.mobilest.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import ru.kg.mobilest.StandIns;
import ru.kg.mobilest.model.PreferenceManager;
import stubs.server.BackendState;
import stubs.server.Rec;

/**
 * The crash report: an exception no code catches, on any thread, reaches the handler the login
 * screen installs, which sends the report to the backend and then hands the exception on.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    private StandIns standIns;
    /**
     * The handler in place before the test, restored in tearDown for later tests.
     */
    private Thread.UncaughtExceptionHandler before;
    /**
     * Exceptions the app's handler passed on, in order.
     */
    private final List<Throwable> handedOn = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        standIns = StandIns.start();
        // stands for the runtime's handler that ends the process
        before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                handedOn.add(throwable);
            }
        });
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(before);
        standIns.stop();
    }

    @Test
    public void uncaughtExceptionIsReportedToTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new PreferenceManager(app).setSharedPreference("current_truck_key", "7a000001-0000-4000-8000-000000000001");
        Robolectric.buildActivity(MainActivity_.class).setup();
        StandIns.runStartedIntentServices();

        crash("список заявок пуст");

        BackendState backend = standIns.backend();
        synchronized (backend) {
            assertEquals(1, backend.errorReports.size());
            Rec report = backend.errorReports.get(0);
            assertEquals(StandIns.DEVICE, report.get("DeviceKey"));
            assertEquals("7a000001-0000-4000-8000-000000000001", report.get("TruckKey"));
            // The Report field is Base64 of UTF-8 text; decoding first lets the asserts search
            // plain text, where the message carries a GLOBAL_EXCEPTION: prefix and the stack trace
            // names this test class.
            String text = new String(Base64.decode(report.get("Report"), Base64.DEFAULT), StandardCharsets.UTF_8);
            assertTrue(text, text.contains("Message: GLOBAL_EXCEPTION:список заявок пуст"));
            assertTrue(text, text.contains("CrashReportTest"));
        }
        // The same exception reached the earlier handler after the report was sent.
        assertEquals("список заявок пуст", handedOn.get(0).getMessage());

        // Without the server the report is lost, but the crash still goes on to end the process.
        standIns.stop();
        crash("второй сбой");
        assertEquals("второй сбой", handedOn.get(1).getMessage());
    }

    @Test
    public void crashAfterTheLoginScreenIsRecreatedIsReportedOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new PreferenceManager(app).setSharedPreference("current_truck_key", "7a000001-0000-4000-8000-000000000001");
        // recreate() creates the activity a second time; if each creation wrapped the current
        // handler again, one crash would be reported and handed on twice, so both counts must be
        // one.
        Robolectric.buildActivity(MainActivity_.class).setup().recreate();
        StandIns.runStartedIntentServices();

        crash("сбой после поворота");

        BackendState backend = standIns.backend();
        synchronized (backend) {
            assertEquals(1, backend.errorReports.size());
        }
        assertEquals(1, handedOn.size());
    }

    /**
     * An uncaught exception's handler runs on the dying thread before it ends, so once join
     * returns the test expects the report to have been sent inside the handler; the wait is capped
     * at 30 s.
     */
    private static void crash(final String message) throws InterruptedException {
        Thread crashing = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException(message);
            }
        });
        crashing.start();
        crashing.join(30000);
    }
}
