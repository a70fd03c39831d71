package com.sylelin.microexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest extends AppTestCase {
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
    main.findViewById(R.id.bar_collection_iv).performClick();
    idle();
  }

  private RecyclerView list(int tab) {
    return CollectionFragment.fragmentList.get(tab).getView().findViewById(R.id.records_Reclv);
  }

  private int count(int tab) {
    return list(tab).getAdapter().getItemCount();
  }

  private View row(int tab, int position) {
    RecyclerView list = list(tab);
    list.measure(0, 0);
    list.layout(0, 0, 480, 2000);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /** Opens the row's menu and picks the item, as the popup's click listener does. */
  private void menu(int tab, int position, int item) throws Exception {
    row(tab, position).findViewById(R.id.records_item_more_btn).performClick();
    RecordAdapter adapter = (RecordAdapter) list(tab).getAdapter();
    ((RecordAdapter.OnItemClickListener) get(adapter, RecordAdapter.class, "onItemClickListener"))
        .setOnMenuItemClickListener(position, new RoboMenuItem(item));
  }

  private static void confirm() {
    ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_confirm_tv).performClick();
  }

  @Test
  public void recordsShowInTheirTabsAndAnEmptyTabSaysSo() {
    startMain();
    assertEquals(2, count(0));
    assertEquals(1, count(1));
    assertEquals(1, count(2));
    assertEquals(1, count(3));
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
    assertEquals(1, count(0));
    assertEquals(2, count(3));

    menu(3, 0, R.id.pop_recover_item);
    assertEquals(2, count(0));
    assertEquals(main.getString(R.string.toast_recover_success_str), ShadowToast.getTextOfLatestToast());

    menu(3, 0, R.id.pop_delete_item);
    confirm();
    assertEquals(0, count(3));
    assertEquals(2, db.queryExpressRecords("record", "1").size() + db.queryExpressRecords("record", "4").size());
  }

  @Test
  public void editModeDeletesTheCheckedRecordsTogether() {
    startMain();
    row(0, 0).findViewById(R.id.records_item_cv).performLongClick();
    View bottom = main.findViewById(R.id.collection_bottom_RLayout);
    assertEquals(View.VISIBLE, bottom.getVisibility());
    main.findViewById(R.id.collection_bottom_delete_tv).performClick();
    assertEquals(main.getString(R.string.records_not_select_str), ShadowToast.getTextOfLatestToast());

    row(0, 0).findViewById(R.id.records_item_cv).performClick();
    row(0, 1).findViewById(R.id.records_item_cv).performClick();
    main.findViewById(R.id.collection_bottom_delete_tv).performClick();
    confirm();
    assertEquals(0, count(0));
    assertEquals(3, count(3));

    main.findViewById(R.id.collection_bottom_cancel_tv).performClick();
    assertEquals(View.GONE, bottom.getVisibility());
  }

  @Test
  public void searchFiltersByNumberAndPinyinAndATapTracksAgain() throws Exception {
    startTracking();
    startMain();
    ((ViewPager) main.findViewById(R.id.main_vp)).setCurrentItem(0);
    main.findViewById(R.id.collection_float_btn).performClick();
    Intent intent = shadowOf(main).getNextStartedActivity();
    SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    TextView filter = search.findViewById(R.id.search_filter_et);
    RecyclerView hits = search.findViewById(R.id.search_Reclv);

    filter.setText("7501");
    assertEquals(1, hits.getAdapter().getItemCount());
    filter.setText("shunfeng");
    assertEquals(1, hits.getAdapter().getItemCount());
    filter.setText("9876"); // in the bin, not searched
    assertEquals(0, hits.getAdapter().getItemCount());

    filter.setText("SF");
    hits.measure(0, 0);
    hits.layout(0, 0, 480, 2000);
    hits.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.records_item_cv).performClick();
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
    assertEquals(2, db.queryExpressRecords("record", "3").size());
    assertTrue(all.isAdded());
  }
}
