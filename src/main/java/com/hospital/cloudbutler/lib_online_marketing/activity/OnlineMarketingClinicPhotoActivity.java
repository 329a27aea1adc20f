/*
 * Manages a clinic's photo grid. It loads the logged-in user's image list from the server and
 * shows it in a three-column grid, then writes every change back by posting the full comma-joined
 * list of image names. Photos are added through the picture selector and each picked file is
 * uploaded to OSS; the list is posted once every file in the batch has reported success or
 * failure. Deleting an item or dropping it after a drag also reposts the list. clinicShowInfo
 * holds the shared state: the first load fills it, edits change it, and each server reply replaces
 * it and redraws the grid.
 */
package com.hospital.cloudbutler.lib_online_marketing.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseTitleActivity;
import com.hospital.cloudbutler.lib_commin_ui.camera.GridImageAdapter;
import com.hospital.cloudbutler.lib_commin_ui.camera.OnItemDeleteClickListener;
import com.hospital.cloudbutler.lib_commin_ui.camera.OnItemLongClickListener;
import com.hospital.cloudbutler.lib_commin_ui.utils.NoDoubleClickListener;
import com.hospital.cloudbutler.lib_commin_ui.view.TipsDialogFragment;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestForYZSJWXListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseForYZSJWXBean;
import com.hospital.cloudbutler.lib_online_marketing.R;
import com.hospital.cloudbutler.lib_online_marketing.activity.bean.ClinicIconInfo;
import com.hospital.cloudbutler.lib_online_marketing.activity.bean.ClinicShowInfo;
import com.hospital.cloudbutler.lib_online_marketing.activity.bean.DoctorInfo;
import com.hospital.cloudbutler.lib_online_marketing.activity.listener.DragListener;
import com.hospital.lib_common_utils.CamersUtils.GlideEngine;
import com.hospital.lib_common_utils.CollectionUtil;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.OSSUtils;
import com.hospital.lib_common_utils.ZYToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides being a screen, it serves as GetDataNumListener, so getDataNum receives a photo count
 * that is written into the counter label.
 */
public class OnlineMarketingClinicPhotoActivity extends BaseTitleActivity implements GridImageAdapter.GetDataNumListener {
    private static final String TAG = OnlineMarketingClinicPhotoActivity.class.getSimpleName();

    /**
     * tv_photo_cum shows the photo count; tv_miss appears while delete icons are showing and hides
     * them again when tapped.
     */
    private TextView tv_photo_cum, tv_miss;
    private RecyclerView rv_clinic_photo;

    private GridImageAdapter mAdapter;
    /**
     * Null until the first load succeeds. Delete, drag and upload all edit its image list in
     * place, and every successful post replaces the whole object with the server's copy.
     */
    private ClinicShowInfo clinicShowInfo;
    private TipsDialogFragment dialogFragment;

    private int themeId;

    /*-- 拖拽 --*/
    private DragListener mDragListener;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Drag scaling flags. needScaleBig allows the one-time enlarge in onChildDraw. needScaleSmall
     * is cleared at the same moment and set again by getAnimationDuration, which switches
     * onChildDraw to restoring the normal size.
     */
    private boolean needScaleBig = true;
    private boolean needScaleSmall = true;

