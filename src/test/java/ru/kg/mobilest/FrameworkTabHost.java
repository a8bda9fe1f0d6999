package ru.kg.mobilest;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own shadow of TabHost keeps the tabs in a list of its own: nothing reaches the
 * TabWidget, and getTabWidget() is found only through an activity the host is already attached to
 * (BaseTabOrder asks while its view is still being created). These empty shadows replace it and its
 * TabSpec shadow, so the framework's TabHost runs as on a device. robolectric.properties
 * registers both for all tests.
 */
@Implements(TabHost.class)
public class FrameworkTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
