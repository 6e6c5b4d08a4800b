package com.fenrivan.followup.entity.dossier;

import java.io.Serializable;

/**
 * 新建档危组的请求参数（csm/dhccApi/csmTopic/saveTopic）
 */
public class SaveTopic implements Serializable {
}
