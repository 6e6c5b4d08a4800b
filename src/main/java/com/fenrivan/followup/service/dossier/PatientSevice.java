/*
 * Creates a patient dossier by posting a Patient as JSON to the server and parsing the reply into
 * BaseBeanMy. Failures come back as a bean carrying a message, never as an exception, and only the
 * lazily created single instance is shared.
 */
package com.fenrivan.followup.service.dossier;

import com.ConstICare_followup;
import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.RequestUtil;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.Patient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class PatientSevice {
    public static PatientSevice patientSevice = null;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized PatientSevice getInstance() {
        if (patientSevice == null) {
            patientSevice = new PatientSevice();
        }
        return patientSevice;
    }

    /**
     * 档案建立
     *
     * @param patient
     * @return
     */
    public BaseBeanMy savePatient(Patient patient) {
        Gson gson = new Gson();
        String url = ConstICare_followup.VALUE_URL_CSM + "csm/dhccApi/dossier/saveDossier";
        LogMe.d("URL", url);
        // The entire Patient object becomes the JSON request body.
        String dataJson = gson.toJson(patient);
        LogMe.d("dataJson", dataJson);
        BaseBeanMy baseBeanMy6 = null;
        try {
            String json = RequestUtil.postJson(url, dataJson);
            LogMe.d("json", json);
            baseBeanMy6 = gson.fromJson(json, new TypeToken<BaseBeanMy>() {
            }.getType());
            // An empty reply parses to null, so a bean with only msg set is returned in its place.
            if (null == baseBeanMy6) {
                baseBeanMy6 = new BaseBeanMy();
                baseBeanMy6.msg = "请求服务器异常，";
            }
        } catch (Exception e) {
            // The exception text is appended to the message, and nothing is rethrown.
            baseBeanMy6 = new BaseBeanMy();
            baseBeanMy6.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }

        return baseBeanMy6;
    }
}
