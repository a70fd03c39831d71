/*
 * Exercises the express-query flow against the server set up by startTracking() or
 * startErrorServer(). Typing a number fills in the carrier, the query button saves a record and
 * opens ResultActivity, and failures end in toasts or a loading-failure snackbar. startMain()
 * keeps one MainActivity in the main field, and the view and fragment helpers read from it.
 * Standalone tests pin down the data sign from Retrofit2Request.getDataSign and how
 * ResultModelImpl groups trace points into days. Another checks that editing a remark on the
 * result screen updates both the stored row and its label.
 */
package com.sylelin.microexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sylelin.microexpress.entity.Record;
import com.sylelin.microexpress.entity.ResultGroup;
import com.sylelin.microexpress.entity.TrackTraces;
import com.sylelin.microexpress.model.impl.ResultModelImpl;
import com.sylelin.microexpress.ui.activity.MainActivity;
import com.sylelin.microexpress.ui.activity.ResultActivity;
import com.sylelin.microexpress.ui.fragment.QueryFragment;
import com.sylelin.microexpress.utils.DBUtils;
import com.sylelin.microexpress.utils.net.Retrofit2Request;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QueryTest extends AppTestCase {

  /**
   * Set by startMain(); view() and queryFragment() read from it, so startMain() must run before
   * either.
   */
  private MainActivity main;

  /**
   * Returns TextView so one helper serves the edit texts, the labels and the query button alike.
   */
  private TextView view(int id) {
    return main.findViewById(id);
  }

  private void startMain() {
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    idle();
  }

  private QueryFragment queryFragment() {
    return fragment(main, QueryFragment.class);
  }

  @Test
  public void typedNumberFindsCarrierAndQuerySavesRecordAndShowsDaysNewestFirst() throws Exception {
    // startTracking() runs before startMain() so the carrier lookup fired by typing the number has
    // a server to reach.
    startTracking();
    startMain();
    view(R.id.query_express_number_et).setText("SF1234567890");
    // The carrier is looked up asynchronously from the number, so the test polls until the name
    // appears before adding the remark.
    waitFor(() -> "顺丰速运".equals(view(R.id.query_express_company_tv).getText().toString()));
    view(R.id.query_express_remark_et).setText("生日礼物");

    view(R.id.query_express_query_btn).performClick();
    // The query is asynchronous too; an intent in the shadow's queue marks its end, and peek
    // leaves it there for the check further down.
    waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

    // The saved row is found under state "3" and carries the carrier name and code, the remark and
    // an accept time on the same day as the first, newest, group shown below.
    List<Record> saved = DBUtils.getsDB(main).queryExpressRecords("record", "3");
    assertEquals(1, saved.size());
    assertEquals("顺丰速运", saved.get(0).getExpressName());
    assertEquals("SF", saved.get(0).getExpressCode());
    assertEquals("2026-12-11 14:30:00", saved.get(0).getAcceptTime());
    assertEquals("生日礼物", saved.get(0).getRemark());

    Intent intent = shadowOf(main).getNextStartedActivity();
    assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
    // The captured intent is replayed into a real ResultActivity so its list can be checked: two
    // day groups, the newest first, and the signed state text.
    ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    ExpandableListView days = result.findViewById(R.id.result_express_expLv);
    assertEquals(2, days.getExpandableListAdapter().getGroupCount());
    assertEquals("2026-12-11", ((ResultGroup) days.getExpandableListAdapter().getGroup(0)).getGroupName());
    assertEquals(result.getString(R.string.result_state_sign_str),
        ((TextView) result.findViewById(R.id.result_express_state_tv)).getText().toString());
  }

  @Test
  public void queryWithoutNumberOrCarrierIsRefused() {
    startMain();
    // With neither number nor carrier filled in, the query is refused at once with a toast, so
    // nothing needs waiting for.
    view(R.id.query_express_query_btn).performClick();
    assertEquals(main.getString(R.string.toast_num_code_not_null_str), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void unknownNumberOrParcelWithoutTracesOnHandPickedCarrierHasNoResult() throws Exception {
    // The server knows SF1 only with State 1 and no Traces field, and knows 000000 not at all;
    // both must end in the no-result toast.
    startTracking("{\"LogisticCode\":\"SF1\",\"ShipperCode\":\"SF\",\"ShipperName\":\"顺丰速运\",\"State\":\"1\"}");
    startMain();
    for (String number : new String[] {"000000", "SF1"}) {
      // The toast shadow is reset on each pass so the wait cannot be met by the previous number's
      // toast.
      ShadowToast.reset();
      view(R.id.query_express_number_et).setText(number);
      // The carrier is set by hand through the fragment's activity-result path, not by the lookup.
      pickShunfeng();
      view(R.id.query_express_query_btn).performClick();
      waitFor(() -> main.getString(R.string.toast_express_no_result_str).equals(ShadowToast.getTextOfLatestToast()));
    }
    // Neither number may leave a record behind in the "1" records query.
    assertTrue(DBUtils.getsDB(main).queryExpressRecords("record", "1").isEmpty());
  }

  @Test
  public void wrongDataSignFindsNoCarrier() throws Exception {
    // The shipment data is written to a temp file and named through the kdniao.data.file property
    // before startTracking(); its only account entry holds "another key" instead of the key the
    // app signs with.
    File data = File.createTempFile("shipments", ".json");
    Files.write(data.toPath(), ("{\"accounts\":{\"YOUR_EBUSINESS_ID\":\"another key\"},\"shipments\":"
        + "[{\"LogisticCode\":\"SF1\",\"ShipperCode\":\"SF\",\"ShipperName\":\"顺丰速运\",\"State\":\"2\","
        + "\"Traces\":[]}]}").getBytes(StandardCharsets.UTF_8));
    System.setProperty("kdniao.data.file", data.getPath());
    startTracking();
    startMain();
    // A stale carrier name is put in first, so the wait proves the failed lookup clears the field
    // instead of keeping old text.
    view(R.id.query_express_company_tv).setText("旧的公司");
    view(R.id.query_express_number_et).setText("SF1");
    waitFor(() -> view(R.id.query_express_company_tv).length() == 0);
  }

  @Test
  public void failedRequestShowsLoadingFailure() throws Exception {
    startTracking();
    startMain();
    view(R.id.query_express_number_et).setText("SF1234567890");
    waitFor(() -> "顺丰速运".equals(view(R.id.query_express_company_tv).getText().toString()));
    // The server goes down only after the carrier has been found, so only the query request fails.
    server.stop();
    server = null;
    view(R.id.query_express_query_btn).performClick();
    // The failure shows as a Snackbar whose text view exists only once it is shown, so the test
    // polls for it before reading the message.
    waitFor(() -> main.findViewById(android.support.design.R.id.snackbar_text) != null);
    assertEquals(main.getString(R.string.text_query_loading_fail_str),
        view(android.support.design.R.id.snackbar_text).getText().toString());
  }

  @Test
  public void failedCarrierLookupShowsLoadingFailure() throws Exception {
    startTracking();
    // Stopping the server before the activity starts makes the carrier lookup triggered by typing
    // fail, with the same snackbar.
    server.stop();
    server = null;
    startMain();
    view(R.id.query_express_number_et).setText("SF1234567890");
    waitFor(() -> main.findViewById(android.support.design.R.id.snackbar_text) != null);
    assertEquals(main.getString(R.string.text_query_loading_fail_str),
        view(android.support.design.R.id.snackbar_text).getText().toString());
  }

  @Test
  public void serverErrorStatusEndsLookupAndQueryWithLoadingFailure() throws Exception {
    // Against the error server both requests fail: the lookup ends in the loading-failure
    // snackbar, and a query on a hand-picked carrier must still dismiss its loading dialog.
    startErrorServer();
    startMain();
    view(R.id.query_express_number_et).setText("SF1234567890");
    waitFor(() -> main.findViewById(android.support.design.R.id.snackbar_text) != null);
    assertEquals(main.getString(R.string.text_query_loading_fail_str),
        view(android.support.design.R.id.snackbar_text).getText().toString());
    pickShunfeng();
    view(R.id.query_express_query_btn).performClick();
    // The latest dialog right after the click is the loading dialog; waiting for it to hide shows
    // that the error status ended the request.
    Dialog loading = ShadowDialog.getLatestDialog();
    waitFor(() -> !loading.isShowing());
  }

  private void pickShunfeng() {
    // Feeds the fragment what the carrier picker would return: RESULT_OK with ExpressName and
    // ExpressCode extras under the fragment's request code.
    queryFragment().onActivityResult(QueryFragment.REQUEST_CODE_GET_EXPRESS_COMPANY, Activity.RESULT_OK,
        new Intent().putExtra("ExpressName", "顺丰速运").putExtra("ExpressCode", "SF"));
  }

  @Test
  public void remarkEditUpdatesTheRow() {
    // The row is stored straight in the database and the intent carries no carrier name, so the
    // 中通快递 header must come from the stored row found by number.
    DBUtils db = DBUtils.getsDB(org.robolectric.RuntimeEnvironment.getApplication());
    db.insertExpressRecord("record", "中通快递", "ZTO", "75012345678901", "2", "2026-12-13 02:10:00",
        "发往广州", "", "0");
    // An empty trace list is enough here because only the header and the remark are checked.
    ArrayList<TrackTraces> traces = new ArrayList<>();
    Intent intent = new Intent().putExtra("ExpressNumber", "75012345678901").putExtra("State", "2")
        .putParcelableArrayListExtra("TrackTraces", traces);
    ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    assertEquals("中通快递：75012345678901",
        ((TextView) result.findViewById(R.id.result_express_comp_num_tv)).getText().toString());

    result.findViewById(R.id.result_express_remark_tv).performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.remark_express_et)).setText(" 放门卫 ");
    dialog.findViewById(R.id.remark_confirm_tv).performClick();

    assertEquals("放门卫", db.queryExpressRecords("record", "1").get(0).getRemark());
    assertEquals(result.getString(R.string.result_remark_update_suc_str), ShadowToast.getTextOfLatestToast());
    // The remark label shows the fixed prefix string followed by the new remark.
    assertEquals(result.getString(R.string.result_remark_str) + "放门卫",
        ((TextView) result.findViewById(R.id.result_express_remark_tv)).getText().toString());
  }

  @Test
  public void dataSignIsBase64OfLowerHexMd5() {
    // md5 of the data and key is a43f664967799345057b40cd991e537b; the sign is Base64 of that text
    assertEquals("YTQzZjY2NDk2Nzc5OTM0NTA1N2I0MGNkOTkxZTUzN2I=", Retrofit2Request.getDataSign("{\"LogisticCode\":\"1\"}", "key"));
  }

  @Test
  public void resultGroupsConsecutiveDaysNewestFirst() {
    // Four trace points in time order, the last going back to 12-01 after a 12-02 point.
    ArrayList<TrackTraces> traces = new ArrayList<>();
    for (String[] t : new String[][] {{"2026-12-01 08:00:00", "a"}, {"2026-12-01 09:00:00", "b"},
        {"2026-12-02 10:00:00", "c"}, {"2026-12-01 11:00:00", "d"}}) {
      TrackTraces trace = new TrackTraces();
      trace.setAcceptTime(t[0]);
      trace.setAcceptStation(t[1]);
      traces.add(trace);
    }
    // Only consecutive points from the same day share a group, and the order is reversed. The
    // input gives three groups: 12-01 holding d, then 12-02 holding c, then 12-01 holding b before
    // a. Each child text is the time part and the station joined by a space.
    List<ResultGroup> groups = new ResultModelImpl().getListData(traces);
    assertEquals(3, groups.size());
    assertEquals("2026-12-01", groups.get(0).getGroupName());
    assertEquals("11:00:00 d", groups.get(0).getChildList().get(0).getChildState());
    assertEquals("2026-12-02", groups.get(1).getGroupName());
    assertEquals("09:00:00 b", groups.get(2).getChildList().get(0).getChildState());
    assertEquals("08:00:00 a", groups.get(2).getChildList().get(1).getChildState());
  }
}
