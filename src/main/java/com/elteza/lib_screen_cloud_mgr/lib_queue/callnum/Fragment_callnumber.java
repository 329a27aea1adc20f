/*
 * Hosts two tabs, today's call queue and the patient list, and swaps the matching child fragment
 * into its own container when a tab is tapped. newInstance stores the doctor list in the
 * arguments, and onCreateView must read it back before initView, which passes it on to the patient
 * fragment. The fragment instances are created once in initView and are reused on every tab
 * switch. Both transactions go through the activity's fragment manager.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.callnum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.DoctorInfoCheck;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class Fragment_callnumber extends Fragment implements View.OnClickListener {
    private FrameLayout mMainFl;
    private View mAamView;
    private TextView mNowaday;
    private TextView mPatient;
    private FrameLayout mMainList;
    private View mSetView;
    /**
     * Index 0 holds Fragment_patient and index 1 holds Fragment_nowaday. Both onCreateView and
     * onClick depend on this order.
     */
    private List<Fragment> fl_list;
    private ArrayList<DoctorInfoCheck> doctorlist;


    /**
     * The list is stored under "extra_model" and read back in onCreateView. An instance created
     * without this factory has no arguments, so getArguments() returns null and onCreateView
     * throws.
     */
    public static Fragment_callnumber newInstance(ArrayList<DoctorInfoCheck> list) {

        Fragment_callnumber fragment_callnumber = new Fragment_callnumber();
        Bundle args = new Bundle();
        args.putSerializable("extra_model", list);
        fragment_callnumber.setArguments(args);
        return fragment_callnumber;


    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.queue_callnumber, null);
        // This read must come before initView, because initView passes doctorlist to
        // Fragment_patient.newInstance.
        doctorlist = (ArrayList<DoctorInfoCheck>) getArguments().getSerializable("extra_model");
        initView(mView);
        // Index 1 is Fragment_nowaday, so the today view is shown first; this runs after initView
        // because fl_list is filled there. The screen may add this fragment after it has stopped.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fl, fl_list.get(1)).commitAllowingStateLoss();
        return mView;
    }

    private void initView(View mView) {
        mNowaday = (TextView) mView.findViewById(R.id.nowaday);
        mNowaday.setOnClickListener(this);
        mAamView = mView.findViewById(R.id.aam_view);
        mPatient = (TextView) mView.findViewById(R.id.patient);
        mPatient.setOnClickListener(this);
        mSetView = mView.findViewById(R.id.set_view);

        fl_list = new ArrayList<>();

        fl_list.add(Fragment_patient.newInstance(doctorlist));
        fl_list.add(new Fragment_nowaday());
        mMainFl = (FrameLayout) mView.findViewById(R.id.main_fl);
        mMainList = (FrameLayout) mView.findViewById(R.id.main_list);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // The today tab shows main_fl and aam_view and hides main_list and set_view; the patient
        // tab below does the reverse.
        if (id == R.id.nowaday) {
            mMainFl.setVisibility(View.VISIBLE);
            mMainList.setVisibility(View.GONE);
            mSetView.setVisibility(View.GONE);
            mAamView.setVisibility(View.VISIBLE);

            // The same Fragment_nowaday instance is replaced in each time. Unlike
            // commitAllowingStateLoss, commit() throws if the activity has already saved its
            // state.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fl, fl_list.get(1)).commit();


        } else if (id == R.id.patient) {
            mMainList.setVisibility(View.VISIBLE);
            mMainFl.setVisibility(View.GONE);
            mAamView.setVisibility(View.GONE);
            mSetView.setVisibility(View.VISIBLE);

            // The patient list has its own container, main_list, so switching tabs only toggles
            // visibility and never puts both fragments into one container.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_list, fl_list.get(0)).commit();
        }
    }
}
