/*
 * Holds one home-page response as a tree of plain mutable objects: flags and counters, the latest
 * inpatient and physical-exam records, a journal with one blood pressure, weight and glycemia
 * reading, an other-info block of four sections, a banner list and two header image URLs. Each
 * nested static class models one sub-object and has only fields with getters and setters, so
 * nothing is validated, defaulted or derived. Because the nested classes are static, each can be
 * created without an outer HomeBean, for example by reflection. Every class except
 * DoctorsAndTeamsBean implements Serializable, so the tree can be written by Java serialization as
 * long as the list instances and their elements are serializable too.
 */
package com.ixveren.bean;

import com.galvoro.app.entity.SFListDocAndTeam4Json;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so each object reachable from here must
 * itself be Serializable or ObjectOutputStream.writeObject throws NotSerializableException. No
 * serialVersionUID is declared, so the runtime derives one from the class shape, and adding,
 * removing or retyping a field makes earlier serialized copies fail to read with
 * InvalidClassException.
 */
public class HomeBean implements Serializable {
    /**
     * Primitive boolean, so a value that was never set reads as false. The accessors isCsmUser()
     * and setCsmUser() form the bean property csmUser, while the field itself is named isCsmUser,
     * so code that maps by field name and code that maps by accessor see different keys, and
     * renaming either changes what gets matched.
     */
    private boolean isCsmUser;//ture,false
    /**
     * The three counters are primitive ints, so a count that was never set reads as 0 and can't be
     * told apart from a real zero. Nothing here rejects a negative value.
     */
    private int unreadDcNum;
    private int unfinishCsmFormNum;
    private int unreadCsmArticleNum;
    /**
     * Null until set; callers must check it, and then each of its three readings, before reading a
     * measurement.
     */
    private HealthFileJournalBean healthFileJournal;
    /**
     * Elements are the DataBean type from SFListDocAndTeam4Json, not the DoctorsAndTeamsBean
     * nested below. An unset list is null rather than empty, so iterate only after a null check.
     */
    private List<SFListDocAndTeam4Json.DataBean> doctorsAndTeams;

    //最新一次住院记录
    private LatestHealthDossierBean latestHealthDossier;
    //最新一次体检记录
    private LatestHealthPhysicalBean latestHealthPhysical;
    /**
     * Each of its four sections can be null on its own, independent of the others.
     */
    private OtherInfoBean otherInfo;
    /**
     * Banner order is the list's own order; no sorting or de-duplication happens here, so repeated
     * entries pass through as given.
     */
    private List<BannersBean> banners;
    /**
     * Both image URLs are kept as raw strings with no format check, so an empty or malformed value
     * reaches the reader unchanged.
     */
    private String zsmBouncedImageUrl;//首页负债表弹窗背景图
    private String zsmHeaderImageUrl;//首页负债表头部背景图
    /**
     * Primitive, so false both when no unexpired pack exists and when the value was never set.
     */
    private boolean isExistUnexpiredServicePack;//是否存在未过期服务包

    /**
     * The getter and setter drop the is prefix, giving the bean property existUnexpiredServicePack
     * while the field keeps the name isExistUnexpiredServicePack; the two names differ for any
     * mapper that reads fields rather than accessors.
     */
    public boolean isExistUnexpiredServicePack() {
        return isExistUnexpiredServicePack;
    }

    public void setExistUnexpiredServicePack(boolean existUnexpiredServicePack) {
        isExistUnexpiredServicePack = existUnexpiredServicePack;
    }

    public String getZsmBouncedImageUrl() {
        return zsmBouncedImageUrl;
    }

    public void setZsmBouncedImageUrl(String zsmBouncedImageUrl) {
        this.zsmBouncedImageUrl = zsmBouncedImageUrl;
    }

    public String getZsmHeaderImageUrl() {
        return zsmHeaderImageUrl;
    }

    public void setZsmHeaderImageUrl(String zsmHeaderImageUrl) {
        this.zsmHeaderImageUrl = zsmHeaderImageUrl;
    }

    public boolean isCsmUser() {
        return isCsmUser;
    }

    public void setCsmUser(boolean csmUser) {
        isCsmUser = csmUser;
    }

    public int getUnreadDcNum() {
        return unreadDcNum;
    }

    public void setUnreadDcNum(int unreadDcNum) {
        this.unreadDcNum = unreadDcNum;
    }

    public int getUnfinishCsmFormNum() {
        return unfinishCsmFormNum;
    }

