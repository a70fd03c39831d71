/*
 * Checks the app start: it starts the TrackingServer, confirms the application object is
 * MicroexpressApp, and resolves the launcher activity from the package manager instead of naming a
 * class. It then builds that activity through its full lifecycle and checks the first screen:
 * three pages with the middle one showing, the query tab selected and the number field visible. It
 * also checks that the manifest fixes the activity to portrait.
 */
package com.sylelin.microexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric creates MicroexpressApp from the manifest, the tracking stand-in runs on a
 * free local port, and the manifest's launcher activity comes up with its three pages.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestCase {

  @Test
  public void launcherActivityShowsThreePagesOnTheQueryPage() throws Exception {
    // The server starts first, so the base URL property is already set when the activity is
    // created.
    startTracking();
    assertTrue(RuntimeEnvironment.getApplication() instanceof MicroexpressApp);
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    @SuppressWarnings("unchecked")
    Class<? extends Activity> launcher =
        (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
    // setup runs create, start, resume and the rest of the visible lifecycle before the checks.
    Activity main = Robolectric.buildActivity(launcher, launch).setup().get();
    // idle runs the work the launch posted to the paused main looper.
    idle();

    ViewPager pager = main.findViewById(R.id.main_vp);
    assertEquals(3, pager.getAdapter().getCount());
    // Index 1 is the middle of the three pages.
    assertEquals(1, pager.getCurrentItem());
    assertTrue(main.findViewById(R.id.bar_query_iv).isSelected());
    assertFalse(main.findViewById(R.id.bar_collection_iv).isSelected());
    assertTrue(main.findViewById(R.id.query_express_number_et).isShown());
    // a turn would recreate it, and the records page keeps its tabs in a static list
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
        main.getPackageManager().getActivityInfo(launch.getComponent(), 0).screenOrientation);
  }
}
