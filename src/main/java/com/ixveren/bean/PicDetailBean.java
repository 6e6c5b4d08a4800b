/*
 * Models one entry in an image-and-text consultation thread as one flat class whose fields cover
 * text, link, prescription, audio and image data. Every field except name and type has both a
 * getter and a setter, so entries can be built or edited field by field in code as well as read
 * from a response. It implements MultiItemEntity, and getItemType turns the type field into the
 * item type 1 or 0 exposed through that interface.
 */
package com.ixveren.bean;

import com.chad.library.adapter.base.local.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 图文问诊/处方的一条对话记录
 */
public class PicDetailBean implements Serializable, MultiItemEntity {
    private String id;
    private String msgFlg;
    private String time;
    private String gender;
    private String photoUrl;
    private String content;
    private String linkUrl;
    private String linkText;
    private String linkTextLabel;
    private String reply_content;
    /**
     * isPrescribe is a String, not a boolean, so any test of it compares text.
     */
    private String isPrescribe;
    private String userName;
    private String prescribeDate;
    private String orderType;
    private String usingStatus;
    private String avUrl;
    /**
     * speechTime and imgPostion are ints, so an unset value reads as 0, indistinguishable from an
     * explicit 0.
     */
    private int speechTime;
    private String imageUrl;
    private int imgPostion;
    private String name;
    /**
     * type has no getter and is read only by getItemType, so changing it through setType changes
     * the item type this entry reports.
     */
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsgFlg() {
        return msgFlg;
    }

    public void setMsgFlg(String msgFlg) {
        this.msgFlg = msgFlg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkText() {
        return linkText;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public String getLinkTextLabel() {
        return linkTextLabel;
    }

    public void setLinkTextLabel(String linkTextLabel) {
        this.linkTextLabel = linkTextLabel;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public String getIsPrescribe() {
        return isPrescribe;
    }

    public void setIsPrescribe(String isPrescribe) {
        this.isPrescribe = isPrescribe;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPrescribeDate() {
        return prescribeDate;
    }

    public void setPrescribeDate(String prescribeDate) {
        this.prescribeDate = prescribeDate;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getUsingStatus() {
        return usingStatus;
    }

    public void setUsingStatus(String usingStatus) {
        this.usingStatus = usingStatus;
    }

    public String getAvUrl() {
        return avUrl;
    }

    public void setAvUrl(String avUrl) {
        this.avUrl = avUrl;
    }

    public int getSpeechTime() {
        return speechTime;
    }

    public void setSpeechTime(int speechTime) {
        this.speechTime = speechTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImgPostion() {
        return imgPostion;
    }

    public void setImgPostion(int imgPostion) {
        this.imgPostion = imgPostion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * type 为回复来源: "D" 医生(1), 其余为用户(0)
     */
    @Override
    public int getItemType() {
        // The literal is the receiver of equals, so a null type gives 0 instead of throwing. The
        // match is case-sensitive, so "d" also yields 0.
        return "D".equals(type) ? 1 : 0;
    }
}
