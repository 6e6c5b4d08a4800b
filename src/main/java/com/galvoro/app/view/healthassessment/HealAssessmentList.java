/*
 * One assessment entry, filled by Gson from JSON keys named like its fields.
 */
package com.galvoro.app.view.healthassessment;

public class HealAssessmentList {
    String description;
    String id;
    String model_name;
    String name;
    String nums;
    String score;
    String upload_attachment_url;
}
