/*
 * Checks voice input on the query page. The result parser is tested on its own. Then a full
 * dictation opens the camera-or-microphone dialog, picks the microphone and idles so the results
 * arrive. From that run the tests check the number field, the carrier lookup, the accent chosen
 * from the language setting and the toast shown when nothing is heard.
 */
package com.sylelin.microexpress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.TextView;

import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechRecognizer;
import com.sylelin.microexpress.ui.activity.MainActivity;
import com.sylelin.microexpress.ui.fragment.QueryFragment;
import com.sylelin.microexpress.utils.JsonParser;
import com.sylelin.microexpress.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest extends AppTestCase {

  private MainActivity dictate() {
    // The microphone permission is granted before the click, so no permission request comes in
    // between.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.findViewById(R.id.query_open_cam_mic_iv).performClick();
    Dialog camMic = ShadowDialog.getLatestDialog();
    camMic.findViewById(R.id.cam_mic_mic_LLayout).performClick();
    idle();
    return main;
  }

  @Test
  public void parserJoinsFirstCandidateOfEveryWordAndKeepsWhatItReadOfBrokenJson() {
    // Only each word's first candidate counts: SF, not ES, then 12.
    assertEquals("SF12",
        JsonParser.parseIatResult("{\"sn\":1,\"ws\":[{\"cw\":[{\"w\":\"SF\"},{\"w\":\"ES\"}]},{\"cw\":[{\"w\":\"12\"}]}]}"));
    // The second word has no candidates, so reading it fails and the 75 already read is returned.
    assertEquals("75", JsonParser.parseIatResult("{\"ws\":[{\"cw\":[{\"w\":\"75\"}]},{\"cw\":[]}]}"));
  }

  @Test
  public void dictatedNumberFillsTheFieldAndLooksUpTheCarrier() throws Exception {
    startTracking();
    // Language 0 selects the cantonese accent checked below.
    SharedPreferenceUtil.getInstance().setCurrentLanguage(0);
    System.setProperty("iflytek.utterance", "750123 45678901");
    MainActivity main = dictate();
    TextView number = main.findViewById(R.id.query_express_number_et);
    // The space in the dictated text is removed before it fills the field.
    assertEquals("75012345678901", number.getText().toString());
    waitFor(() -> "中通快递".equals(
        ((TextView) main.findViewById(R.id.query_express_company_tv)).getText().toString()));

    SpeechRecognizer recognizer = (SpeechRecognizer) get(fragment(main, QueryFragment.class),
        QueryFragment.class, "mSpeechRecognizer");
    assertEquals("cantonese", recognizer.getParameter(SpeechConstant.ACCENT));
  }

  @Test
  public void nothingHeardShowsTheServicesDescription() {
    MainActivity main = dictate();
    assertEquals("您好像没有说话哦(错误码:10118)", ShadowToast.getTextOfLatestToast());
    assertEquals(0, ((TextView) main.findViewById(R.id.query_express_number_et)).length());
  }
}
