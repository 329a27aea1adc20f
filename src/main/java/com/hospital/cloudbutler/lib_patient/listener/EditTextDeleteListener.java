/*
 * Callback fired after the search field's clear icon empties its text.
 */
package com.hospital.cloudbutler.lib_patient.listener;

public interface EditTextDeleteListener {
    void onDelete();
}
