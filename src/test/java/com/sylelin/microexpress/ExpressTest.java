/*
 * Tests the carrier picker. Each test opens a fresh ExpressActivity, whose list has a header, so
 * the ListView's adapter wraps the SortAdapter and every list position is one more than the
 * matching SortAdapter position. The tests cover sort order with one section header per initial,
 * filtering by Chinese or pinyin with a toast when nothing matches, the comparator on symbol
 * entries, the letter sidebar scrolling the list, and a picked carrier's code reaching the query
 * page.
 */
package com.sylelin.microexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sylelin.microexpress.entity.Express;
import com.sylelin.microexpress.ui.activity.ExpressActivity;
import com.sylelin.microexpress.ui.activity.MainActivity;
import com.sylelin.microexpress.ui.adapter.SortAdapter;
import com.sylelin.microexpress.ui.fragment.QueryFragment;
import com.sylelin.microexpress.ui.widget.SideBar;
import com.sylelin.microexpress.utils.PinyinComparator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExpressTest extends AppTestCase {
  private ExpressActivity picker;
  private ListView list;

  @Before
  public void openPicker() {
    picker = Robolectric.buildActivity(ExpressActivity.class).setup().get();
    list = picker.findViewById(R.id.express_lv);
  }

  private SortAdapter sorted() {
    // The header makes ListView wrap the adapter, so it is unwrapped to reach the sorted data.
    return (SortAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
  }

  private void filter(String text) {
    ((TextView) picker.findViewById(R.id.express_filter_et)).setText(text);
  }

  @Test
  public void fullListIsSortedByInitialWithOneHeaderPerLetter() {
    SortAdapter adapter = sorted();
    // The full list has 24 carriers.
    assertEquals(24, adapter.getCount());
    for (int i = 1; i < adapter.getCount(); i++) {
      String before = ((Express) adapter.getItem(i - 1)).getSortLetters();
      String letter = ((Express) adapter.getItem(i)).getSortLetters();
      assertTrue(before + " before " + letter, before.compareTo(letter) <= 0);
      View row = adapter.getView(i, null, list);
      // A row shows its catalog header only when its letter differs from the row before. Row 0 is
      // outside the loop and is checked only for its letter.
      assertEquals(before.equals(letter) ? View.GONE : View.VISIBLE,
          row.findViewById(R.id.express_catalog_tv).getVisibility());
    }
    assertEquals("A", ((Express) adapter.getItem(0)).getSortLetters());
  }

  @Test
  public void filterMatchesChineseOrPinyinAndReportsNoMatch() {
    // A single Chinese character and its pinyin syllable both narrow the list to the same one
    // carrier.
    filter("顺");
    assertEquals(1, sorted().getCount());
    assertEquals("顺丰速运", ((Express) sorted().getItem(0)).getExpressName());
    filter("shun");
    assertEquals(1, sorted().getCount());
    assertEquals("顺丰速运", ((Express) sorted().getItem(0)).getExpressName());

    filter("xyz");
    // No match leaves the list empty and shows the filter error toast.
    assertEquals(0, sorted().getCount());
    assertEquals(picker.getString(R.string.text_filter_error), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void twoEntriesUnderTheSameSymbolSortAsEqual() {
    PinyinComparator comparator = new PinyinComparator();
    for (String symbol : new String[] {"#", "@"}) {
      Express a = new Express();
      a.setSortLetters(symbol);
      Express b = new Express();
      b.setSortLetters(symbol);
      assertEquals(0, comparator.compare(a, b));
    }
  }

  @Test
  public void letterTouchSelectsThatSectionsFirstRow() {
    SideBar sideBar = picker.findViewById(R.id.express_sidebar);
    // A 280 px bar over 28 letters gives 10 px bands; y 265 falls in the band 260 to 269, the
    // 27th.
    sideBar.layout(0, 0, 30, 280); // 28 letters, 10 px each
    long now = SystemClock.uptimeMillis();
    sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 15, 265, 0)); // "Z"
    idle();
    int firstZ = sorted().getPositionForSection('Z');
    assertEquals("Z", ((TextView) picker.findViewById(R.id.express_dialog_tv)).getText().toString());
    // The header shifts list positions by one. Either the selection or the first visible row is
    // accepted, because the list may report its position either way.
    assertEquals(firstZ + 1, list.getSelectedItemPosition() == ListView.INVALID_POSITION
        ? list.getFirstVisiblePosition() : list.getSelectedItemPosition());
  }

  @Test
  public void pickedCarrierFillsTheQueryPage() {
    ListAdapter adapter = list.getAdapter();
    // Position 0 is the header, so the first S entry in the sorted list sits one row further down.
    int row = 1 + sorted().getPositionForSection('S'); // header first
    list.performItemClick(null, row, adapter.getItemId(row));
    Intent result = shadowOf(picker).getResultIntent();
    assertTrue(picker.isFinishing());
    // row - 1 converts the list position back to the SortAdapter position.
    Express picked = (Express) sorted().getItem(row - 1);
    assertEquals(picked.getExpressCode(), result.getStringExtra("ExpressCode"));

    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The picker's result intent is handed straight to the query fragment, as if returned from the
    // picker.
    fragment(main, QueryFragment.class).onActivityResult(QueryFragment.REQUEST_CODE_GET_EXPRESS_COMPANY,
        Activity.RESULT_OK, result);
    assertEquals(picked.getExpressName(),
        ((TextView) main.findViewById(R.id.query_express_company_tv)).getText().toString());

    // The hot-carrier grid lives in the list header, so it is found through the list.
    GridView hot = list.findViewById(R.id.hot_express_gv);
    hot.performItemClick(null, 0, 0);
    assertEquals("SF", shadowOf(picker).getResultIntent().getStringExtra("ExpressCode"));
  }
}
