/*
 * Loads the organisation's self-made advertisements from the server, splits them into an image
 * list and a video list shown in two grids, and lets the user pick a new image or video to start a
 * new advertisement. initViews builds both grid adapters over the fragment's own lists and starts
 * the first load through getAdContent. A successful response is handed to the host activity's
 * listener and then sorted by splitImageOrVideoList. Tapping the add icon opens a media panel;
 * picking image first asks for an orientation that sets the crop ratio, then getImage opens the
 * picker and MyResultCallback starts AdvertisingInfoActivity with the chosen file. A "refresh"
 * string posted on EventBus clears both adapters and reloads.
 */
package com.elteza.lib_screen_cloud_mgr.bind.advertisement.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.hospital.cloudbutler.lib_commin_ui.utils.NoDoubleClickListener;
import com.hospital.cloudbutler.lib_commin_ui.utils.PostUtil;
import com.hospital.cloudbutler.lib_commin_ui.view.NormalDialogFragment;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestForWXListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseForWXBean;
import com.hospital.lib_common_utils.CamersUtils.GlideEngine;
import com.hospital.lib_common_utils.CollectionUtil;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.StringUtil;
import com.hospital.lib_common_utils.ZYToastUtils;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.bind.advertisement.activity.AdvertisingInfoActivity;
import com.elteza.lib_screen_cloud_mgr.bind.advertisement.activity.AdvertisingManagementActivity;
import com.elteza.lib_screen_cloud_mgr.bind.advertisement.activity.TemplateListActivity;
import com.elteza.lib_screen_cloud_mgr.bind.advertisement.adapter.TemplateListAdapter;
import com.elteza.lib_screen_cloud_mgr.bind.advertisement.adapter.TemplateVideosListAdapter;
import com.elteza.lib_screen_cloud_mgr.bind.entity.AdvertisingInfoEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告自制
 */
public class AdvertisingSelfCreateFragment extends ZYBaseFragment implements View.OnClickListener {
    /**
     * Host activity, cast in onAttach; after every successful load it receives the full parsed
     * list, even when that list is empty.
     */
    private OnFragmentDataForCustomListener fragmentDataListener;
    /**
     * Stays null until the first load that returns no advertisements, when initLoadSir registers
     * it on the scroll view; later non-empty loads call showSuccess on it only if it exists.
     */
    private LoadService loadService;
    private boolean isShowEmptyPage = true;
    /**
     * Replaced by a freshly parsed list on every successful response, so it always holds the
     * latest server result as a whole.
     */
    private ArrayList<AdvertisingInfoEntity> advertisingInfoEntities = new ArrayList<>();
    /**
     * 素材列表
     */
    private ArrayList<AdvertisingInfoEntity> advertisingImageInfoEntities = new ArrayList<>();
    /**
     * Entries whose material type is anything other than 1; splitImageOrVideoList only appends
     * here and never clears this list or the image list itself.
     */
    private ArrayList<AdvertisingInfoEntity> advertisingVideoInfoEntities = new ArrayList<>();
    private ImageView iv_add_ad;
    //+图标
    private TextView tv_ad_videos, tv_ad_image, tv_add_image, tv_add_video, tv_ad_edit;
    private ImageView iv_dismiss;
    /**
     * Panel holding the add-image and add-video choices; iv_add_ad shows it, while iv_dismiss or
     * starting a pick hides it.
     */
    private LinearLayout ll_add_media;
    private NestedScrollView sv_ad_info;
    private RecyclerView rv_ad_videos, rv_ad_image;
    /**
     * Bundle key under which newInstance stores the screen_sn argument.
     */
    public static final String EXTRA_SCREEN_SN = "extra_screen_sn";
    /**
     * Set in initViews and passed as the picker's theme each time getImage runs.
     */
    private int themeId;
    /**
     * Receives the selection list in onActivityResult and is passed to each MyResultCallback,
     * which holds it only weakly.
     */
    private GridImageAdapter mAdapter;
    private PictureParameterStyle mPictureParameterStyle;
    private PictureCropParameterStyle mCropParameterStyle;
    private PictureWindowAnimationStyle mWindowAnimationStyle;
    /**
     * Created lazily on the first add-image tap and reused on later taps, so its title, texts and
     * listeners are set again before each show.
     */
    private NormalDialogFragment dialogFragment;
    /**
     * Must be set before getImage runs, because getImage reads it to choose image or video mode
     * and copies it into the result callback.
     */
    private boolean isImage;
    /**
     * 主要展示图片列表
     */
    private TemplateListAdapter templateListAdapter;
    /**
     * 主要展示视频列表
     */
    private TemplateVideosListAdapter templateListVideoAdapter;
    /**
     * Crop ratio passed to the picker, set by the orientation dialog to 3:4 for the vertical
     * choice or 16:9 for the horizontal one; it stays 0:0 until the first choice, and a video pick
     * leaves the last values unchanged.
     */
    int aspect_ratio_x;
    int aspect_ratio_y;