    private ArrayList<DoctorInfo> doctorInfoList = new ArrayList<>();
    /**
     * Starts at 9 and is recomputed from each list the server returns. It caps how many images the
     * picker lets the user choose.
     */
    private int maxSelectNum = 9;
    private PictureParameterStyle mPictureParameterStyle;
    private PictureWindowAnimationStyle mWindowAnimationStyle;
    private PictureCropParameterStyle mCropParameterStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinic_photo_info);
        initViews();
        initData();
    }

    private void initViews(){
        initTitleBar(true, getString(R.string.txt_online_marketing_doctor_photo));
        themeId = R.style.picture_default_style;

        tv_photo_cum = findViewById(R.id.tv_photo_cum);
        tv_miss = findViewById(R.id.tv_miss);

        rv_clinic_photo = findViewById(R.id.rv_clinic_photo);
        rv_clinic_photo.setLayoutManager(new GridLayoutManager(this, 3));
        // Three columns with 8dp gaps between cells; the false flag leaves no spacing on the outer
        // edges.
        rv_clinic_photo.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 8), false));
        mAdapter = new GridImageAdapter(this, onAddPicClickListener, false);
        rv_clinic_photo.setAdapter(mAdapter);
        mAdapter.getItemCount();
        // A long press vibrates for 70 ms and turns on delete icons for the whole grid. Because
        // isLongPressDragEnabled returns true, the same press also starts an ItemTouchHelper drag.
        mAdapter.setItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder, int position, View v) {
                //长按震动并显示删除图标
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(70);
                mAdapter.showDeleteIcon(true);
                tv_miss.setVisibility(View.VISIBLE);
            }
        });
        // Removes only the first entry whose imagePath equals the tapped path, then posts the
        // list. The grid is not edited here; it is redrawn from the server reply. If no entry
        // matches, the unchanged list is posted anyway.
        mAdapter.setItemDeleteClickListener(new OnItemDeleteClickListener() {
            @Override
            public void onItemDeleteClick(String path) {
                for (int i = 0; i < clinicShowInfo.getImageUrlArray().size(); i++) {
                    if (TextUtils.equals(clinicShowInfo.getImageUrlArray().get(i).getImagePath(), path)) {
                        clinicShowInfo.getImageUrlArray().remove(i);
                        break;
                    }
                }
                showLoading(getString(R.string.txt_loading));
                upClinicIconToServer();
            }
        });

        //拖拽后的监听
        mDragListener = new DragListener() {
            @Override
            public void deleteState(boolean isDelete) {
            }

            @Override
            public void dragState(boolean isStart) {
            }
        };
        // Items with view type 1 are left out of every visual drag effect and of the
        // reorder-and-save step in clearView.
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Dims a draggable item to 70% opacity while it is picked up; clearView sets it
                // back to full opacity.
                if (viewHolder.getItemViewType() != 1) {
                    viewHolder.itemView.setAlpha(0.7f);
                }
                // Drag is allowed in all four directions so items can move across rows of the
                // grid. The swipe flags are 0, so onSwiped is never needed.
                int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView,
                                  @NonNull RecyclerView.ViewHolder source,
                                  @NonNull RecyclerView.ViewHolder target) {
                try {
                    //得到当拖拽的viewHolder的Position
                    int fromPosition = source.getAdapterPosition();
                    //拿到当前拖拽到的item的Position
                    int toPosition = target.getAdapterPosition();
                    if (target.getItemViewType() != 1) {
                        // Moves the item by swapping it with each neighbour in turn, so the items
                        // in between shift by one and keep their order. Example: moving from 0 to
                        // 3 swaps (0,1), (1,2) and (2,3), leaving A at index 3 and B, C, D at 0 to
                        // 2.
                        if (fromPosition < toPosition) {
                            for (int i = fromPosition; i < toPosition; i++) {
                                Collections.swap(mAdapter.getData(), i, i + 1);
                            }
                        } else {
                            for (int i = fromPosition; i > toPosition; i--) {
                                Collections.swap(mAdapter.getData(), i, i - 1);
                            }
                        }
                        // When the target has view type 1, the data is left untouched, but true is
                        // still returned.
                        mAdapter.notifyItemMoved(fromPosition, toPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onChildDraw(@NonNull Canvas c,
                                    @NonNull RecyclerView recyclerView,
                                    @NonNull RecyclerView.ViewHolder viewHolder,
                                    float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // Frames for items of view type 1 are not drawn through super, so such items never
                // follow the finger.
                if (viewHolder.getItemViewType() != 1) {
                    if (mDragListener == null) {
                        return;
                    }
                    // Starts a 100 ms animation that adds 0.1 to the current scale, so the picked
                    // item grows to about 1.1 times its size. Both flags are cleared, so later
                    // frames take the plain draw path below.
                    if (needScaleBig) {
                        viewHolder.itemView.animate().scaleXBy(0.1f).scaleYBy(0.1f).setDuration(100);
                        needScaleBig = false;
                        needScaleSmall = false;
                    }
                    // An invisible item view is reported as the end of dragging to the listener.
                    if (View.INVISIBLE == viewHolder.itemView.getVisibility()) {
                        mDragListener.dragState(false);
                    }
                    // needScaleSmall stays false until getAnimationDuration runs. Until then,
                    // frames are drawn without the scale reset step below.
                    if (!needScaleSmall) {
                        mDragListener.deleteState(false);
                        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                        return;
                    }
                    // scaleX sets the scale rather than adding to it, so the item returns to its
                    // normal size.
                    viewHolder.itemView.animate().scaleX(1f).scaleY(1f).setDuration(100);
                    mDragListener.deleteState(false);
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                // ItemTouchHelper calls this with a null holder when a drag ends. Treating null as
                // type 1 skips both the listener and super in that case.
                int type = viewHolder != null ? viewHolder.getItemViewType() : 1;
                if (type != 1) {
                    // Only the start of a drag is reported here; resetState in clearView reports
                    // its end.
                    if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
                        if (mDragListener != null) {
                            mDragListener.dragState(true);
                        }
                    }
                    super.onSelectedChanged(viewHolder, actionState);
                }
            }

            @Override
            public long getAnimationDuration(@NonNull RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
                //标记需要恢复正常大小
                needScaleSmall = true;
                return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // ItemTouchHelper calls this when the interaction with an item is over. That
                // includes a long press that never moved, so each such press also posts the
                // current order.
                if (viewHolder.getItemViewType() != 1) {
                    viewHolder.itemView.setAlpha(1.0f);
                    super.clearView(recyclerView, viewHolder);
                    // Rebuilds the server list from the adapter's current order. Only image names
                    // are kept, and any other fields of the previous entries are dropped.
                    List<ClinicIconInfo> imageList = new ArrayList<ClinicIconInfo>();
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        ClinicIconInfo imageInfo = new ClinicIconInfo();

                        String path = mAdapter.getData().get(i).getPath();
                        // Keeps the text after the last '/'. Example: "dir/sub/a1.jpg" gives
                        // rootPath "dir/sub" and realPath "a1.jpg". A path without '/' makes
                        // substring(0, -1) throw.
                        String rootPath = path.substring(0, path.lastIndexOf("/"));
                        String realPath = path.substring(rootPath.length() + 1, path.length());

                        imageInfo.setImageName(realPath);
                        imageList.add(imageInfo);
                    }
                    clinicShowInfo.setImageUrlArray(imageList);
                    showLoading(getString(R.string.txt_loading));
                    upClinicIconToServer();

                    // Redraws the grid at once with the local order, before the server reply
                    // redraws it again.
                    mAdapter.notifyDataSetChanged();
                    resetState();
                }
            }
        });
        mItemTouchHelper.attachToRecyclerView(rv_clinic_photo);

        // Tapping a cell opens a preview chosen by the item's MIME type: video and audio go to the
        // external players, and everything else goes to the image preview opened at the tapped
        // position over the whole list.
        mAdapter.setOnItemClickListener((v, position) -> {//预览图片 可以长按保存，下载
            List<LocalMedia> selectList = mAdapter.getData();
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                switch (mimeType) {
                    case PictureConfig.TYPE_VIDEO:// 预览视频
                        PictureSelector.create(OnlineMarketingClinicPhotoActivity.this)
                                .themeStyle(R.style.picture_default_style) // xml设置主题
                                .setPictureStyle(mPictureParameterStyle)// 动态自定义相册主题
                                .externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath());
                        break;
                    case PictureConfig.TYPE_AUDIO:// 预览音频
                        PictureSelector.create(OnlineMarketingClinicPhotoActivity.this)
                                .externalPictureAudio(PictureMimeType.isContent(media.getPath()) ? media.getAndroidQToPath() : media.getPath());
                        break;
                    default:// 预览图片
                        PictureSelector.create(OnlineMarketingClinicPhotoActivity.this)
                                .themeStyle(R.style.picture_default_style) // xml设置主题
                                .setPictureStyle(mPictureParameterStyle)// 动态自定义相册主题
                                .setRequestedOrientation(-1)// 屏幕方向
                                .isNotPreviewDownload(true)// 预览图片长按是否可以下载
                                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                                .openExternalPreview(position, selectList);
                        break;
                }
            }
        });

        // Hides the delete icons and this button again. NoDoubleClickListener filters out repeated
        // quick taps.
        tv_miss.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mAdapter.showDeleteIcon(false);
                tv_miss.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Tells the drag listener that both the delete and drag states are over. It is called after
     * each drop.
     */
    private void resetState() {
        if (mDragListener != null) {
            mDragListener.deleteState(false);
            mDragListener.dragState(false);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        showLoading(getString(R.string.txt_loading));
        // Asks for the logged-in user's clinic images with a query string built from the login id.
        // The grid stays empty until this reply arrives.
        OkHttpLoader.getReqForYunzhenshiJiaWX(ConfigureParams.GETCLINICIMAGEINFO_URL, "sysUserId=" + UserInfoBean.mLoginVO.getId(), 111, new HttpRequestForYZSJWXListener() {
            @Override
            public void onSuccess(ResponseForYZSJWXBean bean) {
                closeLoading();
                if (DataUtils.checkData(bean)) {
                    try {
                        // A parse failure or a missing image list lands in the catch below and
                        // shows the data-error toast, leaving clinicShowInfo as parsed or null.
                        clinicShowInfo = GsonParseUtils.gsonToBean(bean.getData(), ClinicShowInfo.class);

                        showClinicImage(clinicShowInfo.getImageUrlArray());
                    } catch (Exception e) {
                        ZYToastUtils.showShortToast(R.string.data_error_text);
                    }
                } else {
                    // Shows the server's message when it is non-empty and the generic error text
                    // otherwise.
                    ZYToastUtils.showShortToast((bean.getMsg() == null || TextUtils.isEmpty(bean.getMsg())) ?
                            getResources().getString(R.string.is_wrong) : bean.getMsg());
                }
            }

            @Override
            public void onFailure(String entity) {
                ZYToastUtils.showShortToast(R.string.net_error_text);
                closeLoading();
            }
        });
    }

    /**
     * Turns each image path into a LocalMedia whose path and real path are both the server path.
     * The adapter's list is replaced as a whole, so local edits not yet confirmed by the server
     * are discarded.
     */
    private void showClinicImage(List<ClinicIconInfo> imageUrlArray) {
        if (imageUrlArray != null) {
            List<LocalMedia> list = new ArrayList<LocalMedia>();
            for (int i = 0; i < imageUrlArray.size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(imageUrlArray.get(i).getImagePath());
                localMedia.setRealPath(imageUrlArray.get(i).getImagePath());
                list.add(localMedia);
            }
            mAdapter.setList(list);
            mAdapter.notifyDataSetChanged();
            // The grid holds at most 9 photos, so the picker allows only the remaining slots.
            // Example: 4 photos on the server leave 5 to pick. This is only updated when the list
            // is not null.
            maxSelectNum = 9 - imageUrlArray.size();
        }
    }

    /**
     * 显示图片数量
     */
    @SuppressLint("StringFormatMatches")
    @Override
    public void getDataNum(int currentSize) {
        // Fills the count into the format string from resources; the lint warning about the format
        // argument is suppressed on this method.
        tv_photo_cum.setText(String.format(getString(R.string.txt_online_marketing_clinic_photo), currentSize));
    }

    /**
     * Opens the gallery in multi-select mode for images only, with the camera button on and
     * cropping off. Choices are capped at maxSelectNum, and images are compressed synchronously at
     * quality 80 unless they are under 100 KB. The result goes to MyResultCallback.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(OnlineMarketingClinicPhotoActivity.this)
                    .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .theme(themeId)// 主题样式设置
                    .isWeChatStyle(true)// 是否开启微信图片选择风格
                    .isUseCustomCamera(true)// 是否开启自定义相机
                    .setLanguage(-1)// 设置语言
                    .setPictureStyle(mPictureParameterStyle)// 动态自定义相册主题
                    .setPictureCropStyle(mCropParameterStyle)// 动态自定义裁剪主题
                    .setPictureWindowAnimationStyle(mWindowAnimationStyle)// 自定义相册启动退出动画
                    .isWithVideoImage(false)// 图片和视频是否可以同选,只在ofAll模式下有效
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .maxVideoSelectNum(1) // 视频最大选择数量，
                    .imageSpanCount(4)// 每行显示个数
                    .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                    .setRequestedOrientation(-1)// 屏幕方向
                    .isOriginalImageControl(false)// 是否开启原图功能
                    .selectionMode(PictureConfig.MULTIPLE)//PictureConfig.MULTIPLE 多选 or PictureConfig.SINGLE 单选
                    .isSingleDirectReturn(true)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                    .isPreviewImage(true)// 是否可预览图片
                    .isPreviewVideo(true)// 是否可预览视频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .isEnableCrop(false)// 是否裁剪
                    .isCompress(true)// 是否压缩
                    .compressQuality(80)// 图片压缩后输出质量 0~ 100
                    .synOrAsy(true)//同步true或异步false 压缩
                    .isGif(false)// 是否显示gif图片
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .isOpenClickSound(true)// 是否开启点击声音
                    .isDragFrame(false)// 是否可拖动裁剪框(固定)
                    .isPreviewEggs(false)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                    .cutOutQuality(90)// 裁剪输出质量
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(new MyResultCallback(mAdapter));
        }
    };

    /**
     * 图片选择结果回调
     */
    private class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        private WeakReference<GridImageAdapter> mAdapterWeakReference;

        public MyResultCallback(GridImageAdapter adapter) {
            super();
            this.mAdapterWeakReference = new WeakReference<>(adapter);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            // Starts one upload per picked file and passes the batch size to each, so the list is
            // posted only after the whole batch finishes. The real path is used when present and
            // the plain path otherwise.
            for (LocalMedia media : result) {
                Log.i(TAG, "是否压缩:" + media.isCompressed());
                Log.i(TAG, "压缩:" + media.getCompressPath());
                Log.i(TAG, "原图:" + media.getPath());
                Log.i(TAG, "是否裁剪:" + media.isCut());
                Log.i(TAG, "裁剪:" + media.getCutPath());
                Log.i(TAG, "是否开启原图:" + media.isOriginal());
                Log.i(TAG, "原图路径:" + media.getOriginalPath());
                Log.i(TAG, "Android Q 特有Path:" + media.getAndroidQToPath());
                Log.i(TAG, "宽高: " + media.getWidth() + "x" + media.getHeight());
                Log.i(TAG, "Size: " + media.getSize());
                upClinicIconToOSS((media.getRealPath() == null ? media.getPath() : media.getRealPath()), result.size());
            }
        }

        @Override
        public void onCancel() {
            Log.i(TAG, "PictureSelector Cancel");
        }
    }

    /**
     * Counts finished uploads, successes and failures alike, in the current batch. It is reset to
     * 0 when it reaches the batch size.
     */
    int cum = 0;

    /**
     * The last timestamp used for an upload name. It lets the next name advance by at least 1 ms
     * even within the same millisecond.
     */
    private long lastFileTime = 0;

    private void upClinicIconToOSS(String path, final int size) {
        showLoading(getString(R.string.txt_loading));
        // The object name is the current time in milliseconds plus the local file's extension, for
        // example "1234567.jpg". The path must contain a '.', because substring(-1) throws. The
        // time part is kept strictly increasing, so files picked together get distinct names.
        long fileTime = Math.max(System.currentTimeMillis(), lastFileTime + 1);
        lastFileTime = fileTime;
        String fileName = fileTime + path.substring(path.lastIndexOf("."));
        OSSUtils.getInstance().upImageForMarketingClinicIcon(this, true, fileName, path,
                new OSSUtils.OssUpCallback() {
                    @Override
                    public void success(String path, PutObjectRequest request) {
                        // The path passed to this callback, not the local file path, is stored as
                        // the new image name and appended to the end of the list.
                        ClinicIconInfo imageInfo = new ClinicIconInfo();
                        imageInfo.setImageName(path);
                        clinicShowInfo.getImageUrlArray().add(imageInfo);
                        cum++;
                        // Example: with 3 files picked, the list is posted only on the third
                        // callback, whichever files succeeded. A batch of 3 where one upload fails
                        // therefore posts two new names.
                        if (size == cum) {
                            upClinicIconToServer();
                            cum = 0;
                        }
                    }

                    @Override
                    public void onFailure() {
                        cum++;
                        if (size == cum) {
                            upClinicIconToServer();
                            cum = 0;
                        }
                        // Closes the loading dialog and shows a toast for every failed file, even
                        // while other uploads in the batch may still be running.
                        closeLoading();
                        ZYToastUtils.showShortToast("有张图片上传失败");
                    }

                    @Override
                    public void inProgress(long currentSize, long totalSize) {
                    }
                });
    }

    private void upClinicIconToServer() {
        // Sends a fixed point code before each save.
        OkHttpLoader.postPoints("0717");
        String imageUrls = "";
        // Joins the names with a leading comma that is stripped below. Example: a.jpg and b.jpg
        // give ",a.jpg,b.jpg", then "a.jpg,b.jpg". An empty list gives "".
        for (int i = 0; i < clinicShowInfo.getImageUrlArray().size(); i++) {
            ClinicIconInfo imageUrl = clinicShowInfo.getImageUrlArray().get(i);
            imageUrls = imageUrls + "," + imageUrl.getImageName();
        }
        if (imageUrls.startsWith(",")) {
            imageUrls = imageUrls.substring(1);
        }

        // The body carries the clinic id, the user id and the joined names. The ids are read from
        // the static login data, which must be set before this runs.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clinicId", UserInfoBean.mClinicVO.getId());
            jsonObject.put("sysUserId", UserInfoBean.mLoginVO.getId());
            jsonObject.put("imageUrls", imageUrls);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpLoader.postReqForYunzhenshiJiaWX(ConfigureParams.SETIMAGEURL_URL, jsonObject, 111, new HttpRequestForYZSJWXListener() {
            @Override
            public void onSuccess(ResponseForYZSJWXBean bean) {
                closeLoading();
                if (DataUtils.checkData(bean)) {
                    // The reply becomes the new shared state, so later deletes, drags and uploads
                    // start from the server's list.
                    clinicShowInfo = GsonParseUtils.gsonToBean(bean.getData(), ClinicShowInfo.class);
                    // If the returned list is empty, showClinicImage clears the grid and
                    // resets maxSelectNum.
                    showClinicImage(clinicShowInfo.getImageUrlArray());

                } else {
                    ZYToastUtils.showShortToast((bean.getMsg() == null || TextUtils.isEmpty(bean.getMsg())) ?
                            getResources().getString(R.string.is_wrong) : bean.getMsg());
                }
            }

            @Override
            public void onFailure(String entity) {
                closeLoading();
                ZYToastUtils.showShortToast(R.string.net_error_text);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
