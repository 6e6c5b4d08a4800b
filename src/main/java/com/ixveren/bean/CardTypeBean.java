/*
 * Immutable pair of a card type code and its name, both set once in the constructor, with no
 * setters.
 */
package com.ixveren.bean;

import java.io.Serializable;

/**
 * 证件类型
 */
public class CardTypeBean implements Serializable {
    private String cardType;
    private String cardTypeName;

    public CardTypeBean(String cardType, String cardTypeName) {
        this.cardType = cardType;
        this.cardTypeName = cardTypeName;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }
}