    public void setUnfinishCsmFormNum(int unfinishCsmFormNum) {
        this.unfinishCsmFormNum = unfinishCsmFormNum;
    }

    public int getUnreadCsmArticleNum() {
        return unreadCsmArticleNum;
    }

    public void setUnreadCsmArticleNum(int unreadCsmArticleNum) {
        this.unreadCsmArticleNum = unreadCsmArticleNum;
    }

    public LatestHealthDossierBean getLatestHealthDossier() {
        return latestHealthDossier;
    }

    public void setLatestHealthDossier(LatestHealthDossierBean latestHealthDossier) {
        this.latestHealthDossier = latestHealthDossier;
    }

    public LatestHealthPhysicalBean getLatestHealthPhysical() {
        return latestHealthPhysical;
    }

    public void setLatestHealthPhysical(LatestHealthPhysicalBean latestHealthPhysical) {
        this.latestHealthPhysical = latestHealthPhysical;
    }

    public HealthFileJournalBean getHealthFileJournal() {
        return healthFileJournal;
    }

    public void setHealthFileJournal(HealthFileJournalBean healthFileJournal) {
        this.healthFileJournal = healthFileJournal;
    }

    public OtherInfoBean getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(OtherInfoBean otherInfo) {
        this.otherInfo = otherInfo;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list are
     * seen by this bean and by any other holder of that list.
     */
    public List<SFListDocAndTeam4Json.DataBean> getDoctorsAndTeams() {
        return doctorsAndTeams;
    }

    /**
     * Keeps the caller's list by reference; later changes the caller makes to it show up here as
     * well.
     */
    public void setDoctorsAndTeams(List<SFListDocAndTeam4Json.DataBean> doctorsAndTeams) {
        this.doctorsAndTeams = doctorsAndTeams;
    }

    /**
     * Same sharing as the doctors list: the stored reference is returned as is.
     */
    public List<BannersBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannersBean> banners) {
        this.banners = banners;
    }

    /**
     * One banner entry with two groups of text and image fields, one prefixed adver and one
     * prefixed active, plus advertisingName. Nothing here says which group a given banner fills,
     * so readers should expect fields of either group to be null.
     */
    public static class BannersBean implements Serializable {

        private String advertisingName;
        private String adverName;
        private String adverDesc;
        /**
         * Target and image URLs are plain strings; loading or opening them is left to the caller,
         * and null or empty values pass through unchanged.
         */
        private String adverTargetUrl;
        private String adverImgUrl;
        private String activeName;
        private String activeDesc;
        private String activeImg;
        /**
         * activeHtm is a plain string like the rest; this class neither fetches nor checks what it
         * holds.
         */
        private String activeHtm;

        public String getAdvertisingName() {
            return advertisingName;
        }

        public void setAdvertisingName(String advertisingName) {
            this.advertisingName = advertisingName;
        }

        public String getAdverName() {
            return adverName;
        }

        public void setAdverName(String adverName) {
            this.adverName = adverName;
        }

        public String getAdverDesc() {
            return adverDesc;
        }

        public void setAdverDesc(String adverDesc) {
            this.adverDesc = adverDesc;
        }

        public String getAdverTargetUrl() {
            return adverTargetUrl;
        }

        public void setAdverTargetUrl(String adverTargetUrl) {
            this.adverTargetUrl = adverTargetUrl;
        }

        public String getAdverImgUrl() {
            return adverImgUrl;
        }

        public void setAdverImgUrl(String adverImgUrl) {
            this.adverImgUrl = adverImgUrl;
        }

        public String getActiveName() {
            return activeName;
        }

        public void setActiveName(String activeName) {
            this.activeName = activeName;
        }

        public String getActiveDesc() {
            return activeDesc;
        }

        public void setActiveDesc(String activeDesc) {
            this.activeDesc = activeDesc;
        }

        public String getActiveImg() {
            return activeImg;
        }

        public void setActiveImg(String activeImg) {
            this.activeImg = activeImg;
        }

        public String getActiveHtm() {
            return activeHtm;
        }

        public void setActiveHtm(String activeHtm) {
            this.activeHtm = activeHtm;
        }
    }

    /**
     * Unlike its sibling classes it doesn't implement Serializable, so an instance stored in a
     * field of an object being serialized would make writeObject throw NotSerializableException.
     * Doctor fields and team or department fields share one flat class, so on any instance the
     * group not filled stays null.
     */
    public static class DoctorsAndTeamsBean {

