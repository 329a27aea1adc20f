/*
 * Callback for a long press on a list item, reporting its position only.
 */
package com.hospital.cloudbutler.lib_patient.listener;

public interface OnRecyclerItemLongClickListener {
    public void onLongItemClick(int position);
}
