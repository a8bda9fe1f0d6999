/*
 * Checks the app-update service against the backend that StandIns.start() brings up. A first check
 * downloads trucks.apk into the app's external Downloads folder and opens the installer. A repeat
 * check leaves the file untouched and opens nothing, as does a check where the server's version is
 * no newer than the installed one, which still downloads. A check with the server stopped also
 * opens nothing. Every check goes through check(), which starts the service by intent, runs it and
 * requires exactly one end-of-check broadcast, so each branch, the failing one included, must
 * still send that broadcast.
 */
package ru.kg.mobilest.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.List;

import ru.kg.mobilest.StandIns;

@RunWith(RobolectricTestRunner.class)
public class UpdateApplicationServiceTest {
    private StandIns standIns;
    private Application app;
    private ShadowApplication shadowApp;

    @Before
    public void startStandIns() throws Exception {
        standIns = StandIns.start();
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void versionCheckInstallsOnlyAnApkNewerThanTheApp() throws Exception {
        String url = standIns.maps + "apk/trucks.apk";
        // The service is expected to save the download here; its lastModified time is how the
        // second check proves nothing was fetched again.
        File kept = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "trucks.apk");

        check(url);
        Intent installer = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertTrue(installer.getData().getPath().endsWith("/trucks.apk"));
        long modified = kept.lastModified();

        // unchanged on the server: answered 304, nothing fetched or installed
        check(url);
        assertNull(shadowApp.getNextStartedActivity());
        // An unchanged modification time means the file was not rewritten, which is how a 304
        // answer shows locally.
        assertEquals(modified, kept.lastModified());

        // the app already has the server's version
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // With the installed versionCode raised to the server's 70, the download must still
        // happen, since the deleted file reappears, but no installer opens.
        installed.versionCode = 70;
        assertTrue(kept.delete());
        check(url);
        assertTrue(kept.exists());
        assertNull(shadowApp.getNextStartedActivity());

        // server down
        standIns.stop();
        // versionCode goes back to 69, so only the stopped server can explain why no installer
        // opens.
        installed.versionCode = 69;
        assertTrue(kept.delete());
        check(url);
        assertNull(shadowApp.getNextStartedActivity());
    }

    /** Runs a version check as MainActivity starts it; each one ends with its broadcast. */
    private void check(String url) throws Exception {
        // Clearing first makes the size check count only this run's broadcasts.
        shadowApp.clearBroadcastIntents();
        UpdateApplicationService_.intent(app).checkUpdateVersion(url).start();
        // start() only queues the intent; running the started services here makes the check finish
        // before the broadcasts are read.
        StandIns.runStartedIntentServices();
        List<Intent> sent = shadowApp.getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("app_end_check_version", sent.get(0).getAction());
    }
}
