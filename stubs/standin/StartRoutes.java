// Stand-in backend (see StandInServer): the endpoints of the program's start — accounts (password,
// SMS-code and registration-number login, registration, finding the password, token, user info),
// the version check, recommended coupons and the home tab's data.
// Tables (stubs/standin/data): users, family (member rows: id = the member's user id, user_id = the
// account), patients (a hospital's registration numbers: hospitalId, regNo, name, userId),
// hospitals, version, coupons, home (banners and the fixed home blocks), specialActions, and the
// per-user tables the home tab reads, which other areas fill: selectedUsers, bloodPressures,
// glycemias, weights, healthDossiers, healthPhysicals, userDoctors, servicePacks, csmMessages,
// tmpOrders; and for the messages tab: messages (status "0" = unread).
package standin;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;
import static standin.StandInServer.route;
import static standin.Store.bool;
import static standin.Store.num;
import static standin.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

final class StartRoutes {

    private static final Random RANDOM = new Random();

    private StartRoutes() {
    }

    static void register() {
        // 登录
        route("GET", "/appApi/rest/userLogin/userPwdLogin/{name}/{pwd}", c -> pwdLogin(c.param("name"), c.param("pwd")));
        route("GET", "/appApi/rest/userLogin/userCodeLogin/{phone}/{code}/{source}", c -> codeLogin(c.param("phone"), c.param("code")));
        route("GET", "/appApi/rest/userLogin/userRegNoLogin/{hospitalId}/{regNo}/{name}", c -> regNoLogin(c.param("hospitalId"), c.param("regNo"), c.param("name")));
        route("GET", "/appApi/rest/userLogin/regNoLoginplusOne/{userId}", c -> regNoLoginPlusOne(c.param("userId")));
        route("POST", "/appApi/rest/userLogin/userMemberRegister", c -> memberRegister(c.param("telephone"), c.param("code"), c.param("userId"), c.param("userMemberUserId")));
        route("GET", "/appApi/rest/userLogin/userLoginNoPopup/{userId}", c -> set(user(c.param("userId")), "userLoginPopups", false));
        route("GET", "/auth/api/token", c -> token(c.param("user_id")));
        route("GET", "/jklApi/rest/hospital/listHospitalRegNoLogin", c -> hospitals(c.param("keyword")));
        route("GET", "/mhealthApi/rest/user/registerJpush/{userId}/{jpushId}", c -> set(user(c.param("userId")), "jpushId", c.param("jpushId")));
        // 短信验证码、注册、找回密码
        route("GET", "/mhealthApi/rest/register/sendsms/{phone}", c -> sendSms(c.param("phone")));
        route("GET", "/appApi/rest/sms/sendSmsCode/{phone}", c -> sendSms(c.param("phone")));
        route("GET", "/mhealthApi/rest/register/validate/{phone}/{code}", c -> validate(c.param("phone"), c.param("code")));
        route("GET", "/appApi/rest/user/testNewPhone/{phone}", c -> testNewPhone(c.param("phone")));
        route("POST", "/mhealthApi/rest/register/userRegister/{phone}/{pwd}/{terminalId}", c -> userRegister(c.param("phone"), c.param("pwd"), c.param("terminalId")));
        route("POST", "/mhealthApi/rest/register/updatePwdByVeriCode/{phone}/{pwd}/{code}", c -> findPass(c.param("phone"), c.param("pwd"), c.param("code")));
        // 设置: 修改密码 (原密码须对), 更换手机号 (新号码上收到并验证过的验证码), 注销账户 (先查可否注销, 再凭账户手机上的验证码)
        route("POST", "/mhealthApi/rest/register/updatePwd/1/{userId}/{oldPwd}/{newPwd}", c -> updatePwd(user(c.param("userId")), c.param("oldPwd"), c.param("newPwd")));
        route("POST", "/mhealthApi/rest/register/updateTel/1/{userId}/{code}", c -> updateTel(user(c.param("userId")), c.param("code")));
        route("GET", "/jklApi/rest/userLogin/checkUserInfo/{username}", c -> ok("可以注销", str(userByName(c.param("username")), "id")));
        route("GET", "/jklApi/rest/userLogin/logoutUser/{userName}/{code}", c -> logoutUser(userByName(c.param("userName")), c.param("code")));
        // 用户、家庭成员
        route("GET", "/appApi/rest/user/getUserInfo/{userId}", c -> publicUser(user(c.param("userId"))));
        route("GET", "/jklApi/rest/userFamily/familyList/{userId}", c -> family(user(c.param("userId"))));
        route("POST", "/appApi/rest/user/saveSelectedUser", c -> saveSelectedUser(c.json()));
        route("GET", "/jklApi/rest/user/getSelectedUser/{userId}", c -> selectedUser(c.param("userId")));
        // 版本、优惠券、首页
        route("GET", "/mhealthApi/rest/version/findVersion/{type}", c -> version(c.param("type")));
        route("POST", "/jklApi/rest/zxwx/couponRecommend", c -> recommendedCoupons(c.param("unifiedUserId")));
        route("POST", "/jklApi/rest/zxwx/updateCouponRecommend", c -> couponsShown(c.param("unifiedUserId")));
        route("GET", "/jklApi/rest/specialAction/getSpecialActionList", c -> db().table("specialActions"));
        route("GET", "/jklApi/rest/homepage/getHomepageInfo/{userId}", c -> home(c.param("userId"), c.param("docId"), c.param("teamId")));
        // 首页种子 (home) 写着的图片 (/img/...): 纯色占位图, 同知情同意书的 (data/InformedConsent.png)
        route("GET", "/img/{file}", c -> picture(c.param("file")));
        // 首页广告条打开的网页 (/banner/...): home 种子里这条广告的名称与介绍
        route("GET", "/banner/{page}", c -> bannerPage(c.param("page")));
        route("GET", "/jklApi/rest/homepage/getCsmInfoStatus/{userId}/{docId}", c -> csmInfoStatus(c.param("userId"), c.param("docId")));
        route("GET", "/jklApi/rest/tmpOrder/getShowStatusOrNot/{userId}/{orderType}", c -> showStatus(c.param("userId"), c.param("orderType")));
        route("GET", "/appApi/rest/user/registerJpush/{userId}/{jpushId}", c -> set(user(c.param("userId")), "jpushId", c.param("jpushId")));
        // 主界面其余各页：健康（病历）、医院、消息
        route("GET", "/jklApi/rest/msg/listMsg/{pageNo}/{pageSize}/{userId}/{enable}", c -> messages(c.param("userId"), c.param("keyword"), c.param("pageNo"), c.param("pageSize")));
        route("GET", "/jklApi/rest/msg/countUnreadMsg/{userId}/{type}", c -> unreadMessages(c.param("userId")));
    }

