/*
 * Label item that adds nothing to FeatureListBean and only passes its flag to the parent
 * constructor.
 */
package com.hospital.cloudbutler.lib_commin_ui.view;

/**
 * 标签项，与 FeatureListBean 同一结构
 */
public class SysLableMainVO extends FeatureListBean {

    public SysLableMainVO(boolean islast_add) {
        super(islast_add);
    }
}
