/*
 * Groups twelve lists of HealthInfoSelectDict entries behind plain getters and setters, one list
 * per category such as blood group, gender, marital status or nation. Nothing is copied or
 * checked. Each setter stores the caller's list reference and each getter hands that same list
 * back, so a change made through either side shows up on the other. Any list the caller never sets
 * stays null.
 */
package com.ixveren.bean;

import com.galvoro.app.view.healthrecord.HealthInfoSelectDict;

import java.io.Serializable;
import java.util.List;

/**
 * Declared Serializable, so Java serialization of an instance also writes the list contents; that
 * succeeds only if the list implementation and the HealthInfoSelectDict elements are serializable
 * too.
 */
public class AllDictBean implements Serializable{

    /**
     * All twelve fields share the element type HealthInfoSelectDict and only the field name
     * separates the categories, so a list passed to the wrong setter is not detected.
     */
    private List<HealthInfoSelectDict> familyHistory;
    private List<HealthInfoSelectDict> bloodGroup;
    private List<HealthInfoSelectDict> pastDiseaseHistory;
    private List<HealthInfoSelectDict> medicalInsurance;
    private List<HealthInfoSelectDict> typeOfCertificate;
    private List<HealthInfoSelectDict> careerCategory;
    private List<HealthInfoSelectDict> disability;
    private List<HealthInfoSelectDict> gender;
    private List<HealthInfoSelectDict> educationalLevel;
    private List<HealthInfoSelectDict> historyOfDrugAllergy;
    private List<HealthInfoSelectDict> maritalStatus;
    private List<HealthInfoSelectDict> nation;

    /**
     * Getters return null, not an empty list, until the matching setter runs, so a caller that
     * iterates over a category must check for null first.
     */
    public List<HealthInfoSelectDict> getFamilyHistory() {
        return familyHistory;
    }

    public void setFamilyHistory(List<HealthInfoSelectDict> familyHistory) {
        this.familyHistory = familyHistory;
    }

    public List<HealthInfoSelectDict> getBloodGroup() {
        return bloodGroup;
    }

    public void setBloodGroup(List<HealthInfoSelectDict> bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public List<HealthInfoSelectDict> getPastDiseaseHistory() {
        return pastDiseaseHistory;
    }

    public void setPastDiseaseHistory(List<HealthInfoSelectDict> pastDiseaseHistory) {
        this.pastDiseaseHistory = pastDiseaseHistory;
    }

    public List<HealthInfoSelectDict> getMedicalInsurance() {
        return medicalInsurance;
    }

    public void setMedicalInsurance(List<HealthInfoSelectDict> medicalInsurance) {
        this.medicalInsurance = medicalInsurance;
    }

    public List<HealthInfoSelectDict> getTypeOfCertificate() {
        return typeOfCertificate;
    }

    public void setTypeOfCertificate(List<HealthInfoSelectDict> typeOfCertificate) {
        this.typeOfCertificate = typeOfCertificate;
    }

    public List<HealthInfoSelectDict> getCareerCategory() {
        return careerCategory;
    }

    public void setCareerCategory(List<HealthInfoSelectDict> careerCategory) {
        this.careerCategory = careerCategory;
    }

    public List<HealthInfoSelectDict> getDisability() {
        return disability;
    }

    public void setDisability(List<HealthInfoSelectDict> disability) {
        this.disability = disability;
    }

    public List<HealthInfoSelectDict> getGender() {
        return gender;
    }

    public void setGender(List<HealthInfoSelectDict> gender) {
        this.gender = gender;
    }

    public List<HealthInfoSelectDict> getEducationalLevel() {
        return educationalLevel;
    }

    public void setEducationalLevel(List<HealthInfoSelectDict> educationalLevel) {
        this.educationalLevel = educationalLevel;
    }

    public List<HealthInfoSelectDict> getHistoryOfDrugAllergy() {
        return historyOfDrugAllergy;
    }

    public void setHistoryOfDrugAllergy(List<HealthInfoSelectDict> historyOfDrugAllergy) {
        this.historyOfDrugAllergy = historyOfDrugAllergy;
    }

    public List<HealthInfoSelectDict> getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(List<HealthInfoSelectDict> maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public List<HealthInfoSelectDict> getNation() {
        return nation;
    }

    /**
     * Passing null clears the category, and a cleared category cannot be told apart from one that
     * was never set.
     */
    public void setNation(List<HealthInfoSelectDict> nation) {
        this.nation = nation;
    }

}