    private static Store db() {
        return StandInServer.store;
    }

    // ---------------------------------------------------------------- accounts

    static JsonObject user(String id) {
        JsonObject user = db().find("users", "id", id);
        if (user == null) {
            throw fail(404, "用户不存在");
        }
        return user;
    }

    private static JsonObject userByPhone(String phone) {
        JsonObject user = db().find("users", "telephone", phone);
        return user != null ? user : db().find("users", "loginName", phone);
    }

    private static Object pwdLogin(String name, String pwd) {
        JsonObject user = userByPhone(name);
        if (user == null || !pwd.equals(str(user, "password"))) {
            throw fail(401, "用户名或密码错误，请重新输入！");
        }
        return ok("登录成功", userInfo(user, str(user, "id")));
    }

    private static Object codeLogin(String phone, String code) {
        JsonObject user = userByPhone(phone);
        if (user == null) {
            throw fail(404, "该手机号尚未注册");
        }
        useCode(phone, code);
        return ok("登录成功", userInfo(user, str(user, "id")));
    }

    /** 登记号登录：登记号属于他人账户的家庭成员时登录该账户，并请用户确认（popup） */
    private static Object regNoLogin(String hospitalId, String regNo, String name) {
        JsonObject patient = null;
        for (JsonObject p : db().where("patients", "hospitalId", hospitalId)) {
            if (regNo.equals(str(p, "regNo")) && name.equals(str(p, "name"))) {
                patient = p;
            }
        }
        if (patient == null) {
            throw fail(404, "登记号或姓名不正确");
        }
        JsonObject member = user(str(patient, "userId"));
        JsonObject link = db().find("family", "id", str(member, "id"));
        JsonObject account = link == null ? member : user(str(link, "user_id"));
        JsonObject info = userInfo(account, str(member, "id"));
        info.addProperty("popup", account != member && num(member, "regNoLoginTimes") == 0);
        return ok("登录成功", info);
    }

