/*
 * Drives the settings screen and the share dialog under Robolectric and checks what they store or
 * start. The language and timeout dialogs are opened by clicking their preferences, and their seek
 * bars are set and then released through the bar's own listener. The two switch preferences are
 * flipped by calling their change listeners. The share dialog is opened twice from the navigation
 * menu, once for each way of sending. Every check reads back through
 * SharedPreferenceUtil.getInstance() or the shadows' latest dialog, toast and started intent, so
 * it must follow the action that produces it.
 */
package com.sylelin.microexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.support.design.widget.NavigationView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylelin.microexpress.ui.activity.MainActivity;
import com.sylelin.microexpress.ui.activity.SettingActivity;
import com.sylelin.microexpress.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingShareTest extends AppTestCase {

  /**
   * Runs SettingActivity through its whole setup so the preference fragment is already in
   * setting_FLayout; each call builds a new activity.
   */
  private PreferenceFragment settings() {
    SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    return (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.setting_FLayout);
  }

  /**
   * setProgress alone reports only a progress change, but the dialogs act when the thumb is let
   * go. So the listener the bar keeps in its field is read with get and told that tracking
   * stopped.
   */
  private static void release(SeekBar bar, int progress) throws Exception {
    bar.setProgress(progress);
    SeekBar.OnSeekBarChangeListener listener =
        (SeekBar.OnSeekBarChangeListener) get(bar, SeekBar.class, "mOnSeekBarChangeListener");
    listener.onStopTrackingTouch(bar);
  }

  @Test
  public void languageSnapsOnReleaseAndTimeoutIsShownAndStored() throws Exception {
    PreferenceFragment settings = settings();
    // Clicks the preference as its list would, using the preference's order as the list position.
    settings.getPreferenceScreen().onItemClick(null, null,
        settings.findPreference("change_language").getOrder(), 0);
    Dialog language = ShadowDialog.getLatestDialog();
    SeekBar languageBar = language.findViewById(R.id.language_select_sb);
    // Released at 30, the bar ends at 50, and 50 rather than the raw 30 is what gets stored.
    release(languageBar, 30);
    assertEquals(50, languageBar.getProgress());
    assertEquals(50, SharedPreferenceUtil.getInstance().getCurrentLanguage());

    settings.getPreferenceScreen().onItemClick(null, null,
        settings.findPreference("change_timeout").getOrder(), 0);
    Dialog timeout = ShadowDialog.getLatestDialog();
    SeekBar timeoutBar = timeout.findViewById(R.id.timeout_select_sb);
    // Position 4 is shown as 5s, but the stored value stays 4.
    release(timeoutBar, 4);
    assertEquals("5s", ((TextView) timeout.findViewById(R.id.timeout_show_tv)).getText().toString());
    assertEquals(4, SharedPreferenceUtil.getInstance().getTimeOut());
  }

  @Test
  public void switchesStoreTheirValues() {
    PreferenceFragment settings = settings();
    CheckBoxPreference protocol = (CheckBoxPreference) settings.findPreference("change_protocol");
    CheckBoxPreference weather = (CheckBoxPreference) settings.findPreference("close_weather");
    // The protocol switch starts checked. The listeners are called directly, so only the stored
    // values are checked, not the boxes' own state.
    assertTrue(protocol.isChecked());
    protocol.getOnPreferenceChangeListener().onPreferenceChange(protocol, false);
    weather.getOnPreferenceChangeListener().onPreferenceChange(weather, false);
    assertFalse(SharedPreferenceUtil.getInstance().getProtocol());
    assertFalse(SharedPreferenceUtil.getInstance().getWeather());
  }

  @Test
  public void shareDialogSendsBySmsOrThroughTheSystemChooser() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    NavigationView nav = main.findViewById(R.id.main_ng);
    nav.getMenu().performIdentifierAction(R.id.shared_item, 0);
    ShadowDialog.getLatestDialog().findViewById(R.id.share_content_sms_LLayout).performClick();
    idle();
    assertEquals(main.getString(R.string.toast_share_result_str), ShadowToast.getTextOfLatestToast());

    nav.getMenu().performIdentifierAction(R.id.shared_item, 0);
    ShadowDialog.getLatestDialog().findViewById(R.id.share_content_more_LLayout).performClick();
    // The other choice wraps the share intent in a system chooser. The inner intent travels as
    // EXTRA_INTENT, with the introduction and the link joined by one space as its text and the app
    // name as its subject.
    Intent chooser = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(main.getString(R.string.share_introduce_str) + " " + main.getString(R.string.share_uri_str),
        send.getStringExtra(Intent.EXTRA_TEXT));
    assertEquals(main.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
  }
}
