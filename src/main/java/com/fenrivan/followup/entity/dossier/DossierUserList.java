/*
 * One page of group dossiers along with the paging numbers that came back with it.
 */
package com.fenrivan.followup.entity.dossier;

import java.io.Serializable;
import java.util.List;

/**
 * 组下病人档案的分页数据
 */
public class DossierUserList implements Serializable {

    /**
     * The paging numbers are stored as received and are not checked against pageData's size.
     */
    public int pageNo;
    public int pageSize;
    public int totals;

    public List<DossierUser> pageData;
}
