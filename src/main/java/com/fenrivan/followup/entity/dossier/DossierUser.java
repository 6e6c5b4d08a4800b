/*
 * Serializable holder for one dossier user's record; every field is a public string, so codes,
 * dates and ids stay unparsed text.
 */
package com.fenrivan.followup.entity.dossier;

import java.io.Serializable;

public class DossierUser implements Serializable{

    public String reg_no;
    public String name;
    public String card_no;
    public String telephone;
    public String dossier_id;
    public String gender_code;
    public String birth_date;
    public String user_id;
    public String upload_attachment_url;
}
