/*
 * Shows the clinic's doctors in a vertical list where each doctor's display switch and list
 * position can be changed and saved to the server. initData fetches the list for the current
 * clinic. The adapter reports switch clicks to setDoctorSwitch. A long press starts an
 * ItemTouchHelper drag whose onMove reorders doctorInfoList in step with the adapter. When a drag
 * ends, clearView calls updateDoctorSort, which sends each doctor's current index as its sort
 * value. All requests share tag 111, so onDestroy can cancel whatever is still pending.
 */
package com.hospital.cloudbutler.lib_online_marketing.activity;

import android.app.Service;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseTitleActivity;
import com.hospital.cloudbutler.lib_commin_ui.utils.NoDoubleClickListener;
import com.hospital.cloudbutler.lib_commin_ui.view.TipsDialogFragment;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestForYZSJWXListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseForYZSJWXBean;
import com.hospital.cloudbutler.lib_online_marketing.R;
import com.hospital.cloudbutler.lib_online_marketing.activity.adapter.DoctorListAdapter;
import com.hospital.cloudbutler.lib_online_marketing.activity.bean.DoctorInfo;
import com.hospital.cloudbutler.lib_online_marketing.activity.listener.OnRecyclerItemClickListener;
import com.hospital.cloudbutler.lib_online_marketing.activity.listener.OnRecyclerItemSwitchClickListener;
import com.hospital.lib_common_utils.CollectionUtil;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.ZYToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineMarketingDoctorListActivity extends BaseTitleActivity {

    private RecyclerView rv_clinic_doctor_list;
    /**
     * Holds the doctors in displayed order and is replaced as a whole by each successful load.
     * Drag moves and the sort upload both read this field, so its order is the order sent to the
     * server.
     */
    private ArrayList<DoctorInfo> doctorInfoList = new ArrayList<>();
    private DoctorListAdapter doctorListAdapter;

    /**
     * Assigned in initViews after the long-press listener that uses it is added. That works
     * because startDrag only runs on a user's long press, after initViews has finished.
     */
    private ItemTouchHelper mItemTouchHelper;

    private ArrayList<Integer> doctorSortList = new ArrayList<>();
    private TipsDialogFragment dialogFragment;
    private TextView tv_tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinic_doctor_info_list);
        // Views and the adapter must exist before initData, since its callback hands the parsed
        // list to doctorListAdapter.
        initViews();
        initData();
    }


    private void initViews() {
        initTitleBar(true, getString(R.string.txt_online_marketing_doctor_info));
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        rv_clinic_doctor_list = (RecyclerView) findViewById(R.id.rv_clinic_doctor_list);
        rv_clinic_doctor_list.setLayoutManager(new LinearLayoutManager(this));
        doctorListAdapter = new DoctorListAdapter(this, doctorInfoList);
        rv_clinic_doctor_list.setAdapter(doctorListAdapter);
        doctorListAdapter.setRecyclerItemClickListener(new OnRecyclerItemSwitchClickListener() {
            @Override
            public void onItemClick(String doctorId, int display) {
                // The adapter supplies the doctor id and the chosen display value, and they are
                // sent as given. The list is not reloaded afterwards.
                OkHttpLoader.postPoints("0711");
                setDoctorSwitch(doctorId, display);
            }
        });


        rv_clinic_doctor_list.addOnItemTouchListener(new OnRecyclerItemClickListener(rv_clinic_doctor_list) {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // Drags start only here, because isLongPressDragEnabled returns false. The 70 ms
                // vibration accompanies the start of the drag.
                mItemTouchHelper.startDrag(vh);
                //获取系统震动服务
                Vibrator vib = (Vibrator) OnlineMarketingDoctorListActivity.this.getSystemService(Service.VIBRATOR_SERVICE);
                vib.vibrate(70);//震动70毫秒
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }
        });

        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // This list uses a LinearLayoutManager, so the else branch applies and rows move
                // only up or down. Swipe flags are 0 in both branches, so swiping is disabled.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    return makeMovementFlags((ItemTouchHelper.UP | ItemTouchHelper.DOWN
                            | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT), 0);
                } else {
                    return makeMovementFlags((ItemTouchHelper.UP | ItemTouchHelper.DOWN), 0);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPos = viewHolder.getAdapterPosition();
                int toPos = target.getAdapterPosition();
                // Moves the item one step at a time so the rows in between shift by one, matching
                // notifyItemMoved. Example: for list A,B,C,D with fromPos 1 and toPos 3, the loop
                // swaps (1,2) then (2,3), giving A,C,D,B.
                if (fromPos < toPos) {
                    for (int i = fromPos; i < toPos; i++) {
                        Collections.swap(doctorInfoList, i, i + 1);
                    }
                } else {
                    for (int i = fromPos; i > toPos; i--) {
                        Collections.swap(doctorInfoList, i, i - 1);
                    }
                }
                doctorListAdapter.notifyItemMoved(fromPos, toPos);
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }


            /**
             * 这个方法会在拖动开始的时候调用（可在这里设置拖动开始的颜色）
             * @param viewHolder
             * @param actionState
             */
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Any non-idle state gets the highlight; here that is only dragging, since swipes
                // are disabled. The idle case is left alone because clearView restores the
                // background.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundResource(R.drawable.shape_input_focused);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            /**
             * 当手指松开结束拖拽后会回调此方法（可在这里改背景）
             * @param recyclerView
             * @param viewHolder
             */
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Restores the normal background, then saves the order once per finished drag
                // rather than on every onMove step.
                viewHolder.itemView.setBackgroundResource(R.drawable.shape_input);
                OkHttpLoader.postPoints("0710");
                updateDoctorSort();
            }

        });

        mItemTouchHelper.attachToRecyclerView(rv_clinic_doctor_list);

        tv_tips.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The dialog is created once and reused, but its text and button handler are set
                // again on every show.
                if (dialogFragment == null) {
                    dialogFragment = new TipsDialogFragment(OnlineMarketingDoctorListActivity.this);
                }
                dialogFragment.setTextBar("提示").setTitle(R.string.txt_online_marketing_tips)
                        .setSureText(R.string.txt_ok).setSureOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dialogFragment.dismiss();
                    }

                });
                dialogFragment.show(getSupportFragmentManager(), "");
            }
        });

    }

    /**
     * Builds {"doctorSortArr":[{"doctorId":...,"sort":index},...]} from the current list order.
     * The first row gets sort 0, the second sort 1, and so on.
     */
    private void updateDoctorSort() {
        showLoading(getString(R.string.txt_loading));

        JSONArray doctorSortArr = new JSONArray();
        for (int i = 0; i < doctorInfoList.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("doctorId", doctorInfoList.get(i).getDoctorId());
                jsonObject.put("sort", i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            doctorSortArr.put(jsonObject);
        }
        JSONObject param = new JSONObject();
        try {
            param.put("doctorSortArr", doctorSortArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A passing check shows nothing. Otherwise the server's msg is toasted, falling back to
        // the is_wrong string when msg is null or empty. The local order stays as dragged either
        // way.
        OkHttpLoader.postReqForYunzhenshiJiaWX(ConfigureParams.SETSORT_URL, param, 111, new HttpRequestForYZSJWXListener() {
            @Override
            public void onSuccess(ResponseForYZSJWXBean responseForYZSJWXBean) {
                closeLoading();
                if (DataUtils.checkData(responseForYZSJWXBean)) {
                } else {
                    ZYToastUtils.showShortToast(responseForYZSJWXBean.getMsg() != null && !TextUtils.isEmpty(responseForYZSJWXBean.getMsg()) ? responseForYZSJWXBean.getMsg() : getResources().getString(R.string.is_wrong));
                }
            }

            @Override
            public void onFailure(String eMsg) {
                ZYToastUtils.showShortToast(R.string.net_error_text);
                closeLoading();
            }
        });
    }

    /**
     * Sends {doctorId, display} to the display endpoint and reports the result the same way as
     * updateDoctorSort.
     */
    private void setDoctorSwitch(String doctorId, int display) {

        showLoading(getString(R.string.txt_loading));
        JSONObject param = new JSONObject();
        try {
            param.put("doctorId", doctorId);
            param.put("display", display);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpLoader.postReqForYunzhenshiJiaWX(ConfigureParams.SETDISPLAY_URL, param, 111, new HttpRequestForYZSJWXListener() {
            @Override
            public void onSuccess(ResponseForYZSJWXBean responseForYZSJWXBean) {
                closeLoading();
                if (DataUtils.checkData(responseForYZSJWXBean)) {
                } else {
                    ZYToastUtils.showShortToast(responseForYZSJWXBean.getMsg() != null && !TextUtils.isEmpty(responseForYZSJWXBean.getMsg()) ? responseForYZSJWXBean.getMsg() : getResources().getString(R.string.is_wrong));
                }
            }

            @Override
            public void onFailure(String eMsg) {
                ZYToastUtils.showShortToast(R.string.net_error_text);
                closeLoading();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void initData() {
        showLoading(getString(R.string.txt_loading));

        // Needs the static UserInfoBean.mClinicVO to be set before this screen opens. The clinic
        // id goes in the query string, e.g. clinicId=5.
        String param = "clinicId=" + UserInfoBean.mClinicVO.getId();
        OkHttpLoader.getReqForYunzhenshiJiaWX(ConfigureParams.GETDOCTORLIST_URL, param, 111, new HttpRequestForYZSJWXListener() {
            @Override
            public void onSuccess(ResponseForYZSJWXBean responseForYZSJWXBean) {
                closeLoading();
                if (DataUtils.checkData(responseForYZSJWXBean)) {
                    try {
                        Gson gson = new Gson();
                        // The data is re-serialized to JSON and then parsed. The TypeToken keeps
                        // the List<DoctorInfo> element type that Gson would otherwise lose to
                        // erasure.
                        doctorInfoList = gson.fromJson(GsonParseUtils.toJson(responseForYZSJWXBean.getData()), new TypeToken<List<DoctorInfo>>() {
                        }.getType());
                        // Any exception while parsing or resetting the adapter lands in the catch
                        // and shows the data error toast. Loading has already been closed above.
                        doctorListAdapter.reSetAdapter(doctorInfoList);
                        if (CollectionUtil.isNotEmpty(doctorInfoList)) {
                            for (int i = 0; i < doctorInfoList.size(); i++) {
                                // Records each doctor's server sort value in load order, appending
                                // on each successful load.
                                doctorSortList.add(doctorInfoList.get(i).getSort());
                            }
                        }
                    } catch (Exception e) {
                        ZYToastUtils.showShortToast(R.string.data_error_text);
                    }
                } else {
                    ZYToastUtils.showShortToast(responseForYZSJWXBean.getMsg() != null && !TextUtils.isEmpty(responseForYZSJWXBean.getMsg()) ? responseForYZSJWXBean.getMsg() : getResources().getString(R.string.is_wrong));
                }
            }

            @Override
            public void onFailure(String eMsg) {
                ZYToastUtils.showShortToast(R.string.net_error_text);
                closeLoading();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Cancels the pending requests this screen sent with tag 111 before the activity is torn
        // down.
        OkHttpLoader.cancelTag(111);
        super.onDestroy();
    }
}
