/*
 * Full-screen image viewer dialog. The constructor builds one ImageView per URL, with images
 * loaded by Glide. It hands those views to a ViewPager through an inline adapter and keeps an
 * index label in step with the selected page. Tapping any image dismisses the dialog.
 */
package com.hospital.cloudbutler.lib_commin_ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.hospital.cloudbutler.lib_commin_ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏看大图：左右滑动切换，点击图片关闭
 */
public class ShowImagesDialog extends Dialog {

    private final List<String> imageUrls;
    private TextView tvIndex;

    public ShowImagesDialog(@NonNull Context context, ArrayList<String> imageUrls, int position) {
        super(context, R.style.common_dialog_show_images);
        // The list's size supplies the total shown in the label, while the pages themselves are
        // built once from its contents below.
        this.imageUrls = imageUrls;
        setContentView(R.layout.common_dialog_show_images);
        // Stretches the dialog window to fill the screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        ViewPager vpImages = (ViewPager) findViewById(R.id.vp_show_images);
        tvIndex = (TextView) findViewById(R.id.tv_show_images_index);
        // All pages are created up front, so every URL starts loading when the dialog is built
        // rather than when its page is reached.
        final List<View> views = new ArrayList<>();
        for (String url : imageUrls) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(context).load(url).placeholder(R.drawable.common_grid_image_placeholder).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each page closes the whole dialog, not just that image.
                    dismiss();
                }
            });
            views.add(imageView);
        }
        vpImages.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Pages are the prebuilt views, so the view itself is returned as the key, and
                // isViewFromObject compares by identity.
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // A removed view stays in the list and is added back when its page returns.
                container.removeView((View) object);
            }
        });
        vpImages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Jumps without animation. The listener fires only when the page changes, so the label for
        // the starting page, for example position 0, is set on the next line.
        vpImages.setCurrentItem(position, false);
        showIndex(position);
    }

    private void showIndex(int position) {
        // Turns the 0-based page into 1-based text; position 2 with five images shows 3/5.
        tvIndex.setText((position + 1) + "/" + imageUrls.size());
    }
}
