/*
 * Holds one instrument record as plain strings: an id, full and short manufacturer names, a model,
 * and four popup text fields. Accessors only store and return values, with no checks, so any unset
 * field reads as null.
 */
package com.ixveren.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the runtime derives one from the fields, so changing them
 * breaks reading earlier serialized copies.
 */
public class InstrumentsBean implements Serializable {

    private String id;
    private String manufacturer;
    private String manufacturerShortName;
    private String model;
    /**
     * The four popup strings are independent; nothing here fills one from another, so a caller
     * showing them must handle each null itself.
     */
    private String popupTitle;
    private String popupDeviceNoLocationTip;
    private String popupDeviceNoName;
    private String popupDeviceNoUserEnterTip;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getManufacturerShortName() {
        return manufacturerShortName;
    }

    public void setManufacturerShortName(String manufacturerShortName) {
        this.manufacturerShortName = manufacturerShortName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPopupTitle() {
        return popupTitle;
    }

    public void setPopupTitle(String popupTitle) {
        this.popupTitle = popupTitle;
    }

    public String getPopupDeviceNoLocationTip() {
        return popupDeviceNoLocationTip;
    }

    public void setPopupDeviceNoLocationTip(String popupDeviceNoLocationTip) {
        this.popupDeviceNoLocationTip = popupDeviceNoLocationTip;
    }

    public String getPopupDeviceNoName() {
        return popupDeviceNoName;
    }

    public void setPopupDeviceNoName(String popupDeviceNoName) {
        this.popupDeviceNoName = popupDeviceNoName;
    }

    public String getPopupDeviceNoUserEnterTip() {
        return popupDeviceNoUserEnterTip;
    }

    public void setPopupDeviceNoUserEnterTip(String popupDeviceNoUserEnterTip) {
        this.popupDeviceNoUserEnterTip = popupDeviceNoUserEnterTip;
    }
}
