/*
 * Callback for a list item click, reporting its position and a string tag.
 */
package com.hospital.cloudbutler.lib_patient.listener;

public interface OnRecyclerItemClickListener {
    public void onItemClick(int position, String tag);
}
