/*
 * Online-marketing tests, each of which signs in afresh and goes through the workbench tile, the
 * slide screen and the marketing menu to one screen. The assertions read back the server's stored
 * clinic, doctor cards and uploads through MarketingData. Gestures are driven as real touch
 * events, and the picture selector is bypassed by delivering its result or calling its static
 * listener directly. Anything the app finishes on a worker thread is waited for with Idle.until,
 * because the server answers asynchronously.
 */
package com.hospital.cloudbutler.marketing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hospital.cloudbutler.AppTestBase;
import com.hospital.cloudbutler.Idle;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.lib_commin_ui.camera.GridImageAdapter;
import com.hospital.cloudbutler.lib_online_marketing.activity.OnlineMarketingClinicInfoActivity;
import com.hospital.cloudbutler.lib_online_marketing.activity.OnlineMarketingClinicPhotoActivity;
import com.hospital.cloudbutler.lib_online_marketing.activity.OnlineMarketingClinicVideoActivity;
import com.hospital.cloudbutler.lib_online_marketing.activity.OnlineMarketingDoctorInfoActivity;
import com.hospital.cloudbutler.lib_online_marketing.activity.OnlineMarketingDoctorListActivity;
import com.hospital.cloudbutler.lib_online_marketing.activity.OnlineMarketingDoctorPosterActivity;
import com.hospital.cloudbutler.lib_online_marketing.activity.OnlineMarketingMainActivity;
import com.hospital.cloudbutler.lib_online_marketing.activity.OnlineMarketingPromotionClinicActivity;
import com.hospital.cloudbutler.lib_online_marketing.activity.OnlineMarketingSlideActivity;
import com.hospital.cloudbutler.lib_share.share.ShareDialog;
import com.hospital.cloudbutler.view.main.MainActivity;
import com.hospital.lib_common_utils.SharedPreferencesUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.MarketingData;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Online marketing: activation, its menu, clinic info, doctors, photos, video, posters, mini-program. */
public class MarketingTest extends AppTestBase {
    /**
     * This is the toast every WeChat action ends in, since the test device has no WeChat
     * installed.
     */
    private static final String NO_WECHAT = "您还没有安装微信，请先安装微信客户端";

    @Test
    public void activatingOpensTheMenuAndTheButtonThenReadsEnter() throws Exception {
        // utilcode's SPUtils keeps its preferences across tests in one JVM; a first visit has no flag.
        SharedPreferencesUtil.removeByKey(SharedPreferencesUtil.SP_ONLINE_MARKETING_SLIDE_OPEN);
        MainActivity main = signIn("13800138000");
        OnlineMarketingSlideActivity slides = openSlides(main);
        // A first visit shows the "open now" label; once marketing is active, the same button
        // reads "enter", which the last assertion of this test checks.
        assertEquals("立即开启", text(slides, R.id.btn_open_now));
        click(slides, R.id.btn_open_now);
        follow(OnlineMarketingMainActivity.class);
        // Opening marketing must be stored on the server and not only on the device.
        assertTrue(clinic().get("marketingActive").getAsBoolean());
        // The slide screen closes itself once the menu is open, so going back does not return to
        // it.
        assertTrue(slides.isFinishing());
        assertEquals("进入", text(openSlides(main), R.id.btn_open_now));
    }

