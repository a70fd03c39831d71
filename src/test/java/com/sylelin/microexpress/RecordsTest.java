/*
 * Covers the collection screen's record lists. The @Before method puts three records straight into
 * the database, and startMain() then opens MainActivity on the collection page. Each tab's list is
 * reached through CollectionFragment.fragmentList; the counts show that tab 0 holds all live
 * records and tab 3 the bin. Helpers lay out rows so their view holders exist, fire a row's
 * popup-menu choice through the adapter's listener, and press confirm on the latest alert. Tests
 * cover moving to the bin, recovering and final deletion, batch delete in edit mode, and search by
 * number or carrier name. They also cover re-tracking a tapped record, and the no-result and
 * server-error paths from both the list and the search.
 */
package com.sylelin.microexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylelin.microexpress.ui.activity.MainActivity;
import com.sylelin.microexpress.ui.activity.ResultActivity;
import com.sylelin.microexpress.ui.activity.SearchActivity;
import com.sylelin.microexpress.ui.adapter.RecordAdapter;
import com.sylelin.microexpress.ui.fragment.CollectionFragment;
import com.sylelin.microexpress.ui.fragment.RecordsFragment;
import com.sylelin.microexpress.utils.DBUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest extends AppTestCase {
  /**
   * Shared by the tests to insert, delete and query rows underneath the screen.
   */
  private DBUtils db;
  private MainActivity main;

  @Before
  public void saveRecords() {
    db = DBUtils.getsDB(RuntimeEnvironment.getApplication());
    db.insertExpressRecord("record", "顺丰速运", "SF", "SF1234567890", "2", "2026-12-10 21:40:00",
        "快件已发往 广州", "生日礼物", "0");
    db.insertExpressRecord("record", "中通快递", "ZTO", "75012345678901", "3", "2026-12-13 02:10:00",
        "已签收", "", "0");
    db.insertExpressRecord("record", "圆通速递", "YTO", "9876543210", "4", "2026-12-12 16:45:00",
        "快件滞留", "", "1");
  }

  private void startMain() {
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The collection icon is tapped so the collection page and its record lists are the ones on
    // screen.
    main.findViewById(R.id.bar_collection_iv).performClick();
    idle();
  }

  private RecyclerView list(int tab) {
    // fragmentList is static, so a tab's fragment is reached by its index without the fragment
    // manager.
    return CollectionFragment.fragmentList.get(tab).getView().findViewById(R.id.records_Reclv);
  }

  private int count(int tab) {
    return list(tab).getAdapter().getItemCount();
  }

  private View row(int tab, int position) {
    RecyclerView list = list(tab);
    // A RecyclerView only creates view holders during layout, so the list is measured and laid out
    // at 480x2000 before the holder lookup; an unlaid position would give null.
    list.measure(0, 0);
    list.layout(0, 0, 480, 2000);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /** Opens the row's menu and picks the item, as the popup's click listener does. */
  private void menu(int tab, int position, int item) throws Exception {
    row(tab, position).findViewById(R.id.records_item_more_btn).performClick();
    // The popup is not driven; the adapter's onItemClickListener field is read with get() and
    // called with a RoboMenuItem carrying the item id.
    RecordAdapter adapter = (RecordAdapter) list(tab).getAdapter();
    ((RecordAdapter.OnItemClickListener) get(adapter, RecordAdapter.class, "onItemClickListener"))
        .setOnMenuItemClickListener(position, new RoboMenuItem(item));
  }

  private static void confirm() {
    // Presses confirm on the most recent dialog, so it must follow straight after the action that
    // opened the confirmation.
    ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_confirm_tv).performClick();
  }

  @Test
  public void recordsShowInTheirTabsAndAnEmptyTabSaysSo() {
    startMain();
    // Two live records show in tab 0, tabs 1 and 2 hold one each, and the binned record is in tab
    // 3.
    assertEquals(2, count(0));
    assertEquals(1, count(1));
    assertEquals(1, count(2));
    assertEquals(1, count(3));
    // Removing the only binned row and calling updateData() directly must show the empty-text view
    // with the bin's no-data message.
    db.deleteExpressRecord("record", "9876543210");
    CollectionFragment.fragmentList.get(3).updateData();
    TextView empty = CollectionFragment.fragmentList.get(3).getView().findViewById(R.id.records_tv);
    assertEquals(main.getString(R.string.records_recover_no_data_str), empty.getText().toString());
    assertEquals(View.VISIBLE, empty.getVisibility());
  }

  @Test
  public void deleteMovesToTheBinRecoverBringsBackAndDeleteInTheBinRemoves() throws Exception {
    startMain();
    menu(0, 0, R.id.pop_delete_item); // newest first: 中通
    confirm();
    // Delete moves the row to the bin: tab 0 goes from 2 to 1 and the bin from 1 to 2.
    assertEquals(1, count(0));
    assertEquals(2, count(3));

    // Recover on the bin's first row brings a record back to tab 0 and confirms it with a toast.
    menu(3, 0, R.id.pop_recover_item);
    assertEquals(2, count(0));
    assertEquals(main.getString(R.string.toast_recover_success_str), ShadowToast.getTextOfLatestToast());

    menu(3, 0, R.id.pop_delete_item);
    // Deleting inside the bin removes the row for good: the bin empties, and only two rows remain
    // across the "1" and "4" queries.
    confirm();
    assertEquals(0, count(3));
    assertEquals(2, db.queryExpressRecords("record", "1").size() + db.queryExpressRecords("record", "4").size());
  }

  @Test
  public void editModeDeletesTheCheckedRecordsTogether() {
    startMain();
    // A long press enters edit mode and shows the bottom bar; delete with nothing checked only
    // shows the not-selected toast.
    row(0, 0).findViewById(R.id.records_item_cv).performLongClick();
    View bottom = main.findViewById(R.id.collection_bottom_RLayout);
    assertEquals(View.VISIBLE, bottom.getVisibility());
    main.findViewById(R.id.collection_bottom_delete_tv).performClick();
    assertEquals(main.getString(R.string.records_not_select_str), ShadowToast.getTextOfLatestToast());

    // In edit mode a tap checks a row instead of opening it; deleting both checked rows moves them
    // to the bin together, leaving tab 0 empty and three in the bin.
    row(0, 0).findViewById(R.id.records_item_cv).performClick();
    row(0, 1).findViewById(R.id.records_item_cv).performClick();
    main.findViewById(R.id.collection_bottom_delete_tv).performClick();
    confirm();
    assertEquals(0, count(0));
    assertEquals(3, count(3));

    // Cancel leaves edit mode and hides the bottom bar again.
    main.findViewById(R.id.collection_bottom_cancel_tv).performClick();
    assertEquals(View.GONE, bottom.getVisibility());
  }

  private SearchActivity openSearch() {
    ((ViewPager) main.findViewById(R.id.main_vp)).setCurrentItem(0);
    main.findViewById(R.id.collection_float_btn).performClick();
    Intent intent = shadowOf(main).getNextStartedActivity();
    return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
  }

  /** Filters the search screen by the text and lays out its hits. */
  private static RecyclerView hits(SearchActivity search, String text) {
    ((TextView) search.findViewById(R.id.search_filter_et)).setText(text);
    RecyclerView hits = search.findViewById(R.id.search_Reclv);
    // Laid out for the same reason as in row(): holders for the hits exist only after layout.
    hits.measure(0, 0);
    hits.layout(0, 0, 480, 2000);
    return hits;
  }

  private static void tapFirstHit(SearchActivity search, String text) {
    // Needs at least one hit for the text, or the holder lookup returns null.
    hits(search, text).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.records_item_cv).performClick();
  }

  @Test
  public void searchFiltersByNumberAndPinyinAndATapTracksAgain() throws Exception {
    startTracking();
    startMain();
    SearchActivity search = openSearch();
    TextView filter = search.findViewById(R.id.search_filter_et);
    RecyclerView hits = search.findViewById(R.id.search_Reclv);

    // "7501" matches only the 中通 number and "shunfeng" the 顺丰 record; the binned number "9876"
    // matches nothing because the bin is left out.
    filter.setText("7501");
    assertEquals(1, hits.getAdapter().getItemCount());
    filter.setText("shunfeng");
    assertEquals(1, hits.getAdapter().getItemCount());
    filter.setText("9876"); // in the bin, not searched
    assertEquals(0, hits.getAdapter().getItemCount());

    // Tapping the 顺丰 hit queries the parcel again; the result intent carries the new state 3 and
    // the stored remark, and the "3" query now lists two rows.
    tapFirstHit(search, "SF");
    waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
    Intent result = shadowOf(search).getNextStartedActivity();
    assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
    assertEquals("3", result.getStringExtra("State"));
    assertEquals("生日礼物", result.getStringExtra("Remark"));
    assertEquals("3", db.queryExpressRecords("record", "3").get(1).getExpressState());
  }

  @Test
  public void tappingARecordTracksItAgainAndUpdatesItsRow() throws Exception {
    startTracking();
    startMain();
    RecordsFragment all = CollectionFragment.fragmentList.get(0);
    row(0, 1).findViewById(R.id.records_item_cv).performClick(); // 顺丰, stored in transit
    waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
    assertEquals(ResultActivity.class.getName(),
        shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    // The re-tracked record now counts as state 3 next to the 中通 one, and the records fragment is
    // still attached after the result screen starts.
    assertEquals(2, db.queryExpressRecords("record", "3").size());
    assertTrue(all.isAdded());
  }

  @Test
  public void aParcelWithoutTracesHasNoResultInTheListOrTheSearch() throws Exception {
    // The server knows the 中通 number with no Traces field and the 顺丰 number with an empty list;
    // both must end in the no-result toast.
    startTracking("{\"LogisticCode\":\"75012345678901\",\"ShipperCode\":\"ZTO\",\"ShipperName\":\"中通快递\",\"State\":\"1\"},"
        + "{\"LogisticCode\":\"SF1234567890\",\"ShipperCode\":\"SF\",\"ShipperName\":\"顺丰速运\",\"State\":\"1\",\"Traces\":[]}");
    startMain();
    String noResult = main.getString(R.string.toast_express_no_result_str);
    row(0, 0).findViewById(R.id.records_item_cv).performClick(); // 中通: no traces at all
    waitFor(() -> noResult.equals(ShadowToast.getTextOfLatestToast()));
    // Reset so the second wait cannot be met by the first tap's toast.
    ShadowToast.reset();
    SearchActivity search = openSearch();
    tapFirstHit(search, "SF"); // 顺丰: an empty trace list
    waitFor(() -> noResult.equals(ShadowToast.getTextOfLatestToast()));
    // The 顺丰 record keeps its stored state 2 after a query without result.
    assertEquals("2", db.queryExpressRecords("record", "2").get(0).getExpressState());
  }

  @Test
  public void aServerErrorStatusEndsTheLoadingInTheListAndTheSearch() throws Exception {
    // Against the error server, the loading dialog opened by a tap in the list and the one opened
    // by a tap in the search must both be dismissed.
    startErrorServer();
    startMain();
    row(0, 0).findViewById(R.id.records_item_cv).performClick();
    Dialog loading = ShadowDialog.getLatestDialog();
    waitFor(() -> !loading.isShowing());
    SearchActivity search = openSearch();
    tapFirstHit(search, "SF");
    Dialog searching = ShadowDialog.getLatestDialog();
    waitFor(() -> !searching.isShowing());
  }

  @Test
  public void aRecreatedScreenStillEditsItsRecords() {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    // recreate() destroys and rebuilds the activity; edit mode in the new instance must still
    // reach its lists, shown by the not-selected toast and an unchanged count.
    controller.recreate();
    main = controller.get();
    main.findViewById(R.id.bar_collection_iv).performClick();
    idle();
    main.findViewById(R.id.collection_edit_btn).performClick();
    main.findViewById(R.id.collection_bottom_delete_tv).performClick();
    assertEquals(main.getString(R.string.records_not_select_str), ShadowToast.getTextOfLatestToast());
    assertEquals(2, count(0));
  }

  @Test
  public void aRecycledSearchRowShowsOnlyItsOwnState() {
    // A fourth live record, state 1 and the newest, whose number also contains a 7.
    db.insertExpressRecord("record", "申通快递", "STO", "77001", "1", "2026-12-14 08:00:00", "已揽收", "", "0");
    startMain();
    // The filter "7" matches the new record, the 中通 and the 顺丰 numbers but not the binned one,
    // with the newest at position 0.
    RecyclerView hits = hits(openSearch(), "7");
    RecyclerView.ViewHolder signed = hits.findViewHolderForAdapterPosition(1); // 中通, signed
    hits.getAdapter().bindViewHolder(signed, 0); // reused for 申通, only picked up
    // An empty state text shows the bind resets the label rather than keeping the signed text from
    // the holder's previous row.
    assertEquals("", ((TextView) signed.itemView.findViewById(R.id.records_item_state_tv)).getText().toString());
  }
}
