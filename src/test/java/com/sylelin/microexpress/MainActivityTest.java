/*
 * Drives the main screen through Robolectric. Every test builds a fresh MainActivity with start(),
 * then pokes its views directly. Results are read back from the views, from the shadow activity's
 * queue of started intents and from the latest toast. The tests check that the bottom-bar icons
 * and the pager position stay in step in both directions, and that drawer menu items launch the
 * settings and about screens. They also check that back first closes an open drawer and otherwise
 * needs two presses to finish, and that checkPermission calls back only once the permission is
 * held.
 */
package com.sylelin.microexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;

import com.sylelin.microexpress.ui.activity.AboutActivity;
import com.sylelin.microexpress.ui.activity.MainActivity;
import com.sylelin.microexpress.ui.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestCase {

  /**
   * setup() takes the activity through create, start, resume and visible; idle() is called before
   * it is handed back, so every test begins from the same settled point.
   */
  private MainActivity start() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    idle();
    return main;
  }

  /**
   * Only the ACTION_DOWN event is sent, straight into onKeyDown, so the drawer closing, the exit
   * toast and finishing must all happen in the activity's key-down handling; the return value
   * tells whether the press was consumed.
   */
  private static boolean back(MainActivity main) {
    return main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
  }

  @Test
  public void barIconsSwitchPagesAndSelection() {
    MainActivity main = start();
    ViewPager pager = main.findViewById(R.id.main_vp);

    // Tapping the collection icon must move the pager to page 0 and select that icon alone.
    main.findViewById(R.id.bar_collection_iv).performClick();
    assertEquals(0, pager.getCurrentItem());
    assertTrue(main.findViewById(R.id.bar_collection_iv).isSelected());
    assertFalse(main.findViewById(R.id.bar_query_iv).isSelected());

    pager.setCurrentItem(2); // a swipe reaches the icons through onPageSelected
    // Page 2 belongs to the vicinity icon, and the collection icon must lose its selection, so
    // only one icon is ever selected.
    assertTrue(main.findViewById(R.id.bar_vicinity_iv).isSelected());
    assertFalse(main.findViewById(R.id.bar_collection_iv).isSelected());
  }

  @Test
  public void drawerItemsOpenSettingsAndAbout() {
    MainActivity main = start();
    NavigationView nav = main.findViewById(R.id.main_ng);
    ShadowActivity shadow = shadowOf(main);

    // getNextStartedActivity removes the intent it returns from the shadow's queue, so the second
    // check sees only the about screen's intent.
    nav.getMenu().performIdentifierAction(R.id.setting_item, 0);
    assertEquals(SettingActivity.class.getName(),
        shadow.getNextStartedActivity().getComponent().getClassName());
    nav.getMenu().performIdentifierAction(R.id.about_item, 0);
    assertEquals(AboutActivity.class.getName(),
        shadow.getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void backTwiceLeavesAndBackWithOpenDrawerOnlyClosesIt() {
    MainActivity main = start();
    DrawerLayout drawer = main.findViewById(R.id.main_dl);
    // Passing false opens the drawer without animation, so it is open at once and the assertion
    // can follow immediately.
    drawer.openDrawer(GravityCompat.START, false);
    assertTrue(drawer.isDrawerOpen(GravityCompat.START));

    // A one-element array lets the anonymous listener write the state; -1 marks that no state
    // change has been seen yet.
    int[] state = {-1};
    drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
      @Override
      public void onDrawerStateChanged(int newState) {
        state[0] = newState;
      }
    });
    // With the drawer open, back is consumed and only starts the closing slide, which the listener
    // reports as settling.
    assertTrue(back(main));
    assertEquals(DrawerLayout.STATE_SETTLING, state[0]); // the drawer slides closed
    drawer.closeDrawer(GravityCompat.START, false); // the slide's end
    // No exit toast yet: the press spent on closing the drawer must not count as the first of the
    // two exit presses.
    assertNull(ShadowToast.getLatestToast());

    // The first press with the drawer closed only shows the exit hint and keeps the activity
    // alive; the second press finishes it.
    back(main);
    assertEquals(main.getString(R.string.toast_exit_str), ShadowToast.getTextOfLatestToast());
    assertFalse(main.isFinishing());
    back(main);
    assertTrue(main.isFinishing());
  }

  @Test
  public void checkPermissionCallsBackOnlyOnceGranted() {
    MainActivity main = start();
    // The array is the counter the permission callback increments, so each assertion reads how
    // many times it has run.
    int[] calls = {0};
    // The camera permission is denied up front, so checkPermission has to request it instead of
    // calling back.
    shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
    main.checkPermission(() -> calls[0]++, R.string.query_express_camera_LLayout_str,
        Manifest.permission.CAMERA);
    assertEquals(0, calls[0]);
    // The request code of the issued request is reused for both results below, so they are routed
    // to the same pending callback.
    ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
    String[] perms = {Manifest.permission.CAMERA};

    // A denial leaves the callback uncalled and shows the message id passed to checkPermission as
    // a toast.
    main.onRequestPermissionsResult(request.requestCode, perms, new int[] {PackageManager.PERMISSION_DENIED});
    assertEquals(0, calls[0]);
    assertEquals(main.getString(R.string.query_express_camera_LLayout_str), ShadowToast.getTextOfLatestToast());

    // The permission is granted both on the application shadow and in the result array, so the
    // callback runs once and the count becomes 1.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    main.onRequestPermissionsResult(request.requestCode, perms, new int[] {PackageManager.PERMISSION_GRANTED});
    assertEquals(1, calls[0]);
    // With the permission already held, checkPermission calls back at once without a new request,
    // raising the count to 2.
    main.checkPermission(() -> calls[0]++, R.string.query_express_camera_LLayout_str,
        Manifest.permission.CAMERA);
    assertEquals(2, calls[0]);
  }
}
