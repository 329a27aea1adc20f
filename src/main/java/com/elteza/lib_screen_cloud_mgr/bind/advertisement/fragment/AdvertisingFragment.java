/*
 * Shows the organisation's advertising materials in two non-scrolling two-column grids, one for
 * images and one for videos, inside a scroll view. initViews wires both grids to adapters over
 * fixed list fields, then getAdContent posts a request tagged 101. On success the response list
 * goes to the host listener and is split into the image and video lists. An empty response puts an
 * empty-state page over the scroll view instead. A "refresh" string posted on EventBus clears both
 * adapters and fetches again, and onDestroy unregisters from EventBus and cancels any request
 * still tagged 101.
 */
package com.elteza.lib_screen_cloud_mgr.bind.advertisement.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_commin_ui.base.ZYBaseFragment;
import com.hospital.cloudbutler.lib_commin_ui.camera.GridImageAdapter;
import com.hospital.cloudbutler.lib_commin_ui.loadsir.EmptyAdvertisingCallback;
import com.hospital.cloudbutler.lib_commin_ui.utils.PostUtil;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestForWXListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseForWXBean;
import com.hospital.lib_common_utils.CollectionUtil;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.StringUtil;
import com.hospital.lib_common_utils.ZYToastUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.bind.advertisement.activity.TemplateListActivity;
import com.elteza.lib_screen_cloud_mgr.bind.advertisement.adapter.TemplateListAdapter;
import com.elteza.lib_screen_cloud_mgr.bind.advertisement.adapter.TemplateVideosListAdapter;
import com.elteza.lib_screen_cloud_mgr.bind.entity.AdvertisingInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 广告设置
 */
public class AdvertisingFragment extends ZYBaseFragment implements View.OnClickListener {

    /**
     * Null until the first empty response registers the scroll view with LoadSir, so every use
     * checks for null first.
     */
    private LoadService loadService;
    private NestedScrollView sv_ad_info;
    private ImageView iv_dismiss, iv_add_ad;
    private TextView tv_add_image, tv_add_video;
    private LinearLayout ll_add_media;
    /**
     * Argument key under which newInstance stores the screen serial number in the fragment's
     * Bundle.
     */
    public static final String EXTRA_SCREEN_SN = "extra_screen_sn";
    private GridImageAdapter mAdapter;
    private PictureParameterStyle mPictureParameterStyle;
    private PictureWindowAnimationStyle mWindowAnimationStyle;
    private PictureCropParameterStyle mCropParameterStyle;

    private TextView tv_ad_edit, tv_ad_image, tv_ad_videos;
    private RecyclerView rv_ad_videos, rv_ad_image;
    private TemplateListAdapter templateListAdapter;
    private TemplateVideosListAdapter templateListVideoAdapter;
    /**
     * Replaced on every successful response by the freshly parsed list, so it always holds the
     * latest full result.
     */
    private ArrayList<AdvertisingInfoEntity> advertisingInfoEntities = new ArrayList<>();
    /**
     * These two list objects are handed to the grid adapters in initViews and are only appended to
     * afterwards, so new items reach the grids through notifyDataSetChanged.
     */
    private ArrayList<AdvertisingInfoEntity> advertisingImageInfoEntities = new ArrayList<>();
    private ArrayList<AdvertisingInfoEntity> advertisingVideoInfoEntities = new ArrayList<>();
    /**
     * Starts true and is only ever set to true, so every empty response shows the empty page
     * again.
     */
    private boolean isShowEmptyPage = true;

    /**
     * 模版listener
     */
    private OnFragmentDataForSystemListener fragmentDataListener;

    /**
     * fragment返回模版系统类型
     */
    public interface OnFragmentDataForSystemListener {
        /**
         * fragment返回广告数据
         *
         * @param advertisingInfoEntities
         */
        void onFragmentForSystemData(List<AdvertisingInfoEntity> advertisingInfoEntities);
    }

    /**
     * @return 返回新的fragment
     */
    @NonNull
    public static AdvertisingFragment newInstance(String urlDeviceSn) {
        // Storing the serial number in arguments rather than a field lets it survive the fragment
        // being recreated by the framework.
        AdvertisingFragment fragment = new AdvertisingFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SCREEN_SN, urlDeviceSn);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //判断是否事件注册
        if (!EventBus.getDefault().isRegistered(this)) {
            /**this为注册事件的类**/
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //判断是否事件注册
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // 101 is the tag passed to postReqForScreenWX in getAdContent, so a response arriving
        // after destruction is not delivered to this fragment.
        OkHttpLoader.cancelTag(101);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);


