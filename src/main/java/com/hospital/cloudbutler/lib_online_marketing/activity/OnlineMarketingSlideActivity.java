/*
 * Introduces the online-marketing feature with a four-page swipeable slide show and a button that
 * turns the feature on. Three arrays indexed by page position drive it. IMG_SLIDES fills each
 * page's image through MyPagerAdapter, while SCROLL_TITLES and SCROLL_DESCS feed the caption and
 * the circle indicator when a page is selected. The button posts an activation request; on success
 * a preferences flag is saved, the main marketing screen starts and this one finishes. The same
 * flag picks the button label on later visits, and onDestroy cancels the tagged request.
 */
package com.hospital.cloudbutler.lib_online_marketing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseTitleActivity;
import com.hospital.cloudbutler.lib_commin_ui.indicator.HiCircleIndicator;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestForYZSJWXListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseForYZSJWXBean;
import com.hospital.cloudbutler.lib_online_marketing.R;
import com.hospital.lib_common_utils.SharedPreferencesUtil;
import com.hospital.lib_common_utils.ZYToastUtils;

import org.json.JSONObject;

public class OnlineMarketingSlideActivity extends BaseTitleActivity implements View.OnClickListener
{

    /**
     * The caption views are changed only in onPageSelected, and nothing here calls that for the
     * first page, so page 0's text comes from the layout.
     */
    private TextView tv_online_marketing_slide_scroll_title;//滚动提示的标题
    private TextView tv_online_marketing_slide_scroll_desc;//滚动提示的描述
    private Button btn_open_now;//立即开启

    private HiCircleIndicator lay_circle_indicator;//轮播指示
    private ViewPager viewPager;//viewpager
    /**
     * Built in bindData from the activity context and the slide item layout.
     */
    private MyPagerAdapter myPagerAdapter;

    /**
     * 指示标题集合
     */
    private final static Integer[] SCROLL_TITLES = new Integer[]{
            R.string.txt_online_marketing_slide_first_scroll_title,
            R.string.txt_online_marketing_slide_second_scroll_title,
            R.string.txt_online_marketing_slide_third_scroll_title,
            R.string.txt_online_marketing_slide_forth_scroll_title,
    };

    /**
     * 指示描述集合
     */
    private final static Integer[] SCROLL_DESCS = new Integer[]{
            R.string.txt_online_marketing_slide_first_scroll_desc,
            R.string.txt_online_marketing_slide_second_scroll_desc,
            R.string.txt_online_marketing_slide_third_scroll_desc,
            R.string.txt_online_marketing_slide_forth_scroll_desc,
    };