    private static Object regNoLoginPlusOne(String memberId) {
        JsonObject member = user(memberId);
        synchronized (db()) {
            member.addProperty("regNoLoginTimes", num(member, "regNoLoginTimes") + 1);
        }
        return ok("确认成功", member.get("regNoLoginTimes"));
    }

    /** 登记号登录后“不是家庭成员”：该成员用新手机号独立为账户 */
    private static Object memberRegister(String phone, String code, String accountId, String memberId) {
        if (userByPhone(phone) != null) {
            throw fail(302, "此手机号已注册");
        }
        useCode(phone, code);
        JsonObject member = user(memberId);
        synchronized (db()) {
            member.addProperty("telephone", phone);
            member.addProperty("loginName", phone);
            member.addProperty("username", phone);
            db().table("family").removeIf(f -> str(f, "id").equals(memberId) && str(f, "user_id").equals(accountId));
        }
        return ok("注册成功", userInfo(member, memberId));
    }

    private static Object token(String userId) {
        user(userId);
        String token = UUID.randomUUID().toString().replace("-", "");
        db().tokens.put(token, userId);
        db().tokenExpiry.put(token, System.currentTimeMillis() + 7200 * 1000L);
        JsonObject data = new JsonObject();
        data.addProperty("access_token", token);
        data.addProperty("expires_in", 7200);
        return data;
    }

