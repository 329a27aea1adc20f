/*
 * Immutable pair of a discovery-page menu title and the H5 URL it opens; both values are fixed at
 * construction.
 */
package com.hospital.cloudbutler.model.main.discovery;

/**
 * 发现页的菜单项：标题与其H5页面地址
 */
public class DiscoveryMenuInfoEntity {
    private String name;
    private String url;

    public DiscoveryMenuInfoEntity(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