        private String doctorId;
        private String doctorName;
        private String titleName;
        private String unifiedUserId;
        private String hosName;
        private String dailyName;
        private String simpleDesc;
        private String goodDisease;
        private String doctorAvatar;
        private String teamId;
        private String depName;
        private String depDesc;
        private String depAvatar;
        /**
         * flag and csmMsgStatus are strings whose allowed values aren't defined here; compare them
         * with equals against the text the producer sends.
         */
        private String flag;
        private String csmMsgStatus;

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

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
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

        public String getCsmMsgStatus() {
            return csmMsgStatus;
        }

        public void setCsmMsgStatus(String csmMsgStatus) {
            this.csmMsgStatus = csmMsgStatus;
        }
    }

    /**
     * Every field of the latest dossier record, including its date, is a String. No date parsing
     * or format check happens, so a caller that sorts or compares must parse healingDate itself
     * and handle null.
     */
    public static class LatestHealthDossierBean implements Serializable {

        private String healthDossierId;
        private String healingDate;
        private String hospitalId;
        private String hospital;
        private String department;
        private String symptom;
        private String diagnosis;
        private String csmHealingId;
        /**
         * Stored as text, not a boolean, and its getter is getIsEncryption, so the bean property
         * is isEncryption; test it with equals against the expected text.
         */
        private String isEncryption;
        private String createUser;

        public String getHealthDossierId() {
            return healthDossierId;
        }

        public void setHealthDossierId(String healthDossierId) {
            this.healthDossierId = healthDossierId;
        }

        public String getHealingDate() {
            return healingDate;
        }

        public void setHealingDate(String healingDate) {
            this.healingDate = healingDate;
        }

        public String getHospitalId() {
            return hospitalId;
        }

        public void setHospitalId(String hospitalId) {
            this.hospitalId = hospitalId;
        }

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getSymptom() {
            return symptom;
        }

        public void setSymptom(String symptom) {
            this.symptom = symptom;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public void setDiagnosis(String diagnosis) {
            this.diagnosis = diagnosis;
        }

        public String getCsmHealingId() {
            return csmHealingId;
        }

        public void setCsmHealingId(String csmHealingId) {
            this.csmHealingId = csmHealingId;
        }

        public String getIsEncryption() {
            return isEncryption;
        }

        public void setIsEncryption(String isEncryption) {
            this.isEncryption = isEncryption;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }
    }

    /**
     * Shares hospitalId, hospital, department, createUser, isEncryption and csmHealingId with the
     * dossier bean, but the two are unrelated types with no common supertype, so code handling
     * both must read each one separately.
     */
    public static class LatestHealthPhysicalBean implements Serializable {

        private String healthPhysicalId;
        private String orgType;
        private String hospitalId;
        private String hospital;
        /**
         * physicalDate is unparsed text, like healingDate in the dossier bean.
         */
        private String physicalDate;
        private String createUser;
        private String isEncryption;
        private String csmHealingId;
        private String generalExaminationSuggestion;
        private String department;

        public String getHealthPhysicalId() {
            return healthPhysicalId;
        }

        public void setHealthPhysicalId(String healthPhysicalId) {
            this.healthPhysicalId = healthPhysicalId;
        }

        public String getOrgType() {
            return orgType;
        }

        public void setOrgType(String orgType) {
            this.orgType = orgType;
        }

        public String getHospitalId() {
            return hospitalId;
        }

        public void setHospitalId(String hospitalId) {
            this.hospitalId = hospitalId;
        }

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public String getPhysicalDate() {
            return physicalDate;
        }

        public void setPhysicalDate(String physicalDate) {
            this.physicalDate = physicalDate;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getIsEncryption() {
            return isEncryption;
        }

        public void setIsEncryption(String isEncryption) {
            this.isEncryption = isEncryption;
        }

        public String getCsmHealingId() {
            return csmHealingId;
        }

        public void setCsmHealingId(String csmHealingId) {
            this.csmHealingId = csmHealingId;
        }

        public String getGeneralExaminationSuggestion() {
            return generalExaminationSuggestion;
        }

        public void setGeneralExaminationSuggestion(String generalExaminationSuggestion) {
            this.generalExaminationSuggestion = generalExaminationSuggestion;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }
    }

    /**
     * Holds at most one reading of each kind, since each field is a single object rather than a
     * list. Any of the three can be null when no reading was set.
     */
    public static class HealthFileJournalBean implements Serializable {
        private BloodPressureBean bloodPressure;
        private WeightBean weight;
        private GlycemiaBean glycemia;

        public GlycemiaBean getGlycemia() {
            return glycemia;
        }

