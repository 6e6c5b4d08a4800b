/*
 * Models a disease detail reply: the disease id, name and a list of articles, with its own success
 * and msg fields.
 */
package com.galvoro.app.entity;

import java.io.Serializable;
import java.util.List;

public class DiseaseDeail4Json {

    public class DiseaseDetailData {
        public String diseaseId;
        public String diseaseName;
        public List<DiseaseContent> diseaseContent;
    }
    
    /**
     * This nested type shares its name with the separate DiseaseContent class; inside this outer
     * class the name means this one.
     */
    public class DiseaseContent implements Serializable {
        private static final long serialVersionUID = 1L;
        public String id;
        public String scienceTheme;
        public String scienceContent;
    }
    public DiseaseDetailData data;

    public boolean success;
    public String msg;

    public DiseaseDeail4Json(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

}
