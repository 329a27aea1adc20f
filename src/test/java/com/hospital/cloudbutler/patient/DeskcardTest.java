/*
 * Activates a desk card end to end. The test picks a doctor whose card is not yet active, hands a
 * decoded QR text to the scan screen, confirms, and then sees the doctor move from one tab to the
 * other. The doctors helper finds a tab's fragment by its list-type argument and waits until its
 * list has the expected row count.
 */
package com.hospital.cloudbutler.patient;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hospital.cloudbutler.Idle;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.lib_commin_ui.scan_qrcode_zxing.ScanQrcodeActivity;
import com.hospital.cloudbutler.lib_patient.activity.DeskcardActivationActivity;
import com.hospital.cloudbutler.lib_patient.fragment.DeskcardActivationListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Desk card (台卡) activation by scanning its QR code. */
public class DeskcardTest extends PatientTestBase {

    /** Shows the tab (0 activated, 1 not activated) and returns its list once it has this many rows. */
    private static RecyclerView doctors(DeskcardActivationActivity a, int index, int rows) throws Exception {
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(index);
        // A one-element array lets the lambda hand the found list back out.
        RecyclerView[] list = new RecyclerView[1];
        Idle.until("tab " + index + " with " + rows + " doctors", () -> {
            // The pager keeps several list fragments alive, so each is matched by its list-type
            // argument rather than by position, and one with no view yet is skipped.
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof DeskcardActivationListFragment && f.getView() != null
                        && f.getArguments().getInt(DeskcardActivationListFragment.EXTRA_LIST_TYPE) == index) {
                    list[0] = f.getView().findViewById(R.id.rv_deskcard_activation);
                }
            }
            // The wait also covers the list's data, which arrives after the fragment's view
            // exists.
            return list[0] != null && list[0].getAdapter().getItemCount() == rows;
        });
        return list[0];
    }

    @Test
    public void scannedCardIsActivatedForTheChosenDoctor() throws Exception {
        openTile("桌卡激活");
        DeskcardActivationActivity a = follow(DeskcardActivationActivity.class);
        assertTrue(rows(doctors(a, 0, 1)).contains("王建国"));
        RecyclerView notActive = doctors(a, 1, 2);
        // The first not-activated row is the doctor the card is for, and that row's own activate
        // button starts the scan.
        View li = row(notActive, 0);
        assertTrue(texts(li), texts(li).contains("李芳"));
        li.findViewById(R.id.btn_do_active).performClick();

        // The camera can't run here; the scan screen's own success callback hands on what it decoded.
        ScanQrcodeActivity scan = follow(ScanQrcodeActivity.class);
        // The id carried in the decoded text selects the card, and the confirm dialog then names
        // the chosen doctor.
        scan.onScanQRCodeSuccess("https://card.example/deskcard?id=DK0002");
        Idle.until("the confirm dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定为 李芳 激活这张台卡吗？"));
        confirm.findViewById(R.id.log_out_sure).performClick();
        Idle.until("the result", () -> "已为 李芳 激活台卡".equals(text(a, R.id.tv_bind_tips))
                && a.findViewById(R.id.lay_bind_tips).isShown());

        // Going back from the result shows the tabs again. Tab 0 now has two activated doctors and
        // tab 1 one left to activate, because the doctor moved from tab 1 to tab 0.
        a.onBackPressed();
        assertTrue(rows(doctors(a, 0, 2)).contains("李芳"));
        assertEquals(1, doctors(a, 1, 1).getAdapter().getItemCount());
    }
}
