/*
 * Immutable menu entry; the two-argument constructor sets type 0, so an entry opens a page unless
 * it is built with type 1 explicitly.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.cto;

/**
 * 左侧菜单项：key 为 Texts 中的菜单键，title 为显示的名称；type 1 为开关项（自动打印叫号单），0 为打开页面的项。
 */
public class EmnuLeft {

    private String key;
    private String title;
    private int type;

    public EmnuLeft(String key, String title) {
        this(key, title, 0);
    }

    public EmnuLeft(String key, String title, int type) {
        this.key = key;
        this.title = title;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
