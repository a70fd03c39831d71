package com.kdniao;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the tracking service (a server that can't be reached from here): a small HTTP
 * server on this machine's loopback answering POST .../EbusinessOrderHandle.aspx. Its accounts
 * (EBusinessID to AppKey) and shipments come from shipments.json beside this class, or from the
 * file named by the JVM system property kdniao.data.file. It checks the account and the DataSign,
 * answers RequestType 2002 with the carriers holding that number and 1002 with that carrier's
 * shipment.
 */
public class TrackingServer {
    public static final String DATA_PROPERTY = "kdniao.data.file";
    private final HttpServer mServer;
    private final JsonObject mData;

    private TrackingServer(int port) throws IOException {
        mData = load();
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /**
     * Starts on the given port, 0 for any free one.
     */
    public static TrackingServer start(int port) throws IOException {
        return new TrackingServer(port);
    }

    /**
     * The base URL to give the app (its kdniao.base.url).
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/Ebusiness/";
    }

    public void stop() {
        mServer.stop(0);
    }

    private static JsonObject load() throws IOException {
        String file = System.getProperty(DATA_PROPERTY);
        try (InputStream in = file != null ? new FileInputStream(file)
                : TrackingServer.class.getResourceAsStream("shipments.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        if (!"POST".equals(exchange.getRequestMethod())
                || !exchange.getRequestURI().getPath().endsWith("/EbusinessOrderHandle.aspx")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        // Only EBusinessID, RequestType, RequestData and DataSign are read; DataType is ignored
        // and answers are always JSON.
        Map<String, String> form = parseForm(readBody(exchange.getRequestBody()));
        String businessId = form.get("EBusinessID");
        JsonObject accounts = mData.getAsJsonObject("accounts");
        if (businessId == null || !accounts.has(businessId)) {
            answer = failure(businessId, "EBusinessID not found");
        } else if (!sign(form.get("RequestData"), accounts.get(businessId).getAsString())
                .equals(form.get("DataSign"))) {
            answer = failure(businessId, "DataSign mismatch");
        } else {
            answer = answer(businessId, form.get("RequestType"),
                    new JsonParser().parse(form.get("RequestData")).getAsJsonObject());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String businessId, String requestType, JsonObject request) {
        String number = request.has("LogisticCode") ? request.get("LogisticCode").getAsString() : "";
        if ("2002".equals(requestType)) {
            JsonObject answer = success(businessId, number);
            JsonArray shippers = new JsonArray();
            for (JsonElement element : mData.getAsJsonArray("shipments")) {
                JsonObject shipment = element.getAsJsonObject();
                if (number.equals(shipment.get("LogisticCode").getAsString())) {
                    JsonObject shipper = new JsonObject();
                    shipper.add("ShipperCode", shipment.get("ShipperCode"));
                    shipper.add("ShipperName", shipment.get("ShipperName"));
                    shippers.add(shipper);
                }
            }
            answer.add("Shippers", shippers);
            return answer;
        }
        if ("1002".equals(requestType)) {
            String shipperCode = request.has("ShipperCode") ? request.get("ShipperCode").getAsString() : "";
            for (JsonElement element : mData.getAsJsonArray("shipments")) {
                JsonObject shipment = element.getAsJsonObject();
                if (number.equals(shipment.get("LogisticCode").getAsString())
                        && shipperCode.equals(shipment.get("ShipperCode").getAsString())) {
                    JsonObject answer = success(businessId, number);
                    answer.addProperty("ShipperCode", shipperCode);
                    answer.add("State", shipment.get("State"));
                    answer.add("Traces", shipment.get("Traces"));
                    return answer;
                }
            }
            JsonObject answer = failure(businessId, "no tracking data");
            answer.addProperty("LogisticCode", number);
            answer.addProperty("ShipperCode", shipperCode);
            return answer;
        }
        // Only types 2002 and 1002 are served; every other type fails, though the service offers
        // more.
        return failure(businessId, "unknown RequestType");
    }

    private static JsonObject success(String businessId, String number) {
        JsonObject answer = new JsonObject();
        answer.addProperty("EBusinessID", businessId);
        answer.addProperty("Success", true);
        answer.addProperty("LogisticCode", number);
        return answer;
    }

    private static JsonObject failure(String businessId, String reason) {
        JsonObject answer = new JsonObject();
        answer.addProperty("EBusinessID", businessId);
        answer.addProperty("Success", false);
        answer.addProperty("Reason", reason);
        return answer;
    }

    /**
     * Base64 of the lower-case hex MD5 of RequestData followed by the AppKey.
     */
    static String sign(String requestData, String appKey) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((requestData + appKey).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return Base64.getEncoder().encodeToString(hex.toString().getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
