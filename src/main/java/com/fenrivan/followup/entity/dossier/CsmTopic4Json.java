/*
 * Response listing a doctor's groups, each a Topics with id and name.
 */
package com.fenrivan.followup.entity.dossier;

import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.Topics;

import java.util.List;

/**
 * 我的组（csm/dhccApi/csmTopic/findByDocId/{docId}?teamId=）
 */
public class CsmTopic4Json extends BaseBeanMy {
    public List<Topics> data;
}
