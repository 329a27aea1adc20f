/*
 * Callback carrying a string value tagged with a string id.
 */
package com.hospital.cloudbutler.lib_patient.listener;

/**
 * 自定义的接口类，用于将Fragment里的数据传递到Activity
 */
public interface OnFragmentDataListener {
    public void onFragmentForData(String id, String data);
}
