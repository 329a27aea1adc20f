/*
 * Hosts two tabs. The nowaday tab puts the registration form fragment into main_fl and shows
 * aam_view. The patient tab hides both, shows set_view and puts Fragment_order into main_list. The
 * doctor list arrives as a Serializable argument and is handed to the form fragment. Both child
 * fragments are created once per view in initView and reused on every tab switch.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.DoctorInfoCheck;
import com.elteza.lib_screen_cloud_mgr.lib_queue.fragmentadd.Fragment_added;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class Fragment_registration extends Fragment implements View.OnClickListener {

    private View view;
    private TextView mNowaday;
    private View mAamView;
    private TextView mPatient;
    private View mSetView;
    private FrameLayout mMainFl;
    private List<Fragment> fl_list;
    private ArrayList<DoctorInfoCheck> doctorlist;

    /**
     * Stores the list under the key that onCreateView reads back. The fragment must be built here,
     * because onCreateView uses getArguments() without a null check.
     */
    public static Fragment_registration newInstance(ArrayList<DoctorInfoCheck> registration) {
        Fragment_registration fragment_registration = new Fragment_registration();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_model", registration);
        fragment_registration.setArguments(bundle);
        return fragment_registration;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.queue_registration, null);
        Bundle arguments = getArguments();
        // The list must be read before initView, which passes doctorlist to
        // Fragment_added.newInstance.
        doctorlist = (ArrayList<DoctorInfoCheck>) arguments.getSerializable("extra_model");

        initView(view);
        // Uses the activity's fragment manager, not a child manager. commit only schedules the
        // replace, so it runs after this view has been returned and attached.
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.main_fl, fl_list.get(0)).commit();
        return view;
    }

    private void initView(View view) {
        mNowaday = view.findViewById(R.id.nowaday);
        mNowaday.setOnClickListener(this);
        mAamView = view.findViewById(R.id.aam_view);
        mPatient = view.findViewById(R.id.patient);
        mPatient.setOnClickListener(this);
        mSetView = view.findViewById(R.id.set_view);
        mMainFl = view.findViewById(R.id.main_fl);

        fl_list = new ArrayList<>();
        // Index 0 is the registration form; index 1, the booked patients, is read by the patient branch of onClick.
        fl_list.add(Fragment_added.newInstance(doctorlist));
        fl_list.add(new Fragment_order());
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The instrumentation hook is called before the tab handling so that every click is
        // reported, including clicks on ids that match neither branch.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.nowaday) {
            // Shows the form container and its aam_view marker, and hides set_view, reversing
            // whatever the patient branch set.
            mMainFl.setVisibility(View.VISIBLE);
            mSetView.setVisibility(View.GONE);
            mAamView.setVisibility(View.VISIBLE);
            FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.main_fl, fl_list.get(0)).commit();
        } else if (id == R.id.patient) {
            // Hides the form container and aam_view, then shows set_view. The order list is placed
            // in main_list, a separate container from main_fl.
            mMainFl.setVisibility(View.GONE);
            mAamView.setVisibility(View.GONE);
            mSetView.setVisibility(View.VISIBLE);
            FragmentManager supportFragmentManager1 = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction1 = supportFragmentManager1.beginTransaction();
            transaction1.replace(R.id.main_list, fl_list.get(1)).commit();
        }
    }
}