    /**
     * All three arrays must keep the same length and order. getCount and the indicator use
     * SCROLL_TITLES.length, while onPageSelected and instantiateItem index the other two by the
     * same position, so a shorter array throws ArrayIndexOutOfBoundsException.
     */
    private final static Integer[] IMG_SLIDES = new Integer[]{
            R.drawable.icon_online_marketing_first_slide,
            R.drawable.icon_online_marketing_second_slide,
            R.drawable.icon_online_marketing_third_slide,
            R.drawable.icon_online_marketing_forth_slide,
    };


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_online_marketing_slide);

        // The order matters: initViews fills viewPager and btn_open_now, which initListeners and
        // bindData dereference.
        initViews();

        initListeners();

        bindData();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancels requests posted with tag 111, which is the tag openNow uses, so a pending
        // activation is dropped when the screen closes.
        OkHttpLoader.cancelTag(111);
    }

    /**
     * 初始化控件
     */
    private void initViews()
    {
        //初始化标题栏
        initTitleBar(true, getString(R.string.txt_online_marketing));


        btn_open_now = (Button) findViewById(R.id.btn_open_now);
        // If the flag saved by a successful openNow is true, the button reads "enter now"; on a
        // first visit the default false gives "open now".
        btn_open_now.setText(SharedPreferencesUtil.getBoolData(SharedPreferencesUtil.SP_ONLINE_MARKETING_SLIDE_OPEN, false) ? R.string.txt_online_marketing_slide_enter_now : R.string.txt_online_marketing_slide_open_now);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        lay_circle_indicator = (HiCircleIndicator) findViewById(R.id.lay_circle_indicator);
        // Creates one dot per page, four with the current array.
        lay_circle_indicator.onInflate(SCROLL_TITLES.length);

        tv_online_marketing_slide_scroll_title = (TextView) findViewById(R.id.tv_online_marketing_slide_scroll_title);
        tv_online_marketing_slide_scroll_desc = (TextView) findViewById(R.id.tv_online_marketing_slide_scroll_desc);

    }

    /**
     * 初始化点击监听
     */
    private void initListeners()
    {
        // The listener is attached before bindData sets the adapter.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override // 在手指滑动时的监听
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override // 在手指操作屏幕之后，正在呈现的页卡
            public void onPageSelected(int position)
            {
                // For example, swiping to position 2 shows the third title and description.
                refreshTips(SCROLL_TITLES[position], SCROLL_DESCS[position]);
                // Takes the selected position and the page total, so the highlighted dot tracks
                // the pager.
                lay_circle_indicator.onPointChange(position, SCROLL_TITLES.length);
            }

            @Override // 在滑动状态改变时的监听
            public void onPageScrollStateChanged(int state)
            {
            }
        });

        // The activity itself is the listener, and onClick dispatches on the view id.
        btn_open_now.setOnClickListener(this);

    }

    /**
     * 刷新提示信息
     *
     * @param titleResId 标题资源
     * @param typeResId  描述资源
     */
    private void refreshTips(Integer titleResId, Integer typeResId)
    {
        if (null != tv_online_marketing_slide_scroll_title)
        {
            tv_online_marketing_slide_scroll_title.setText(titleResId);
        }
        if (null != tv_online_marketing_slide_scroll_desc)
        {
            tv_online_marketing_slide_scroll_desc.setText(typeResId);
        }
    }

    private void bindData()
    {
        myPagerAdapter = new MyPagerAdapter(this, R.layout.item_online_marketing_slide);
        viewPager.setAdapter(myPagerAdapter);
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        // The click is passed to VdsAgent before the id check, so it is handed over for every view
        // routed here.
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.btn_open_now)//点击立即开启
        {
            // Calls postPoints with code "0702" before the activation request, so it is sent even
            // if activation fails.
            OkHttpLoader.postPoints("0702");
            openNow();
        }
    }

    /**
     * 立即开启
     */
    private void openNow()
    {
        showLoading(getString(R.string.txt_loading));

        // Posts an empty JSON body; tag 111 ties this request to the cancelTag in onDestroy.
        OkHttpLoader.postReqForYunzhenshiJiaWX(ConfigureParams.ONLINE_MARKETING_ACTIVATENOW_URL,
                new JSONObject(),
                111,
                new HttpRequestForYZSJWXListener()
                {
                    @Override
                    public void onSuccess(ResponseForYZSJWXBean bean)
                    {
                        // The indicator is closed before branching, so it is gone before either
                        // navigation or the toast.
                        closeLoading();
                        if (DataUtils.checkData(bean))
                        {


                            // The flag is persisted before navigating, which is what switches the
                            // button label to "enter now" on the next visit.
                            SharedPreferencesUtil.saveBoolData(SharedPreferencesUtil.SP_ONLINE_MARKETING_SLIDE_OPEN, true);

                            //跳转到运营宝主界面
                            Intent intent = new Intent(OnlineMarketingSlideActivity.this, OnlineMarketingMainActivity.class);
                            startActivity(intent);

                            // Finishing removes the slide screen, so going back from the main
                            // screen does not return here.
                            finish();
                        } else
                        {
                            // The server message is used when it is non-empty; otherwise it falls
                            // back to the is_wrong string.
                            ZYToastUtils.showShortToast((null != bean.getMsg() && !TextUtils.isEmpty(bean.getMsg()))
                                    ? bean.getMsg()
                                    : getResources().getString(R.string.is_wrong));
                        }
                    }

                    @Override
                    public void onFailure(String error_msg)
                    {
                        ZYToastUtils.showShortToast(R.string.net_error_text);
                        closeLoading();
                    }

                });

    }


    /**
     * 轮播指示器的适配器
     */
    private static class MyPagerAdapter extends PagerAdapter
    {
        /**
         * One holder per page is built in the constructor and keyed by position; instantiateItem
         * only looks them up and never inflates.
         */
        private SparseArray<MyViewHolder> cachedViews = new SparseArray<>();
        /**
         * -1 marks "no layout yet"; createView throws while it is still -1. The constructor
         * assigns it before initCachedView, so construction succeeds.
         */
        private int layoutResId = -1;

        private Context context;


        public MyPagerAdapter(Context context, int layoutId)
        {
            this.context = context;
            layoutResId = layoutId;

            initCachedView();
        }

        /**
         * 初始化缓存视图
         */
        private void initCachedView()
        {
            cachedViews = new SparseArray<>();
            for (int i = 0; i < SCROLL_TITLES.length; i++)
            {
                // The view is inflated with a null container and attachToRoot false, so it has no
                // parent until instantiateItem adds it.
                MyViewHolder holder = new MyViewHolder(createView(LayoutInflater.from(context), null));
                cachedViews.put(i, holder);
            }
        }

        private View createView(LayoutInflater inflater, ViewGroup container)
        {
            if (layoutResId == -1)
            {
                throw new IllegalArgumentException("you must be set setLayoutResId first");
            }

            return inflater.inflate(layoutResId, container, false);
        }

        @Override
        public int getCount()
        {
            return SCROLL_TITLES.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
        {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position)
        {
            // Holders exist for every position from 0 to getCount minus 1, so the lookup is
            // non-null within that range.
            MyViewHolder holder = cachedViews.get(position);

            //清理已存在的
            if (container.equals(holder.getRootView().getParent()))
            {
                // A cached view may still sit in this container from an earlier instantiation. It
                // is removed first, because adding a view that already has a parent throws
                // IllegalStateException.
                container.removeView(holder.getRootView());
            }

            //执行绑定
            onBind(holder, IMG_SLIDES[position], position);

            //添加入容器
            if (holder.getRootView().getParent() != null)
            {
                ((ViewGroup) holder.getRootView().getParent()).removeView(holder.getRootView());
            }
            // By this point the root view has been detached from any parent, so the add cannot
            // fail on an existing parent.
            container.addView(holder.getRootView());

            // The returned root view is the page key; isViewFromObject matches pages by identity
            // against it.
            return holder.getRootView();
        }

        /**
         * Views are left in the container here; the detach steps in instantiateItem handle adding
         * them again later.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
        {

        }

        /**
         * 执行绑定数据到view控件
         *
         * @param holder
         * @param dataitem 当前position的数据
         * @param position 当前的位置
         */
        protected void onBind(@NonNull MyViewHolder holder, @NonNull int dataitem, int position)
        {
            // The lookup goes through the holder's cache, so repeated binds of a page search its
            // view tree only once.
            ImageView img_online_marketing_slide = holder.findViewById(R.id.img_online_marketing_slide);
            img_online_marketing_slide.setImageResource(dataitem);
        }

        public static class MyViewHolder
        {
            View rootView;
            private SparseArray<View> viewHolderSparseArr;

            MyViewHolder(View rootView)
            {
                this.rootView = rootView;
            }

            public View getRootView()
            {
                return rootView;
            }

            /**
             * 从缓存中获取或查找控件
             *
             * @param viewId
             * @param <V>
             * @return V
             */
            public <V extends View> V findViewById(int viewId)
            {
                // A root that is not a ViewGroup has no children to search, so it is returned as
                // is for any id.
                if (!(rootView instanceof ViewGroup))
                {
                    return (V) rootView;
                }

                // Created lazily at capacity 1, since the slide item looks up one id.
                if (viewHolderSparseArr == null)
                {
                    viewHolderSparseArr = new SparseArray<>(1);
                }

                View view = viewHolderSparseArr.get(viewId);
                if (view == null)
                {
                    // If the id is absent, null is cached, and the next call searches again
                    // because a null entry counts as a miss.
                    view = rootView.findViewById(viewId);
                    viewHolderSparseArr.put(viewId, view);
                }

                return (V) view;
            }
        }

        @Override
        public int getItemPosition(@NonNull Object object)
        {
            // POSITION_NONE makes the pager treat every page as changed on a data-set change, so
            // it instantiates them again from the cached holders.
            return POSITION_NONE;
        }


    }
}
