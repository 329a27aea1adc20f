/*
 * Read-only record of one region entry: its code, name, parent id and level, exposed through
 * getters only; with no setters or constructor, the fields keep whatever the loader writes into
 * them.
 */
package chihane.jdaddressselector.model;

/**
 * 地区（省/市/区县）一项，从 assets/address.json 读入后写入 address 表。
 */
public class AddressItem {

    private String areaCode;
    private String areaName;
    private String parentId;
    private int areaLevel;

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getParentId() {
        return parentId;
    }

    public int getAreaLevel() {
        return areaLevel;
    }
}
