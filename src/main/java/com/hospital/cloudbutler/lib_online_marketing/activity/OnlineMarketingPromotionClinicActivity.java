/*
 * Shows the clinic's promotion card. On creation the activity inflates the layout and finds the
 * card views, then posts one request. The response's data is parsed into a PromotionClinicInfo,
 * and refreshUi writes it into those views. The title-bar share button passes lay_container to the
 * inherited generateSharePic, so the shared picture is whatever the card shows at that moment.
 * getSaveFileName supplies the fixed name that the share base activity asks for.
 */
package com.hospital.cloudbutler.lib_online_marketing.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_image_loader.app.ImageLoaderManager;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestForYZSJWXListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseForYZSJWXBean;
import com.hospital.cloudbutler.lib_online_marketing.R;
import com.hospital.cloudbutler.lib_online_marketing.activity.bean.PromotionClinicInfo;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.ZYToastUtils;

import org.json.JSONObject;

/**
 * 定义： 推广诊所
 */
public class OnlineMarketingPromotionClinicActivity extends BaseOnlineMarketingShareActivity
{
    /**
     * Everything laid out inside this container becomes part of the generated share picture, so
     * views meant for sharing must stay inside it.
     */
    private LinearLayout lay_container;//生成分享图时需要用到

    private TextView tv_clinic_name;//诊所名
    private ImageView img_clinic;//诊所图片
    private TextView tv_clinic_address;//地址
    private TextView tv_clinic_phone;//电话
    private ImageView img_clinic_qrcode;//二维码


    /**
     * Stays null until a response passes checkData and parses; refreshUi dereferences it, which is
     * why refreshUi is only called right after a successful assignment.
     */
    private PromotionClinicInfo promotionClinicInfo;//数据

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_online_marketing_promotion_clinic);

        // Views are looked up before loadData so the response callback finds its targets;
        // refreshUi still null-checks most of them.
        initViews();

        initListeners();

        loadData();

    }

    private void initViews()
    {
        lay_container = (LinearLayout) findViewById(R.id.lay_container);
        // The share icon first calls postPoints with code "0720", then renders lay_container.
        // Tapping before data arrives shares the card with its layout defaults.
        initTitleBar(true, true, getString(R.string.txt_online_marketing_promotion_clinic), R.drawable.icon_title_share, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                OkHttpLoader.postPoints("0720");

                generateSharePic(lay_container);
            }
        });


        tv_clinic_name = (TextView) findViewById(R.id.tv_clinic_name);
        img_clinic = (ImageView) findViewById(R.id.img_clinic);
        tv_clinic_address = (TextView) findViewById(R.id.tv_clinic_address);
        tv_clinic_phone = (TextView) findViewById(R.id.tv_clinic_phone);
        img_clinic_qrcode = (ImageView) findViewById(R.id.img_clinic_qrcode);
    }


    private void loadData()
    {
        // Every callback path below ends in closeLoading, so the indicator is paired with this
        // call whether the request succeeds, is rejected or fails.
        showLoading(getString(R.string.txt_loading));

        // Posts an empty JSON body with request tag 111; the result arrives in one of the two
        // callbacks below.
        OkHttpLoader.postReqForYunzhenshiJiaWX(ConfigureParams.PROMOTION_CLINIC_URL,
                new JSONObject(),
                111,
                new HttpRequestForYZSJWXListener()
                {
                    @Override
                    public void onSuccess(ResponseForYZSJWXBean bean)
                    {

                        if (DataUtils.checkData(bean))
                        {
                            try
                            {
                                // Any exception from parsing or from refreshUi lands in the catch,
                                // shows a generic data-error toast and leaves the views as they
                                // were.
                                promotionClinicInfo = GsonParseUtils.gsonToBean(bean.getData(), PromotionClinicInfo.class);
                                //刷新ui
                                refreshUi();
                            }catch (Exception e)
                            {
                                ZYToastUtils.showShortToast(R.string.data_error_text);
                            }

                        } else
                        {
                            // Uses the server's message when it is non-empty; otherwise it falls
                            // back to the is_wrong string.
                            ZYToastUtils.showShortToast((null != bean.getMsg() && !TextUtils.isEmpty(bean.getMsg()))
                                    ? bean.getMsg()
                                    : getResources().getString(R.string.is_wrong));
                        }

                        // Runs after both the accepted and the rejected branch, including after a
                        // parse failure, because the catch does not return.
                        closeLoading();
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
     * 刷新页面
     */
    private void refreshUi()
    {
        if (null != tv_clinic_name)
        {
            tv_clinic_name.setText(promotionClinicInfo.getClinicName());
        }
        // An empty or null image list skips loading, so img_clinic keeps the image from the
        // layout.
        if (null != img_clinic && !TextUtils.isEmpty(promotionClinicInfo.getImageUrls()))
        {
            // The field holds a comma-separated list and only the first entry is shown, for
            // example "a.jpg,b.jpg" gives "a.jpg". A value of only commas splits to an empty
            // array, leaving imageUrl null and relying on the placeholder drawable.
            String[] images = promotionClinicInfo.getImageUrls().split(",");
            String imageUrl = null;
            if (null != images && images.length > 0)
            {
                imageUrl = images[0];
            }
            ImageLoaderManager.getInstance().displayImageForView(img_clinic, imageUrl, R.drawable.bg_online_marketing_promotion_clinic);
        }

        if (null != tv_clinic_address)
        {
            tv_clinic_address.setText(promotionClinicInfo.getClinicAddress());
        }
        if (null != tv_clinic_phone)
        {
            tv_clinic_phone.setText(promotionClinicInfo.getClinicPhone());
        }
        // The QR code is loaded without a null or empty check, and the transparent default is used
        // in place of a placeholder.
        ImageLoaderManager.getInstance().displayImageForView(img_clinic_qrcode, promotionClinicInfo.getWeixinQrcode(), ImageLoaderManager.DEFAULT_IMAGE_RANSPARENT);

    }

    private void initListeners()
    {
    }


    @Override
    protected String getSaveFileName()
    {
        // A constant name, so every share from this screen uses the same file name.
        return "sharepromotionclinic.jpg";
    }


}
