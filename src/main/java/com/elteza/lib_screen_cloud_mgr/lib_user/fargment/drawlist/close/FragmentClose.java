/*
 * Shows the clinic's close entries in a list, with a row of chip-style radio buttons above it:
 * "all" plus one button per cached doctor, used to filter the list by doctor name. Every resume
 * asks the presenter for the list. The reply replaces the adapter's data and its original values,
 * then reapplies the filter stored in rbCheckTag. Tapping a row child opens a confirmation dialog.
 * On confirm the entry is deleted, and the delete reply triggers a reload. The add button sends a
 * point and, when hosted by OutPatientSettingsActivity, sets its add-close flag.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.fargment.drawlist.close;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hospital.cloudbutler.lib_commin_ui.utils.DesityUtil;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_base.data.CacheDataSource;
import com.elteza.lib_screen_cloud_mgr.lib_base.entity.DoctorInfo;
import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.BaseFragment;
import com.elteza.lib_screen_cloud_mgr.lib_base.utils.ConvertUtils;
import com.elteza.lib_screen_cloud_mgr.lib_base.utils.LinearItemDecoration;
import com.elteza.lib_screen_cloud_mgr.lib_base.utils.SystemUIUtils;
import com.elteza.lib_screen_cloud_mgr.lib_user.cto.CloseCto;
import com.elteza.lib_screen_cloud_mgr.lib_user.cto.SaveCloseCto;
import com.elteza.lib_screen_cloud_mgr.lib_user.fargment.adapter.CloseListItemAdapter;
import com.elteza.lib_screen_cloud_mgr.shiftmgr.OutPatientSettingsActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.util.ArrayList;

public class FragmentClose extends BaseFragment<CloseView, ClosePresenter> implements CloseView, View.OnClickListener {

  private RecyclerView rv_close_list;
  private CloseListItemAdapter doctorAdapter;

  private RadioButton rb_all;
  /**
   * Holds the tag of the selected filter button. It outlives list reloads, so onGetCloseListResult
   * can reapply the same filter.
   */
  private String rbCheckTag = DEFAULT_ALL_TAG;
  /**
   * Tag of the "all" button. When it matches, the adapter filter is given null, which is the
   * no-filter case.
   */
  public static final String DEFAULT_ALL_TAG = "-1";

  private RadioGroup rg_doctors;
  private TextView mNewPuls;

  public static FragmentClose newInstance() {
    return new FragmentClose();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    SystemUIUtils.setStickFullScreen(getActivity().getWindow().getDecorView());
    // Inflated with a null root, so nothing is attached to the container here.
    View view = inflater.inflate(R.layout.user_suspendset, null);

    // initView must run first, because initListener and setData both use the views it looks up.
    initView(view);
    initListener();
    setData();

    return view;
  }

  private void setData() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    rv_close_list.setLayoutManager(layoutManager);
    // Starts empty; rows arrive only through onGetCloseListResult.
    doctorAdapter = new CloseListItemAdapter(new ArrayList<>());
    // Spacing of 10dp on three sides and 0 on the remaining one, converted to pixels for this
    // activity.
    rv_close_list.addItemDecoration(new LinearItemDecoration(ConvertUtils.dp2px(getActivity(), 10), 0, ConvertUtils.dp2px(getActivity(), 10), ConvertUtils.dp2px(getActivity(), 10)));
    rv_close_list.setAdapter(doctorAdapter);
    // The clicked position is captured now, and the entry at that position is read only when the
    // user confirms.
    doctorAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
      String message = getString(R.string.user_delete_close);
      AlertDialog dialog = new AlertDialog.Builder(FragmentClose.this.getContext())
          .setMessage(message)
          .setPositiveButton(R.string.user_confirm, (DialogInterface dialog1, int which) -> {
            CloseCto closeCto = (CloseCto) adapter.getItem(position);
            // The entry's group sign is what the presenter sends to delete it.
            getPresenter().deleteCloseById(closeCto.getGroupSign());
            dialog1.dismiss();
          })
          .setNegativeButton(R.string.user_cancle, (DialogInterface dialog12, int which) -> {
            dialog12.dismiss();
          }).create();
      dialog.show();
    });
    // The radio row is built after the adapter exists, because its listener filters doctorAdapter.
    initRadioGroupAllView();
  }

  @Override
  public void onResume() {
    // The list is fetched on every resume, not only on first creation, so it is refreshed whenever
    // the fragment returns to the foreground.
    super.onResume();
    // 重新请求列表
    getPresenter().getCloseList();
  }

  private void initView(View view) {
    mNewPuls = view.findViewById(R.id.new_puls);
    mNewPuls.setOnClickListener(this);
    rv_close_list = view.findViewById(R.id.rv_close_list);
    rg_doctors = view.findViewById(R.id.rg_doctors);
  }

  private void initListener() {
    rg_doctors.setOnCheckedChangeListener((group, checkedId) -> {
      // The checked button is looked up through the activity by the id RadioGroup assigned to the
      // dynamically added button.
      RadioButton checkedButton = getActivity().findViewById(checkedId);
      if (checkedButton != null) {
        // The visible data is cleared before filtering, so the filter rebuilds rows from the
        // original values. Tag "-1" filters with null (all rows); a doctor's name tag filters by
        // that name.
        this.doctorAdapter.getData().clear();
        if (checkedButton.getTag().toString().equals(DEFAULT_ALL_TAG))
          doctorAdapter.getFilter().filter(null);
        else
          doctorAdapter.getFilter().filter(checkedButton.getTag().toString());
      }
      // Every button is reset to gray with the input shape. Only the checked one is then
      // highlighted, and its tag is stored in rbCheckTag.
      for (int i = 0; i < rg_doctors.getChildCount(); i++) {
        RadioButton button = (RadioButton) group.getChildAt(i);
        button.setTextColor(this.getResources().getColorStateList(com.hospital.cloudbutler.lib_patient.R.color.prescription_gray_color));
        button.setBackgroundResource(com.hospital.cloudbutler.lib_patient.R.drawable.shape_input);
        if (rg_doctors.getCheckedRadioButtonId() == button.getId()) {
          rbCheckTag = button.getTag().toString();
          button.setTextColor(this.getResources().getColor(com.hospital.cloudbutler.lib_patient.R.color.white));
          button.setBackgroundResource(com.hospital.cloudbutler.lib_patient.R.drawable.patient_shape_selector_category_true);
        }
      }
      // Closes the soft keyboard after each selection change.
      DesityUtil.closeKeyBoard(getActivity());
    });
  }

  private void initRadioGroupAllView() {
    // With no cached doctors the row is hidden. rbCheckTag then stays "-1", so reloads show every
    // entry.
    if (CacheDataSource.getClinicDoctorInfo() == null || CacheDataSource.getClinicDoctorInfo().size() == 0) {
      rg_doctors.setVisibility(View.GONE);
      return;
    }
    rg_doctors.setVisibility(View.VISIBLE);
    // Removes old buttons so that rebuilding never duplicates them.
    rg_doctors.removeAllViews();
    rb_all = new RadioButton(getActivity());
    rb_all.setText(R.string.txt_all);

    // One params object, 30dp high with a 10dp right margin, is shared by every button in the row.
    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
        RadioGroup.LayoutParams.WRAP_CONTENT,
        com.blankj.utilcode.util.ConvertUtils.dp2px(30)
    );
    layoutParams.setMargins(0, 0, com.blankj.utilcode.util.ConvertUtils.dp2px(10), 0);
    int paddingLR = com.blankj.utilcode.util.ConvertUtils.dp2px(10);
    int paddingTB = com.blankj.utilcode.util.ConvertUtils.dp2px(10);
    // A transparent button drawable hides the radio circle, so only the text and background show.
    rb_all.setButtonDrawable(android.R.color.transparent);
    rb_all.setTag(DEFAULT_ALL_TAG);
    rb_all.setLayoutParams(layoutParams);
    rb_all.setGravity(Gravity.CENTER);
    rb_all.setTextSize(13);
    // Gives 10dp horizontal padding and no vertical padding.
    rb_all.setPadding(paddingLR, 0, paddingTB, 0);
    rg_doctors.addView(rb_all);

    // Each doctor's real name is both the label and the tag, so the name is the filter key.
    for (int i = 0; i < CacheDataSource.getClinicDoctorInfo().size(); i++) {
      if (getActivity() != null) {
        RadioButton rb = new RadioButton(getActivity());
        rb.setText(((DoctorInfo) CacheDataSource.getClinicDoctorInfo().get(i)).getRealName());
        rb.setTag(((DoctorInfo) CacheDataSource.getClinicDoctorInfo().get(i)).getRealName());
        DisplayMetrics dsp = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dsp);
        rb.setLayoutParams(layoutParams);
        rb.setGravity(Gravity.CENTER);
        rb.setTextSize(13);
        rb.setPadding(paddingLR, 0, paddingTB, 0);
        rb.setButtonDrawable(android.R.color.transparent);
        rg_doctors.addView(rb);
      }
    }

    // Styles the freshly built row, highlighting the button whose tag equals rbCheckTag ("all" on
    // first build).
    for (int i = 0; i < rg_doctors.getChildCount(); i++) {
      RadioButton button = (RadioButton) rg_doctors.getChildAt(i);
      button.setTextColor(this.getResources().getColorStateList(com.hospital.cloudbutler.lib_patient.R.color.prescription_gray_color));
      button.setBackgroundResource(com.hospital.cloudbutler.lib_patient.R.drawable.shape_input);
      if (rbCheckTag.equals(button.getTag())) {
        button.setTextColor(this.getResources().getColor(com.hospital.cloudbutler.lib_patient.R.color.white));
        button.setBackgroundResource(com.hospital.cloudbutler.lib_patient.R.drawable.patient_shape_selector_category_true);
      }
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    FragmentActivity activity = getActivity();
    // The back id finishes the host activity; the add id sends a point and flags the host.
    if ( id== R.id.title_back) {
      activity.finish();
    } else if (id== R.id.new_puls) {
      OkHttpLoader.postPoints("0410");
      // The flag is set only when the host is OutPatientSettingsActivity; other hosts get just the
      // point.
      if(activity instanceof OutPatientSettingsActivity) {
        ((OutPatientSettingsActivity)activity).setAddClose(true);
      }
    }
  }

  @Override
  public ClosePresenter createPresenter() {
    return new ClosePresenter(getActivity(), this);
  }

  @Override
  public CloseView createView() {
    // The fragment implements CloseView itself, so the presenter calls back into it.
    return this;
  }

  @Override
  public void onGetCloseListResult(ArrayList<CloseCto> list) {
    RecyclerView.Adapter adapter = rv_close_list.getAdapter();
    if(adapter instanceof CloseListItemAdapter) {
      CloseListItemAdapter adt = (CloseListItemAdapter) adapter;
      adt.getData().clear();
      // Both the visible data and the original values receive the full list, so later filters
      // start from every entry.
      adt.getData().addAll(list);
      adt.setOriginalValues(list);
      // Reapplies the current filter: null for "-1", otherwise the selected doctor's name.
      adt.getFilter().filter(rbCheckTag.equals(DEFAULT_ALL_TAG) ? null : rbCheckTag);
    }
  }

  @Override
  public void onDelCloseListResult() {
    // A successful delete returns no list, so the whole list is fetched again.
    getPresenter().getCloseList();
  }

  @Override
  public void onSaveCloseListResult(SaveCloseCto data) {
  }

}
