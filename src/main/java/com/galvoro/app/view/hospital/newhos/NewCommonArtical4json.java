/*
 * Response holder for an article request: success and msg from BaseBeanMy plus a data object with
 * a title, HTML content and an optional page URL.
 */
package com.galvoro.app.view.hospital.newhos;

import com.galvoro.app.entity.BaseBeanMy;

public class NewCommonArtical4json extends BaseBeanMy{
    public ArticlData data;
    public NewCommonArtical4json(boolean success,String msg){
        this.msg=msg;
        this.success=success;

    }
   class ArticlData{
       public String articleTitle;
       public String articleContent;
       public String rmWebTagHtmlUrl;

   }
}
