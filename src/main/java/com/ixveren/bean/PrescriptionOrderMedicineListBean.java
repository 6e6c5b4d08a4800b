/*
 * Holds a medicine id, name, dosage and specs, all Strings set once by the constructor; the
 * private fields have no accessors in this class.
 */
package com.ixveren.bean;

public class PrescriptionOrderMedicineListBean {

    private String medicineId;
    private String medicineName;
    private String dosageMedicine;
    private String specs;

    public PrescriptionOrderMedicineListBean(String medicineId, String medicineName, String dosageMedicine, String specs) {
        this.medicineId = medicineId;
        this.medicineName = medicineName;
        this.dosageMedicine = dosageMedicine;
        this.specs = specs;
    }

}