    @Test
    public void theMenuOpensEachMarketingScreen() throws Exception {
        OnlineMarketingMainActivity menu = openMenu();
        int[] rows = {R.id.lay_online_marketing_clinic_info, R.id.lay_online_marketing_doctor_info,
                R.id.lay_online_marketing_doctor_photo, R.id.lay_online_marketing_clinic_video,
                R.id.lay_online_marketing_promotion_clinic};
        Class<?>[] screens = {OnlineMarketingClinicInfoActivity.class, OnlineMarketingDoctorListActivity.class,
                OnlineMarketingClinicPhotoActivity.class, OnlineMarketingClinicVideoActivity.class,
                OnlineMarketingPromotionClinicActivity.class};
        // Robolectric records starts without leaving the menu, so the same menu takes every click.
        // Each click records exactly one start, popped in order, so rows[k] must stay paired with
        // screens[k].
        for (int k = 0; k < rows.length; k++) {
            click(menu, rows[k]);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[k].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void clinicInfoAddsAndDeletesAFeatureAndSavesTheAddress() throws Exception {
        OnlineMarketingClinicInfoActivity info = open(openMenu(), R.id.lay_online_marketing_clinic_info,
                OnlineMarketingClinicInfoActivity.class);
        // The tags are only touched after the clinic's details have arrived, because the list is
        // filled from the same response.
        Idle.until("the clinic's info", () -> text(info, R.id.tv_clinic_info_name).equals("康宁社区诊所"));
        RecyclerView tags = info.findViewById(R.id.rc_selctortag);
        Idle.until("the feature tags", () -> texts(tags).contains("中医理疗"));
        // The last child of the tag list is the add tag, and tapping it opens the input box.
        tags.getChildAt(tags.getChildCount() - 1).performClick();
        type(info, R.id.ed_tag, "儿童保健");
        click(info, R.id.tv_confirm);
        Idle.until("the new feature", () -> texts(tags).contains("儿童保健"));
        assertTrue(clinic().get("features").toString().contains("儿童保健"));
        // find returns the text view, so the long press goes to its nearest clickable ancestor,
        // which is the tag cell.
        clickable(find(tags, "儿童保健")).performLongClick();
        // A one-element array lets the wait's lambda hand the icon it found back to the test.
        View[] delete = new View[1];
        Idle.until("its delete icon", () -> (delete[0] = deleteIconOf(tags, "儿童保健")) != null);
        delete[0].performClick();
        Idle.until("the feature gone", () -> !texts(tags).contains("儿童保健"));
        assertFalse(clinic().get("features").toString().contains("儿童保健"));

        type(info, R.id.et_clinic_info_address, "文三路200号");
        click(info, R.id.btn_save);
        // The screen finishes only after a successful save, so the toast and the server's address
        // are checked once it has closed.
        Idle.until("the save", info::isFinishing);
        assertEquals("保存成功", lastToast());
        assertEquals("文三路200号", clinic().get("address").getAsString());
    }

    @Test
    public void aFeatureTickedOffWhileANewOneIsTypedIsSaved() throws Exception {
        RecyclerView tags = clinicInfoTags();
        Idle.until("the feature tags", () -> texts(tags).contains("医保定点"));
        tags.getChildAt(tags.getChildCount() - 1).performClick();
        clickable(find(tags, "医保定点")).performClick();
        // This compares serialized JSON text, so it depends on the feature being stored with name
        // before isChecked and with 0 meaning unticked.
        Idle.until("the feature off on the server", () -> clinic().get("features").toString().contains("\"name\":\"医保定点\",\"isChecked\":0"));
    }

    @Test
    public void cancellingTheFirstFeatureOfAClinicWithoutAnyBringsBackTheAddTag() throws Exception {
        // With no features on the server, the list holds only the add tag, which gives a child
        // count of 1.
        MarketingData.dropFeatures(server);
        RecyclerView tags = clinicInfoTags();
        Idle.until("the add tag", () -> tags.getChildCount() == 1);
        tags.getChildAt(0).performClick();
        // The cancel button is looked up from the window's root because the add box lives outside
        // the tag list.
        clickable(tags.getRootView().findViewById(R.id.tv_cancel)).performClick();
        Idle.until("the add tag back", () -> tags.getChildCount() == 1);
    }

    @Test
    public void switchingADoctorOffHidesHimFromTheMicrosite() throws Exception {
        OnlineMarketingDoctorListActivity list = openDoctors();
        // Row 1 is the second doctor in the server's order, card u2002.
        rows(list).get(1).findViewById(R.id.iv_display_switch).performClick();
        Idle.until("display off on the server", () -> card("u2002").get("display").getAsInt() == 0);
        // After the switch, its selected state must follow the server's display value of 0.
        assertFalse(rows(list).get(1).findViewById(R.id.iv_display_switch).isSelected());
    }

    @Test
    public void draggingADoctorUpSendsAndShowsTheNewOrder() throws Exception {
        OnlineMarketingDoctorListActivity list = openDoctors();
        // Moving item 2 over item 1 should give the order u2001, u2003, u2002, stored as sort
        // values 0, 1 and 2.
        drag(list.findViewById(R.id.rv_clinic_doctor_list), 2, 1);
        Idle.until("the new order on the server", () -> card("u2003").get("sort").getAsInt() == 1);
        assertEquals(0, card("u2001").get("sort").getAsInt());
        assertEquals(2, card("u2002").get("sort").getAsInt());
        assertEquals(Arrays.asList("王建国", "赵强", "李芳"), names(list));
        // The list is opened again to prove that the new order comes back from the server and not
        // from the old adapter.
        OnlineMarketingDoctorListActivity again = launch(OnlineMarketingDoctorListActivity.class);
        Idle.until("the list again", () -> rows(again).size() == 3);
        assertEquals(Arrays.asList("王建国", "赵强", "李芳"), names(again));
    }

    @Test
    public void aDoctorsAvatarAndProfileAreSaved() throws Exception {
        OnlineMarketingDoctorInfoActivity info = openDoctor(openDoctors(), 0);
        pickAvatar(info);
        Idle.until("the new avatar on the server", () -> card("u2001").get("icon").getAsString().contains("/doctor/icon/"));
        // The upload record shows the file went to the doctor-icon folder and not only into the
        // card.
        assertTrue(MarketingData.uploads(server).toString().contains("/zy-healthmanage/doctor/icon/"));

        type(info, R.id.et_message, "高血压、糖尿病、冠心病");
        click(info, R.id.btn_save);
        Idle.until("the save", info::isFinishing);
        assertEquals("高血压、糖尿病、冠心病", card("u2001").get("specialtyField").getAsString());
    }

    @Test
    public void anEmptyDoctorNameIsRefused() throws Exception {
        OnlineMarketingDoctorInfoActivity info = openDoctor(openDoctors(), 0);
        // A name of only spaces is refused, so the check trims the text before testing it.
        type(info, R.id.tv_clinic_info_doctor_name, "  ");
        click(info, R.id.btn_save);
        assertEquals("名字不能为空", lastToast());
        assertFalse(info.isFinishing());
        pickAvatar(info);
        // Choosing an avatar after the refusal uploads the photo, but it must neither replace the
        // refusal toast nor save the blank name.
        Idle.until("the upload's loading closed", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("名字不能为空", lastToast());
        assertEquals("王建国", card("u2001").get("name").getAsString());
    }

    /** Taps the doctor's avatar and picks a cropped photo in the picture selector. */
    private static void pickAvatar(OnlineMarketingDoctorInfoActivity info) throws Exception {
        click(info, R.id.iv_header);
        // The avatar tap starts the picker for a result, and that recorded request is the one
        // answered below.
        ShadowActivity.IntentForResult picker = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(PictureSelectorWeChatStyleActivity.class.getName(), picker.intent.getComponent().getClassName());
        LocalMedia avatar = media("avatar.jpg");
        // The photo is marked as cropped, with its crop path pointing at the same file, because
        // the app receives a cropped picture.
        avatar.setCut(true);
        avatar.setCutPath(avatar.getPath());
        // putIntentResult packs the list as the picker would return it, and receiveResult delivers
        // it to onActivityResult.
        shadowOf(info).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(avatar))));
    }