        public void setGlycemia(GlycemiaBean glycemia) {
            this.glycemia = glycemia;
        }

        public WeightBean getWeight() {
            return weight;
        }

        public void setWeight(WeightBean weight) {
            this.weight = weight;
        }

        public BloodPressureBean getBloodPressure() {
            return bloodPressure;
        }

        public void setBloodPressure(BloodPressureBean bloodPressure) {
            this.bloodPressure = bloodPressure;
        }


        /**
         * The two pressure values are primitive ints while every other reading in this journal is
         * a String, so an unset pressure shows as 0 rather than null, and a check for missing data
         * must test the values, not null.
         */
        public static class BloodPressureBean implements Serializable {

            private String healthPressureId;
            private int highPressure;
            private int lowPressure;
            /**
             * The measurement time is split across measurDate, measurHour and measurMinute as
             * separate strings; to get numbers, Integer.parseInt("08") gives 8, while a null or
             * empty part throws NumberFormatException, so check each part first.
             */
            private String measurDate;
            private String measurHour;
            private String measurMinute;
            private String createUser;
            /**
             * writer and createUser are separate strings, and nothing here links or compares them.
             */
            private String writer;
            private String abnormalDesc;

            public String getHealthPressureId() {
                return healthPressureId;
            }

            public void setHealthPressureId(String healthPressureId) {
                this.healthPressureId = healthPressureId;
            }

            public int getHighPressure() {
                return highPressure;
            }

            public void setHighPressure(int highPressure) {
                this.highPressure = highPressure;
            }

            public int getLowPressure() {
                return lowPressure;
            }

            public void setLowPressure(int lowPressure) {
                this.lowPressure = lowPressure;
            }

            public String getMeasurDate() {
                return measurDate;
            }

            public void setMeasurDate(String measurDate) {
                this.measurDate = measurDate;
            }

            public String getMeasurHour() {
                return measurHour;
            }

            public void setMeasurHour(String measurHour) {
                this.measurHour = measurHour;
            }

            public String getMeasurMinute() {
                return measurMinute;
            }

            public void setMeasurMinute(String measurMinute) {
                this.measurMinute = measurMinute;
            }

            public String getCreateUser() {
                return createUser;
            }

            public void setCreateUser(String createUser) {
                this.createUser = createUser;
            }

            public String getWriter() {
                return writer;
            }

            public void setWriter(String writer) {
                this.writer = writer;
            }

            public String getAbnormalDesc() {
                return abnormalDesc;
            }

            public void setAbnormalDesc(String abnormalDesc) {
                this.abnormalDesc = abnormalDesc;
            }
        }

        /**
         * Height, weight and BMI are all strings, and nothing here derives BMI from the other two,
         * so the three are stored independently and can disagree. Parse before arithmetic:
         * Double.parseDouble("22.9") gives 22.9, while null throws NullPointerException and ""
         * throws NumberFormatException.
         */
        public static class WeightBean implements Serializable {

            private String healthWeightId;
            private String height;
            private String weight;
            private String measurDate;
            private String createUser;
            /**
             * The accessors are getBMI and setBMI; under the JavaBeans rule a name whose first two
             * letters are capitals keeps its case, so the bean property is BMI, not bMI.
             */
            private String BMI;
            private String abnormalDesc;

            public String getHealthWeightId() {
                return healthWeightId;
            }

            public void setHealthWeightId(String healthWeightId) {
                this.healthWeightId = healthWeightId;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getMeasurDate() {
                return measurDate;
            }

            public void setMeasurDate(String measurDate) {
                this.measurDate = measurDate;
            }

            public String getCreateUser() {
                return createUser;
            }

            public void setCreateUser(String createUser) {
                this.createUser = createUser;
            }

            public String getBMI() {
                return BMI;
            }

            public void setBMI(String BMI) {
                this.BMI = BMI;
            }

            public String getAbnormalDesc() {
                return abnormalDesc;
            }

            public void setAbnormalDesc(String abnormalDesc) {
                this.abnormalDesc = abnormalDesc;
            }
        }

        /**
         * The concentration is text, so parse it before comparing: as strings "10.2" sorts before
         * "5.6", the reverse of their numeric order.
         */
        public static class GlycemiaBean implements Serializable {

            private String healthGlycemiaId;
            private String glycemiaConcentration;
            private String measurDate;
            /**
             * The two node fields use different prefixes, measurNode and measureNodeDesc, and each
             * accessor copies its field's spelling, so use both as written.
             */
            private String measurNode;
            private String measureNodeDesc;
            private String createUser;
            private String writer;
            private String abnormalDesc;