    private static Object sendSms(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw fail(400, "手机号码格式不正确");
        }
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        db().sms.put(phone, code);
        System.out.println("stand-in server: SMS to " + phone + ": " + code);
        return ok("验证码已发送", new JsonObject());
    }

    private static void useCode(String phone, String code) {
        if (code == null || !code.equals(db().sms.get(phone))) {
            throw fail(400, "验证码错误");
        }
        db().sms.remove(phone);
    }

    private static Object validate(String phone, String code) {
        useCode(phone, code);
        JsonObject row = new JsonObject();
        row.addProperty("phone", phone);
        row.addProperty("code", code); // 更换手机号时凭它认出新号码
        db().insert("validatedPhones", row);
        return ok("验证成功", new JsonObject());
    }

    private static Object testNewPhone(String phone) {
        if (userByPhone(phone) != null) {
            throw fail(302, "该手机号已注册");
        }
        return ok("手机号可用", new JsonObject());
    }

    private static Object userRegister(String phone, String pwd, String terminalId) {
        synchronized (db()) {
            if (userByPhone(phone) != null) {
                throw fail(302, "该手机号已注册");
            }
            if (!db().table("validatedPhones").removeIf(r -> str(r, "phone").equals(phone))) {
                throw fail(400, "请先验证手机号");
            }
            JsonObject user = new JsonObject();
            String id = db().newId();
            user.addProperty("id", id);
            user.addProperty("unifiedUserId", "U" + id);
            user.addProperty("loginName", phone);
            user.addProperty("telephone", phone);
            user.addProperty("username", phone);
            user.addProperty("password", pwd);
            user.addProperty("name", "");
            user.addProperty("genderCode", "");
            user.addProperty("isCsmUser", false);
            user.addProperty("userAvatarUrl", "");
            user.addProperty("userLoginPopups", false);
            user.addProperty("regNoLoginTimes", 0);
            user.addProperty("terminalId", terminalId);
            db().insert("users", user);
            for (String type : new String[]{"1", "2"}) { // 余额 (type 1)、积分 (type 2) 两个账户, 从 0 起
                JsonObject a = new JsonObject();
                a.addProperty("type", type);
                a.addProperty("unifield_user_id", "U" + id);
                a.addProperty("balance", "0");
                a.addProperty("add_date", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()));
                a.addProperty("end_date", "");
                a.addProperty("disabled", "0");
                db().insert("accounts", a);
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("userId", id);
            rec.addProperty("username", phone);
            rec.addProperty("phone", phone);
            rec.addProperty("terminalId", terminalId);
            return ok("注册成功！", rec);
        }
    }

    private static Object findPass(String phone, String pwd, String code) {
        JsonObject user = userByPhone(phone);
        if (user == null) {
            throw fail(404, "该手机号尚未注册");
        }
        useCode(phone, code);
        synchronized (db()) {
            user.addProperty("password", pwd);
        }
        return ok("密码修改成功", new JsonObject());
    }

    private static Object updatePwd(JsonObject user, String oldPwd, String newPwd) {
        synchronized (db()) {
            if (!oldPwd.equals(str(user, "password"))) {
                throw fail(400, "原密码错误");
            }
            user.addProperty("password", newPwd);
        }
        return ok("密码修改成功", new JsonObject());
    }

    /** 验证码是新号码上收到、已验证过的 (validatedPhones); 换号同 AskRoutes.changePhone */
    private static Object updateTel(JsonObject user, String code) {
        JsonObject checked = db().find("validatedPhones", "code", code);
        if (checked == null) {
            throw fail(400, "验证码错误");
        }
        return AskRoutes.changePhone(str(user, "id"), str(checked, "phone"));
    }

    private static JsonObject userByName(String username) {
        JsonObject user = db().find("users", "username", username);
        if (user == null) {
            throw fail(404, "用户不存在");
        }
        return user;
    }

    /** 注销: 验证码是发到账户手机上的; 账户和挂在它下面的家庭成员一起删掉 */
    private static Object logoutUser(JsonObject user, String code) {
        useCode(str(user, "telephone"), code);
        synchronized (db()) {
            db().table("users").remove(user);
            db().table("family").removeIf(f -> str(user, "id").equals(str(f, "user_id")));
        }
        return ok("注销成功", new JsonObject());
    }

    private static Object set(JsonObject user, String field, Object value) {
        synchronized (db()) {
            user.add(field, StandInServer.GSON.toJsonTree(value));
        }
        return ok("操作成功", new JsonObject());
    }

    /** 登录结果的 data（UserInfo）：账户资料、版本升级信息、咨询用户成员 */
    private static JsonObject userInfo(JsonObject user, String currentId) {
        JsonObject info = user.deepCopy();
        JsonObject version = latestVersion("0");
        info.addProperty("upgrade", version != null && bool(version, "upgrade"));
        info.addProperty("versionCode", version == null ? 0 : num(version, "versionCode"));
        info.addProperty("currentlyLoggedInUserId", currentId);
        JsonArray csmUsers = new JsonArray();
        for (JsonObject member : family(user)) {
            if (bool(member, "isCsmUser")) {
                JsonObject csm = new JsonObject();
                csm.addProperty("userId", str(member, "id"));
                csm.addProperty("name", str(member, "name"));
                csm.addProperty("userAvatarUrl", str(member, "userAvatarUrl"));
                csmUsers.add(csm);
            }
        }
        info.add("csmUsers", csmUsers);
        return info;
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    /** 成员的现住址: 省市区代码与名称 */
    private static final String[] PRESENT = {"presentProvince", "presentProvinceName", "presentCity", "presentCityName", "presentCounty", "presentCountyName"};

    /** 家庭成员：本人在前，然后是 family 表里挂在该账户下的成员 */
    static JsonArray familyOf(JsonObject user) {
        JsonArray list = new JsonArray();
        JsonObject self = new JsonObject();
        self.addProperty("id", str(user, "id"));
        self.addProperty("user_id", str(user, "id"));
        self.addProperty("name", str(user, "name"));
        self.addProperty("telephone", str(user, "telephone"));
        self.addProperty("gender_code", str(user, "genderCode"));
        self.addProperty("identity_card_value", str(user, "identityCardValue"));
        self.addProperty("userAvatarUrl", str(user, "userAvatarUrl"));
        self.addProperty("isCsmUser", bool(user, "isCsmUser"));
        self.addProperty("selfFlag", "1");
        for (String f : PRESENT) { // 本人的现住址记在 users 行 (下单前补全, AskRoutes.savePatientInfo)
            self.addProperty(f, str(user, f));
        }
        list.add(withAge(self));
        for (JsonObject member : db().where("family", "user_id", str(user, "id"))) {
            JsonObject row = member.deepCopy();
            for (String f : PRESENT) { // 没填过现住址的成员为空
                row.addProperty(f, str(member, f));
            }
            list.add(withAge(row));
        }
        return list;
    }

    /** 成员的性别文字、出生日期与年龄 (由其 users 行的 birthDate 算出); 身份证号另以 cardNo 给 (图文咨询选成员时读它) */
    private static JsonObject withAge(JsonObject member) {
        String birth = str(db().find("users", "id", str(member, "id")), "birthDate");
        member.addProperty("cardNo", str(member, "identity_card_value"));
        member.addProperty("gender", "2".equals(str(member, "gender_code")) ? "女" : "男");
        member.addProperty("birth_date", birth);
        member.addProperty("age", birth.isEmpty() ? "" : String.valueOf(java.time.Period.between(java.time.LocalDate.parse(birth), java.time.LocalDate.now()).getYears()));
        return member;
    }

    static List<JsonObject> family(JsonObject user) {
        List<JsonObject> list = new java.util.ArrayList<>();
        familyOf(user).forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private static Object saveSelectedUser(JsonObject body) {
        user(str(body, "registeredUserId"));
        synchronized (db()) {
            db().table("selectedUsers").removeIf(r -> str(r, "registeredUserId").equals(str(body, "registeredUserId")));
            db().insert("selectedUsers", body);
        }
        return ok("保存成功", new JsonObject());
    }

    /** 首页当前选中的家庭成员；未选过时为本人 */
    private static Object selectedUser(String accountId) {
        JsonObject account = user(accountId);
        JsonObject chosen = db().find("selectedUsers", "registeredUserId", accountId);
        String memberId = chosen == null ? accountId : str(chosen, "userId");
        JsonObject member = null;
        for (JsonObject m : family(account)) {
            if (str(m, "id").equals(memberId)) {
                member = m;
            }
        }
        if (member == null) {
            member = family(account).get(0);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("registeredUserId", accountId);
        bean.addProperty("userId", str(member, "id"));
        bean.addProperty("userName", str(member, "name"));
        bean.addProperty("userAvatarUrl", str(member, "userAvatarUrl"));
        bean.addProperty("genderCode", str(member, "gender_code"));
        bean.addProperty("idCardNo", str(member, "identity_card_value"));
        bean.addProperty("csmUser", bool(member, "isCsmUser"));
        return bean;
    }

    private static Object hospitals(String keyword) {
        JsonArray list = new JsonArray();
        for (JsonObject h : db().table("hospitals")) {
            if (bool(h, "regNoLogin") && (keyword == null || str(h, "hospitalName").contains(keyword))) {
                list.add(h);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- version, coupons, home

    private static JsonObject latestVersion(String type) {
        JsonObject latest = null;
        for (JsonObject v : db().where("version", "type", type)) {
            if (latest == null || num(v, "versionCode") > num(latest, "versionCode")) {
                latest = v;
            }
        }
        return latest;
    }

    private static Object version(String type) {
        JsonObject v = latestVersion(type);
        if (v == null) {
            throw fail(404, "没有版本信息");
        }
        JsonObject answer = v.deepCopy(); // 设置页的 Version 读 version / download_url / force_up, 主界面的 VersionBean 读 description / downloadUrl
        answer.addProperty("version", str(v, "versionName"));
        answer.addProperty("download_url", str(v, "url"));
        answer.addProperty("description", str(v, "content"));
        answer.addProperty("downloadUrl", str(v, "url"));
        answer.addProperty("force_up", bool(v, "upgrade") ? "1" : "0");
        return answer;
    }

    /** 推荐给用户、还未弹出过的有效优惠券 */
    private static JsonArray recommended(String unifiedUserId) {
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonObject c : db().where("coupons", "unifield_user_id", unifiedUserId)) {
            if ("1".equals(str(c, "is_recomend")) && num(c, "disabled") == 0 && num(c, "end_date") > now) {
                list.add(c);
            }
        }
        return list;
    }

    private static Object recommendedCoupons(String unifiedUserId) {
        return recommended(unifiedUserId);
    }

    private static Object couponsShown(String unifiedUserId) {
        synchronized (db()) {
            recommended(unifiedUserId).forEach(c -> c.getAsJsonObject().addProperty("is_recomend", "0"));
        }
        return ok("更新成功", new JsonObject());
    }

    private static JsonObject latest(String table, String userId, String dateField) {
        JsonObject latest = null;
        for (JsonObject r : db().where(table, "userId", userId)) {
            if (latest == null || str(r, dateField).compareTo(str(latest, dateField)) > 0) {
                latest = r;
            }
        }
        return latest;
    }

    private static int unread(String userId, String kind) {
        int n = 0;
        for (JsonObject m : db().where("csmMessages", "userId", userId)) {
            if (kind.equals(str(m, "kind")) && !bool(m, "read")) {
                n++;
            }
        }
        return n;
    }

    /** home 表里写着的图片才有 */
    private static Object picture(String file) throws java.io.IOException {
        if (!StandInServer.GSON.toJson(db().table("home")).contains("/img/" + file + "\"")) {
            throw fail(404, "图片不存在");
        }
        return new StandInServer.Reply("image/png", java.nio.file.Files.readAllBytes(db().file("InformedConsent.png").toPath()));
    }

    /** 广告条的网页: home 表里目标为这一页的广告条 */
    private static Object bannerPage(String page) {
        for (com.google.gson.JsonElement e : db().table("home").get(0).getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (("/banner/" + page).equals(str(b, "adverTargetUrl"))) {
                return new StandInServer.Reply("text/html; charset=UTF-8", "<html><head><meta charset=\"utf-8\"><title>" + str(b, "adverName")
                        + "</title></head><body><h3>" + str(b, "adverName") + "</h3><p>" + str(b, "adverDesc") + "</p></body></html>");
            }
        }
        throw fail(404, "页面不存在");
    }

    /** 首页：固定版块来自 home 表，其余按所选成员从各表取 */
    private static Object home(String userId, String docId, String teamId) {
        JsonObject user = user(userId);
        JsonObject home = StandInServer.GSON.fromJson(StandInServer.GSON.toJson(db().table("home").get(0)) // 种子写的图片 /img/... 与网页 /banner/... 在替身服务器上
                .replaceAll("\"/(img|banner)/", "\"" + System.getProperty("app.server", "") + "/$1/"), JsonObject.class);
        home.addProperty("isCsmUser", bool(user, "isCsmUser"));
        home.addProperty("unreadDcNum", unread(userId, "dc"));
        home.addProperty("unfinishCsmFormNum", unread(userId, "form"));
        home.addProperty("unreadCsmArticleNum", unread(userId, "article"));
        JsonObject journal = new JsonObject();
        journal.add("bloodPressure", orEmpty(latest("bloodPressures", userId, "measurDate")));
        journal.add("glycemia", orEmpty(latest("glycemias", userId, "measurDate")));
        journal.add("weight", orEmpty(latest("weights", userId, "measurDate")));
        home.add("healthFileJournal", journal);
        home.add("latestHealthDossier", latest("healthDossiers", userId, "healingDate"));
        home.add("latestHealthPhysical", latest("healthPhysicals", userId, "physicalDate"));
        JsonArray doctors = new JsonArray();
        List<JsonObject> mine = db().where("userDoctors", "userId", userId);
        mine.sort(java.util.Comparator.comparing(d -> !(str(d, "doctorId").equals(docId) && str(d, "teamId").equals(teamId)))); // 所请求的医生团队排在最前
        mine.forEach(doctors::add);
        home.add("doctorsAndTeams", doctors);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        boolean pack = false;
        for (JsonObject p : db().where("servicePacks", "userId", userId)) {
            pack |= str(p, "endDate").compareTo(today) >= 0;
        }
        home.addProperty("isExistUnexpiredServicePack", pack);
        return home;
    }

    private static JsonObject orEmpty(JsonObject row) {
        return row == null ? new JsonObject() : row;
    }

    private static Object csmInfoStatus(String userId, String docId) {
        JsonObject bean = new JsonObject();
        int fromDoctor = 0;
        for (JsonObject m : db().where("csmMessages", "userId", userId)) {
            if ("dc".equals(str(m, "kind")) && docId.equals(str(m, "docId")) && !bool(m, "read")) {
                fromDoctor++;
            }
        }
        bean.addProperty("csmMsgStatus", fromDoctor > 0 ? "N" : "Y");
        bean.addProperty("unreadDcNum", fromDoctor);
        bean.addProperty("unfinishCsmFormNum", unread(userId, "form"));
        bean.addProperty("unreadCsmArticleNum", unread(userId, "article"));
        return bean;
    }

    /** 有该类临时订单时弹出展示框（"0"） */
    private static Object showStatus(String userId, String orderType) {
        boolean any = false;
        for (JsonObject o : db().where("tmpOrders", "userId", userId)) {
            any |= orderType.equals(str(o, "orderType"));
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("isShowStstus", any ? "0" : "1");
        bean.addProperty("isShowScan", any ? "0" : "1");
        return bean;
    }

    // ---------------------------------------------------------------- the other tabs

    /** 一页数据：按 dateField 倒序，第 pageNo 页（从 1 起） */
    private static JsonArray page(List<JsonObject> rows, String dateField, String pageNo, String pageSize) {
        rows.sort((a, b) -> str(b, dateField).compareTo(str(a, dateField)));
        int size = Integer.parseInt(pageSize);
        int from = (Integer.parseInt(pageNo) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, rows.size()); i++) {
            list.add(rows.get(i));
        }
        return list;
    }

    /** 消息页：按时间倒序分页，keyword 过滤标题和内容 */
    private static Object messages(String userId, String keyword, String pageNo, String pageSize) {
        TabRoutes.rememberSearch(userId, keyword);
        List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject m : db().where("messages", "userId", userId)) {
            if (keyword == null || keyword.isEmpty() || str(m, "title").contains(keyword) || str(m, "content").contains(keyword)) {
                rows.add(m);
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("totals", rows.size());
        bean.addProperty("pageNo", Integer.parseInt(pageNo));
        bean.add("pageData", page(rows, "createTime2", pageNo, pageSize));
        return bean;
    }

    /** 未读（status "0"）消息数 */
    private static Object unreadMessages(String userId) {
        int n = 0;
        for (JsonObject m : db().where("messages", "userId", userId)) {
            n += "0".equals(str(m, "status")) ? 1 : 0;
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("unreadMsgNum", n);
        return bean;
    }
}
