// Stand-in backend (see StandInServer and HisSoap): the HIS RequestCodes of the hospital screens
// (cn.com.miverel): departments (20201 first level, 20202 the children of departmentCode).
// Tables (stubs/standin/data): hisDepartments (hospitalId, departmentCode, departmentName,
// parentCode, "" for the first level). hospitalId in a request may be a hospital's id or its code.
package standin;

import static standin.Store.str;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

final class MiverelSoap {

    private MiverelSoap() {
    }

    static void register() {
        HisSoap.code("20201", req -> departments(req, ""));
        HisSoap.code("20202", req -> departments(req, req.get("departmentCode")));
    }

    /** the hospital's id for an id or a code ("" when unknown) */
    static String hospitalId(Map<String, String> req) {
        String v = req.get("hospitalId");
        for (JsonObject h : StandInServer.store.table("hospitals")) {
            if (str(h, "hospitalId").equals(v) || str(h, "hospitalCode").equals(v)) {
                return str(h, "hospitalId");
            }
        }
        return "";
    }

    private static String departments(Map<String, String> req, String parent) {
        String hospital = hospitalId(req);
        StringBuilder sb = new StringBuilder("<ResultList>");
        List<JsonObject> rows = StandInServer.store.where("hisDepartments", "hospitalId", hospital);
        for (JsonObject d : rows) {
            if (str(d, "parentCode").equals(parent == null ? "" : parent)) {
                sb.append("<Department>").append(el("departmentCode", str(d, "departmentCode")))
                        .append(el("departmentName", str(d, "departmentName"))).append("</Department>");
            }
        }
        return HisSoap.ok(sb.append("</ResultList>").toString());
    }

    /** one element with its text escaped */
    static String el(String name, String value) {
        return "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + name + ">";
    }
}