        rv_ad_videos = view.findViewById(R.id.rv_ad_videos);
        rv_ad_image = view.findViewById(R.id.rv_ad_image);
        tv_ad_videos = view.findViewById(R.id.tv_ad_videos);
        tv_ad_image = view.findViewById(R.id.tv_ad_image);
        iv_add_ad = view.findViewById(R.id.iv_add_ad);
        tv_ad_edit = view.findViewById(R.id.tv_ad_edit);
        ll_add_media = view.findViewById(R.id.ll_add_media);
        sv_ad_info = view.findViewById(R.id.sv_ad_info);
        iv_dismiss = view.findViewById(R.id.iv_dismiss);
        tv_add_image = view.findViewById(R.id.tv_add_image);
        tv_add_video = view.findViewById(R.id.tv_add_video);
        mAdapter = new GridImageAdapter(getContext(), null, false);
        mAdapter.setSelectMax(2);
        rv_ad_image = view.findViewById(R.id.rv_ad_image);
        // Vertical scrolling is turned off so the enclosing scroll view scrolls both grids as one
        // page; each grid lays out all its rows.
        rv_ad_image.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                //重写布局管理器的纵向滑动为fasle即可
                return false;
            }
        });
        rv_ad_videos.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                //重写布局管理器的纵向滑动为fasle即可
                return false;
            }
        });

        rv_ad_image.setNestedScrollingEnabled(false);
        rv_ad_image.setHasFixedSize(true);
        rv_ad_image.setFocusable(false);
        // The two false flags are passed to both adapters unchanged; their meaning lives in the
        // adapter classes.
        templateListAdapter = new TemplateListAdapter(getActivity(), advertisingImageInfoEntities, false, false);
        rv_ad_image.setAdapter(templateListAdapter);

        rv_ad_videos.setNestedScrollingEnabled(false);
        rv_ad_videos.setHasFixedSize(true);
        rv_ad_videos.setFocusable(false);
        templateListVideoAdapter = new TemplateVideosListAdapter(getActivity(), advertisingVideoInfoEntities, false, false);
        rv_ad_videos.setAdapter(templateListVideoAdapter);
        /**
         * 获取广告内容
         */
        getAdContent("2");
    }


    private void getAdContent(String type) {
        // Paired with closeLoading in both onSuccess and onFailure, so the indicator is dismissed
        // whether the request succeeds or fails.
        showLoading(getString(R.string.txt_loading));
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            // A JSONException is only printed, and the request is still sent with whatever fields
            // were put before it.
            object.put("orgId", UserInfoBean.mClinicVO.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpLoader.postReqForScreenWX(ConfigureParams.GETADVERTISES_URL, object, 101, new HttpRequestForWXListener() {
            @Override
            public void onSuccess(ResponseForWXBean result) {
                closeLoading();
                if (DataUtils.checkData(result)) {
                    Gson gson = new Gson();
                    // The data is turned back into JSON and parsed again into a typed list,
                    // because result.getData() carries no element type.
                    advertisingInfoEntities = gson.fromJson(GsonParseUtils.toJson(result.getData()), new TypeToken<List<AdvertisingInfoEntity>>() {
                    }.getType());
                    if (fragmentDataListener != null) {
                        // The host receives the full unsplit list before any empty check, so it is
                        // told about empty responses too.
                        fragmentDataListener.onFragmentForSystemData(advertisingInfoEntities);
                    }
                    if (CollectionUtil.isNotEmpty(advertisingInfoEntities)) {
                        if (null != loadService) {
                            // Restores the scroll view's own content if an earlier empty response
                            // had covered it with the empty page.
                            loadService.showSuccess();
                        }
                        splitImageOrVideoList(advertisingInfoEntities);
                    } else {
                        if (null != loadService) {
                            // showSuccess runs before initLoadSir, so when a service already
                            // exists the empty page is rebuilt on a newly registered service
                            // rather than the old one.
                            loadService.showSuccess();
                        }
                        if (isShowEmptyPage) {
                            initLoadSir();
                        }
                        isShowEmptyPage = true;
                    }
                } else {
                    // Uses the server message when it is non-null and non-empty, otherwise the
                    // generic is_wrong text.
                    ZYToastUtils.showShortToast(((result.getMessage() != null) && !TextUtils.isEmpty(result.getMessage()))?result.getMessage():getResources().getString(R.string.is_wrong));
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ZYToastUtils.showShortToast(R.string.net_error_text);
                closeLoading();
            }
        });
    }

    /**
     * Each item is classified by materialType and gets an orientation marker from its description
     * fields. For example, an item of type 1 with a non-empty verticalDesc gets isHorV 1 and joins
     * the image list. An item of type 3 with an empty verticalVideoDesc gets isScreen 2 and joins
     * the video list. Items are appended, not replacing earlier contents.
     */
    private void splitImageOrVideoList(ArrayList<AdvertisingInfoEntity> advertisingInfoEntities) {
        for (int i = 0; i < advertisingInfoEntities.size(); i++) {
            // Only materialType 1 counts as an image; every other value, including 0, goes to the
            // video list.
            if (advertisingInfoEntities.get(i).getMaterialType() == 1) {
                //图片
                if (StringUtil.isNotEmpty(advertisingInfoEntities.get(i).getVerticalDesc())) {
                    //竖屏
                    advertisingInfoEntities.get(i).setIsHorV(1);
                } else {
                    //横屏
                    advertisingInfoEntities.get(i).setIsHorV(2);
                }
                advertisingImageInfoEntities.add(advertisingInfoEntities.get(i));
            } else {
                //视频
                if (StringUtil.isNotEmpty(advertisingInfoEntities.get(i).getVerticalVideoDesc())) {
                    //竖屏
                    advertisingInfoEntities.get(i).setIsScreen(1);
                } else {
                    // No vertical video description means the video is treated as horizontal,
                    // mirroring the value 2 used for images.
                    advertisingInfoEntities.get(i).setIsScreen(2);
                }
                advertisingVideoInfoEntities.add(advertisingInfoEntities.get(i));
            }

        }

        // A section with no entries hides both its grid and its title. A section with entries
        // shows them again, so a later refresh that returns items of that kind is visible.
        if (CollectionUtil.isNotEmpty(advertisingImageInfoEntities)) {
            rv_ad_image.setVisibility(View.VISIBLE);
            tv_ad_image.setVisibility(View.VISIBLE);
            templateListAdapter.notifyDataSetChanged();
        } else {
            rv_ad_image.setVisibility(View.GONE);
            tv_ad_image.setVisibility(View.GONE);
        }

        if (CollectionUtil.isNotEmpty(advertisingVideoInfoEntities)) {
            rv_ad_videos.setVisibility(View.VISIBLE);
            tv_ad_videos.setVisibility(View.VISIBLE);
            templateListVideoAdapter.notifyDataSetChanged();
        } else {
            rv_ad_videos.setVisibility(View.GONE);
            tv_ad_videos.setVisibility(View.GONE);
        }
    }

    private void initLoadSir() {
        // Registering wraps the scroll view so LoadSir can swap in status pages; the reload
        // listener is empty, so tapping the empty page does nothing.
        loadService = LoadSir.getDefault().register(sv_ad_info, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
            }
        });
        // PostUtil receives the service and the empty-advertising callback with a 500 ms delay, so
        // the empty page appears shortly after the response rather than at once.
        PostUtil.postCallbackDelayed(loadService, EmptyAdvertisingCallback.class, 500L);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //当前activity是否实现了接口
        if (context instanceof OnFragmentDataForSystemListener) {
            fragmentDataListener = (OnFragmentDataForSystemListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentDataForSystemListener");
        }
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        // Clicks on all five views go to onClick, which acts only on the edit, add and dismiss
        // ids.
        tv_ad_edit.setOnClickListener(this);
        iv_add_ad.setOnClickListener(this);
        tv_add_video.setOnClickListener(this);
        tv_add_image.setOnClickListener(this);
        iv_dismiss.setOnClickListener(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_advertising_settings;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(final String message) {
        // Any other message string is ignored. The adapters are cleared before refetching so the
        // next split starts from empty grids.
        if (message.equals("refresh")) {
            templateListAdapter.clearData();
            templateListVideoAdapter.clearData();
            getAdContent("2");
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to VdsAgent before any branch runs, so every click on a registered
        // view is recorded, including ones with no action.
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.tv_ad_edit) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), TemplateListActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.iv_add_ad) {
            // The add button only reveals the media choice panel; iv_dismiss hides it again below.
            ll_add_media.setVisibility(View.VISIBLE);
        }

        if (v.getId() == R.id.iv_dismiss) {
            ll_add_media.setVisibility(View.GONE);
        }

    }
}
