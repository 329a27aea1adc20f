/*
 * Holds one entry of a feature list for a multi-type adapter: id, name, checked and deletable
 * flags and a type code, plus a second set of fields for the older interface. The local islast_add
 * flag marks an entry that stands for the add button rather than real data. getItemType derives
 * the adapter view type from that flag, and islongclick records the long-press state of the entry.
 */
package com.hospital.cloudbutler.lib_commin_ui.view;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FeatureListBean implements MultiItemEntity {

    /**
     * 功能id
     */
    private String id;
    /**
     * 功能名称
     */
    private String name;
    /**
     * 是否选中 0:否 1:是
     */
    private int isChecked;
    /**
     * 是否可删除 0:否 1:是
     */
    private int isDelete;
    /**
     * 	功能类型 0:资讯 1:媒体 2:在线医生
     */
    private int featureType;

    /**
     * 是否是长按状态
     */
    boolean islongclick;

    /**
     * 功能名称(url跳转链接，旧接口)
     */
    private String featureName;

    /**
     * 0:关闭 1:启用 (旧接口)
     */
    private int isCheck;

    /**
     * 是否删除 0:正常 1:删除 (旧接口)
     */
    private int delFlag;

    /**
     * 诊所id (旧接口)
     */
    private String clinicId;
    /**
     * 默认数据
     */
    public static final int ORIGINAL_DATA = 1;
    /**
     * 添加
     */
    public static final int ADD_BUTTON = 2;
    /**
     * 是否是添加按钮（本地用）
     */
    boolean islast_add;

    /**
     * Only a cache; getItemType overwrites it on every call, so setting it directly has no effect.
     */
    private int itemType;

    /**
     * Recomputed on each call so that changing islast_add changes the layout. true gives
     * ADD_BUTTON (2) and false gives ORIGINAL_DATA (1).
     */
    @Override
    public int getItemType() {
        if (islast_add()){
            itemType= ADD_BUTTON;
        }else{
            itemType= ORIGINAL_DATA;
        }
        return itemType;
    }

    /**
     * The only constructor takes the add-button flag; every other field starts at null or 0 until
     * a setter runs.
     */
    public FeatureListBean(boolean islast_add) {
        this.islast_add = islast_add;
    }

    public boolean islast_add() {
        return islast_add;
    }

    public void setIslast_add(boolean islast_add) {
        this.islast_add = islast_add;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getFeatureType() {
        return featureType;
    }

    public void setFeatureType(int featureType) {
        this.featureType = featureType;
    }

    public boolean islongclick() {
        return islongclick;
    }

    public void setIslongclick(boolean islongclick) {
        this.islongclick = islongclick;
    }

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public String getClinicId() {
        return clinicId;
    }

    public void setClinicId(String clinicId) {
        this.clinicId = clinicId;
    }
}
