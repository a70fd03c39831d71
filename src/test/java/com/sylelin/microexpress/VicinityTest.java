/*
 * Drives the nearby-outlets page of MainActivity against location and map classes that read the
 * device fix, the outlets and the weather from a JSON file named by the amap.data.file system
 * property. Each test writes that file with data() and then opens the page with location granted.
 * The fix arrives by a main-thread post, so idle() must come before the page is checked. The tests
 * cover the address line, the distance-sorted list and markers, the weather header, a pause
 * mid-search, a failed fix, an empty refresh, the detail screen and the location options taken
 * from the settings.
 */
package com.sylelin.microexpress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.PoiItem;
import com.sun.net.httpserver.HttpServer;
import com.sylelin.microexpress.ui.activity.MainActivity;
import com.sylelin.microexpress.ui.activity.PoiDetailActivity;
import com.sylelin.microexpress.ui.fragment.VicinityFragment;
import com.sylelin.microexpress.utils.SharedPreferenceUtil;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VicinityTest extends AppTestCase {
  /**
   * Set by openVicinity; text() and the checks read views from it.
   */
  private MainActivity main;

  /**
   * Four places on the fix's longitude: about 890 m north (0.008° at about 111.2 km per degree),
   * about 110 m, about 2.3 km, and one 22 m away but of a different type. Only the first two
   * should be listed, nearest first. The second one's PHOTO is swapped for a URL in
   * outletDetailLoadsItsPhoto.
   */
  private static final String OUTLETS = "\"outlets\":["
      + "{\"name\":\"远的快递点\",\"type\":\"快递服务\",\"address\":\"远路1号\",\"tel\":\"1\",\"city\":\"广州市\","
      + "\"latitude\":23.1370,\"longitude\":113.3240},"
      + "{\"name\":\"近的驿站\",\"type\":\"快递服务\",\"address\":\"近路2号\",\"tel\":\"\",\"city\":\"广州市\","
      + "\"latitude\":23.1300,\"longitude\":113.3240,\"photos\":[\"PHOTO\"]},"
      + "{\"name\":\"圈外快递\",\"type\":\"快递服务\",\"address\":\"外路3号\",\"tel\":\"3\",\"city\":\"广州市\","
      + "\"latitude\":23.1500,\"longitude\":113.3240},"
      + "{\"name\":\"便利店\",\"type\":\"购物\",\"address\":\"店路4号\",\"tel\":\"4\",\"city\":\"广州市\","
      + "\"latitude\":23.1292,\"longitude\":113.3240}]";

  /**
   * Opens a JSON object and leaves it unclosed; callers append OUTLETS, any weather, and the
   * closing brace.
   */
  private static final String FIX = "{\"fix\":{\"latitude\":23.1290,\"longitude\":113.3240,\"province\":\"广东省\",\"city\":\"广州市\","
      + "\"address\":\"广东省广州市天河路208号\"},";

  /**
   * Each call writes a new temp file and repoints the property. The data is read on each use, so a
   * second call changes what the next fix or search sees.
   */
  private void data(String json) throws Exception {
    File file = File.createTempFile("amap", ".json");
    Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    System.setProperty("amap.data.file", file.getPath());
  }

  /** Opens the nearby page with location allowed; its fix is posted, not yet delivered. */
  private ActivityController<MainActivity> openVicinity() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    main = controller.get();
    main.findViewById(R.id.bar_vicinity_iv).performClick();
    return controller;
  }

  private void locate() {
    openVicinity();
    idle();
  }

  private TextView text(int id) {
    return main.findViewById(id);
  }

  @Test
  public void fixShowsAddressListsNearbyOutletsByDistanceAndTheWeather() throws Exception {
    data(FIX + OUTLETS
        + ",\"weather\":{\"广州市\":{\"temperature\":\"26\",\"weather\":\"多云\"}}}");
    locate();
    // The shown address drops the province that the fix's address begins with.
    assertEquals("广州市天河路208号", text(R.id.vicinity_location_tv).getText().toString());
    RecyclerView list = main.findViewById(R.id.vicinity_result_list_Reclv);
    assertEquals(2, list.getAdapter().getItemCount()); // the shop is no outlet, the third is out of range
    // Reads the fragment's own list to check the order: the 110 m outlet comes before the 890 m
    // one.
    List<PoiItem> pois = (List<PoiItem>) get(fragment(main, VicinityFragment.class), VicinityFragment.class, "mPoiItems");
    assertEquals("近的驿站", pois.get(0).getTitle());
    assertEquals("远的快递点", pois.get(1).getTitle());
    // Temperature with ℃, the weather text and the city, taken from the weather entry keyed by the
    // fix's city.
    assertEquals("26℃ 多云 广州市", text(R.id.navigation_header_tv).getText().toString());

    AMap map = ((MapView) main.findViewById(R.id.vicinity_result_map_mv)).getMap();
    assertEquals(3, map.getMapScreenMarkers().size()); // two outlets and the location
    main.findViewById(R.id.vicinity_map_list_tv).performClick();
    assertEquals(View.VISIBLE, main.findViewById(R.id.vicinity_result_map_mv).getVisibility());
    assertEquals(View.GONE, list.getVisibility());
    Marker second = map.getMapScreenMarkers().get(1);
    // The map keeps no marker listener, so the fragment's handler is called directly. Index 1 is
    // the farther outlet, which is shown numbered 2.
    fragment(main, VicinityFragment.class).onMarkerClick(second);
    assertEquals(View.VISIBLE, main.findViewById(R.id.vicinity_poi_detail_RLayout).getVisibility());
    assertEquals("2.远的快递点", text(R.id.vicinity_poi_name_tv).getText().toString());

    main.findViewById(R.id.vicinity_map_list_tv).performClick();
    assertEquals(View.VISIBLE, list.getVisibility());
    assertEquals(View.GONE, main.findViewById(R.id.vicinity_poi_detail_RLayout).getVisibility());
  }

  @Test
  public void aSearchEndingWhilePausedAndALaterFixKeepOneSensorListener() throws Exception {
    data(FIX + OUTLETS + "}");
    SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    // Gives the sensor manager an orientation sensor, so the page has one to register a listener
    // with.
    shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
    ActivityController<MainActivity> controller = openVicinity();
    new Handler(Looper.getMainLooper()).post(controller::pause); // after the fix, before its search ends
    idle();
    controller.resume();
    assertEquals(2, ((RecyclerView) main.findViewById(R.id.vicinity_result_list_Reclv)).getAdapter().getItemCount());
    // Clicking the address asks for a new fix. After it, exactly one orientation listener must
    // remain, not one per resume or fix.
    main.findViewById(R.id.vicinity_location_tv).performClick();
    idle();
    assertEquals(1, shadowOf(sensors).getListeners().size());
  }

  @Test
  public void missingFixShowsTheFailure() throws Exception {
    data("{" + OUTLETS + "}");
    locate();
    // With no fix entry the location client reports error code 4, and the page shows its failure
    // view and text.
    assertEquals(View.VISIBLE, main.findViewById(R.id.vicinity_load_failure_tv).getVisibility());
    assertEquals(main.getString(R.string.vicinity_location_fail_str), text(R.id.vicinity_location_tv).getText().toString());
  }

  @Test
  public void aRefreshThatFindsNothingKeepsTheRowsAndCallingWithoutNumberSaysSo() throws Exception {
    data(FIX + OUTLETS + "}");
    locate();
    data(FIX.replace("23.1290", "23.2290") + OUTLETS + "}"); // 11 km north: no outlet in range
    ((SwipeRefreshLayout.OnRefreshListener) get(main.findViewById(R.id.vicinity_result_list_SRLayout),
        SwipeRefreshLayout.class, "mListener")).onRefresh();
    // No swipe is made; the refresh is started by calling the listener the layout keeps in its
    // field.
    idle();
    assertEquals(main.getString(R.string.vicinity_no_search_result_str), ShadowToast.getTextOfLatestToast());
    // The empty search keeps the earlier rows, so row 0 is still the 110 m outlet.
    RecyclerView list = main.findViewById(R.id.vicinity_result_list_Reclv);
    // Laying the list out in a 480 by 2000 area makes it bind rows; before that,
    // findViewHolderForAdapterPosition has nothing to return.
    list.measure(0, 0);
    list.layout(0, 0, 480, 2000);
    // That outlet's tel is empty, so tapping its number gives the tel toast.
    list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.poi_item_tel_tv).performClick();
    assertEquals(main.getString(R.string.vicinity_tel_tv_str), ShadowToast.getTextOfLatestToast());
    list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.poi_item_root_RLayout).performClick();
    Intent detail = shadowOf(main).getNextStartedActivity();
    assertEquals(PoiDetailActivity.class.getName(), detail.getComponent().getClassName());
    assertEquals("近的驿站", detail.getStringExtra("name"));
    // The address extra carries the city before the outlet's address.
    assertEquals("广州市近路2号", detail.getStringExtra("adress"));
  }

  @Test
  public void outletDetailLoadsItsPhoto() throws Exception {
    byte[] png;
    try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.poi_marker_1_normal)) {
      png = in.readAllBytes();
    }
    // Port 0 takes any free loopback port; the handler answers every path with the bytes of a
    // bundled drawable.
    HttpServer photos = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    photos.createContext("/", exchange -> {
      exchange.sendResponseHeaders(200, png.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(png);
      }
    });
    photos.start();
    try {
      data(FIX + OUTLETS.replace("PHOTO", "http://127.0.0.1:" + photos.getAddress().getPort() + "/1.png") + "}");
      locate();
      RecyclerView list = main.findViewById(R.id.vicinity_result_list_Reclv);
      list.measure(0, 0);
      list.layout(0, 0, 480, 2000);
      list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.poi_item_detail_tv).performClick();
      PoiDetailActivity detail = Robolectric.buildActivity(PoiDetailActivity.class,
          shadowOf(main).getNextStartedActivity()).setup().get();
      assertEquals("近的驿站", ((TextView) detail.findViewById(R.id.poi_detail_name_tv)).getText().toString());
      ImageView photo = detail.findViewById(R.id.poi_detail_iv);
      // The layout's iv_about placeholder is a bitmap too; wait for the 24 px photo itself.
      waitFor(() -> ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 24);
    } finally {
      // stop(0) closes the server at once, even when an assertion above failed.
      photos.stop(0);
    }
  }

  @Test
  public void locationOptionsFollowTheSettings() throws Exception {
    locate();
    // The settings change after the page opened. The options method is called later, so it reads
    // the new values.
    SharedPreferenceUtil.getInstance().setTimeOut(4);
    SharedPreferenceUtil.getInstance().setProtocol(false);
    java.lang.reflect.Method options = VicinityFragment.class.getDeclaredMethod("getLocationClientOption");
    options.setAccessible(true);
    AMapLocationClientOption option = (AMapLocationClientOption) options.invoke(fragment(main, VicinityFragment.class));
    // Timeout position 4 gives 5000 ms, matching the 5s label. Protocol off gives HTTPS, read from
    // the option class's static setting.
    assertEquals(5000, option.getHttpTimeOut());
    assertEquals(AMapLocationClientOption.AMapLocationProtocol.HTTPS, AMapLocationClientOption.getLocationProtocol());
  }
}
