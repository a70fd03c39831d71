/*
 * Does the whole search on the caller's thread; only the listener call is posted to the main
 * thread, always with the success code.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.StandInData;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the map service's place search, over the "outlets" of the stand-ins' data file: the
 * outlets whose name or type holds the keyword, within the bound's radius, nearest first, paged by
 * the query; answered on the main thread.
 */
public class PoiSearch {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Query mQuery;
    private SearchBound mBound;
    private OnPoiSearchListener mListener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String mKeyword;
        private final String mCity;
        private int mPageSize = 20;
        private int mPageNum;

        /**
         * The type argument is ignored here.
         */
        public Query(String keyword, String type, String city) {
            mKeyword = keyword;
            mCity = city;
        }

        public void setPageSize(int pageSize) {
            mPageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            mPageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint mCenter;
        private final int mRadius;

        /**
         * isDistanceSort is ignored; results are sorted nearest first either way.
         */
        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            mCenter = center;
            mRadius = radiusInMeters;
        }
    }

    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public void setBound(SearchBound bound) {
        mBound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(mQuery, search());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private ArrayList<PoiItem> search() {
        List<PoiItem> found = new ArrayList<>();
        JsonObject data = StandInData.load();
        JsonArray outlets = data.has("outlets") ? data.getAsJsonArray("outlets") : new JsonArray();
        for (JsonElement element : outlets) {
            JsonObject outlet = element.getAsJsonObject();
            String name = outlet.get("name").getAsString();
            String type = outlet.has("type") ? outlet.get("type").getAsString() : "";
            if (!name.contains(mQuery.mKeyword) && !type.contains(mQuery.mKeyword)) {
                continue;
            }
            double latitude = outlet.get("latitude").getAsDouble();
            double longitude = outlet.get("longitude").getAsDouble();
            int distance = 0;
            if (mBound != null) {
                distance = Math.round(StandInData.distance(mBound.mCenter.getLatitude(),
                        mBound.mCenter.getLongitude(), latitude, longitude));
                if (distance > mBound.mRadius) {
                    continue;
                }
            }
            List<Photo> photos = new ArrayList<>();
            if (outlet.has("photos")) {
                for (JsonElement url : outlet.getAsJsonArray("photos")) {
                    photos.add(new Photo(name, url.getAsString()));
                }
            }
            found.add(new PoiItem(name, outlet.get("address").getAsString(),
                    outlet.has("tel") ? outlet.get("tel").getAsString() : "",
                    outlet.has("city") ? outlet.get("city").getAsString() : mQuery.mCity,
                    new LatLonPoint(latitude, longitude), photos, distance));
        }
        Collections.sort(found, new Comparator<PoiItem>() {
            @Override
            public int compare(PoiItem a, PoiItem b) {
                return a.getDistance() - b.getDistance();
            }
        });
        // Pages count from 0: with 45 matches and size 20, page 2 gives items 40 to 44, and a page
        // past the end is empty.
        int from = Math.min(found.size(), mQuery.mPageNum * mQuery.mPageSize);
        int to = Math.min(found.size(), from + mQuery.mPageSize);
        return new ArrayList<>(found.subList(from, to));
    }
}
