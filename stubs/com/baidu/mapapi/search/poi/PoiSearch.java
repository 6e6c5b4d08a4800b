// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves and whose engine is native: it keeps the map's state so the pharmacy screen runs; nothing is drawn.
// A nearby search asks the place search of the app's server (GET /place/v2/search, through ServerUrl: the stand-in's
// MapRoutes) off the main thread and answers on the main thread, as the SDK does: the places found, else RESULT_NOT_FOUND,
// or NETWORK_ERROR when the server can't be asked.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.ixveren.network.ServerUrl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class PoiSearch {
    private static final String SEARCH = "https://api.map.baidu.com/place/v2/search";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        new Thread(() -> {
            PoiResult result = search(option);
            handler.post(() -> {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(result);
                }
            });
        }).start();
        return true;
    }

    private static PoiResult search(PoiNearbySearchOption option) {
        PoiResult result = new PoiResult();
        try {
            String url = SEARCH + "?query=" + URLEncoder.encode(option.keyword == null ? "" : option.keyword, "UTF-8")
                    + "&location=" + option.location.latitude + "," + option.location.longitude + "&radius=" + option.radius;
            HttpURLConnection conn = (HttpURLConnection) new URL(ServerUrl.rewrite(url)).openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            conn.disconnect();
            JSONObject answer = new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
            JSONArray places = answer.optBoolean("success") ? answer.optJSONArray("data") : null;
            if (places == null || places.length() == 0) {
                result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                return result;
            }
            result.pois = new ArrayList<>();
            for (int i = 0; i < places.length(); i++) {
                JSONObject p = places.getJSONObject(i);
                PoiInfo poi = new PoiInfo();
                poi.name = p.optString("name");
                poi.address = p.optString("address");
                poi.phoneNum = p.optString("phone");
                poi.location = new LatLng(p.getDouble("lat"), p.getDouble("lng"));
                result.pois.add(poi);
            }
        } catch (Exception e) {
            result.error = SearchResult.ERRORNO.NETWORK_ERROR;
        }
        return result;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
