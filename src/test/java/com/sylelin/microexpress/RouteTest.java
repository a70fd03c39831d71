/*
 * Tests the route screens. RouteActivity starts from start point, end point and city extras and
 * summarises the drive, walk or bus result. A tap on the summary or on a bus plan opens the
 * matching detail activity, whose step list is then checked. Bus lines are supplied through a JSON
 * file named by the amap.data.file system property. The last tests check the missing-start-point
 * toast and where AMapUtil's friendly time and length texts change unit.
 */
package com.sylelin.microexpress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.sylelin.microexpress.ui.activity.BusRouteDetailActivity;
import com.sylelin.microexpress.ui.activity.DriveRouteDetailActivity;
import com.sylelin.microexpress.ui.activity.RouteActivity;
import com.sylelin.microexpress.ui.activity.WalkRouteDetailActivity;
import com.sylelin.microexpress.utils.AMapUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RouteTest extends AppTestCase {
  // 0.01 degree of latitude apart: 1112 m
  private static final LatLonPoint START = new LatLonPoint(23.1200, 113.3200);
  /**
   * Same longitude as START, so the route is one straight run due north.
   */
  private static final LatLonPoint END = new LatLonPoint(23.1300, 113.3200);

  /**
   * The start point is a parameter so a null one can be passed; the end point and the city are
   * always the same.
   */
  private RouteActivity route(LatLonPoint start) {
    Intent intent = new Intent().putExtra("startpoint", start).putExtra("endpoint", END).putExtra("city", "广州市");
    RouteActivity route = Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
    idle();
    return route;
  }

  private static String text(android.app.Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /**
   * Inflates a new row with nothing to recycle and reads its name label.
   */
  private static String rowName(ListAdapter adapter, int position, ListView parent) {
    return ((TextView) adapter.getView(position, null, parent).findViewById(R.id.route_detail_item_name_tv))
        .getText().toString();
  }

  @Test
  public void driveSummaryAndDetailListStartStepsAndEnd() {
    RouteActivity route = route(START);
    // Driving 1112 m gives a length text rounded to 1.1公里 and a time of one minute; the taxi cost
    // shows as about 10 yuan.
    assertEquals("1分钟(1.1公里)", text(route, R.id.route_detail_ditance_tv));
    assertEquals("打车约10元", text(route, R.id.route_detail_expenses_tv));

    route.findViewById(R.id.route_detail_RLayout).performClick();
    Intent intent = shadowOf(route).getNextStartedActivity();
    assertEquals(DriveRouteDetailActivity.class.getName(), intent.getComponent().getClassName());
    DriveRouteDetailActivity detail = Robolectric.buildActivity(DriveRouteDetailActivity.class, intent).setup().get();
    ListView steps = detail.findViewById(R.id.route_detail_path_lv);
    // Three rows: the start, one straight step of 1112 m heading north, and the end.
    assertEquals(3, steps.getAdapter().getCount());
    assertEquals("起点", rowName(steps.getAdapter(), 0, steps));
    assertEquals("向北直行1112米", rowName(steps.getAdapter(), 1, steps));
    assertEquals("终点", rowName(steps.getAdapter(), 2, steps));
  }

  @Test
  public void walkHidesTheCostAndListsItsSteps() {
    RouteActivity route = route(START);
    // Switching to walking hides the taxi cost; the same 1112 m now takes 15 minutes.
    route.findViewById(R.id.route_walk_iv).performClick();
    idle();
    assertEquals(View.GONE, route.findViewById(R.id.route_detail_expenses_tv).getVisibility());
    assertEquals("15分钟(1.1公里)", text(route, R.id.route_detail_ditance_tv));
    route.findViewById(R.id.route_detail_RLayout).performClick();
    Intent intent = shadowOf(route).getNextStartedActivity();
    assertEquals(WalkRouteDetailActivity.class.getName(), intent.getComponent().getClassName());
    WalkRouteDetailActivity detail = Robolectric.buildActivity(WalkRouteDetailActivity.class, intent).setup().get();
    assertEquals(3, ((ListView) detail.findViewById(R.id.route_detail_path_lv)).getAdapter().getCount());
  }

  @Test
  public void busPlansComeShortestFirstAndARowExpandsItsStations() throws Exception {
    File data = File.createTempFile("amap", ".json");
    // The detour line runs 0.01 degrees east of the straight path, and the direct line sits on it;
    // the file is written before route() so the activity reads it.
    Files.write(data.toPath(), ("{\"buslines\":["
        + "{\"name\":\"绕路线\",\"stations\":[{\"name\":\"甲\",\"latitude\":23.1200,\"longitude\":113.3300},"
        + "{\"name\":\"乙\",\"latitude\":23.1300,\"longitude\":113.3300}]},"
        + "{\"name\":\"直达线\",\"stations\":[{\"name\":\"一\",\"latitude\":23.1201,\"longitude\":113.3200},"
        + "{\"name\":\"二\",\"latitude\":23.1250,\"longitude\":113.3200},"
        + "{\"name\":\"三\",\"latitude\":23.1299,\"longitude\":113.3200}]}]}").getBytes(StandardCharsets.UTF_8));
    System.setProperty("amap.data.file", data.getPath());
    RouteActivity route = route(START);
    route.findViewById(R.id.route_bus_iv).performClick();
    idle();
    ListView plans = route.findViewById(R.id.route_bus_result_lv);
    assertEquals(View.VISIBLE, plans.getVisibility());
    assertEquals(View.GONE, route.findViewById(R.id.route_map_mv).getVisibility());
    // Plans come shortest first, so the direct line is listed before the detour line even though
    // the file lists it second.
    assertEquals(2, plans.getAdapter().getCount());
    assertEquals("直达线", text(plansRow(plans, 0), R.id.result_bus_path_title_tv));
    assertEquals("绕路线", text(plansRow(plans, 1), R.id.result_bus_path_title_tv));

    // the second plan opens its own steps
    plansRow(plans, 1).performClick();
    BusRouteDetailActivity detail = Robolectric.buildActivity(BusRouteDetailActivity.class,
        shadowOf(route).getNextStartedActivity()).setup().get();
    ListView steps = detail.findViewById(R.id.route_detail_path_lv);
    assertEquals(5, steps.getAdapter().getCount()); // start, walk, ride, walk, end
    View busRow = steps.getAdapter().getView(2, null, steps);
    assertEquals("绕路线", text(busRow, R.id.route_detail_item_name_tv));
    // Two stations on the line ride as one stop, and expanding the row adds one child per station,
    // the last being 乙.
    assertEquals("1站", text(busRow, R.id.route_detail_item_station_num_tv));
    busRow.findViewById(R.id.route_detail_item_bus_RLayout).performClick();
    LinearLayout stations = busRow.findViewById(R.id.route_detail_item_expand_content_LLayout);
    assertEquals(2, stations.getChildCount());
    assertEquals("乙", text(stations.getChildAt(1), R.id.route_detail_bus_child_item_station_tv));
    steps.getAdapter().getView(3, busRow, steps); // the expanded row recycled for the last walk
    // Recycling the expanded row for a walk step must empty its station list, or stations would
    // show under the walk.
    assertEquals(0, stations.getChildCount());

    // The header button switches the detail screen from the step list to the map.
    detail.findViewById(R.id.header_ok_tv).performClick();
    assertEquals(View.VISIBLE, detail.findViewById(R.id.route_detail_path_mv).getVisibility());
    assertEquals(View.GONE, steps.getVisibility());
  }

  private static View plansRow(ListView plans, int position) {
    return plans.getAdapter().getView(position, null, plans);
  }

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  @Test
  public void missingStartPointIsReported() {
    route(null);
    // A null start point ends in this toast instead of a route search.
    assertEquals("起点未设置", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void friendlyTimeAndLengthAtTheirBoundaries() {
    // Under 60 s the time stays in seconds and up to 3599 s in minutes; from 3600 s hours are
    // shown with the remaining minutes.
    assertEquals("59秒", AMapUtil.getFriendlyTime(59));
    assertEquals("1分钟", AMapUtil.getFriendlyTime(60));
    assertEquals("59分钟", AMapUtil.getFriendlyTime(3599));
    assertEquals("1小时0分钟", AMapUtil.getFriendlyTime(3600));
    // Up to 1000 m the length stays in metres, above that in kilometres with one decimal, and
    // above 10000 m in whole kilometres.
    assertEquals("1000米", AMapUtil.getFriendlyLength(1000));
    assertEquals("1.0公里", AMapUtil.getFriendlyLength(1001));
    assertEquals("10.0公里", AMapUtil.getFriendlyLength(10000));
    assertEquals("10公里", AMapUtil.getFriendlyLength(10001));
  }
}
