/*
 * Screen for entering a new patient, choosing one registering doctor and submitting the
 * registration. The doctor list arrives through newInstance arguments and feeds a RecyclerView
 * whose header holds the patient form, so the form views exist only after initVariables builds
 * that header. On submit the fragment builds a PatientAndRegistrationParmar, validates it in
 * checkValues and passes it to AddPresenter, whose onSaveResult opens DoctorSelectorActivity with
 * the queue details. onPause writes the draft form and the checked doctor position to
 * SPDataSource, and onResume restores them. They are cleared when DoctorSelectorActivity returns
 * with anything other than its cancel code.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.fragmentadd;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_db.dao.entitiy.PatientVO;
import com.hospital.cloudbutler.lib_patient.view.searchBox.SearchBoxNormal;
import com.hospital.cloudbutler.lib_patient.view.searchBox.adapter.impl.PatientSearchBoxAdapter;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_base.data.SPDataSource;
import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.BaseFragment;
import com.elteza.lib_screen_cloud_mgr.lib_base.utils.SystemUIUtils;
import com.elteza.lib_screen_cloud_mgr.lib_base.utils.ToastUtils;
import com.elteza.lib_screen_cloud_mgr.lib_base.utils.UUID;
import com.elteza.lib_screen_cloud_mgr.lib_queue.adapter.DoctorSelectorItemListAdapter;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.DoctorInfoCheck;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.PatientAndRegistrationParmar;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.PatientNumber;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.Statistics;
import com.elteza.lib_screen_cloud_mgr.lib_queue.doctorselector.DoctorSelectorActivity;
import com.elteza.lib_screen_cloud_mgr.lib_queue.utlis.PhoneNumUtils;
import com.elteza.lib_screen_cloud_mgr.lib_queue.utlis.PinyinUtils;
import com.elteza.lib_screen_cloud_mgr.lib_queue.utlis.SoftKeyboardUtil;
import com.elteza.lib_screen_cloud_mgr.selectorlib.PopChooseTimeHelper;
import com.elteza.lib_screen_cloud_mgr.selectorlib.TimeEnum;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.util.ArrayList;

public class Fragment_added extends BaseFragment<AddView, AddPresenter> implements AddView, View.OnClickListener {

    /**
     * Keys for the draft saved in onPause and restored in onResume; sex is stored as "1", "2" or
     * "0", and the doctor as an int position with -1 for none.
     */
    private static String LASTUSERNAME = "lastUserName";
    private static String LASTUSERSEX = "lastusersex";
    private static String LASTUSERBIRTHDAY = "lastuserbirthday";
    private static String LASTUSERPHONE = "lastuserphone";
    private static String LASTUSERCHECKDOCTOR = "lastusercheckdoctor";
    /**
     * Intent extra keys that onSaveResult fills for DoctorSelectorActivity.
     */
    public static String WAITCOUNT = "waitCount";
    public static String RESULT = "result";
    public static String DOCTORNAME = "doctorName";
    public static String PATIENTNAME = "patientName";

    private TextView new_rgtime;
    private SearchBoxNormal new_rgname;
    private PatientSearchBoxAdapter adapter;
    private EditText new_rgtel;
    private RadioGroup new_rgroup;
    private RecyclerView rv_doctor_list;
    private DoctorSelectorItemListAdapter itemAdapter;
    private ArrayList<DoctorInfoCheck> doctorlist;

    /**
     * Request code for DoctorSelectorActivity; onActivityResult clears the form only for this
     * code.
     */
    private int requestNum = 101;
    /**
     * Patient picked from the search hints; it supplies the home address and ID card number on
     * submit, and is dropped once the name text no longer matches it.
     */
    private PatientVO selectedPatient;
    private Button select_doctor;

    /**
     * The fragment must be built here, because onCreateView calls getSerializable on the arguments
     * Bundle, which is null without setArguments.
     */
    public static Fragment_added newInstance(ArrayList<DoctorInfoCheck> doctorlist) {
        Fragment_added fragment_added = new Fragment_added();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_model", doctorlist);
        fragment_added.setArguments(bundle);
        return fragment_added;
    }

    /**
     * The layout is inflated with no parent, and initVariables must run before returning, because
     * it creates the header that holds every form view used later in onResume and onClick.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.queue_added, null);
        Bundle bundle = getArguments();
        doctorlist = (ArrayList<DoctorInfoCheck>) bundle.getSerializable("extra_model");
        rv_doctor_list = rootView.findViewById(R.id.rv_doctor_list);
        select_doctor = rootView.findViewById(R.id.select_doctor);
        select_doctor.setOnClickListener(this);
        initVariables();
        return rootView;
    }

    /**
     * 初始化RecyclerView的资源
     */
    private void initVariables() {
        //LinearLayoutManager的另一种构造函数顺序：上下文，方向，是否反转
        itemAdapter = new DoctorSelectorItemListAdapter(getActivity(), doctorlist);
        rv_doctor_list.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rv_doctor_list.setAdapter(itemAdapter);
        // The header built here holds the whole patient form, so the form scrolls together with
        // the doctor list.
        itemAdapter.addHeaderView(getHeaderView());
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setCheck(adapter, position);
            }
        });
        //软键盘的监听
        SoftKeyboardUtil.observeSoftKeyboard(getActivity(), new SoftKeyboardUtil.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
                // Whenever the soft keyboard shows or hides, sticky full screen is applied again
                // to the window's decor view; the null check covers callbacks that arrive while
                // the fragment has no activity.
                if (getActivity() != null) {
                    SystemUIUtils.setStickFullScreen(getActivity().getWindow().getDecorView());
                }
            }
        });
    }

    /**
     * Keeps a single checked doctor: the item at the adapter's preCheck is unchecked, the tapped
     * one is checked, and preCheck moves to it. For example, preCheck 2 and a tap on 5 leave only
     * item 5 checked and preCheck at 5. A negative preCheck means nothing was checked, so no item
     * is cleared. The whole list is redrawn because two rows change.
     */
    private void setCheck(BaseQuickAdapter adapter, int position) {
        if (adapter instanceof DoctorSelectorItemListAdapter) {
            DoctorInfoCheck info = (DoctorInfoCheck) adapter.getItem(position);
            DoctorSelectorItemListAdapter deAdapter = ((DoctorSelectorItemListAdapter) adapter);
            int preCheck = deAdapter.getPreCheck();
            if (preCheck >= 0) {
                DoctorInfoCheck preInfo = (DoctorInfoCheck) deAdapter.getItem(preCheck);
                if (preInfo != null)
                    preInfo.setCheck(false);
            }
            if (info != null)
                info.setCheck(true);
            deAdapter.setPreCheck(position);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Binds the form views inside the inflated header and sets up the name search box; called from
     * getHeaderView.
     */
    private void initView(View convertView) {
        new_rgtime = (TextView) convertView.findViewById(R.id.new_rgtime);
        new_rgname = (SearchBoxNormal) convertView.findViewById(R.id.new_rgname);
        new_rgtel = (EditText) convertView.findViewById(R.id.new_rgtel);
        new_rgroup = convertView.findViewById(R.id.new_rgroup);
        new_rgtime.setOnClickListener(this);
        initSearch();
    }

    private void initSearch() {
        new_rgname.setFlag("PATIENT");
        //列表adapter
        adapter = new PatientSearchBoxAdapter(getContext(), null);
        new_rgname.setmAdapter(adapter);
        new_rgname.setTextChangeListener(new SearchBoxNormal.TextChangeListener() {
            @Override
            public void afterTextChange(Editable s) {
                // Typing a different name, or clearing it, drops the picked patient, so its
                // address and ID card number are not sent with another name.
                if (selectedPatient != null && (s == null || !s.toString().equals(selectedPatient.getUserName()))) {
                    selectedPatient = null;
                }
            }
        });
        new_rgname.addHintItemOnClickListener(new SearchBoxNormal.HintItemOnClickListener() {
            @Override
            public void onClick(View view, Object item) {
                // selectedPatient is set before the name text, so the text listener sees a
                // matching name and keeps the pick.
                selectedPatient = (PatientVO) item;
                //设置选中患者信息
                new_rgname.setSearchBoxStringNoSearch(selectedPatient.getUserName());
                // Birthday and phone are copied as they are; sex goes through initSexView, which
                // maps "1" and "2" and clears the group for anything else.
                initSexView(selectedPatient.getSex());
                new_rgtime.setText(selectedPatient.getBirthday());
                new_rgtel.setText(selectedPatient.getPhone());
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Birthday field: opens a year-month-day picker, and a null or empty result leaves the
        // current text unchanged.
        if (v.getId() == R.id.new_rgtime) {
            PopChooseTimeHelper mPopChooseTimeHelper = new PopChooseTimeHelper(getActivity());
            mPopChooseTimeHelper.setTimeEnums(TimeEnum.YEAR, TimeEnum.MONTH, TimeEnum.DAY);
            mPopChooseTimeHelper.setOnClickOkListener(time -> {
                if (time != null && !time.equals("")) {
                    new_rgtime.setText(time);
                }
            });
            mPopChooseTimeHelper.show(v);
        } else if (v.getId() == R.id.select_doctor) {
            //保存

            //获取值
            PatientAndRegistrationParmar patientParMar = new PatientAndRegistrationParmar();
            patientParMar.setUserName(new_rgname.getSearchString());
            patientParMar.setUserShortName(PinyinUtils.getPinyinjp(new_rgname.getSearchString()));
            // Sex is 1 for the boy button, 2 for the girl button and 0 when neither is checked; 0
            // fails checkValues.
            int rg = new_rgroup.getCheckedRadioButtonId();
            if (rg == R.id.new_rgboy) {
                patientParMar.setSex(1);
            } else if (rg == R.id.new_rggirl) {
                patientParMar.setSex(2);
            } else {
                patientParMar.setSex(0);
            }

            patientParMar.setBirthday(new_rgtime.getText().toString());
            patientParMar.setPhone(new_rgtel.getText().toString());
            // Address and ID card number come only from a picked patient; otherwise they are empty
            // strings.
            patientParMar.setHomeAddress(selectedPatient != null ? selectedPatient.getHomeAddress() : "");
            // A new id is generated on every submit, so repeated taps send different ids.
            patientParMar.setId(UUID.getUUID());
            patientParMar.setIdCardNo(selectedPatient != null ? selectedPatient.getIdCardNo() : "");

            // Validation runs before the doctor lookup; checkValues ensures preCheck is not
            // negative, which the getItem call below relies on.
            if (!checkValues(patientParMar)) {
                return;
            }

            RecyclerView.Adapter rvAdapter = rv_doctor_list.getAdapter();
            if (rvAdapter instanceof DoctorSelectorItemListAdapter) {
                DoctorSelectorItemListAdapter deAdapter = (DoctorSelectorItemListAdapter) rvAdapter;
                // The doctor at preCheck supplies the registration doctor id and name for the
                // request.
                DoctorInfoCheck info = (DoctorInfoCheck) deAdapter.getItem(deAdapter.getPreCheck());
                patientParMar.setSysUserIdRegi(info.getSysUserId());
                patientParMar.setDoctorName(info.getRealName());
                getPresenter().saveAndRegistration(patientParMar);
            }
        }
    }

    /**
     * Checks name, sex, birthday, phone and doctor in that order, showing a toast for the first
     * failure and returning false; true means the form may be sent.
     */
    private boolean checkValues(PatientAndRegistrationParmar patientParMar) {
        if (!PinyinUtils.isPatientName(patientParMar.getUserName())) {
            ToastUtils.showToast(getActivity(), "请输入最多2~8个汉字,字母或数字");
            return false;
        }

        if (patientParMar.getSex() == 0) {
            ToastUtils.showToast(getActivity(), "请选择性别");
            return false;
        }
        if (patientParMar.getBirthday().isEmpty()) {
            ToastUtils.showToast(getActivity(), "请选择正确的出生日期");
            return false;
        }

        // Phone is optional: an empty value passes, otherwise it must be exactly 11 characters and
        // pass PhoneNumUtils, so a 7-digit entry is rejected.
        if (!patientParMar.getPhone().isEmpty() && patientParMar.getPhone().length() != 0) {
            if (patientParMar.getPhone().length() != 11
                    || !PhoneNumUtils.isPhoneNumber(patientParMar.getPhone().toString())) {
                ToastUtils.showToast(getActivity(), "请输入11位正确的手机号码");
                return false;
            }
        }
        RecyclerView.Adapter rvAdapter = rv_doctor_list.getAdapter();

        // The doctor check applies only when the list uses DoctorSelectorItemListAdapter; a
        // preCheck of -1 means no doctor was tapped.
        if (rvAdapter instanceof DoctorSelectorItemListAdapter) {
            DoctorSelectorItemListAdapter deAdapter = (DoctorSelectorItemListAdapter) rvAdapter;
            if (deAdapter.getPreCheck() < 0) {
                ToastUtils.showToast(getActivity(), "请选择挂号医生");
                return false;
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than DoctorSelectorActivity.cancleInfo for this request clears the
        // form, the selection and the stored draft; on cancel the form stays as it was for
        // editing.
        if (requestCode == requestNum && resultCode != DoctorSelectorActivity.cancleInfo) {
            //清空选项
            new_rgname.setSearchBoxString("");
            new_rgroup.clearCheck();
            new_rgtime.setText("");
            new_rgtel.setText("");
            selectedPatient = null;
            // The stored draft is reset too, with sex "0" and doctor -1, so the onResume that
            // follows the result restores nothing.
            SPDataSource.put(getActivity(), LASTUSERNAME, "");
            SPDataSource.put(getActivity(), LASTUSERSEX, "0");
            SPDataSource.put(getActivity(), LASTUSERBIRTHDAY, "");
            SPDataSource.put(getActivity(), LASTUSERPHONE, "");
            SPDataSource.put(getActivity(), LASTUSERCHECKDOCTOR, -1);

            RecyclerView.Adapter rvAdapter = rv_doctor_list.getAdapter();
            if (rvAdapter instanceof DoctorSelectorItemListAdapter) {
                DoctorSelectorItemListAdapter deAdapter = (DoctorSelectorItemListAdapter) rvAdapter;
                // Resetting preCheck to -1 and every check flag returns the list to the
                // no-selection state that checkValues rejects.
                deAdapter.setPreCheck(-1);
                for (DoctorInfoCheck i : deAdapter.getData()) {
                    i.setCheck(false);
                }

                deAdapter.notifyDataSetChanged();
            }
        }
    }

    private View getHeaderView() {
        // Inflated against the RecyclerView's parent for layout params but left unattached, so
        // that addHeaderView can add it as the header.
        View v = getLayoutInflater().inflate(R.layout.queue_head_view, (ViewGroup) rv_doctor_list.getParent(), false);
        initView(v);
        return v;
    }

    /**
     * The fragment serves as its own AddView.
     */
    @Override
    public AddView createView() {
        return this;
    }

    /**
     * The presenter gets the host activity as context, and this fragment for its model.
     */
    @Override
    public AddPresenter createPresenter() {
        return new AddPresenter(getActivity(), this);
    }

    @Override
    public void onSaveResult(PatientAndRegistrationParmar info, PatientNumber resultInfo, Statistics statistics) {
        Intent intent = new Intent(getActivity(), DoctorSelectorActivity.class);
        // The waiting count is total minus diagnosed minus one; for example, a total of 10 with 4
        // diagnosed gives 5.
        int waitCount = statistics.getTotalCount() - statistics.getDiagnosed() - 1;
        intent.putExtra(WAITCOUNT,waitCount);
        intent.putExtra(RESULT,resultInfo.getRegistrationNo());
        intent.putExtra(DOCTORNAME,info.getDoctorName());
        intent.putExtra(PATIENTNAME,info.getUserName());
        // Started with requestNum, so onActivityResult can recognise the return and clear the
        // form.
        startActivityForResult(intent, requestNum);
    }

    /**
     * Restores the draft saved by onPause; empty stored strings leave fields as they are, and a
     * stored sex of "0" clears the radio group.
     */
    @Override
    public void onResume() {
        super.onResume();
        //初始化填充值
        String lastUserName = (String) SPDataSource.get(getActivity(), LASTUSERNAME, "");
        if (lastUserName != null && !lastUserName.isEmpty()) {
            new_rgname.setSearchBoxString(lastUserName);
        }
        String lastUserSex = (String) SPDataSource.get(getActivity(), LASTUSERSEX, "0");
        if (lastUserSex != null && !lastUserSex.isEmpty()) {
            initSexView(lastUserSex);
        }

        String lastUserBirthday = (String) SPDataSource.get(getActivity(), LASTUSERBIRTHDAY, "");
        if (lastUserBirthday != null && !lastUserBirthday.isEmpty()) {
            new_rgtime.setText(lastUserBirthday);
        }

        String lastUserPhone = (String) SPDataSource.get(getActivity(), LASTUSERPHONE, "");
        if (lastUserPhone != null && !lastUserPhone.isEmpty()) {
            new_rgtel.setText(lastUserPhone);
        }
        // The stored doctor position is applied only if it is at least zero and smaller than the
        // list size, so a shorter doctor list is never indexed past its end; the value must have
        // been stored as an int for the Integer cast.
        int lastCheckDoctor = (Integer) SPDataSource.get(getActivity(), LASTUSERCHECKDOCTOR, -1);
        if (lastCheckDoctor >= 0) {
            RecyclerView.Adapter rvAdapter = rv_doctor_list.getAdapter();
            if (rvAdapter instanceof BaseQuickAdapter
                    && lastCheckDoctor < ((BaseQuickAdapter) rvAdapter).getData().size()) {
                setCheck((BaseQuickAdapter) rvAdapter, lastCheckDoctor);
            }
        }
    }

    /**
     * Maps "1" to the boy button, "2" to the girl button and any other value to no selection.
     */
    private void initSexView(String lastUserSex) {
        if (lastUserSex.equals("1")) {
            new_rgroup.check(R.id.new_rgboy);
        } else if (lastUserSex.equals("2")) {
            new_rgroup.check(R.id.new_rggirl);
        } else {
            new_rgroup.clearCheck();
        }
    }

    /**
     * Saves the current form as the draft that onResume reads back.
     */
    @Override
    public void onPause() {
        super.onPause();
        SPDataSource.put(getActivity(), LASTUSERNAME, new_rgname.getSearchString());
        // Sex is written only when a button is checked; with neither checked, the previously
        // stored value stays.
        if (new_rgroup.getCheckedRadioButtonId() == R.id.new_rgboy) {
            SPDataSource.put(getActivity(), LASTUSERSEX, "1");
        } else if (new_rgroup.getCheckedRadioButtonId() == R.id.new_rggirl) {
            SPDataSource.put(getActivity(), LASTUSERSEX, "2");
        }

        SPDataSource.put(getActivity(), LASTUSERBIRTHDAY, new_rgtime.getText().toString());
        SPDataSource.put(getActivity(), LASTUSERPHONE, new_rgtel.getText().toString());

        // The checked doctor is saved as the adapter's preCheck position, -1 when none is checked.
        RecyclerView.Adapter rvAdapter = rv_doctor_list.getAdapter();

        if (rvAdapter instanceof DoctorSelectorItemListAdapter) {
            DoctorSelectorItemListAdapter deAdapter = (DoctorSelectorItemListAdapter) rvAdapter;
            SPDataSource.put(getActivity(), LASTUSERCHECKDOCTOR, deAdapter.getPreCheck());
        }
    }
}
