/*
 * Bundles a user id, ID-card name and number, an OCR key id and a telephone, set only through the
 * constructor; the class has no getters or setters.
 */
package com.ixveren.bean;

public class PostSavaOCRId {
      private String jklUserId;
      private String idcardName;
      private String idcardNumber;
      private String ocrKeyId;
      private String telephone;

      public PostSavaOCRId(String jklUserId,String name,String number,String key,String telephone){
          this.jklUserId=jklUserId;
          this.idcardName=name;
          this.idcardNumber=number;
          this.ocrKeyId=key;
          this.telephone=telephone;
      }
}
