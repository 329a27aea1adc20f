/*
 * Shows a banner carousel with a ViewPager, an optional caption, and optional automatic advancing.
 * With more than one banner, the pager gets count * LOOP_PAGES virtual pages and starts in the
 * middle; every virtual position maps back to a real index by position % count. That mapping is
 * used both to build page views and to report selections. A main-thread Handler drives auto-play;
 * it is cancelled on detach and rescheduled on attach if startLoop was ever called. Page views
 * removed by the pager are pooled and handed back to BannerAdapter.getView as convertView.
 */
package com.hospital.cloudbutler.lib_commin_ui.bannerview.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hospital.cloudbutler.lib_commin_ui.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 循环播放，底部显示描述文字
 */
public class BannerView extends FrameLayout {

    /**
     * 自动轮播间隔
     */
    private static final long LOOP_INTERVAL = 3000;

    /**
     * 循环时虚拟页数 = 实际张数 * LOOP_PAGES，从中间开始
     */
    private static final int LOOP_PAGES = 200;

    private ViewPager vpBanner;
    private TextView tvBannerDesc;
    private BannerAdapter bannerAdapter;
    private OnBannerSelectedListener onBannerSelectedListener;
    /**
     * Pool of page views that the pager has destroyed. They are reused as convertView for later
     * pages and emptied when the adapter changes.
     */
    private final List<View> recycledViews = new ArrayList<>();
    private final Handler loopHandler = new Handler(Looper.getMainLooper());
    /**
     * Remembers that auto-play was requested, so that reattaching to a window restarts it.
     */
    private boolean looping;

    private final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 banners it does not advance, but it still reposts itself below, so the
            // timer keeps running.
            int count = getRealCount();
            if (count > 1) {
                int next = vpBanner.getCurrentItem() + 1;
                // For 3 banners the virtual range is 0..599. Reaching 600 jumps without animation
                // to 300, and 300 % 3 = 0, so the visible banner wraps to index 0.
                if (next >= count * LOOP_PAGES) {
                    vpBanner.setCurrentItem(count * LOOP_PAGES / 2, false);
                } else {
                    vpBanner.setCurrentItem(next, true);
                }
            }
            // Reposts itself, so once started it keeps running until onDetachedFromWindow removes
            // it.
            loopHandler.postDelayed(this, LOOP_INTERVAL);
        }
    };

    public BannerView(@NonNull Context context) {
        this(context, null);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this FrameLayout. The ViewPager and caption ids below must
        // exist in that layout.
        LayoutInflater.from(context).inflate(R.layout.common_banner_view, this, true);
        vpBanner = (ViewPager) findViewById(R.id.vp_banner);
        tvBannerDesc = (TextView) findViewById(R.id.tv_banner_desc);
        // Every page change, whether from swipe, auto-play or setAdapter, is reported as a real
        // index through notifySelected.
        vpBanner.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifySelected(position);
            }
        });
    }

    public void setAdapter(BannerAdapter adapter) {
        this.bannerAdapter = adapter;
        // The pool is cleared so that views built by a previous adapter are never offered to the
        // new one.
        recycledViews.clear();
        vpBanner.setAdapter(new LoopPagerAdapter());
        int count = getRealCount();
        if (count > 1) {
            // Starting at the middle page allows swiping backwards from the first banner. For
            // count 3 the start is 300, which maps to index 0.
            vpBanner.setCurrentItem(count * LOOP_PAGES / 2, false);
        }
        // Reports the initial selection explicitly, because setCurrentItem(..., false) on a fresh
        // adapter may not fire onPageSelected.
        notifySelected(vpBanner.getCurrentItem());
    }

    /**
     * 设置切换一页的滑动时长（毫秒）
     */
    public void setScrollerDuration(int duration) {
        try {
            // Replaces the pager's private scroller through reflection, so every page change,
            // including auto-play, takes the given duration.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(vpBanner, new DurationScroller(getContext(), duration));
        } catch (Exception e) {
            // If the field cannot be found or set, the exception is only printed and the default
            // scroller stays in place.
            e.printStackTrace();
        }
    }

    /**
     * 开始自动轮播
     */
    public void startLoop() {
        looping = true;
        // Removing any pending run first means repeated calls never schedule two loops. The first
        // advance always comes LOOP_INTERVAL after the call.
        loopHandler.removeCallbacks(loopRunnable);
        loopHandler.postDelayed(loopRunnable, LOOP_INTERVAL);
    }

    /**
     * 设置底部描述文字，为空时隐藏
     */
    public void setBannerDesc(String desc) {
        tvBannerDesc.setText(desc);
        // Empty or null text hides the caption completely (GONE), so it takes no space.
        tvBannerDesc.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
    }

    public void setOnBannerSelectedListener(OnBannerSelectedListener onBannerSelectedListener) {
        this.onBannerSelectedListener = onBannerSelectedListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes auto-play only if startLoop was called before; a view that never started it
        // stays still.
        if (looping) {
            startLoop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer while the view is off-screen. The looping flag is kept, so a later
        // attach resumes auto-play.
        loopHandler.removeCallbacks(loopRunnable);
        super.onDetachedFromWindow();
    }

    private int getRealCount() {
        // With no adapter this returns 0, so the pager shows no pages and nothing is reported.
        return bannerAdapter == null ? 0 : bannerAdapter.getCount();
    }

    private void notifySelected(int position) {
        int count = getRealCount();
        if (count > 0 && onBannerSelectedListener != null) {
            // Maps a virtual position to a real index, for example 301 % 3 = 1. A count of 0 skips
            // the call, which also avoids a modulo by zero.
            onBannerSelectedListener.onBannerSelected(position % count);
        }
    }

    /**
     * 轮播图选中监听
     */
    public interface OnBannerSelectedListener {
        void onBannerSelected(int selectedIndex);
    }

    private class LoopPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int count = getRealCount();
            // Pages are multiplied only for two or more banners. One banner gives a single page
            // that cannot loop, and none gives an empty pager.
            return count > 1 ? count * LOOP_PAGES : count;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Takes the oldest pooled view, or null if the pool is empty, which BannerAdapter
            // allows for convertView.
            View convertView = recycledViews.isEmpty() ? null : recycledViews.remove(0);
            // The virtual position is reduced to a real index before being passed to the user
            // adapter. This is never reached with count 0 because getCount is then 0.
            View view = bannerAdapter.getView(position % getRealCount(), convertView);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            container.removeView(view);
            // The removed page is kept for reuse instead of being discarded.
            recycledViews.add(view);
        }
    }

    /**
     * 固定时长的滑动
     */
    private static class DurationScroller extends Scroller {

        private final int duration;

        DurationScroller(Context context, int duration) {
            // Ease-out curve (t - 1)^5 + 1: it gives 0 at t = 0, 1 at t = 1, and 0.96875 at t =
            // 0.5, so most of the movement happens early.
            super(context, new Interpolator() {
                @Override
                public float getInterpolation(float t) {
                    t -= 1.0f;
                    return t * t * t * t * t + 1.0f;
                }
            });
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration requested by the pager is ignored in favour of the fixed one, so every
            // page change animates for the same time.
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }
}
