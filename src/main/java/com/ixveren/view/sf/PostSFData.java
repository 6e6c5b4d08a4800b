/*
 * Groups a user id, doctor id and team id into one object; all three are set once in the
 * constructor.
 */
package com.ixveren.view.sf;

public class PostSFData {
    public PostSFData(String userId,String docId,String teamId){
        this.userId=userId;
        this.docId=docId;
        this.teamId=teamId;
    }
    private String userId;
    private String docId;
    private String teamId;

}
