// Stand-in backend (see StandInServer): the map's place search, which the Baidu map stand-in
// (com.baidu.mapapi.search.poi.PoiSearch) asks in place of the SDK's search service: the places
// whose name, address or tag holds the keyword within radius metres of location ("lat,lng"),
// nearest first, one page of ten as the SDK's default page.
// Tables (stubs/standin/data): pharmacies (name, address, lat, lng, phone, tag).
package standin;

import static standin.StandInServer.route;
import static standin.Store.str;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MapRoutes {

    private MapRoutes() {
    }

    static void register() {
        route("GET", "/place/v2/search", c -> nearby(c.param("query"), c.param("location"), c.param("radius")));
    }

    /** 关键字、离定位点的距离 (米) 之内的地点, 由近到远, 一页十条 */
    private static Object nearby(String keyword, String location, String radius) {
        String[] at = location == null ? new String[0] : location.split(",");
        if (at.length != 2 || keyword == null) {
            throw StandInServer.fail(400, "缺少检索关键字或中心点");
        }
        double lat = Double.parseDouble(at[0]);
        double lng = Double.parseDouble(at[1]);
        double within = radius == null ? 1000 : Double.parseDouble(radius);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : StandInServer.store.table("pharmacies")) {
            double d = meters(lat, lng, Double.parseDouble(str(p, "lat")), Double.parseDouble(str(p, "lng")));
            if (d <= within && (str(p, "name") + str(p, "address") + str(p, "tag")).contains(keyword)) {
                JsonObject row = p.deepCopy();
                row.addProperty("distance", Math.round(d));
                found.add(row);
            }
        }
        found.sort(Comparator.comparingLong(r -> r.get("distance").getAsLong()));
        return found.subList(0, Math.min(10, found.size()));
    }

    /** 两点间的球面距离 (米) */
    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
