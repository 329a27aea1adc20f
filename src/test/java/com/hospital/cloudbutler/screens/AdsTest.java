package com.hospital.cloudbutler.screens;

import android.app.Application;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.bind.advertisement.activity.AdvertisingInfoActivity;
import com.elteza.lib_screen_cloud_mgr.bind.advertisement.activity.AdvertisingManagementActivity;
import com.elteza.lib_screen_cloud_mgr.bind.advertisement.activity.EditOrDeleteAdActivity;
import com.elteza.lib_screen_cloud_mgr.bind.advertisement.activity.TemplateListActivity;
import com.elteza.lib_screen_cloud_mgr.bind.advertisement.adapter.TemplateListAdapter;
import com.elteza.lib_screen_cloud_mgr.bind.entity.AdvertisingInfoEntity;
import com.elteza.lib_screen_cloud_mgr.bind.ui.ScreenCloudSettingsActivity;
import com.hospital.cloudbutler.Idle;
import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import standin.ScreensData;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Screen ads: browse, upload, choose which show, delete, templates. */
public class AdsTest extends ScreensTestBase {

    private AdvertisingManagementActivity openAds() throws Exception {
        ScreenCloudSettingsActivity settings = openScreens();
        click(settings, R.id.lay_sreen_cloud_settings_ad_mgr);
        return follow(AdvertisingManagementActivity.class);
    }

    /** The images grid of a tab: 0 the content library, 1 the clinic's own. */
    private static RecyclerView images(AdvertisingManagementActivity ads, int tab) {
        // The fragment list's order is taken to match the tabs, so index 1 is always the own-ads
        // fragment.
        Fragment page = ads.getSupportFragmentManager().getFragments().get(tab);
        return page.getView().findViewById(R.id.rv_ad_image);
    }

    private static int count(RecyclerView grid) {
        // A grid with no adapter yet counts as empty, so waits can poll before data arrives
        // without throwing.
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount();
    }

    @Test
    public void libraryAndOwnAdsAreListedAndAnImageOpensFullScreen() throws Exception {
        AdvertisingManagementActivity ads = openAds();
        // The child count is awaited as well as the adapter size, because the click below needs
        // row 1 to be laid out.
        Idle.until("the library's images", () -> count(images(ads, 0)) == 2 && images(ads, 0).getChildCount() == 2);
        Idle.until("the clinic's own image", () -> count(images(ads, 1)) == 1);
        images(ads, 0).getChildAt(1).findViewById(R.id.iv_tem_info).performClick();
        // The preview's counter reads 2/2 because the second of the two library images was opened.
        Idle.until("the full-screen preview", () -> dialog() != null && texts(dialog()).contains("2/2"));
    }

    @Test
    public void anImageAdIsUploadedAndListed() throws Exception {
        AdvertisingManagementActivity ads = openAds();
        // Switching to the own-ads tab shows that fragment, so its add button and menu can be
        // clicked.
        clickText(ads, "自创内容");
        Idle.until("the clinic's own image", () -> count(images(ads, 1)) == 1);
        View own = ads.getSupportFragmentManager().getFragments().get(1).getView();
        own.findViewById(R.id.iv_add_ad).performClick();
        clickText(own, "添加图片");
        Idle.until("the orientation choice", () -> dialog() != null && find(dialog(), "请选择横竖屏") != null);
        clickText(dialog(), "横屏(16:9)");
        Application app = RuntimeEnvironment.getApplication();
        // The image is 1600 by 900, a 16:9 shape matching the landscape choice just made.
        File crop = new File(app.getExternalFilesDir("Pictures"), "CROP_20240101_120000.png");
        crop.getParentFile().mkdirs();
        // ImageIO writes a real PNG, so anything the app decodes from this path is a valid image.
        ImageIO.write(new BufferedImage(1600, 900, BufferedImage.TYPE_INT_RGB), "png", crop);
        LocalMedia media = new LocalMedia();
        media.setPath(crop.getPath());
        media.setRealPath(crop.getPath());
        // The pick is marked as cropped and its cut path points at the same file, so the same file
        // is used whichever path the app reads.
        media.setCutPath(crop.getPath());
        media.setCut(true);
        media.setMimeType("image/png");
        pick(media);

        AdvertisingInfoActivity info = follow(AdvertisingInfoActivity.class);
        type(info, R.id.et_adv_title, "周末义诊");
        click(info, R.id.btn_commit);
        // The info page finishing is the sign the upload succeeded. Only after that does the
        // own-ads list refresh to two.
        Idle.until("the upload", info::isFinishing);
        Idle.until("the new ad in the list", () -> count(images(ads, 1)) == 2);
        // The new ad is second in the adapter's list, after the one seeded own ad. Its id is then
        // used to read the stored fields.
        AdvertisingInfoEntity added = ((TemplateListAdapter) images(ads, 1).getAdapter()).getShowAdvList().get(1);
        assertEquals("周末义诊", server.value("ads", added.getId(), "title"));
        assertEquals("3", server.value("ads", added.getId(), "type"));
    }

