/*
 * Holds the data of one advertisement item as plain fields, each with a getter and a setter; the
 * fragment order listeners take lists of it. No accessor validates or derives anything: every
 * setter stores its argument unchanged and every getter returns the stored value. The class
 * implements Serializable without a serialVersionUID, so Java computes one from the class's
 * structure. Adding, removing or retyping a field changes that number, and an instance serialized
 * before such a change can no longer be read back.
 */
package com.elteza.lib_screen_cloud_mgr.bind.entity;

import java.io.Serializable;

public
class AdvertisingInfoEntity implements Serializable {
    private
    String id;
    private
    String advertiserId;
    private
    String title;
    private
    String vertical;
    private
    String verticalThumbnail;
    private
    String horizontal;
    private
    String horizontalThumbnail;
    /**
     * This class defines no constants for status, materialType, type, broadcastType, uploaderType
     * or display. Any of them whose setter is never called reads 0.
     */
    private
    int    status;
    /**
     * onlineTime and onlineTimeDesc are stored independently. setOnlineTime does not touch
     * onlineTimeDesc, so the two can disagree if only one is set, and this class does not fix the
     * unit of the long.
     */
    private
    long   onlineTime;
    private
    String uploaderId;
    private
    int    uploaderType;
    private
    int    materialType;
    private
    int    type;
    private
    int    broadcastType;
    private
    int    display;
    private
    int    deleted;
    /**
     * createTime and updateTime default to 0 when unset. Nothing here checks one against the other
     * or orders them.
     */
    private
    long   createTime;
    private
    long   updateTime;
    /**
     * The thumbnail, video and plain Desc strings sit beside the raw vertical and horizontal
     * values, but nothing in this class computes them from those values. Each must be set on its
     * own.
     */
    private
    String horizontalThumbnailDesc;
    private
    String verticalThumbnailDesc;
    private
    String horizontalVideoDesc;
    private
    String verticalVideoDesc;
    /**
     * file_HOST, video_HOST and image_HOST keep their underscore names, and the accessors mirror
     * them as getFile_HOST, getVideo_HOST and getImage_HOST. Renaming a field alone leaves its
     * accessors named as before.
     */
    private
    String file_HOST;
    private
    String video_HOST;
    private
    String verticalDesc;
    private
    String horizontalDesc;
    private
    String onlineTimeDesc;
    private
    String image_HOST;
    /**
     * isHorV, isScreen and isDelete are ints rather than booleans. No accessor narrows them to
     * true or false, so any value, not only 0 or 1, is kept as given.
     */
    private
    int    isHorV;
    private
    int    isScreen;
    /**
     * isDelete is a separate field from deleted. Setting one leaves the other untouched, so a
     * reader must pick the field it means.
     */
    private
    int    isDelete;

    public
    String getId() {
        return id;
    }

    public
    void setId(String id) {
        this.id = id;
    }

    public
    String getAdvertiserId() {
        return advertiserId;
    }

    public
    void setAdvertiserId(String advertiserId) {
        this.advertiserId = advertiserId;
    }

    public
    String getTitle() {
        return title;
    }

    public
    void setTitle(String title) {
        this.title = title;
    }

    public
    String getVertical() {
        return vertical;
    }

    public
    void setVertical(String vertical) {
        this.vertical = vertical;
    }

    public
    String getVerticalThumbnail() {
        return verticalThumbnail;
    }

    public
    void setVerticalThumbnail(String verticalThumbnail) {
        this.verticalThumbnail = verticalThumbnail;
    }

    public
    String getHorizontal() {
        return horizontal;
    }

    public
    void setHorizontal(String horizontal) {
        this.horizontal = horizontal;
    }

    public
    String getHorizontalThumbnail() {
        return horizontalThumbnail;
    }

    public
    void setHorizontalThumbnail(String horizontalThumbnail) {
        this.horizontalThumbnail = horizontalThumbnail;
    }

    public
    int getStatus() {
        return status;
    }

    public
    void setStatus(int status) {
        this.status = status;
    }

    public
    long getOnlineTime() {
        return onlineTime;
    }

    public
    void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public
    String getUploaderId() {
        return uploaderId;
    }

    public
    void setUploaderId(String uploaderId) {
        this.uploaderId = uploaderId;
    }

    public
    int getUploaderType() {
        return uploaderType;
    }

    public
    void setUploaderType(int uploaderType) {
        this.uploaderType = uploaderType;
    }

    public
    int getMaterialType() {
        return materialType;
    }

    public
    void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public
    int getType() {
        return type;
    }

    public
    void setType(int type) {
        this.type = type;
    }

    public
    int getBroadcastType() {
        return broadcastType;
    }

    public
    void setBroadcastType(int broadcastType) {
        this.broadcastType = broadcastType;
    }

    public
    int getDisplay() {
        return display;
    }

    public
    void setDisplay(int display) {
        this.display = display;
    }

    public
    int getDeleted() {
        return deleted;
    }

    public
    void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public
    long getCreateTime() {
        return createTime;
    }

    public
    void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public
    long getUpdateTime() {
        return updateTime;
    }

    public
    void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public
    String getHorizontalThumbnailDesc() {
        return horizontalThumbnailDesc;
    }

    public
    void setHorizontalThumbnailDesc(String horizontalThumbnailDesc) {
        this.horizontalThumbnailDesc = horizontalThumbnailDesc;
    }

    public
    String getVerticalThumbnailDesc() {
        return verticalThumbnailDesc;
    }

    public
    void setVerticalThumbnailDesc(String verticalThumbnailDesc) {
        this.verticalThumbnailDesc = verticalThumbnailDesc;
    }

    public
    String getHorizontalVideoDesc() {
        return horizontalVideoDesc;
    }

    public
    void setHorizontalVideoDesc(String horizontalVideoDesc) {
        this.horizontalVideoDesc = horizontalVideoDesc;
    }

    public
    String getVerticalVideoDesc() {
        return verticalVideoDesc;
    }

    public
    void setVerticalVideoDesc(String verticalVideoDesc) {
        this.verticalVideoDesc = verticalVideoDesc;
    }

    public
    String getFile_HOST() {
        return file_HOST;
    }

    public
    void setFile_HOST(String file_HOST) {
        this.file_HOST = file_HOST;
    }

    public
    String getVideo_HOST() {
        return video_HOST;
    }

    public
    void setVideo_HOST(String video_HOST) {
        this.video_HOST = video_HOST;
    }

    public
    String getVerticalDesc() {
        return verticalDesc;
    }

    public
    void setVerticalDesc(String verticalDesc) {
        this.verticalDesc = verticalDesc;
    }

    public
    String getHorizontalDesc() {
        return horizontalDesc;
    }

    public
    void setHorizontalDesc(String horizontalDesc) {
        this.horizontalDesc = horizontalDesc;
    }

    public
    String getOnlineTimeDesc() {
        return onlineTimeDesc;
    }

    public
    void setOnlineTimeDesc(String onlineTimeDesc) {
        this.onlineTimeDesc = onlineTimeDesc;
    }

    public
    String getImage_HOST() {
        return image_HOST;
    }

    public
    void setImage_HOST(String image_HOST) {
        this.image_HOST = image_HOST;
    }

    public
    int getIsHorV() {
        return isHorV;
    }

    public
    void setIsHorV(int isHorV) {
        this.isHorV = isHorV;
    }

    public
    int getIsScreen() {
        return isScreen;
    }

    public
    void setIsScreen(int isScreen) {
        this.isScreen = isScreen;
    }

    public
    int getIsDelete() {
        return isDelete;
    }

    public
    void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }
}
