package com.amap.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * The map stand-ins' one data file: the device's fix, the outlets, the weather by city and the bus
 * lines. It is amap-data.json beside this class, or the file named by the JVM system property
 * amap.data.file. It is read anew on each use.
 */
public final class StandInData {
    public static final String FILE_PROPERTY = "amap.data.file";
    private static final double EARTH_RADIUS_M = 6371000;

    private StandInData() {
    }

    public static JsonObject load() {
        String file = System.getProperty(FILE_PROPERTY);
        try (InputStream in = file != null ? new FileInputStream(file)
                : StandInData.class.getResourceAsStream("amap-data.json");
             Reader reader = new InputStreamReader(in, "UTF-8")) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the map stand-in data", e);
        }
    }

    /**
     * Great-circle distance in metres.
     */
    public static float distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (float) (2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(a)));
    }
}
