/*
 * One entry of an organization switch list, filled once by the constructor; only the name and
 * address are exposed through getters for display.
 */
package com.hospital.cloudbutler.bean;

/**
 * 机构信息（切换机构列表项）
 */
public class OrganizationInfo {
    private int id;
    private String name;
    private boolean selected;
    private String address;

    public OrganizationInfo(int id, String name, boolean selected, String address) {
        this.id = id;
        this.name = name;
        this.selected = selected;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