    @Test
    public void sharingADoctorPosterToWeChatSaysWeChatIsMissing() throws Exception {
        OnlineMarketingDoctorInfoActivity info = openDoctor(openDoctors(), 0);
        click(info, R.id.ll_doctor_ercode);
        OnlineMarketingDoctorPosterActivity poster = follow(OnlineMarketingDoctorPosterActivity.class);
        Idle.until("the poster", () -> text(poster, R.id.tv_doc_name).equals("王建国"));
        assertEquals("康宁社区诊所", text(poster, R.id.tv_top_clinic_name));
        Dialog share = shareDialog(poster);
        share.findViewById(R.id.tv_share_wechat).performClick();
        Idle.until("the WeChat message", () -> NO_WECHAT.equals(lastToast()));
    }

    @Test
    public void clinicPhotosAreUploadedReorderedAndDeleted() throws Exception {
        OnlineMarketingClinicPhotoActivity photos = open(openMenu(), R.id.lay_online_marketing_doctor_photo,
                OnlineMarketingClinicPhotoActivity.class);
        RecyclerView grid = photos.findViewById(R.id.rv_clinic_photo);
        // One child means only the add cell is shown, and the closed loading dialog means the
        // empty photo list has arrived.
        Idle.until("the clinic's photos loaded", () -> grid.getChildCount() == 1
                && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        grid.getChildAt(0).performClick();
        pick(media("a.jpg"), media("b.jpg"));
        Idle.until("two photos on the server", () -> clinic().getAsJsonArray("images").size() == 2);
        // Three children are the two photos plus the add cell, and the counter label must agree.
        Idle.until("two photos shown", () -> grid.getChildCount() == 3);
        assertEquals("已上传2张，最多9张", text(photos, R.id.tv_photo_cum));

        String first = clinic().getAsJsonArray("images").get(0).getAsString();
        String second = clinic().getAsJsonArray("images").get(1).getAsString();
        // Dragging the second photo over the first swaps them, so the server's list should then
        // read second, first.
        drag(grid, 1, 0);
        Idle.until("the new order on the server", () -> clinic().getAsJsonArray("images").get(0).getAsString().equals(second));
        assertEquals(first, clinic().getAsJsonArray("images").get(1).getAsString());
        // The screen is closed and opened again so that the order shown comes from a fresh load.
        photos.finish();
        OnlineMarketingClinicPhotoActivity reopened = launch(OnlineMarketingClinicPhotoActivity.class);
        RecyclerView again = reopened.findViewById(R.id.rv_clinic_photo);
        Idle.until("the photos again", () -> again.getChildCount() == 3);
        GridImageAdapter shown = (GridImageAdapter) again.getAdapter();
        // The adapter's paths end with the server's stored names, which shows that the shown order
        // matches the saved one.
        assertTrue(shown.getData().get(0).getPath().endsWith(second) && shown.getData().get(1).getPath().endsWith(first));

        // A long press switches the grid into delete mode, and the icon of the first photo then
        // removes it on the server.
        again.getChildAt(0).performLongClick();
        Idle.until("the delete icons", () -> again.getChildAt(0).findViewById(R.id.iv_grid_delete).isShown());
        again.getChildAt(0).findViewById(R.id.iv_grid_delete).performClick();
        Idle.until("one photo on the server", () -> clinic().getAsJsonArray("images").size() == 1);
        assertEquals("已上传1张，最多9张", text(reopened, R.id.tv_photo_cum));
    }

    @Test
    public void aClinicVideoIsUploaded() throws Exception {
        OnlineMarketingClinicVideoActivity video = open(openMenu(), R.id.lay_online_marketing_clinic_video,
                OnlineMarketingClinicVideoActivity.class);
        // With no video on the server, the screen reports it in a toast, and that toast is the
        // signal that loading has finished.
        Idle.until("no video yet", () -> "暂无视频".equals(lastToast()));
        click(video, R.id.btn_reload_video);
        LocalMedia clip = media("clip.mp4");
        clip.setRealPath(clip.getPath());
        pick(clip);
        Idle.until("the video on the server", () -> clinic().get("videoUrl").getAsString().contains("/zy-healthmanage/clinic/video/"));
    }

    @Test
    public void sharingThePromotionPosterToMomentsSaysWeChatIsMissing() throws Exception {
        OnlineMarketingPromotionClinicActivity promotion = open(openMenu(), R.id.lay_online_marketing_promotion_clinic,
                OnlineMarketingPromotionClinicActivity.class);
        Idle.until("the poster", () -> text(promotion, R.id.tv_clinic_name).equals("康宁社区诊所"));
        assertEquals("0571-88886666", text(promotion, R.id.tv_clinic_phone));
        Dialog share = shareDialog(promotion);
        share.findViewById(R.id.tv_share_wechat_moments).performClick();
        Idle.until("the WeChat message", () -> NO_WECHAT.equals(lastToast()));
    }

    @Test
    public void viewingMyClinicSaysWeChatIsMissing() throws Exception {
        OnlineMarketingMainActivity menu = openMenu();
        click(menu, R.id.img_view_my_clinic);
        // No wait is needed, because the toast is shown within the click itself.
        assertEquals(NO_WECHAT, lastToast());
    }

    // ---------------------------------------------------------------- steps

    /** Taps the 线上营销 tile of the workbench. */
    private OnlineMarketingSlideActivity openSlides(MainActivity main) throws Exception {
        // The array lets the wait's lambda store the tile once it appears.
        View[] tile = new View[1];
        // The tile is matched by its shown text and climbed to its clickable ancestor; the wait
        // repeats until the workbench has drawn it.
        Idle.until("the 线上营销 tile", () -> (tile[0] = clickable(find(main.getWindow().getDecorView(), "线上营销"))) != null);
        tile[0].performClick();
        return follow(OnlineMarketingSlideActivity.class);
    }

    private OnlineMarketingMainActivity openMenu() throws Exception {
        // Every test that opens the menu signs in again. The same button opens the menu on a first
        // visit and on later visits alike.
        OnlineMarketingSlideActivity slides = openSlides(signIn("13800138000"));
        click(slides, R.id.btn_open_now);
        return follow(OnlineMarketingMainActivity.class);
    }

    private RecyclerView clinicInfoTags() throws Exception {
        OnlineMarketingClinicInfoActivity info = open(openMenu(), R.id.lay_online_marketing_clinic_info,
                OnlineMarketingClinicInfoActivity.class);
        Idle.until("the clinic's info", () -> text(info, R.id.tv_clinic_info_name).equals("康宁社区诊所"));
        return info.findViewById(R.id.rc_selctortag);
    }

    private <T extends Activity> T open(Activity from, int row, Class<T> screen) throws Exception {
        click(from, row);
        return follow(screen);
    }

    private OnlineMarketingDoctorListActivity openDoctors() throws Exception {
        OnlineMarketingDoctorListActivity list = open(openMenu(), R.id.lay_online_marketing_doctor_info,
                OnlineMarketingDoctorListActivity.class);
        // The server holds three doctors, so three rows mean the list has loaded fully.
        Idle.until("the doctors", () -> rows(list).size() == 3);
        return list;
    }

    private OnlineMarketingDoctorInfoActivity openDoctor(OnlineMarketingDoctorListActivity list, int row) throws Exception {
        rows(list).get(row).performClick();
        OnlineMarketingDoctorInfoActivity info = follow(OnlineMarketingDoctorInfoActivity.class);
        // A non-empty name means the profile has arrived from the server.
        Idle.until("the doctor's profile", () -> text(info, R.id.tv_clinic_info_doctor_name).length() > 0);
        return info;
    }

    /** Waits for the gallery the screen opened and hands the chosen files to the listener it gave the picker, as the picker does. */
    private static void pick(LocalMedia... chosen) throws Exception {
        // startOf waits until the screen has launched the gallery; this is also where the app has
        // set the static listener called next.
        startOf(PictureSelectorWeChatStyleActivity.class);
        // The chosen files go straight to the listener the app registered, as the gallery does
        // once a choice is confirmed, without driving the gallery's own screen.
        PictureSelectionConfig.listener.onResult(new ArrayList<>(Arrays.asList(chosen)));
    }

    /** Taps the share icon of the title bar and waits for the share dialog. */
    private static Dialog shareDialog(Activity poster) throws Exception {
        click(poster, R.id.iv_common_title_right);
        // The wait needs both a ShareDialog as the latest dialog and that dialog showing; an older
        // dialog still on top does not count.
        Idle.until("the share dialog", () -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Long-presses item `from` and drags it up or left over item `to` (not past the list's edge, which would scroll), as a
     * finger does.
     */
    private static void drag(RecyclerView rv, int from, int to) throws Exception {
        View a = rv.getChildAt(from), b = rv.getChildAt(to);
        // The gesture starts at the centre of item `from`. It ends a quarter of the way into item
        // `to` on each axis where the two differ, and stays on the start line where they share an
        // edge. For example, in a vertical list with rows 100 px tall, from a row at top 200 to
        // one at top 100, y goes from 250 to 125 while x stays the same.
        float x = a.getLeft() + a.getWidth() / 2f, y = a.getTop() + a.getHeight() / 2f;
        float endX = b.getLeft() == a.getLeft() ? x : b.getLeft() + b.getWidth() / 4f;
        float endY = b.getTop() == a.getTop() ? y : b.getTop() + b.getHeight() / 4f;
        long down = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the main looper past the long-press timeout makes the list's long press fire
        // and start the drag before any move arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        // Ten moves of 50 ms each reach the end point in steps of a tenth, so the drag helper sees
        // the item cross over its neighbour.
        for (int k = 1; k <= 10; k++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + (endX - x) * k / 10, y + (endY - y) * k / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, endX, endY, 0));
    }

    /**
     * Only children that are attached are returned, so the rows are the ones currently laid out,
     * in screen order.
     */
    private static List<View> rows(OnlineMarketingDoctorListActivity list) {
        RecyclerView rv = list.findViewById(R.id.rv_clinic_doctor_list);
        List<View> out = new ArrayList<>();
        for (int k = 0; k < rv.getChildCount(); k++) {
            out.add(rv.getChildAt(k));
        }
        return out;
    }

    private static List<String> names(OnlineMarketingDoctorListActivity list) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            out.add(((TextView) row.findViewById(R.id.tv_doctor_name)).getText().toString());
        }
        return out;
    }

    /** A picture or clip in the device's storage, as the gallery would hand it over. */
    private static LocalMedia media(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // The red part of the colour comes from the name's length, so files with different name
        // lengths get different pixels: a.jpg gives 100 and avatar.jpg gives 200.
        bitmap.eraseColor(Color.rgb(name.length() * 20, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is always JPEG; only the mime type below marks a .mp4 name as a video.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia m = new LocalMedia();
        m.setPath(file.getAbsolutePath());
        m.setMimeType(name.endsWith(".mp4") ? "video/mp4" : "image/jpeg");
        // The size is read after the stream has closed, so it is the full written length.
        m.setSize(file.length());
        return m;
    }

    private JsonObject clinic() {
        return MarketingData.clinic(server);
    }

    /** The doctor's microsite card as the server keeps it. */
    private JsonObject card(String doctorId) throws Exception {
        return MarketingData.card(server, doctorId);
    }

    /** The shown delete icon of the tag with this text, or null. */
    private static View deleteIconOf(RecyclerView tags, String text) {
        for (int k = 0; k < tags.getChildCount(); k++) {
            View icon = tags.getChildAt(k).findViewById(R.id.iv_delete);
            // A row matches only if it holds the text and its delete icon is currently shown.
            if (find(tags.getChildAt(k), text) != null && icon.isShown()) {
                return icon;
            }
        }
        return null;
    }

    private static View clickable(View v) {
        // The search climbs from the view to the first ancestor that has a click listener; it
        // gives null when no ancestor has one or when the view itself is null.
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }
}
