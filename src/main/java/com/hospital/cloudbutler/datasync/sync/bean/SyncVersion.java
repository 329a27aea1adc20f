/*
 * Holds one version string for each synced data set, from dictionary and commodity data through
 * patients and registrations to template grouping, label and sort data. Every getter turns an
 * unset or null field into the empty string, so callers can put the value into request parameters
 * without a null check. The first thirteen setters return void. The six template-group setters
 * return this, so they can be chained, as in new
 * SyncVersion().setGroupVersion(a).setGroupRelationVersion(b).
 */
package com.hospital.cloudbutler.datasync.sync.bean;

/**
 * 描述：需要同步数据的表的版本的封装类
 */

public class SyncVersion {

    /**
     * Every field starts null, and only its setter assigns it.
     */
    private String dicVersion;
    private String commodityVersion;
    private String prescriptionVersion;
    private String chineseCommodityVersion;
    private String drugbillVersion;
    private String supplierVersion;
    private String labelMainVersion;
    private String labelDetailsVersion;
    private String patientVersion;
    private String prescriptionChargeVersion;
    private String templateVersion;
    private String errorDataVersion;
    private String registrationVersion;

//  诊所模板分组同步
    private String groupVersion;//模板分组版本号
    private String groupRelationVersion;//模板分组关联版本号
    private String clinicLabelCategoryVersion;//诊所以下标签分类版本号
    private String clinicLabelCategoryTagVersion;//诊所以下标签关联版本号
    private String sortLabelCategoryVersion;//分类标签排序版本号
    private String templateSortVersion;//模板排序版本号

    /**
     * Null becomes the empty string, as in every getter here, so an empty result cannot tell an
     * unset version from one explicitly set to empty.
     */
    public String getDicVersion() {
        return dicVersion == null ? "" : dicVersion;
    }

    /**
     * Accepts null, after which getDicVersion returns the empty string.
     */
    public void setDicVersion(String dicVersion) {
        this.dicVersion = dicVersion;
    }

    public String getCommodityVersion() {
        return commodityVersion == null ? "" : commodityVersion;
    }

    public void setCommodityVersion(String commodityVersion) {
        this.commodityVersion = commodityVersion;
    }

    public String getPrescriptionVersion() {
        return prescriptionVersion == null ? "" : prescriptionVersion;
    }

    public void setPrescriptionVersion(String prescriptionVersion) {
        this.prescriptionVersion = prescriptionVersion;
    }

    public String getChineseCommodityVersion() {
        return chineseCommodityVersion == null ? "" : chineseCommodityVersion;
    }

    public void setChineseCommodityVersion(String chineseCommodityVersion) {
        this.chineseCommodityVersion = chineseCommodityVersion;
    }

    public String getDrugbillVersion() {
        return drugbillVersion == null ? "" : drugbillVersion;
    }

    public void setDrugbillVersion(String drugbillVersion) {
        this.drugbillVersion = drugbillVersion;
    }

    public String getSupplierVersion() {
        return supplierVersion == null ? "" : supplierVersion;
    }

    public void setSupplierVersion(String supplierVersion) {
        this.supplierVersion = supplierVersion;
    }

    public String getLabelMainVersion() {
        return labelMainVersion == null ? "" : labelMainVersion;
    }

    public void setLabelMainVersion(String labelMainVersion) {
        this.labelMainVersion = labelMainVersion;
    }

    public String getLabelDetailsVersion() {
        return labelDetailsVersion == null ? "" : labelDetailsVersion;
    }

    public void setLabelDetailsVersion(String labelDetailsVersion) {
        this.labelDetailsVersion = labelDetailsVersion;
    }

    /**
     * Empty until setPatientVersion is called with a non-null value.
     */
    public String getPatientVersion() {
        return patientVersion == null ? "" : patientVersion;
    }

    public void setPatientVersion(String patientVersion) {
        this.patientVersion = patientVersion;
    }

    public String getPrescriptionChargeVersion() {
        return prescriptionChargeVersion == null ? "" : prescriptionChargeVersion;
    }

    public void setPrescriptionChargeVersion(String prescriptionChargeVersion) {
        this.prescriptionChargeVersion = prescriptionChargeVersion;
    }

    public String getTemplateVersion() {
        return templateVersion == null ? "" : templateVersion;
    }

    public void setTemplateVersion(String templateVersion) {
        this.templateVersion = templateVersion;
    }

    public String getErrorDataVersion() {
        return errorDataVersion == null ? "" : errorDataVersion;
    }

    public void setErrorDataVersion(String errorDataVersion) {
        this.errorDataVersion = errorDataVersion;
    }

    public String getRegistrationVersion() {
        return registrationVersion == null ? "" : registrationVersion;
    }

    /**
     * Last of the void setters; the setters after it return the instance.
     */
    public void setRegistrationVersion(String registrationVersion) {
        this.registrationVersion = registrationVersion;
    }

    public String getGroupVersion() {
        return groupVersion == null ? "" : groupVersion;
    }

    /**
     * Returns this so the template-group versions can be set in one chained expression.
     */
    public SyncVersion setGroupVersion(String groupVersion) {
        this.groupVersion = groupVersion;
        return this;
    }

    public String getGroupRelationVersion() {
        return groupRelationVersion == null ? "" : groupRelationVersion;
    }

    public SyncVersion setGroupRelationVersion(String groupRelationVersion) {
        this.groupRelationVersion = groupRelationVersion;
        return this;
    }

    public String getClinicLabelCategoryVersion() {
        return clinicLabelCategoryVersion == null ? "" : clinicLabelCategoryVersion;
    }

    public SyncVersion setClinicLabelCategoryVersion(String clinicLabelCategoryVersion) {
        this.clinicLabelCategoryVersion = clinicLabelCategoryVersion;
        return this;
    }

    public String getClinicLabelCategoryTagVersion() {
        return clinicLabelCategoryTagVersion == null ? "" : clinicLabelCategoryTagVersion;
    }

    public SyncVersion setClinicLabelCategoryTagVersion(String clinicLabelCategoryTagVersion) {
        this.clinicLabelCategoryTagVersion = clinicLabelCategoryTagVersion;
        return this;
    }

    public String getSortLabelCategoryVersion() {
        return sortLabelCategoryVersion == null ? "" : sortLabelCategoryVersion;
    }

    public SyncVersion setSortLabelCategoryVersion(String sortLabelCategoryVersion) {
        this.sortLabelCategoryVersion = sortLabelCategoryVersion;
        return this;
    }

    public String getTemplateSortVersion() {
        return templateSortVersion == null ? "" : templateSortVersion;
    }

    /**
     * Ends a chain such as setSortLabelCategoryVersion(x).setTemplateSortVersion(y) and still
     * hands back the same object for further use.
     */
    public SyncVersion setTemplateSortVersion(String templateSortVersion) {
        this.templateSortVersion = templateSortVersion;
        return this;
    }
}
