// Stand-in backend (see StandInServer): the endpoints of the self-care screens:
// the global search (hot words from hotKeywords; counts of doctors, goods, diseases and articles that
// match a word), the health articles (healthInfoTypes: type_id, type_name; healthInfos: id, type_id,
// article_title, article_summary, key_word, create_time, if_top, browsez_num, article_author,
// article_content), self-diagnosis and the disease library (diseases with sids, description, symptoms,
// department; diseaseCategories), a drug's instructions (goods, for the drug-info host's drugdetail), the risk questionnaire (riskItems, assessments' levels, riskRecords),
// the healing paths (TabRoutes' healingPaths grouped by pathId) and the thermometer cloud's readings
// (thermometerTokens, temperatures).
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
        // 部位自诊: 症状 (body.db 的 sid) 可能的疾病 (diseases 的 sids), 疾病详情; 按疾病名搜医生 (姓名含它, 或擅长的病与它互含)
        route("GET", "/mhealthApi/rest/science/symptom/{sid}", c -> {
            JsonArray found = new JsonArray();
            for (JsonObject d : db().table("diseases")) {
                if (d.has("sids") && d.getAsJsonArray("sids").toString().contains("\"" + c.param("sid") + "\"")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", str(d, "diseaseId"));
                    o.addProperty("name", str(d, "name"));
                    o.addProperty("pinyin", str(d, "pinyin"));
                    o.addProperty("desc", str(d, "description"));
                    found.add(o);
                }
            }
            JsonObject info = new JsonObject();
            info.add("possible_diseases", found);
            return bare(c, info);
        });
        route("GET", "/mhealthApi/rest/science/diseasedetail/{id}", c -> {
            JsonObject d = db().find("diseases", "diseaseId", c.param("id"));
            JsonObject o = new JsonObject();
            if (d != null) {
                o = d.deepCopy();
                o.addProperty("id", str(d, "diseaseId"));
            }
            return bare(c, o);
        });
        // 药物信息 (药品库的 drugdetail, 不带外壳): 商城药品 (goods) 的说明书
        route("GET", "/rest/science/drugdetail/{id}", c -> {
            JsonObject g = db().find("goods", "id", c.param("id"));
            JsonObject o = new JsonObject();
            String[][] names = {{"chinese_name", "goodsName"}, {"image", "imgUrl"}, {"chemicals", "ingredients"}, {"effects", "indication"}, {"price", "price"},
                    {"pharmacology", "pharmacology"}, {"precautions", "notes"}, {"contrindiction", "taboo"}, {"side_effect", "adverseDrugReactions"}};
            for (String[] n : g == null ? new String[0][] : names) {
                o.addProperty(n[0], str(g, n[1]));
            }
            return bare(c, o);
        });
        route("GET", "/mhealthApi/rest/doctorSearch/searchDocList", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : db().table("doctors")) {
                String q = c.param("q");
                if (str(d, "doctorName").contains(q) || java.util.Arrays.stream(str(d, "goodDisease").split("、")).anyMatch(g -> !g.isEmpty() && (g.contains(q) || q.contains(g)))) {
                    JsonObject e = new JsonObject();
                    String[][] names = {{"doctor_id", "doctorId"}, {"name", "doctorName"}, {"good_disease", "goodDisease"}, {"desc_sub", "dailyName"},
                            {"hos_name", "hospitalName"}, {"title_name", "titleName"}, {"mincost", "minCost"}};
                    for (String[] n : names) {
                        e.addProperty(n[0], str(d, n[1]));
                    }
                    rows.add(e);
                }
            }
            JsonArray data = new JsonArray();
            data.add(AskRoutes.page(rows, Integer.parseInt(c.param("pageNo")), Integer.parseInt(c.param("pageSize"))));
            return data;
        });
        // 风险评估问卷 (riskItems: diseaseId, seq, itemName, lstItemDetail 选项 id/detailName/detailScore); 提交的选项由服务器算分,
        // 按 assessments 的 levels (分数下限 min 起的风险等级, 带建议 suggestion) 定级, 记入 riskRecords; 评估记录;
        // 可自评的疾病 (assessments 按 seq, 健康评估页的 胰腺癌、糖尿病 两项取前两个); 某分数的风险等级与建议
        route("GET", "/mhealthApi/rest/evalute/disease", c -> {
            List<JsonObject> rows = new ArrayList<>(db().table("assessments"));
            rows.sort((a, b) -> Long.compare(Store.num(a, "seq"), Store.num(b, "seq")));
            return rows;
        });
        route("GET", "/mhealthApi/rest/evalute/getRiskLevel/{id}/{score}", c -> {
            JsonObject model = db().find("assessments", "id", c.param("id"));
            JsonObject level = model == null ? null : level(model, Double.parseDouble(c.param("score")));
            if (level == null) {
                throw fail(404, "没有这一风险等级");
            }
            JsonObject o = new JsonObject();
            o.addProperty("stand_code", str(level, "riskCode"));
            o.addProperty("level_id", String.valueOf(model.getAsJsonArray("levels").asList().indexOf(level) + 1));
            o.addProperty("level_desc", str(level, "riskLevelDesc"));
            o.addProperty("suggestion", str(level, "suggestion"));
            return o;
        });
        route("GET", "/mhealthApi/rest/evalute/riskitem/{id}", c -> {
            List<JsonObject> items = db().where("riskItems", "diseaseId", c.param("id"));
            items.sort((a, b) -> Long.compare(Store.num(a, "seq"), Store.num(b, "seq")));
            return items;
        });
        route("POST", "/mhealthApi/rest/evalute/riskperson", c -> {
            JsonObject form = c.json();
            JsonObject model = db().find("assessments", "id", str(form, "diseaseId"));
            JsonObject user = db().find("users", "unifiedUserId", str(form, "unifiedUserId"));
            if (model == null || user == null || str(form, "itemDetailIds").isEmpty()) {
                throw fail(400, "评估信息不全");
            }
            long score = 0;
            for (String id : str(form, "itemDetailIds").split(",")) {
                JsonObject option = null;
                for (JsonObject item : db().where("riskItems", "diseaseId", str(model, "id"))) {
                    for (com.google.gson.JsonElement o : item.getAsJsonArray("lstItemDetail")) {
                        option = id.equals(str(o.getAsJsonObject(), "id")) ? o.getAsJsonObject() : option;
                    }
                }
                if (option == null) {
                    throw fail(400, "选项不存在: " + id);
                }
                score += Store.num(option, "detailScore");
            }
            JsonObject level = level(model, score);
            JsonObject record = new JsonObject();
            record.addProperty("id", db().newId());
            record.addProperty("diseaseId", str(model, "id"));
            record.addProperty("diseaseName", str(model, "model_name"));
            record.addProperty("userId", str(user, "id"));
            record.addProperty("selfEvaluScore", String.valueOf(score));
            record.addProperty("riskCode", str(level, "riskCode"));
            record.addProperty("riskLevelDesc", str(level, "riskLevelDesc"));
            record.addProperty("status", "0");
            record.addProperty("addDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            db().insert("riskRecords", record);
            return StandInServer.ok("提交成功", record);
        });
        route("GET", "/mhealthApi/rest/evalute/listRiskRecords/{userId}", c -> {
            List<JsonObject> rows = db().where("riskRecords", "userId", c.param("userId"));
            rows.sort((a, b) -> str(b, "addDate").compareTo(str(a, "addDate")));
            return AskRoutes.page(rows, Integer.parseInt(c.param("pageNo")), 10);
        });
        // 疾病库: 分类 (diseaseCategories), 某类或按关键字的疾病 (不套外壳), 疾病详情 (简介、症状、就诊科室), 首页推荐医生 (doctors 的 recommend 1)
        route("GET", "/mhealthApi/rest/disease/category", c -> db().table("diseaseCategories"));
        route("GET", "/mhealthApi/rest/disease/list", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : db().table("diseases")) {
                String cat = c.param("categoryId");
                String word = c.param("keyWord");
                if ((cat == null || cat.isEmpty() || cat.equals(str(d, "categoryId"))) && (word == null || str(d, "name").contains(word))) {
                    rows.add(d);
                }
            }
            return bare(c, AskRoutes.page(rows, Integer.parseInt(c.param("pageNo")), Integer.parseInt(c.param("pageSize"))));
        });
        // 选择疾病 (找医生按疾病筛): 名字含所输字的疾病, descId 即 diseaseId (医生列表的 diseaseId); 客户端不给 pageSize, 每页 10
        route("GET", "/mhealthApi/rest/consultation/disease", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : db().table("diseases")) {
                if (c.param("name") == null || str(d, "name").contains(c.param("name"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("descId", str(d, "diseaseId"));
                    o.addProperty("name", str(d, "name"));
                    rows.add(o);
                }
            }
            return AskRoutes.page(rows, Integer.parseInt(c.param("pageNo")), 10);
        });
        route("GET", "/mhealthApi/rest/disease/detail/{id}", c -> {
            JsonObject d = db().find("diseases", "diseaseId", c.param("id"));
            if (d == null) {
                throw fail(404, "疾病不存在");
            }
            JsonArray content = new JsonArray();
            String[][] themes = {{"简介", "description"}, {"症状", "symptoms"}, {"就诊科室", "department"}};
            for (String[] t : themes) {
                if (d.has(t[1])) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", str(d, "diseaseId") + "-" + t[1]);
                    o.addProperty("scienceTheme", t[0]);
                    o.addProperty("scienceContent", d.get(t[1]).isJsonArray() ? String.join("、", StandInServer.GSON.fromJson(d.get(t[1]), String[].class)) : str(d, t[1]));
                    content.add(o);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("diseaseId", str(d, "diseaseId"));
            data.addProperty("diseaseName", str(d, "name"));
            data.add("diseaseContent", content);
            return data;
        });
        route("GET", "/mhealthApi/rest/index/getIndexInfo", c -> {
            JsonArray docs = new JsonArray();
            for (JsonObject d : db().where("doctors", "recommend", "1")) {
                JsonObject o = new JsonObject();
                String[][] names = {{"doctor_id", "doctorId"}, {"name", "doctorName"}, {"title_name", "titleName"}, {"desc_sub", "dailyName"},
                        {"good_disease", "goodDisease"}, {"hos_name", "hospitalName"}, {"star_num", "starNum"}, {"mincost", "minCost"}};
                for (String[] n : names) {
                    o.addProperty(n[0], str(d, n[1]));
                }
                JsonArray services = new JsonArray();
                for (JsonObject s : db().where("doctorServices", "doctorId", str(d, "doctorId"))) {
                    JsonObject v = new JsonObject();
                    v.addProperty("typeid", str(s, "id"));
                    v.addProperty("tcode", str(s, "type_code"));
                    v.addProperty("tdesc", str(s, "type_desc"));
                    v.addProperty("scost", str(s, "service_cost"));
                    v.addProperty("doctor_id", str(d, "doctorId"));
                    v.addProperty("remain_num", "0");
                    services.add(v);
                }
                o.add("services", services);
                docs.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("docList", docs);
            return data;
        });
        // 诊疗路径: healingPaths (TabRoutes 的表, 一行一项: itemId, userId, name, status, date) 的 pathId, path_name, path_status
        // (执行中/已终止/已完成), in_path_date, update_path_date, leave_path_date 把各项归到路径; 项目详情见 TabRoutes
        route("GET", "/jklApi/rest/healthyFiles/listPatientHealingPath/{userId}", c -> {
            java.util.Map<String, JsonObject> paths = new java.util.LinkedHashMap<>();
            for (JsonObject i : db().where("healingPaths", "userId", c.param("userId"))) {
                paths.computeIfAbsent(str(i, "pathId"), id -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", id);
                    o.addProperty("status", str(i, "path_status"));
                    for (String f : new String[]{"path_name", "in_path_date", "update_path_date", "leave_path_date"}) {
                        o.addProperty(f, str(i, f));
                    }
                    return o;
                });
            }
            return new ArrayList<>(paths.values());
        });
        route("GET", "/jklApi/rest/healthyFiles/listHealingPathInfo/{pathId}", c -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject i : db().where("healingPaths", "pathId", c.param("pathId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(i, "itemId"));
                o.addProperty("item_name", str(i, "name"));
                o.addProperty("status", str(i, "status"));
                for (String f : new String[]{"path_name", "in_path_date", "update_path_date", "leave_path_date"}) {
                    o.addProperty(f, str(i, f));
                }
                items.add(o);
            }
            return items;
        });
        // 体温计云 (外部服务的替身, 不套外壳): thermometerTokens (mch_userid, mch_usertoken) 授权, temperatures (mch_userid,
        // create_time 秒, temperature) 按时间段取, 早的在前; 令牌不对答 error_code 1
        route("GET", "/data/lists", c -> {
            JsonObject bean = new JsonObject();
            JsonObject token = db().find("thermometerTokens", "mch_userid", c.param("mch_userid"));
            if (token == null || !str(token, "mch_usertoken").equals(c.param("mch_usertoken"))) {
                bean.addProperty("error_code", 1);
                bean.addProperty("error_message", "授权已失效");
                return new StandInServer.Reply("application/json; charset=UTF-8", StandInServer.GSON.toJson(bean));
            }
            long from = Long.parseLong(c.param("time_start"));
            long to = Long.parseLong(c.param("time_end"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : db().where("temperatures", "mch_userid", c.param("mch_userid"))) {
                if (Store.num(t, "create_time") >= from && Store.num(t, "create_time") <= to) {
                    rows.add(t);
                }
            }
            rows.sort((a, b) -> Long.compare(Store.num(a, "create_time"), Store.num(b, "create_time")));
            bean.addProperty("error_code", 0);
            bean.addProperty("error_message", "");
            bean.add("data", StandInServer.GSON.toJsonTree(rows));
            bean.addProperty("pcount", rows.size());
            return new StandInServer.Reply("application/json; charset=UTF-8", StandInServer.GSON.toJson(bean));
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

    /** 评估的 levels 中分数够得上 (不低于其 min) 的最高一级; 一级也够不上或没有 levels 时为 null */
    private static JsonObject level(JsonObject model, double score) {
        JsonObject level = null;
        for (com.google.gson.JsonElement l : model.has("levels") ? model.getAsJsonArray("levels") : new JsonArray()) {
            level = score >= Store.num(l.getAsJsonObject(), "min") ? l.getAsJsonObject() : level;
        }
        return level;
    }

    /** 科普的回答不套外壳 (客户端直接按 PosibleInfo / DiseaseContent 解析); 带上 status, 否则客户端当 token 过期 */
    private static StandInServer.Reply bare(StandInServer.Call c, JsonObject bean) {
        bean.addProperty("status", 200);
        String text = StandInServer.GSON.toJson(bean);
        return new StandInServer.Reply("text/plain; charset=UTF-8", "4".equals(c.header("mhealthkey")) ? StandInServer.encrypt(text) : text);
    }

    private static Store db() {
        return StandInServer.store;
    }
}