    /**
     * Builds the fragment with the screen serial stored in its arguments under EXTRA_SCREEN_SN.
     */
    public static AdvertisingSelfCreateFragment newInstance(String screen_sn) {
        AdvertisingSelfCreateFragment ad = new AdvertisingSelfCreateFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SCREEN_SN, screen_sn);
        ad.setArguments(bundle);
        return ad;
    }

    /**
     * Registers for EventBus posts once the view exists; the isRegistered guard matters because
     * EventBus throws when the same subscriber registers twice, which can happen when the view is
     * recreated.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters from EventBus and cancels every request sent with tag 102, the tag getAdContent
     * uses, so no pending response reaches a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        //取消当前界面所有的网络请求
        OkHttpLoader.cancelTag(102);
    }

    /**
     * Binds views, configures both grids and adapters, then starts the first load; the adapters
     * must exist before getAdContent, because its success path notifies them.
     */
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        themeId = R.style.picture_default_style;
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
        /**
         * 新增
         */
        mAdapter = new GridImageAdapter(getContext(), null, false);
        // Caps this grid adapter's selection at two items.
        mAdapter.setSelectMax(2);

        rv_ad_videos = view.findViewById(R.id.rv_ad_videos);
        rv_ad_image = view.findViewById(R.id.rv_ad_image);
        // Vertical scrolling is turned off in both layout managers and nested scrolling is
        // disabled, so each grid lays out its full height and only the surrounding
        // NestedScrollView scrolls.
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
        rv_ad_image.setNestedScrollingEnabled(false);
        rv_ad_image.setHasFixedSize(true);
        rv_ad_image.setFocusable(false);
        rv_ad_videos.setNestedScrollingEnabled(false);
        rv_ad_videos.setHasFixedSize(true);
        rv_ad_videos.setFocusable(false);
        // Both adapters are built over the same list objects that splitImageOrVideoList appends
        // to, which is why that method only needs to call notifyDataSetChanged.
        templateListAdapter = new TemplateListAdapter(getActivity(), advertisingImageInfoEntities,false,false);
        templateListVideoAdapter = new TemplateVideosListAdapter(getActivity(), advertisingVideoInfoEntities,false,false);
        rv_ad_image.setAdapter(templateListAdapter);
        rv_ad_videos.setAdapter(templateListVideoAdapter);
        iv_add_ad.setVisibility(View.VISIBLE);
        tv_ad_videos.setVisibility(View.VISIBLE);

        // Initial load; the same type value is sent again on every refresh.
        getAdContent("3");
    }

    /**
     * Blocks the calling thread for 200 ms, shows a loading indicator, then posts a JSON body
     * holding the type and the current organisation id. Callers in this fragment run on the main
     * thread, so the pause delays the UI.
     */
    private void getAdContent(String type) {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        showLoading(getString(R.string.txt_loading));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("orgId", UserInfoBean.mClinicVO.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tag 102 ties this request to the cancelTag call in onDestroy.
        OkHttpLoader.postReqForScreenWX(ConfigureParams.GETADVERTISES_URL, jsonObject, 102, new HttpRequestForWXListener() {
            @Override
            public void onSuccess(ResponseForWXBean responseForWXBean) {
                closeLoading();
                // If the response passes checkData, its data is serialised back to JSON and parsed
                // as a list of AdvertisingInfoEntity; otherwise only a toast is shown and the
                // lists stay as they were.
                if (DataUtils.checkData(responseForWXBean)) {
                    Gson gson = new Gson();
                    advertisingInfoEntities = gson.fromJson(GsonParseUtils.toJson(responseForWXBean.getData()), new TypeToken<List<AdvertisingInfoEntity>>() {
                    }.getType());
                    // The listener is told before the empty check, so the host sees empty results
                    // as well.
                    if (fragmentDataListener != null) {
                        fragmentDataListener.onFragmentForCustomData(advertisingInfoEntities);
                    }
                    // A non-empty list hides any status page and fills the grids; an empty one
                    // registers the empty-state page through initLoadSir.
                    if (CollectionUtil.isNotEmpty(advertisingInfoEntities)) {
                        if (loadService != null) {
                            loadService.showSuccess();
                        }
                        splitImageOrVideoList(advertisingInfoEntities);
                    } else {
                        initLoadSir();
                    }
                } else {
                    // Shows the server message when it is non-null and non-empty; otherwise it
                    // falls back to the generic error text.
                    ZYToastUtils.showShortToast(responseForWXBean.getMessage() != null && !TextUtils.isEmpty(responseForWXBean.getMessage()) ? responseForWXBean.getMessage() : getResources().getString(R.string.is_wrong));
                }
            }

            @Override
            public void onFailure(String e) {
                // A network failure only toasts and closes the loader; the grids and status page
                // keep their previous state.
                ZYToastUtils.showShortToast(R.string.net_error_text);
                closeLoading();
            }
        });
    }

    /**
     * 视频和图片列表分割
     */
    private void splitImageOrVideoList(ArrayList<AdvertisingInfoEntity> advertisingInfoEntities) {
        // Each entry with material type 1 goes to the image list with isHorV set to 1 when
        // getVerticalDesc is non-empty and 2 otherwise; every other entry goes to the video list
        // with isScreen set the same way from getVerticalVideoDesc. For example, a type-1 entry
        // with a vertical description and a type-2 entry with an empty video description end up as
        // image isHorV=1 and video isScreen=2.
        for (int i = 0; i < advertisingInfoEntities.size(); i++) {
            if (advertisingInfoEntities.get(i).getMaterialType() == 1) {
                if (StringUtil.isNotEmpty(advertisingInfoEntities.get(i).getVerticalDesc())) {
                    advertisingInfoEntities.get(i).setIsHorV(1);
                } else {
                    advertisingInfoEntities.get(i).setIsHorV(2);
                }
                advertisingImageInfoEntities.add(advertisingInfoEntities.get(i));
            } else {
                if (StringUtil.isNotEmpty(advertisingInfoEntities.get(i).getVerticalVideoDesc())) {
                    advertisingInfoEntities.get(i).setIsScreen(1);
                } else {
                    advertisingInfoEntities.get(i).setIsScreen(2);
                }
                advertisingVideoInfoEntities.add(advertisingInfoEntities.get(i));
            }
        }
        // Each section's title and grid are shown only when its list has entries, so an all-video
        // result hides the image header completely.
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

    /**
     * 初始化LoadSir
     */
    private void initLoadSir() {
        //状态页管理类
        loadService = LoadSir.getDefault().register(sv_ad_info, view -> {

        });
        // Registers the scroll view with LoadSir using an empty retry handler, then shows the
        // empty-advertisement page 500 ms later through PostUtil.
        PostUtil.postCallbackDelayed(loadService, EmptyAdvertisingCallback.class, 500);
    }


    /**
     * All five clickable views route to onClick, which tells them apart by view id.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        tv_ad_edit.setOnClickListener(this);
        iv_add_ad.setOnClickListener(this);
        tv_add_video.setOnClickListener(this);
        tv_add_image.setOnClickListener(this);
        iv_dismiss.setOnClickListener(this);
    }

    /**
     * Attaching to a host that does not implement OnFragmentDataForCustomListener throws, so this
     * fragment can only live in activities that take the loaded list.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //判断当前fragment绑定的Activity是否是我们自己定义的接口的实现类，如果是就将它赋值为fragmentDataListener
        if (context instanceof OnFragmentDataForCustomListener) {
            fragmentDataListener = (OnFragmentDataForCustomListener) context;
        } else {
            //如果activity没有实现我们的接口就抛出异常
            throw new RuntimeException(context.toString() + " must implement OnFragmentDataForCustomListener");
        }
    }

    /**
     * 自制广告的接口回调，监听activity和fragment之间的数据传递
     */
    public interface OnFragmentDataForCustomListener {
        /**
         * Called on each successful load with the whole parsed list, before it is split.
         */
        void onFragmentForCustomData(List<AdvertisingInfoEntity> advertisingInfoEntities);
    }

    @Override
    protected int getLayoutId() {
        //加载fragment页面布局
        return R.layout.fragment_advertising_settings;
    }

    /**
     * The checks are separate if statements rather than else-if, but the ids differ, so each tap
     * runs at most one branch.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the instrumentation agent before any handling.
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.tv_ad_edit) {
            //编辑
            Intent intent = new Intent();
            intent.setClass(getActivity(), TemplateListActivity.class);
            startActivity(intent);
        }
        // Shows the add-media panel and, through the host, the tab mask.
        if (v.getId() == R.id.iv_add_ad) {
            refreshAddMediaOperationEntranceStatus(View.VISIBLE);
        }
        // isImage must be set to false before getImage, which reads it to open the picker in video
        // mode.
        if (v.getId() == R.id.tv_add_video) {
            isImage = false;
            refreshAddMediaOperationEntranceStatus(View.GONE);
            getImage();
        }
        // Asks for an orientation before picking an image; the cancel-side button, labelled
        // vertical, sets 3:4, and the confirm-side button, labelled horizontal, sets 16:9. Both
        // set the ratio and isImage before calling getImage, which reads them.
        if (v.getId() == R.id.tv_add_image) {
            if (dialogFragment == null) {
                dialogFragment = new NormalDialogFragment(getActivity());
            }
            dialogFragment
                    .setTitle("请选择横竖屏")
                    .setMissText(R.string.txt_screen_cloud_vertical_screen)
                    .setSureText(R.string.txt_screen_cloud_horizontal_screen)
                    .setMissOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            aspect_ratio_x = 3;
                            aspect_ratio_y = 4;
                            dialogFragment.dismiss();
                            refreshAddMediaOperationEntranceStatus(View.GONE);
                            isImage = true;
                            getImage();
                        }
                    })
                    .setSureOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            aspect_ratio_x = 16;
                            aspect_ratio_y = 9;
                            dialogFragment.dismiss();
                            refreshAddMediaOperationEntranceStatus(View.GONE);
                            isImage = true;
                            getImage();
                        }
                    });
            // Shown through the child fragment manager with an empty tag.
            dialogFragment.show(getChildFragmentManager(), "");
        }
        if (v.getId() == R.id.iv_dismiss) {
            refreshAddMediaOperationEntranceStatus(View.GONE);
        }
    }

    /**
     * 广告页面的添加广告操作入口状态
     *
     * @param visibility
     */
    private void refreshAddMediaOperationEntranceStatus(int visibility) {
        // Assumes the host is AdvertisingManagementActivity; any other non-null host makes this
        // cast throw. The host's tab mask and the panel always get the same visibility.
        if (getActivity() != null) {
            ((AdvertisingManagementActivity) getActivity()).setAdTabMaskViewVisibility(visibility);
        }
        if (ll_add_media != null) {
            ll_add_media.setVisibility(visibility);
            // The touch listener returns true, so touches on the visible panel are consumed and
            // never reach the views beneath it.
            ll_add_media.setOnTouchListener((v, event) -> true);
        }
    }

    /**
     * 选择图片
     */
    private void getImage() {
        // 进入相册 以下是例子：用不到的api可以不写
        PictureSelector.create(this)
                .openGallery(isImage ? PictureMimeType.ofImage() : PictureMimeType.ofVideo())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(themeId)// 主题样式(不设置为默认样式)
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isUseCustomCamera(true)// 是否使用自定义相机
                .setLanguage(-1)// 设置语言
                .setPictureStyle(mPictureParameterStyle)// 动态自定义相册主题
                .setPictureCropStyle(mCropParameterStyle)// 动态自定义裁剪主题
                .setPictureWindowAnimationStyle(mWindowAnimationStyle)// 自定义相册启动退出动画
                .isWithVideoImage(false)// 图片和视频是否可以同选,只在选择模式为 多选 模式下生效
                .maxSelectNum(1)// 最大图片选择数量
                .maxVideoSelectNum(1) // 视频最大选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置屏幕朝向
                .isOriginalImageControl(false)// 是否RecyclerView预览原图，注：原图功能启用后，(压缩、裁剪、同选)功能将无效
                .selectionMode(PictureConfig.SINGLE)// 多选or单选
                .isSingleDirectReturn(true)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(true)// 是否可预览视频
                .isCamera(true)// 是否显示拍照按钮 ,达到3,4的比例
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .isEnableCrop(true)// 是否裁剪
                .isCompress(true)// 是否压缩
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .withAspectRatio(aspect_ratio_x, aspect_ratio_y)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .isOpenClickSound(true)// 是否开启点击声音
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .isPreviewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cutOutQuality(90)// 裁剪输出质量 默认100
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .forResult(new MyResultCallback(mAdapter, isImage));//结果回调

    }

    // 返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles a result only when it is RESULT_OK with PictureConfig.CHOOSE_REQUEST; it logs
        // each item's paths and puts the whole list into mAdapter for display.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片、视频、音频选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // 例如 LocalMedia 里面返回三种path
            // 1.media.getPath(); 为原图path
            // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
            // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
            // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
            for (LocalMedia media : selectList) {
                // Logs the compressed, original, cropped and Android Q paths for each item, which
                // helps when checking which path to use.
                Log.i(EventBus.TAG, "是否压缩:" + media.isCompressed());
                Log.i(EventBus.TAG, "压缩:" + media.getCompressPath());
                Log.i(EventBus.TAG, "原图:" + media.getPath());
                Log.i(EventBus.TAG, "是否裁剪:" + media.isCut());
                Log.i(EventBus.TAG, "裁剪:" + media.getCutPath());
                Log.i(EventBus.TAG, "是否开启原图:" + media.isOriginal());
                Log.i(EventBus.TAG, "原图路径:" + media.getOriginalPath());
                Log.i(EventBus.TAG, "Android Q 特有Path:" + media.getAndroidQToPath());
            }
            //图片或视频页面选择回显
            mAdapter.setList(selectList);
            // Refreshes the grid adapter after setList swaps in the new selection.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Picker callback that keeps the adapter only through a WeakReference and copies isImage at
     * creation time, so a later change to the fragment's field does not affect a pick already in
     * progress.
     */
    private class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        private WeakReference<GridImageAdapter> mAdapterWeakReference;
        private boolean isImage;
        private String rotation;

        /**
         * isImage here is the value the fragment held when getImage built this callback.
         */
        public MyResultCallback(GridImageAdapter adapter, boolean isImage) {
            super();
            this.mAdapterWeakReference = new WeakReference<>(adapter);
            this.isImage = isImage;
        }

        /**
         * Logs every returned item, then uses only the first one; the picker runs in single mode
         * with isReturnEmpty(false), so result is expected to hold one item.
         */
        @Override
        public void onResult(List<LocalMedia> result) {
            for (LocalMedia media : result) {
                Log.e("alder", "是否压缩:" + media.isCompressed());
                Log.e("alder", "压缩:" + media.getCompressPath());
                Log.e("alder", "原图:" + media.getPath());
                Log.e("alder", "是否裁剪:" + media.isCut());
                Log.e("alder", "裁剪:" + media.getCutPath());
                Log.e("alder", "是否开启原图:" + media.isOriginal());
                Log.e("alder", "原图路径:" + media.getOriginalPath());
                Log.e("alder", "Android Q 特有Path:" + media.getAndroidQToPath());
                Log.e("alder", "真实路径:" + media.getRealPath());
                Log.e("alder", "宽高: " + media.getWidth() + "x" + media.getHeight());
                Log.e("alder", "Size: " + media.getSize());

            }
            Intent intent = new Intent();
            intent.setClass(getActivity(), AdvertisingInfoActivity.class);
            // In both branches the "path" extra is the crop path when it is non-empty and the real
            // path otherwise, and the "isImage" extra is true only when the crop path was used.
            // file_ext is the path from its last dot onward, for example ".jpg" from
            // "/a/b/pic.jpg".
            if (isImage) {
                if (StringUtil.isNotEmpty(result.get(0).getCutPath())) {
                    intent.putExtra("path", result.get(0).getCutPath());
                    intent.putExtra("isImage", true);
                    intent.putExtra("file_ext", result.get(0).getCutPath().substring(result.get(0).getCutPath().lastIndexOf(".")));
                } else {
                    intent.putExtra("path", result.get(0).getRealPath());
                    intent.putExtra("isImage", false);
                    intent.putExtra("file_ext", result.get(0).getRealPath().substring(result.get(0).getRealPath().lastIndexOf(".")));
                }
            } else {
                // Checks for an empty crop path, the reverse of the image branch, but gives the
                // same extras for each case.
                if (StringUtil.isEmpty(result.get(0).getCutPath())) {
                    intent.putExtra("path", result.get(0).getRealPath());
                    intent.putExtra("isImage", false);
                    intent.putExtra("file_ext", result.get(0).getRealPath().substring(result.get(0).getRealPath().lastIndexOf(".")));
                } else {
                    intent.putExtra("path", result.get(0).getCutPath());
                    intent.putExtra("isImage", true);
                    intent.putExtra("file_ext", result.get(0).getCutPath().substring(result.get(0).getCutPath().lastIndexOf(".")));
                }
            }
            // Started from the host activity, so AdvertisingInfoActivity opens on top of it.
            getActivity().startActivity(intent);
        }

        /**
         * Cancelling the picker only logs; the panel has already been hidden and nothing else
         * changes.
         */
        @Override
        public void onCancel() {
            Log.i(EventBus.TAG, "PictureSelector Cancel");
        }
    }

    /*------------------------------eventbus begin-------------------------------------*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(String entity) {
        // Only the exact string "refresh" triggers a reload; the adapters are cleared first
        // because splitImageOrVideoList only appends, and this runs on the main thread under
        // ThreadMode.MAIN.
        if (entity.equals("refresh")) {
            templateListAdapter.clearData();
            templateListVideoAdapter.clearData();
            getAdContent("3");
        }
    }

    /*------------------------------eventbus end-------------------------------------*/
}
