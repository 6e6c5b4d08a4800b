package com.fenrivan.followup.entity;

import java.io.Serializable;

/**
 * 保存文章的请求参数（mhealth/dhccApi/doc/saveArticle/{userId}）
 */
public class ArticleInfo implements Serializable {
}
