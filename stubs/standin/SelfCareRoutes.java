// Stand-in backend (see StandInServer): the endpoints of the self-care screens (area C1, issue 7):
// the global search (hot words from hotKeywords; counts of doctors, goods, diseases and articles that
// match a word) and the health articles (healthInfoTypes: type_id, type_name; healthInfos: id, type_id,
// article_title, article_summary, key_word, create_time, if_top, browsez_num, article_author,
// article_content).
package standin;

import static standin.StandInServer.fail;
import static standin.StandInServer.route;
import static standin.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class SelfCareRoutes {

    private SelfCareRoutes() {
    }

    static void register() {
        // 搜索页: 热搜词 (次数多的在前), 综合搜索 (医生、药品、疾病、文章的条数 + 医生列表), 搜文章
        route("GET", "/mhealthApi/rest/search/hotKeyWord", c -> {
            List<JsonObject> rows = new ArrayList<>(db().table("hotKeywords"));
            rows.sort((a, b) -> Long.compare(Store.num(b, "times"), Store.num(a, "times")));
            List<String> words = new ArrayList<>();
            rows.stream().limit(9).forEach(r -> words.add(str(r, "keyWord")));
            return words;
        });
        route("GET", "/jklApi/rest/doctor/commonSearch", c -> {
            String word = c.param("keyWord");
            JsonArray doctors = new JsonArray();
            for (JsonObject d : db().table("doctors")) {
                if (str(d, "doctorName").contains(word) || str(d, "goodDisease").contains(word)) {
                    doctors.add(d);
                }
            }
            String[][] kinds = {{"doctor", null}, {"goods", "goodsName"}, {"diseases", "name"}, {"healthInfos", "article_title", "key_word"}};
            JsonArray counts = new JsonArray();
            for (String[] k : kinds) {
                long n = k[1] == null ? doctors.size() : db().table(k[0]).stream()
                        .filter(r -> java.util.Arrays.stream(k).skip(1).anyMatch(f -> str(r, f).contains(word))).count();
                JsonObject o = new JsonObject();
                o.addProperty("resultType", k[0]);
                o.addProperty("resultNum", String.valueOf(n));
                counts.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("resultList", counts);
            data.add("doctorList", doctors);
            return data;
        });
        route("GET", "/mhealthApi/rest/search/article", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : db().table("healthInfos")) {
                if (str(a, "article_title").contains(c.param("keyWord")) || str(a, "key_word").contains(c.param("keyWord"))) {
                    rows.add(a);
                }
            }
            return AskRoutes.page(rows, Integer.parseInt(c.param("pageNo")), Integer.parseInt(c.param("pageSize")));
        });
        // 健康资讯: 分类, 按分类分页 (置顶的在前, 新的在前), 详情 (每看一次浏览数加一)
        route("GET", "/mhealthApi/rest/health/healthInfoType", c -> db().table("healthInfoTypes"));
        route("GET", "/mhealthApi/rest/health/healthInfo/{pageNo}/{pageSize}", c -> {
            String type = c.param("typeId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : db().table("healthInfos")) {
                if (type == null || type.isEmpty() || type.equals(str(a, "type_id"))) {
                    rows.add(a);
                }
            }
            rows.sort((a, b) -> (str(b, "if_top") + str(b, "create_time")).compareTo(str(a, "if_top") + str(a, "create_time")));
            return AskRoutes.page(rows, Integer.parseInt(c.param("pageNo")), Integer.parseInt(c.param("pageSize")));
        });
        route("GET", "/mhealthApi/rest/health/healthArticle/{id}", c -> {
            JsonObject a = db().find("healthInfos", "id", c.param("id"));
            if (a == null) {
                throw fail(404, "文章不存在");
            }
            synchronized (db()) {
                a.addProperty("browsez_num", String.valueOf(Store.num(a, "browsez_num") + 1));
            }
            return a;
        });
    }

    private static Store db() {
        return StandInServer.store;
    }
}
