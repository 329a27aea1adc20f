/*
 * Holds three String query values, doctorId, queryKeyWord and lastId, each starting as the empty
 * string rather than null. The setters replace them with any value, null included.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.cto;

public class OrderParmar {

    private String doctorId = "";
    private String queryKeyWord = "";
    private String lastId = "";


    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getQueryKeyWord() {
        return queryKeyWord;
    }

    public void setQueryKeyWord(String queryKeyWord) {
        this.queryKeyWord = queryKeyWord;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }
}
