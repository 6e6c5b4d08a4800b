/*
 * Holds the data of one pregnancy-care screen as a tree of plain mutable beans. The outer class
 * keeps three scalar fields and one reference per section, and each section is a static nested
 * class with private fields and matching get/set pairs. Nothing is computed or checked: each
 * getter returns exactly what its setter last stored, and every reference field stays null until
 * set. No serialVersionUID is declared, so the JVM derives one from each class's shape, and
 * adding, removing or retyping a field makes earlier serialized copies unreadable.
 */
package com.ixveren.bean;

import com.galvoro.app.entity.SFListDocAndTeam4Json;

import java.io.Serializable;
import java.util.List;

/**
 * 孕期管理
 */
public class SFHomeBean implements Serializable {

    /**
     * The only primitive among the outer fields, so it reads false until setZsm runs, and an unset
     * value cannot be told from an explicit false. The accessors isZsm/setZsm follow the JavaBeans
     * boolean pattern, which names the property zsm while the field is isZsm, so tools that read
     * fields and tools that read accessors see different names.
     */
    private boolean isZsm;
    /**
     * Kept as text with no parsing or format check. It is unrelated to StepBean's own endDate
     * field of the same name; setting one never touches the other.
     */
    private String endDate;
    /**
     * Free text stored as given. It is a separate value from the flag fields in
     * DoctorsAndTeamsBean and DocsWithinTheTeamBean, each of which belongs to its own object.
     */
    private String flag;
    /**
     * Java serialization of this bean walks every non-null field, and each field's type must
     * implement Serializable for it to complete. Every section bean declares this itself, and
     * each stays null until its setter runs.
     */
    private DocServicesSettingBean docServicesSetting;
    /**
     * Like the other section references, this holds whatever object the setter received, so a
     * caller that changes the section through its setters after handing it over also changes what
     * this bean carries.
     */
    private HealthLectureHallBean healthLectureHall;
    private CsmFormBean csmForm;
    private MedicalArrangeMentBean medicalArrangeMent;
    private UserEvaluationBean userEvaluation;
    private FetalMovementBean fetalMovement;
    private InspectionsBean inspections;
    /**
     * The element type comes from SFListDocAndTeam4Json rather than from the DoctorsAndTeamsBean
     * declared further down, so code that fills this list must build that type's DataBean
     * instances.
     */
    private List<SFListDocAndTeam4Json.DataBean> doctorsAndTeams;
    /**
     * One flat list of slot entries. Nothing here limits its length to two weeks of days or sorts
     * it by date; order and size are whatever the setter was given.
     */
    private List<ScheduleForTheNextTwoWeeksBean> scheduleForTheNextTwoWeeks;
    private List<ArticlesBean> articles;
    private List<DocsWithinTheTeamBean> docsWithinTheTeam;

    /**
     * Reads false both when the value was never set and when it was set to false.
     */
    public boolean isZsm() {
        return isZsm;
    }