            public String getHealthGlycemiaId() {
                return healthGlycemiaId;
            }

            public void setHealthGlycemiaId(String healthGlycemiaId) {
                this.healthGlycemiaId = healthGlycemiaId;
            }

            public String getGlycemiaConcentration() {
                return glycemiaConcentration;
            }

            public void setGlycemiaConcentration(String glycemiaConcentration) {
                this.glycemiaConcentration = glycemiaConcentration;
            }

            public String getMeasurDate() {
                return measurDate;
            }

            public void setMeasurDate(String measurDate) {
                this.measurDate = measurDate;
            }

            public String getMeasurNode() {
                return measurNode;
            }

            public void setMeasurNode(String measurNode) {
                this.measurNode = measurNode;
            }

            public String getMeasureNodeDesc() {
                return measureNodeDesc;
            }

            public void setMeasureNodeDesc(String measureNodeDesc) {
                this.measureNodeDesc = measureNodeDesc;
            }

            public String getWriter() {
                return writer;
            }

            public void setWriter(String writer) {
                this.writer = writer;
            }

            public String getAbnormalDesc() {
                return abnormalDesc;
            }

            public void setAbnormalDesc(String abnormalDesc) {
                this.abnormalDesc = abnormalDesc;
            }

            public String getCreateUser() {
                return createUser;
            }

            public void setCreateUser(String createUser) {
                this.createUser = createUser;
            }
        }


    }

    /**
     * The four sections don't refer to each other, and each is null until set.
     */
    public static class OtherInfoBean implements Serializable {
        private FamousDoctorOnlineBean famousDoctorOnline;
        private MicroClassBean microClass;
        private GoldDepartmentBean goldDepartment;
        private MedicalClassBean medicalClass;

        public FamousDoctorOnlineBean getFamousDoctorOnline() {
            return famousDoctorOnline;
        }

        public void setFamousDoctorOnline(FamousDoctorOnlineBean famousDoctorOnline) {
            this.famousDoctorOnline = famousDoctorOnline;
        }

        public MicroClassBean getMicroClass() {
            return microClass;
        }

        public void setMicroClass(MicroClassBean microClass) {
            this.microClass = microClass;
        }

        public GoldDepartmentBean getGoldDepartment() {
            return goldDepartment;
        }

        public void setGoldDepartment(GoldDepartmentBean goldDepartment) {
            this.goldDepartment = goldDepartment;
        }

        public MedicalClassBean getMedicalClass() {
            return medicalClass;
        }

        public void setMedicalClass(MedicalClassBean medicalClass) {
            this.medicalClass = medicalClass;
        }

        /**
         * onlineTime is kept as text and isn't parsed or checked here.
         */
        public static class FamousDoctorOnlineBean implements Serializable {
            private String docName;
            private String hosName;
            private String dailyName;
            private String onlineTime;

            public String getDocName() {
                return docName;
            }

            public void setDocName(String docName) {
                this.docName = docName;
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

            public String getOnlineTime() {
                return onlineTime;
            }

            public void setOnlineTime(String onlineTime) {
                this.onlineTime = onlineTime;
            }
        }

        /**
         * classTime is kept as text and isn't parsed here.
         */
        public static class MicroClassBean implements Serializable {
            private String teacherName;
            private String title;
            private String classTime;

            public String getTeacherName() {
                return teacherName;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getClassTime() {
                return classTime;
            }

            public void setClassTime(String classTime) {
                this.classTime = classTime;
            }
        }

        /**
         * Holds only a department name and description, both unchecked strings.
         */
        public static class GoldDepartmentBean implements Serializable {
            private String depName;
            private String depDesc;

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
        }

        /**
         * views is a String, so ordering by it as text puts "100" before "99"; parse it before
         * comparing counts.
         */
        public static class MedicalClassBean implements Serializable {
            private String docAvatar;
            private String docName;
            private String views;
            private String docTitle;
            private String className;

            public String getDocAvatar() {
                return docAvatar;
            }

            public void setDocAvatar(String docAvatar) {
                this.docAvatar = docAvatar;
            }

            public String getDocName() {
                return docName;
            }

            public void setDocName(String docName) {
                this.docName = docName;
            }

            public String getViews() {
                return views;
            }

            public void setViews(String views) {
                this.views = views;
            }

            public String getDocTitle() {
                return docTitle;
            }

            public void setDocTitle(String docTitle) {
                this.docTitle = docTitle;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }
        }
    }

}
