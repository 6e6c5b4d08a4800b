/*
 * JSON envelope with a success flag and message around a nested payload that holds a
 * DossierUserList page and a list of Topics.
 */
package com.fenrivan.followup.entity.dossier;

import com.fenrivan.followup.entity.Topics;

import java.io.Serializable;
import java.util.List;

public class DossierUserList4Json implements Serializable{

    public TopicUser data;
    public boolean success;
    public String msg;

    public class TopicUser{

        public DossierUserList pageModel;
        public List<Topics> topics;
    }
}