    public void setZsm(boolean zsm) {
        isZsm = zsm;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Returns the stored section object itself, so changes made through its setters are seen by
     * every holder of this bean; null until setDocServicesSetting runs.
     */
    public DocServicesSettingBean getDocServicesSetting() {
        return docServicesSetting;
    }

    public void setDocServicesSetting(DocServicesSettingBean docServicesSetting) {
        this.docServicesSetting = docServicesSetting;
    }

    public HealthLectureHallBean getHealthLectureHall() {
        return healthLectureHall;
    }

    public void setHealthLectureHall(HealthLectureHallBean healthLectureHall) {
        this.healthLectureHall = healthLectureHall;
    }

    public CsmFormBean getCsmForm() {
        return csmForm;
    }

    public void setCsmForm(CsmFormBean csmForm) {
        this.csmForm = csmForm;
    }

    public MedicalArrangeMentBean getMedicalArrangeMent() {
        return medicalArrangeMent;
    }

    public void setMedicalArrangeMent(MedicalArrangeMentBean medicalArrangeMent) {
        this.medicalArrangeMent = medicalArrangeMent;
    }

    public UserEvaluationBean getUserEvaluation() {
        return userEvaluation;
    }

    public void setUserEvaluation(UserEvaluationBean userEvaluation) {
        this.userEvaluation = userEvaluation;
    }

    public FetalMovementBean getFetalMovement() {
        return fetalMovement;
    }

    public void setFetalMovement(FetalMovementBean fetalMovement) {
        this.fetalMovement = fetalMovement;
    }

    public InspectionsBean getInspections() {
        return inspections;
    }

    public void setInspections(InspectionsBean inspections) {
        this.inspections = inspections;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through the
     * result changes this bean's list.
     */
    public List<SFListDocAndTeam4Json.DataBean> getDoctorsAndTeams() {
        return doctorsAndTeams;
    }

    /**
     * Keeps the caller's list reference as is; later edits the caller makes to that list show
     * through this bean and through any serialized copy taken afterward.
     */
    public void setDoctorsAndTeams(List<SFListDocAndTeam4Json.DataBean> doctorsAndTeams) {
        this.doctorsAndTeams = doctorsAndTeams;
    }

    public List<ScheduleForTheNextTwoWeeksBean> getScheduleForTheNextTwoWeeks() {
        return scheduleForTheNextTwoWeeks;
    }

    public void setScheduleForTheNextTwoWeeks(List<ScheduleForTheNextTwoWeeksBean> scheduleForTheNextTwoWeeks) {
        this.scheduleForTheNextTwoWeeks = scheduleForTheNextTwoWeeks;
    }

    public List<ArticlesBean> getArticles() {
        return articles;
    }

    public void setArticles(List<ArticlesBean> articles) {
        this.articles = articles;
    }

    public List<DocsWithinTheTeamBean> getDocsWithinTheTeam() {
        return docsWithinTheTeam;
    }

    public void setDocsWithinTheTeam(List<DocsWithinTheTeamBean> docsWithinTheTeam) {
        this.docsWithinTheTeam = docsWithinTheTeam;
    }



    /**
     * Every switch here is a String rather than a boolean, so callers test it as text, for example
     * "1".equals(getCanReply()), which also gives false when the field is null. A value other than
     * "1" or "0" is stored without complaint.
     */
    public static class DocServicesSettingBean implements Serializable {
        /**
         * haveMessageService 是否付费开通了配置文件中的医生图文咨询服务；取值为"1"则表示已开通。取值为"0"则表示未开通。
         * haveUnreadMessages  当前用户是否有未读的图文咨询消息；取值为"1"则表示有未读消息；取值为"0"则表示无未读消息。
         * canReply    取值为"1"则表示管家可以回复，取值为"0"则表示管家不可以回复。
         */

        private String contactCustomerService;
        /**
         * Stored as given with no value rule in this class; like the other fields it reads null
         * until its setter runs.
         */
        private String healthLog;
        private String haveMessageService;
        private String haveUnreadMessages;
        private String canReply;

        //1 开通 0 非开通
        private String isGraphicConsultationOpened; // 是否开通图文咨询
        private String isAppointmentRegistrationOpened; // 是否开通挂号
        private String isTelephoneConsultationOpened; // 是否开通电话咨询

        /**
         * Accessors are declared in a different order from the fields; the order has no effect on
         * behavior or on Java serialization.
         */
        public String getHealthLog() {
            return healthLog;
        }

        public void setHealthLog(String healthLog) {
            this.healthLog = healthLog;
        }

        public String getContactCustomerService() {
            return contactCustomerService;
        }

        public void setContactCustomerService(String contactCustomerService) {
            this.contactCustomerService = contactCustomerService;
        }

        public String getHaveMessageService() {
            return haveMessageService;
        }

        public void setHaveMessageService(String haveMessageService) {
            this.haveMessageService = haveMessageService;
        }

        public String getHaveUnreadMessages() {
            return haveUnreadMessages;
        }

        public void setHaveUnreadMessages(String haveUnreadMessages) {
            this.haveUnreadMessages = haveUnreadMessages;
        }

        public String getCanReply() {
            return canReply;
        }

        public void setCanReply(String canReply) {
            this.canReply = canReply;
        }

        public String getIsGraphicConsultationOpened() {
            return isGraphicConsultationOpened;
        }

        public void setIsGraphicConsultationOpened(String isGraphicConsultationOpened) {
            this.isGraphicConsultationOpened = isGraphicConsultationOpened;
        }

        public String getIsAppointmentRegistrationOpened() {
            return isAppointmentRegistrationOpened;
        }

        public void setIsAppointmentRegistrationOpened(String isAppointmentRegistrationOpened) {
            this.isAppointmentRegistrationOpened = isAppointmentRegistrationOpened;
        }

        public String getIsTelephoneConsultationOpened() {
            return isTelephoneConsultationOpened;
        }

        public void setIsTelephoneConsultationOpened(String isTelephoneConsultationOpened) {
            this.isTelephoneConsultationOpened = isTelephoneConsultationOpened;
        }
    }

    /**
     * Pairs a count with a list of entries. The count is set on its own and nothing ties it to the
     * list's size, so a count of 0 can sit beside a non-empty list, or a count of 3 beside a null
     * list.
     */
    public static class HealthLectureHallBean implements Serializable {

        /**
         * Primitive int, so it reads 0 until set, the same value an explicit zero would give.
         */
        private int unreadCsmArticleNum;
        private List<UnreadCsmArticlesBean> unreadCsmArticles;

        public int getUnreadCsmArticleNum() {
            return unreadCsmArticleNum;
        }

        public void setUnreadCsmArticleNum(int unreadCsmArticleNum) {
            this.unreadCsmArticleNum = unreadCsmArticleNum;
        }

        /**
         * Returns the stored list itself, or null when setUnreadCsmArticles has not run; callers
         * that iterate must check for null first.
         */
        public List<UnreadCsmArticlesBean> getUnreadCsmArticles() {
            return unreadCsmArticles;
        }

        public void setUnreadCsmArticles(List<UnreadCsmArticlesBean> unreadCsmArticles) {
            this.unreadCsmArticles = unreadCsmArticles;
        }

        /**
         * Entry type for unreadCsmArticles. It shares status, planId, planExecDate, typeFlag,
         * title, writer and link with UnfinishCsmFormsBean and adds two int counters; the two
         * classes are separate, so a field added to one is not added to the other.
         */
        public static class UnreadCsmArticlesBean implements Serializable {

            private String status;
            private String planId;
            /**
             * Kept as text; date comparisons or sorting need parsing by the caller, and a null
             * here means the value was never set.
             */
            private String planExecDate;
            private String link;
            private String typeFlag;
            private String title;
            private String writer;
            /**
             * viewNum and perfectNum are ints, so each reads 0 until set and any count must fit in
             * a signed 32-bit range.
             */
            private int viewNum;
            private int perfectNum;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getPlanId() {
                return planId;
            }

            public void setPlanId(String planId) {
                this.planId = planId;
            }

            public String getPlanExecDate() {
                return planExecDate;
            }

            public void setPlanExecDate(String planExecDate) {
                this.planExecDate = planExecDate;
            }

            public String getTypeFlag() {
                return typeFlag;
            }

            public void setTypeFlag(String typeFlag) {
                this.typeFlag = typeFlag;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getWriter() {
                return writer;
            }

            public void setWriter(String writer) {
                this.writer = writer;
            }

            public int getViewNum() {
                return viewNum;
            }

            public void setViewNum(int viewNum) {
                this.viewNum = viewNum;
            }

            public int getPerfectNum() {
                return perfectNum;
            }

            public void setPerfectNum(int perfectNum) {
                this.perfectNum = perfectNum;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }
    }

    /**
     * Same count-plus-list shape as HealthLectureHallBean, but here the count is a String, so a
     * caller that needs a number must parse it and handle null or non-numeric text itself.
     */
    public static class CsmFormBean implements Serializable {

        /**
         * Stored as given; nothing checks it against unfinishCsmForms.size(), so a value of "2"
         * beside a one-entry list is kept as is.
         */
        private String unfinishCsmFormNum;
        private List<UnfinishCsmFormsBean> unfinishCsmForms;

        public String getUnfinishCsmFormNum() {
            return unfinishCsmFormNum;
        }

        public void setUnfinishCsmFormNum(String unfinishCsmFormNum) {
            this.unfinishCsmFormNum = unfinishCsmFormNum;
        }

        /**
         * Returns the stored list itself, or null when setUnfinishCsmForms has not run.
         */
        public List<UnfinishCsmFormsBean> getUnfinishCsmForms() {
            return unfinishCsmForms;
        }

        public void setUnfinishCsmForms(List<UnfinishCsmFormsBean> unfinishCsmForms) {
            this.unfinishCsmForms = unfinishCsmForms;
        }

        /**
         * Entry type for unfinishCsmForms. All seven fields are Strings and start null, and unlike
         * UnreadCsmArticlesBean it has no counters.
         */
        public static class UnfinishCsmFormsBean implements Serializable {

            private String status;
            private String planId;
            private String planExecDate;
            private String typeFlag;
            private String title;
            private String writer;
            private String link;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getPlanId() {
                return planId;
            }

            public void setPlanId(String planId) {
                this.planId = planId;
            }

            public String getPlanExecDate() {
                return planExecDate;
            }

            public void setPlanExecDate(String planExecDate) {
                this.planExecDate = planExecDate;
            }

            public String getTypeFlag() {
                return typeFlag;
            }

            public void setTypeFlag(String typeFlag) {
                this.typeFlag = typeFlag;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getWriter() {
                return writer;
            }

            public void setWriter(String writer) {
                this.writer = writer;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }
    }

    /**
     * Carries a boolean hasPath next to a step list. The two are set independently, so hasPath
     * being true does not ensure step is non-null or non-empty, and hasPath being false does not
     * ensure it is empty.
     */
    public static class MedicalArrangeMentBean implements Serializable {

        /**
         * Primitive boolean that reads false until setHasPath runs; its accessor isHasPath gives
         * the bean property name hasPath.
         */
        private boolean hasPath;
        private List<StepBean> step;

        public boolean isHasPath() {
            return hasPath;
        }

        public void setHasPath(boolean hasPath) {
            this.hasPath = hasPath;
        }

        /**
         * Returns the stored list itself in the order it was given; no sorting by startDate is
         * applied here.
         */
        public List<StepBean> getStep() {
            return step;
        }

        public void setStep(List<StepBean> step) {
            this.step = step;
        }

        /**
         * One step with a name, an id and start and end dates kept as text. No ordering or date
         * check is applied, so a startDate later than endDate is kept without complaint.
         */
        public static class StepBean implements Serializable {

            /**
             * The underscore stays in both the field and its accessors getItem_name/setItem_name,
             * so accessor-based mapping exposes the property as item_name.
             */
            private String item_name;
            private String startDate;
            private String endDate;
            private String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getItem_name() {
                return item_name;
            }

            public void setItem_name(String item_name) {
                this.item_name = item_name;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }
        }
    }

    /**
     * Two independent ints: starNum is not derived from theNumberOfEvaluations here, and both read
     * 0 until set, so a star value with zero evaluations is possible.
     */
    public static class UserEvaluationBean implements Serializable {

        private int starNum;
        private int theNumberOfEvaluations;

        public int getTheNumberOfEvaluations() {
            return theNumberOfEvaluations;
        }

        public void setTheNumberOfEvaluations(int theNumberOfEvaluations) {
            this.theNumberOfEvaluations = theNumberOfEvaluations;
        }

        public int getStarNum() {
            return starNum;
        }

        public void setStarNum(int starNum) {
            this.starNum = starNum;
        }
    }

    /**
     * All three fields are Strings, including showFMIconOrNot, whose note speaks of true and
     * false; a caller therefore compares text, for example "true".equals(getShowFMIconOrNot()),
     * which gives false for null and for any other spelling such as "TRUE".
     */
    public static class FetalMovementBean implements Serializable {
        /**
         * showFMIconOrNot : true:表示显示入口  false:表示不显示入口
         */

        private String gestationalWeeks;
        private String doctorId;
        private String showFMIconOrNot;

        public String getShowFMIconOrNot() {
            return showFMIconOrNot;
        }

        public void setShowFMIconOrNot(String showFMIconOrNot) {
            this.showFMIconOrNot = showFMIconOrNot;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getGestationalWeeks() {
            return gestationalWeeks;
        }

        public void setGestationalWeeks(String gestationalWeeks) {
            this.gestationalWeeks = gestationalWeeks;
        }
    }

    /**
     * Groups a button switch with one dossier entry, one physical entry and a list. The switch is
     * set on its own, so a dossierOrPhysical of "2" does not by itself make dossier non-null;
     * dossier still reads null unless setDossier ran.
     */
    public static class InspectionsBean implements Serializable {

        private String dossierOrPhysical; // 0:表示双按钮都显示   1:表示双按钮都不显示  2:表示检验档案按钮显示  3:表示体检档案按钮显示
        private DossierBean dossier;
        private PhysicalBean physical;
        /**
         * List of per-item entries stored by reference; null until setHealthFileDcs runs, and its
         * length is not tied to either of the two single entries above.
         */
        private List<HealthFileDcsBean> healthFileDcs;

        public String getDossierOrPhysical() {
            return dossierOrPhysical;
        }

        public void setDossierOrPhysical(String dossierOrPhysical) {
            this.dossierOrPhysical = dossierOrPhysical;
        }

        public DossierBean getDossier() {
            return dossier;
        }

        public void setDossier(DossierBean dossier) {
            this.dossier = dossier;
        }

        public PhysicalBean getPhysical() {
            return physical;
        }

        public void setPhysical(PhysicalBean physical) {
            this.physical = physical;
        }

        public List<HealthFileDcsBean> getHealthFileDcs() {
            return healthFileDcs;
        }

        public void setHealthFileDcs(List<HealthFileDcsBean> healthFileDcs) {
            this.healthFileDcs = healthFileDcs;
        }

        /**
         * Holds one record under its own id, healthDossierId. It shares department, csmHealingId,
         * healingType and hospital with PhysicalBean, but its date field is healingDate where
         * PhysicalBean's is physicalDate, so code handling both must read the date through
         * different getters.
         */
        public static class DossierBean implements Serializable {

            private String healthDossierId;
            private String department;
            private String healingDate;
            private String csmHealingId;
            private String healingType;
            private String hospital;

            public String getHealthDossierId() {
                return healthDossierId;
            }

            public void setHealthDossierId(String healthDossierId) {
                this.healthDossierId = healthDossierId;
            }

            public String getDepartment() {
                return department;
            }

            public void setDepartment(String department) {
                this.department = department;
            }

            public String getHealingDate() {
                return healingDate;
            }

            public void setHealingDate(String healingDate) {
                this.healingDate = healingDate;
            }

            public String getCsmHealingId() {
                return csmHealingId;
            }

            public void setCsmHealingId(String csmHealingId) {
                this.csmHealingId = csmHealingId;
            }

            public String getHealingType() {
                return healingType;
            }

            public void setHealingType(String healingType) {
                this.healingType = healingType;
            }

            public String getHospital() {
                return hospital;
            }

            public void setHospital(String hospital) {
                this.hospital = hospital;
            }
        }

        /**
         * Counterpart to DossierBean with healthPhysicalId and physicalDate.
         * SFInspections.HealingListBean carries the same shared fields in one class, with
         * dossierOrPhysical and dossierOrPhysicalId taking the place of the two separate id
         * fields.
         */
        public static class PhysicalBean implements Serializable {

            private String healthPhysicalId;
            private String department;
            private String physicalDate;
            private String csmHealingId;
            private String healingType;
            private String hospital;

            public String getHealthPhysicalId() {
                return healthPhysicalId;
            }

            public void setHealthPhysicalId(String healthPhysicalId) {
                this.healthPhysicalId = healthPhysicalId;
            }

            public String getDepartment() {
                return department;
            }

            public void setDepartment(String department) {
                this.department = department;
            }

            public String getPhysicalDate() {
                return physicalDate;
            }

            public void setPhysicalDate(String physicalDate) {
                this.physicalDate = physicalDate;
            }

            public String getCsmHealingId() {
                return csmHealingId;
            }

            public void setCsmHealingId(String csmHealingId) {
                this.csmHealingId = csmHealingId;
            }

            public String getHealingType() {
                return healingType;
            }

            public void setHealingType(String healingType) {
                this.healingType = healingType;
            }

            public String getHospital() {
                return hospital;
            }

            public void setHospital(String hospital) {
                this.hospital = hospital;
            }
        }

        /**
         * Every field is a String, abnormalNum included, so a count must be parsed before any
         * numeric check, and an unset entry reads null rather than 0.
         */
        public static class HealthFileDcsBean implements Serializable {

            private String dcId;
            private String dcName;
            private String dcFlag;
            private String dcDate;
            private String hospitalId;
            private String dictCode;
            private String abnormalNum;

            public String getDcId() {
                return dcId;
            }

            public void setDcId(String dcId) {
                this.dcId = dcId;
            }

            public String getDcName() {
                return dcName;
            }

            public void setDcName(String dcName) {
                this.dcName = dcName;
            }

            public String getDcFlag() {
                return dcFlag;
            }

            public void setDcFlag(String dcFlag) {
                this.dcFlag = dcFlag;
            }

            public String getDcDate() {
                return dcDate;
            }

            public void setDcDate(String dcDate) {
                this.dcDate = dcDate;
            }

            public String getHospitalId() {
                return hospitalId;
            }

            public void setHospitalId(String hospitalId) {
                this.hospitalId = hospitalId;
            }

            public String getDictCode() {
                return dictCode;
            }

            public void setDictCode(String dictCode) {
                this.dictCode = dictCode;
            }

            public String getAbnormalNum() {
                return abnormalNum;
            }

            public void setAbnormalNum(String abnormalNum) {
                this.abnormalNum = abnormalNum;
            }
        }
    }

    /**
     * One slot entry. quota is a primitive int that reads 0 until set, while schedule_date,
     * dayOfWeek and timePeriod are separate texts, so nothing keeps dayOfWeek consistent with
     * schedule_date.
     */
    public static class ScheduleForTheNextTwoWeeksBean implements Serializable {

        private String dayOfWeek;
        private String scheduleId;
        private String resourceName;
        private String schedule_date;
        /**
         * A 0 here is the same whether the slot has no quota left or setQuota was never called.
         */
        private int quota;
        private String timePeriod;

        public int getQuota() {
            return quota;
        }

        public void setQuota(int quota) {
            this.quota = quota;
        }

        public String getTimePeriod() {
            return timePeriod;
        }

        public void setTimePeriod(String timePeriod) {
            this.timePeriod = timePeriod;
        }

        public String getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(String scheduleId) {
            this.scheduleId = scheduleId;
        }

        public String getResourceName() {
            return resourceName;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public String getDayOfWeek() {
            return dayOfWeek;
        }

        public void setDayOfWeek(String dayOfWeek) {
            this.dayOfWeek = dayOfWeek;
        }

        /**
         * The underscore carries into the accessor name, so accessor-based mapping exposes the
         * property as schedule_date.
         */
        public String getSchedule_date() {
            return schedule_date;
        }

        public void setSchedule_date(String schedule_date) {
            this.schedule_date = schedule_date;
        }
    }

    /**
     * Holds doctor fields and department fields on one object. Nothing here enforces which group
     * is filled, so any of them may be null, and flag is stored as given with no rule about which
     * group it selects.
     */
    public static class DoctorsAndTeamsBean {

        private String doctorName;
        private String titleName;
        private String hosName;
        private String dailyName;
        private String goodDisease;
        private String simpleDesc;
        private String doctorAvatar;
        private String flag;
        /**
         * doctorId and unifiedUserId are separate fields even though the latter's note describes a
         * doctor id; each has its own accessor pair and nothing copies one into the other.
         */
        private String doctorId;
        private String teamId;

        private String depName;//科室名称
        private String depDesc;//科室介绍
        private String depAvatar;//科室头像
        private String unifiedUserId;//医生id


        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public String getUnifiedUserId() {
            return unifiedUserId;
        }

        public void setUnifiedUserId(String unifiedUserId) {
            this.unifiedUserId = unifiedUserId;
        }

        public String getHosName() {
            return hosName;
        }

        public void setHosName(String hosName) {
            this.hosName = hosName;
        }

        public String getDailyName() {
            return dailyName;
        }

        public void setDailyName(String dailyName) {
            this.dailyName = dailyName;
        }

        public String getGoodDisease() {
            return goodDisease;
        }

        public void setGoodDisease(String goodDisease) {
            this.goodDisease = goodDisease;
        }

        public String getSimpleDesc() {
            return simpleDesc;
        }

        public void setSimpleDesc(String simpleDesc) {
            this.simpleDesc = simpleDesc;
        }

        public String getDoctorAvatar() {
            return doctorAvatar;
        }

        public void setDoctorAvatar(String doctorAvatar) {
            this.doctorAvatar = doctorAvatar;
        }

        public String getDepName() {
            return depName;
        }

        public void setDepName(String depName) {
            this.depName = depName;
        }

        public String getDepDesc() {
            return depDesc;
        }

        public void setDepDesc(String depDesc) {
            this.depDesc = depDesc;
        }

        public String getDepAvatar() {
            return depAvatar;
        }

        public void setDepAvatar(String depAvatar) {
            this.depAvatar = depAvatar;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }
    }

    /**
     * Each entry carries an article's id, title and addDate together with its author's doctorId,
     * docName, docTitle and docAvatarUrl. addDate stays text, so sorting the list by date needs
     * parsing by the caller.
     */
    public static class ArticlesBean implements Serializable {

        private String articleId;
        private String articleTitle;
        private String addDate;
        private String doctorId;
        private String docName;
        private String docTitle;
        private String docAvatarUrl;

        public String getArticleId() {
            return articleId;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public String getArticleTitle() {
            return articleTitle;
        }

        public void setArticleTitle(String articleTitle) {
            this.articleTitle = articleTitle;
        }

        public String getAddDate() {
            return addDate;
        }

        public void setAddDate(String addDate) {
            this.addDate = addDate;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getDocName() {
            return docName;
        }

        public void setDocName(String docName) {
            this.docName = docName;
        }

        public String getDocTitle() {
            return docTitle;
        }

        public void setDocTitle(String docTitle) {
            this.docTitle = docTitle;
        }

        public String getDocAvatarUrl() {
            return docAvatarUrl;
        }

        public void setDocAvatarUrl(String docAvatarUrl) {
            this.docAvatarUrl = docAvatarUrl;
        }
    }

    /**
     * Each member entry is tagged by flag. The class does not tie memberLevel to flag, so an entry
     * whose flag is doctor may still carry a memberLevel if one was set, and code branching on the
     * level has to check flag itself.
     */
    public static class DocsWithinTheTeamBean implements Serializable {

        private String flag; // 	flag 成员为医生时，值为doctor;为客户经理时，值为manager
        private String docId;
        private String docName;
        private String docTitle;
        private String docAvatarUrl;
        private String memberLevel; // 	客户经理级别,取值为 1（客户经理）、2（医师-客户经理）；非客户经理时,该字段取值为空。

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getDocId() {
            return docId;
        }

        public void setDocId(String docId) {
            this.docId = docId;
        }

        public String getDocName() {
            return docName;
        }

        public void setDocName(String docName) {
            this.docName = docName;
        }

        public String getDocTitle() {
            return docTitle;
        }

        public void setDocTitle(String docTitle) {
            this.docTitle = docTitle;
        }

        public String getDocAvatarUrl() {
            return docAvatarUrl;
        }

        public void setDocAvatarUrl(String docAvatarUrl) {
            this.docAvatarUrl = docAvatarUrl;
        }

        public String getMemberLevel() {
            return memberLevel;
        }

        public void setMemberLevel(String memberLevel) {
            this.memberLevel = memberLevel;
        }
    }
}
