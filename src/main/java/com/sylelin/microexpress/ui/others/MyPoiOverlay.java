/*
 * Puts one marker per PoiItem on an AMap and keeps the markers it made, so they can be removed
 * together or matched back to a position; it can also move the camera to fit all points.
 * getPoiIndex and removeFromMap only see markers added by addToMap. Calling addToMap twice without
 * removeFromMap adds a second set of markers, and both sets stay in the list.
 */
package com.sylelin.microexpress.ui.others;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;
import com.sylelin.microexpress.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 在地图上显示带编号的兴趣点：前十个用icons中的编号图标，其余用通用图标。每个Marker的object为其PoiItem。
 */
public class MyPoiOverlay {
    private AMap mAMap;
    private List<PoiItem> mPois;
    private int[] mIcons;
    private Context mContext;
    /**
     * Markers are kept in the same order as mPois, so an index here is also an index into the POI
     * list.
     */
    private ArrayList<Marker> mPoiMarks = new ArrayList<>();

    public MyPoiOverlay(AMap amap, List<PoiItem> pois, int[] icons, Context context) {
        mAMap = amap;
        mPois = pois;
        mIcons = icons;
        mContext = context;
    }

    /**
     * 添加Marker到地图中
     */
    public void addToMap() {
        for (int i = 0; i < mPois.size(); i++) {
            PoiItem poi = mPois.get(i);
            Marker marker = mAMap.addMarker(new MarkerOptions()
                    .position(new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude()))
                    .title(poi.getTitle())
                    .snippet(poi.getSnippet())
                    .icon(getBitmapDescriptor(i)));
            // Stores the PoiItem on the marker, so a click handler can read the POI straight from
            // the marker.
            marker.setObject(poi);
            mPoiMarks.add(marker);
        }
    }

    /**
     * 去掉所有Marker
     */
    public void removeFromMap() {
        for (Marker marker : mPoiMarks) {
            marker.remove();
        }
        // After clearing, getPoiIndex returns -1 for the removed markers.
        mPoiMarks.clear();
    }

    /**
     * 移动镜头使所有Marker可见
     */
    public void zoomToSpan() {
        // Uses the POI coordinates, not the markers, so it works before addToMap. A null or empty
        // list leaves the camera unchanged.
        if (mPois != null && mPois.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (PoiItem poi : mPois) {
                builder.include(new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude()));
            }
            // 100 is the padding in pixels kept between the bounds and the map edge.
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
        }
    }

    /**
     * Marker在列表中的序号，不属于本图层时为-1
     */
    public int getPoiIndex(Marker marker) {
        return mPoiMarks.indexOf(marker);
    }

    private BitmapDescriptor getBitmapDescriptor(int index) {
        // Positions 0 to 9 use mIcons, so the array needs at least min(size, 10) entries. From
        // index 10 on, every POI gets the same generic icon. Each call decodes the resource again.
        int icon = index < 10 ? mIcons[index] : R.drawable.poi_marker_other_normal;
        return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), icon));
    }
}
