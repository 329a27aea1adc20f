/*
 * Shows ten generated sample prescription records in a vertical list: onCreateView inflates the
 * shared record-list layout, fills the list field with placeholder entries and passes it to
 * AppointPrescriptionAdapter, with no network or argument data read.
 */
package com.hospital.cloudbutler.lib_patient.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hospital.cloudbutler.lib_patient.R;
import com.hospital.cloudbutler.lib_patient.adapter.AppointPrescriptionAdapter;
import com.hospital.cloudbutler.lib_patient.entry.PatientRecordDTO;

import java.util.ArrayList;
import java.util.List;

public class AppointPrescriptionFragment extends Fragment {
    private RecyclerView rvPaitent;

    List<PatientRecordDTO> list = new ArrayList<>();

    public static AppointPrescriptionFragment newInstance(int index) {
        AppointPrescriptionFragment fragment = new AppointPrescriptionFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the visit record list layout; only its rv_record RecyclerView is used here, laid
        // out vertically.
        View view = inflater.inflate(R.layout.fragment_visit_record_list, container, false);
        rvPaitent = view.findViewById(R.id.rv_record);
        rvPaitent.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each pass refills the same field list with ten entries; if the view is recreated while
        // the fragment instance lives on, the list still holds just those ten.
        list.clear();
        // Doctor name, method and status come from the loop index, so i = 3 yields "3张三", "3" and
        // "3"; time and medicine name are the same fixed text for every entry.
        for(int i=0;i<10;i++){
            PatientRecordDTO dto = new PatientRecordDTO();
            dto.setTime("2020-03-31 13:09");
            dto.setDoctorName(i +"张三");
            dto.setMethod(i +"");
            dto.setStatus(i +"");
            dto.setMedicalname("苏泰输液治疗(2盒)");
            list.add(dto);
        }
        // Built after the loop, so the list it receives already holds all ten entries.
        AppointPrescriptionAdapter rvAdapter = new AppointPrescriptionAdapter(getActivity(), list);
        rvPaitent.setAdapter(rvAdapter);
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