    @Test
    public void anUprightPhoneVideoIsUploadedAsVertical() throws Exception {
        AdvertisingManagementActivity ads = openAds();
        clickText(ads, "自创内容");
        Idle.until("the clinic's own image", () -> count(images(ads, 1)) == 1);
        View own = ads.getSupportFragmentManager().getFragments().get(1).getView();
        own.findViewById(R.id.iv_add_ad).performClick();
        clickText(own, "添加视频");
        // A phone held upright stores its video wide, turned by 90 degrees.
        File video = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Movies"), "VID_20240101_120000.mp4");
        video.getParentFile().mkdirs();
        // The few bytes only make the file exist. The video's size and rotation come from the
        // shadow metadata registered below for this exact path.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        // The stream is stored 1920 wide by 1080 high, turned by 90 degrees, so it displays 1080
        // by 1920. The upload is expected to record isHorV as "2" for that.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");
        LocalMedia media = new LocalMedia();
        media.setPath(video.getPath());
        media.setRealPath(video.getPath());
        media.setMimeType("video/mp4");
        pick(media);

        AdvertisingInfoActivity info = follow(AdvertisingInfoActivity.class);
        type(info, R.id.et_adv_title, "候诊须知");
        click(info, R.id.btn_commit);
        Idle.until("the upload", info::isFinishing);
        assertEquals("2", server.stored("ads", "title", "候诊须知").get("isHorV").getAsString());
    }

    /** Waits for the picture picker and hands this pick to the listener the screen gave it (callback mode). */
    private static void pick(LocalMedia media) throws Exception {
        // startOf waits until the picker activity has been started. By then the screen has set the
        // static result listener, which the next lines call in place of a user's choice.
        startOf(PictureSelectorWeChatStyleActivity.class);
        assertNotNull(PictureSelectionConfig.listener);
        // onResult takes a list, so the single pick is wrapped in a one-element list.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
    }

    @Test
    public void hidingALibraryAdIsSaved() throws Exception {
        AdvertisingManagementActivity ads = openAds();
        Idle.until("the library's images", () -> count(images(ads, 0)) == 2);
        click(ads, R.id.iv_edit);
        EditOrDeleteAdActivity edit = follow(EditOrDeleteAdActivity.class);
        RecyclerView grid = edit.findViewById(R.id.rv_ad_image);
        Idle.until("the ads to choose", () -> grid.getChildCount() == 2);
        CheckBox first = grid.getChildAt(0).findViewById(R.id.cb_check);
        // Library ads start ticked in the chooser. Unticking the first one is what marks it
        // hidden.
        assertTrue(first.isChecked());
        first.performClick();
        click(edit, R.id.btn_true);
        Idle.until("the choice saved", edit::isFinishing);
        assertEquals("设置成功", lastToast());
        // The saved choice stores display "2" on ad1, the first library ad.
        assertEquals("2", server.value("ads", "ad1", "display"));
    }

    @Test
    public void deletingAnOwnAdRemovesIt() throws Exception {
        AdvertisingManagementActivity ads = openAds();
        EditOrDeleteAdActivity delete = openDeletion(ads);
        RecyclerView grid = delete.findViewById(R.id.rv_ad_image);
        Idle.until("the ads to choose", () -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.cb_check).performClick();
        confirmDeletion(delete);
        Idle.until("the deletion", delete::isFinishing);
        assertEquals("删除成功", lastToast());
        assertEquals("", server.value("ads", "ad3", "id"));
        Idle.until("the emptied list", () -> count(images(ads, 1)) == 0);
    }

    @Test
    public void aVideoTickedBeforeSelectingAllAndNoneIsNotDeleted() throws Exception {
        // The video is seeded before the page opens, so it appears in the separate videos grid
        // next to the one image.
        ScreensData.addOwnVideo(server, "ad4");
        EditOrDeleteAdActivity delete = openDeletion(openAds());
        RecyclerView videos = delete.findViewById(R.id.rv_ad_videos);
        Idle.until("the video to choose", () -> videos.getChildCount() == 1);
        videos.getChildAt(0).findViewById(R.id.cb_check).performClick();
        click(delete, R.id.cb_all_select);
        // The first tap on select-all ticks everything and the second clears everything, including
        // the video ticked by hand. Nothing is left chosen, so the page refuses with a toast and
        // ad4 stays stored.
        click(delete, R.id.cb_all_select);
        confirmDeletion(delete);
        assertEquals("请选择要删除的广告", lastToast());
        assertEquals("ad4", server.value("ads", "ad4", "id"));
    }

    /** From the clinic's own ads (its one image shown) to the page that deletes them. */
    private EditOrDeleteAdActivity openDeletion(AdvertisingManagementActivity ads) throws Exception {
        clickText(ads, "自创内容");
        // Waiting for the own image ensures the list has loaded before the delete page opens, so
        // that page shows the same ads.
        Idle.until("the clinic's own image", () -> count(images(ads, 1)) == 1);
        click(ads, R.id.iv_delete);
        return follow(EditOrDeleteAdActivity.class);
    }

    /** Deletes the ticked ads and confirms it. */
    private static void confirmDeletion(EditOrDeleteAdActivity delete) throws Exception {
        click(delete, R.id.btn_true);
        // The dialog is matched by its question, so a loading dialog showing first is not clicked
        // by mistake.
        Idle.until("the confirm dialog", () -> dialog() != null && find(dialog(), "确定要删除吗？") != null);
        clickText(dialog(), "确定删除");
    }

    @Test
    public void templatesOpenFromTheLibrary() throws Exception {
        AdvertisingManagementActivity ads = openAds();
        View library = ads.getSupportFragmentManager().getFragments().get(0).getView();
        // The library fragment's edit link, not the page's title bar, is what opens the template
        // list.
        library.findViewById(R.id.tv_ad_edit).performClick();
        TemplateListActivity templates = follow(TemplateListActivity.class);
        assertEquals("模板列表", text(templates, R.id.tv_common_title));
    }
}
