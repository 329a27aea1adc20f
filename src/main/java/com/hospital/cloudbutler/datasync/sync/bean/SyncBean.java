/*
 * Wraps the list of patient records decoded from a sync response's JSON.
 */
package com.hospital.cloudbutler.datasync.sync.bean;

import com.hospital.cloudbutler.lib_patient.entry.PatientDTO;

import java.util.ArrayList;
import java.util.List;

public class SyncBean {

    private List<PatientDTO> patient;

    public List<PatientDTO> getPatient() {
        // An unset list yields a new empty list, not null, so items added to that list are not
        // kept.
        return patient == null ? new ArrayList<>() : patient;
    }

    public void setPatient(List<PatientDTO> patient) {
        this.patient = patient;
    }

}
