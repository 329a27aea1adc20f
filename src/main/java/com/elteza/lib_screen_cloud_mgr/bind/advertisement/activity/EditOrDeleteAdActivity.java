/*
 * Lets the user pick advertisements from a list passed in the launching Intent, then either
 * changes their display state or deletes them on the server. The "flag" extra picks the mode:
 * "EDIT" gives a show button and passes isDelete=false to both adapters, and any other value gives
 * a delete button. onCreate reads the extras, and initViews splits the list into an image grid and
 * a video grid, each backed by its own adapter. On the button press, entries gathered from both
 * adapters go to modifyAdvToService, or their ids go to deleteAdvToService after a confirm dialog.
 * On success either request posts "refresh" on EventBus and finishes the screen.
 */
package com.elteza.lib_screen_cloud_mgr.bind.advertisement.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseTitleActivity;
import com.hospital.cloudbutler.lib_commin_ui.utils.NoDoubleClickListener;
import com.hospital.cloudbutler.lib_commin_ui.view.NormalDialogFragment;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestForWXListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseForWXBean;
import com.hospital.lib_common_utils.CollectionUtil;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.ZYToastUtils;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.bind.advertisement.adapter.TemplateListAdapter;
import com.elteza.lib_screen_cloud_mgr.bind.advertisement.adapter.TemplateVideosListAdapter;
import com.elteza.lib_screen_cloud_mgr.bind.entity.AdvertisingInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditOrDeleteAdActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Mode from the "flag" extra: "EDIT" selects show mode and every other value selects delete
     * mode. initViews calls equals on it, so it must hold a value by then.
     */
    private String flag = "";
    /**
     * Value of the "from" extra: modifyAdvToService sends type "2" when it is "SYSTEM" and "3"
     * otherwise.
     */
    private String from = "";
    private CheckBox cb_all_select;
    private TextView tv_ad_image;
    private TextView tv_ad_videos;
    private RecyclerView rv_ad_image;
    private Button btn_true;
    private TemplateListAdapter templateListAdapter;
    private RecyclerView rv_ad_videos;
    private TemplateVideosListAdapter templateListVideoAdapter;
    /**
     * Replaced in onCreate by the "advList" extra and split once by splitImageOrVideoList.
     */
    private ArrayList<AdvertisingInfoEntity> list = new ArrayList<>();
    /**
     * Entities with material type 1. This list is handed to TemplateListAdapter before
     * splitImageOrVideoList fills it, and the adapter is then notified.
     */
    private ArrayList<AdvertisingInfoEntity> advertisingImageInfoEntities = new ArrayList<>();
    /**
     * Entities of every other material type, shown in the video grid.
     */
    private ArrayList<AdvertisingInfoEntity> advertisingVideoInfoEntities = new ArrayList<>();
    /**
     * Entries from both adapters' getShowAdvList, rebuilt on each button press and sent by
     * modifyAdvToService.
     */
    private ArrayList<AdvertisingInfoEntity> editAdvToService = new ArrayList<>();
    /**
     * True in delete mode; both adapter constructors receive it.
     */
    private boolean isDelete;
    /**
     * Created on the first delete press and reused on later presses.
     */
    private NormalDialogFragment dialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_advertising_edit);
        flag = getIntent().getStringExtra("flag");
        from = getIntent().getStringExtra("from");
        // The launching screen must put an ArrayList of AdvertisingInfoEntity under "advList" for
        // this cast to hold.
        list = (ArrayList<AdvertisingInfoEntity>) getIntent().getSerializableExtra("advList");
        // initViews must run first, because initListeners uses btn_true, which initViews finds.
        initViews();
        initListeners();
    }

    private void initViews() {
        initTitleBar(true, getString(R.string.txt_screen_cloud_settings_ad_choose));
        cb_all_select = (CheckBox) findViewById(R.id.cb_all_select);
        btn_true = (Button) findViewById(R.id.btn_true);
        tv_ad_videos = (TextView) findViewById(R.id.tv_ad_videos);
        tv_ad_image = (TextView) findViewById(R.id.tv_ad_image);
        // The button text and isDelete are both set here, and the button text later decides which
        // path onClick takes.
        if (flag.equals("EDIT")) {
            btn_true.setText(R.string.txt_screen_cloud_show);
            isDelete = false;
        } else {
            btn_true.setText(R.string.txt_screen_cloud_delete);
            isDelete = true;
        }

        rv_ad_videos = (RecyclerView) findViewById(R.id.rv_ad_videos);
        rv_ad_image = (RecyclerView) findViewById(R.id.rv_ad_image);
        // Two-column staggered grids with vertical scrolling turned off, so each grid does not
        // scroll on its own.
        rv_ad_image.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_ad_videos.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_ad_image.setNestedScrollingEnabled(false);//禁止滑动
        rv_ad_image.setHasFixedSize(true);
        rv_ad_image.setFocusable(false);
        rv_ad_videos.setNestedScrollingEnabled(false);//禁止滑动
        rv_ad_videos.setHasFixedSize(true);
        rv_ad_videos.setFocusable(false);

        // Both adapters are built over the still-empty image and video lists;
        // splitImageOrVideoList fills those lists at the end of initViews.
        templateListAdapter = new TemplateListAdapter(this, advertisingImageInfoEntities, true, isDelete);
        rv_ad_image.setAdapter(templateListAdapter);
        templateListVideoAdapter = new TemplateVideosListAdapter(this, advertisingVideoInfoEntities, true, isDelete);
        rv_ad_videos.setAdapter(templateListVideoAdapter);

        cb_all_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, compoundButton, isChecked);
                // Checked marks every entity display 1 and isDelete 1, and unchecked sets both to
                // 2. The first argument picks the image list (true) or the video list (false).
                if (isChecked) {
                    templateListAdapter.setSelectAll(createAllSelectImageList(true, true));
                    templateListVideoAdapter.setSelectAll(createAllSelectImageList(false, true));
                } else {
                    templateListAdapter.setSelectAll(createAllSelectImageList(true, false));
                    templateListVideoAdapter.setSelectAll(createAllSelectImageList(false, false));
                }
            }
        });

        // Must come after the adapters are attached, because it notifies them or hides the empty
        // sections.
        splitImageOrVideoList(list);
    }

    /*** 全选或取消全选图片/视频，返回处理后的集合*/
    private ArrayList<AdvertisingInfoEntity> createAllSelectImageList(boolean isImage, boolean isAllSelect) {
        ArrayList<AdvertisingInfoEntity> advertisingInfoEntities = new ArrayList<>();
        if (isImage) {
            for (int i = 0; i < advertisingImageInfoEntities.size(); i++) {
                if (isAllSelect) {
                    advertisingImageInfoEntities.get(i).setDisplay(1);//设置图片为显示状态
                    advertisingImageInfoEntities.get(i).setIsDelete(1);//设置图片为选中状态
                } else {
                    advertisingImageInfoEntities.get(i).setDisplay(2);//设置图片为隐藏状态
                    advertisingImageInfoEntities.get(i).setIsDelete(2);//设置图片为未选中状态
                }
                advertisingInfoEntities.add(advertisingImageInfoEntities.get(i));
            }
        } else {
            for (int i = 0; i < advertisingVideoInfoEntities.size(); i++) {
                if (isAllSelect) {
                    advertisingVideoInfoEntities.get(i).setDisplay(1);//设置视频为显示状态
                    advertisingVideoInfoEntities.get(i).setIsDelete(1);//设置视频为选中状态
                } else {
                    advertisingVideoInfoEntities.get(i).setDisplay(2);//设置视频为隐藏状态
                    advertisingVideoInfoEntities.get(i).setIsDelete(2);//设置视频为未选中状态
                }
                advertisingInfoEntities.add(advertisingVideoInfoEntities.get(i));
            }
        }
        return advertisingInfoEntities;
    }

    /**
     * 分别遍历集合，加入不同的集合，区分图片和视频
     */
    private void splitImageOrVideoList(ArrayList<AdvertisingInfoEntity> list) {
        //把图片和视频分别放入不同的集合中
        for (int i = 0; i < list.size(); i++) {
            // Type 1 goes to images; any other value goes to the video list.
            if (list.get(i).getMaterialType() == 1) {
                advertisingImageInfoEntities.add(list.get(i));
            } else {
                advertisingVideoInfoEntities.add(list.get(i));
            }
        }
        //通知更新界面
        if (CollectionUtil.isNotEmpty(advertisingImageInfoEntities)) {
            templateListAdapter.notifyDataSetChanged();
        } else {
            rv_ad_image.setVisibility(View.GONE);
            tv_ad_image.setVisibility(View.GONE);
        }

        if (CollectionUtil.isNotEmpty(advertisingVideoInfoEntities)) {
            templateListVideoAdapter.notifyDataSetChanged();
        } else {
            rv_ad_videos.setVisibility(View.GONE);
            tv_ad_videos.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        btn_true.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.btn_true) {
            // Cleared first so that repeated presses do not add the same entries twice.
            if (CollectionUtil.isNotEmpty(editAdvToService)) {
                editAdvToService.clear();
            }

            // Image entries come first, then video entries. In delete mode this list is filled but
            // not sent; only the delete ids read in the dialog are sent.
            editAdvToService.addAll(templateListAdapter.getShowAdvList());
            editAdvToService.addAll(templateListVideoAdapter.getShowAdvList());
            // The delete dialog opens only when the button text equals this literal. Any other
            // text sends the display changes at once, with no dialog.
            if (btn_true.getText().toString().equals("确认删除")) {
                if (null == dialogFragment) {
                    dialogFragment = new NormalDialogFragment(this);
                }
                dialogFragment.setTitle("确定要删除吗？")
                        .setMissText(R.string.user_cancle)
                        .setSureText(R.string.txt_screen_cloud_delete_cb)
                        .setMissOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View view) {
                                dialogFragment.dismiss();
                            }
                        }).setSureOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        // Ids of entries marked for deletion in both adapters, read when the user
                        // confirms. With none selected, a toast asks for a selection and no
                        // request is made.
                        dialogFragment.dismiss();
                        List<String> list = new ArrayList<>();
                        list.addAll(templateListAdapter.getDeleteAdvList());
                        list.addAll(templateListVideoAdapter.getDeleteAdvList());
                        if (CollectionUtil.isNotEmpty(list)) {
                            deleteAdvToService(list);
                        } else {
                            ZYToastUtils.showShortToast("请选择要删除的广告");
                        }
                    }
                });
                dialogFragment.show(getSupportFragmentManager(), "");
            } else {
                modifyAdvToService();
            }
        }
        Log.e("wang", editAdvToService + "");
    }

    /**
     * 设置是否显示广告
     */
    private void modifyAdvToService() {
        // Opens a loading dialog that both callbacks close. The body looks like
        // {"type":"2","orgId":…,"ids":[{"id":5,"display":1}]}, with one object per entry in
        // editAdvToService.
        showLoading(getString(R.string.txt_modify_loading));
        JSONArray jsonArray = new JSONArray();
        JSONObject object;
        for (int i = 0; i < editAdvToService.size(); i++) {
            object = new JSONObject();
            // A JSONException here only skips that key; the object is still added to the array.
            try {
                object.put("id", editAdvToService.get(i).getId());
                object.put("display", editAdvToService.get(i).getDisplay());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(object);
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", from.equals("SYSTEM") ? "2" : "3");
            // UserInfoBean.mClinicVO must already be loaded, since getId is called on it directly.
            jsonObject.put("orgId", UserInfoBean.mClinicVO.getId());
            jsonObject.put("ids", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpLoader.postReqForScreenWX(ConfigureParams.UPDATEADVERTISEDISPLAY_URL, jsonObject, 103, new HttpRequestForWXListener() {
            @Override
            public void onSuccess(ResponseForWXBean data) {
                closeLoading();
                // DataUtils.checkData decides success. On success the server message is shown,
                // "refresh" is posted, and the screen finishes. Otherwise the server message is
                // shown, or the generic is_wrong text if that message is null or empty, and the
                // screen stays open.
                if (DataUtils.checkData(data)) {
                    ZYToastUtils.showShortToast(data.getMessage());
                    EventBus.getDefault().post("refresh");
                    EditOrDeleteAdActivity.this.finish();
                } else {
                    if (null != data.getMessage() && !TextUtils.isEmpty(data.getMessage())) {
                        ZYToastUtils.showShortToast(data.getMessage());
                    } else {
                        ZYToastUtils.showShortToast(getResources().getString(R.string.is_wrong));
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // A transport failure shows the network error text; errorMsg itself is not shown.
                ZYToastUtils.showShortToast(R.string.net_error_text);
                closeLoading();
            }
        });
    }

    /**
     * 请求删除广告接口
     */
    private void deleteAdvToService(List<String> list) {
        showLoading(getString(R.string.txt_delete_loading));
        JSONObject jsonObject = new JSONObject();
        try {
            // Gson turns the id list into a JSON string, which is stored as a string value under
            // "ids" rather than as a nested array. For example, ids a and b become the text
            // ["a","b"].
            jsonObject.put("ids", GsonParseUtils.toJson(list));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpLoader.postReqForScreenWX(ConfigureParams.DELETEADVERTISE_URL, jsonObject, 104, new HttpRequestForWXListener() {
            @Override
            public void onSuccess(ResponseForWXBean data) {
                // The caller's id list is emptied in both callbacks, whatever the outcome.
                list.clear();
                closeLoading();
                if (DataUtils.checkData(data)) {
                    ZYToastUtils.showShortToast(data.getMessage());
                    EventBus.getDefault().post("refresh");
                    EditOrDeleteAdActivity.this.finish();
                } else {
                    if (null != data.getMessage() && !TextUtils.isEmpty(data.getMessage())) {
                        ZYToastUtils.showShortToast(data.getMessage());
                    } else {
                        ZYToastUtils.showShortToast(getResources().getString(R.string.is_wrong));
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                list.clear();
                ZYToastUtils.showShortToast(R.string.net_error_text);
                closeLoading();
            }
        });
    }
}
