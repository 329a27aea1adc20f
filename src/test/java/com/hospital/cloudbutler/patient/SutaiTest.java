/*
 * Works through infusion orders: three tabs filtered by execution, search by name, order details,
 * executing an order by its infusion code, a rejected code, and the prescription detail page. The
 * tab helper selects a pager page and waits for the fragment with that list-type argument to show
 * the expected rows. list gives a page's list, and execution opens the execute screen from the
 * single not-executed order.
 */
package com.hospital.cloudbutler.patient;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.billy.cc.core.component.CCUtil;
import com.hospital.cloudbutler.Idle;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.lib_patient.activity.DiagnosisDetailsActivity;
import com.hospital.cloudbutler.lib_patient.activity.PatientPrescriptionExecutionActivity;
import com.hospital.cloudbutler.lib_patient.activity.PatientSutaiOrderActivity;
import com.hospital.cloudbutler.lib_patient.fragment.PatientSutaiListFragment;
import com.hospital.cloudbutler.lib_webview.activity.AdBrowserActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Sutai infusion orders. */
public class SutaiTest extends PatientTestBase {

    private PatientSutaiOrderActivity orders() throws Exception {
        openTile("苏泰输液");
        return follow(PatientSutaiOrderActivity.class);
    }

    /** Shows the tab (0 all, 1 executed, 2 not executed) and returns its page once it has rows. */
    private static View tab(PatientSutaiOrderActivity a, int index, int rows) throws Exception {
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(index);
        // The one-element array carries the page found inside the lambda back out.
        View[] page = new View[1];
        Idle.until("tab " + index + " with " + rows + " rows", () -> {
            // Several list fragments can live in the pager at once, so the page is chosen by its
            // list-type argument, and a fragment with no view yet is skipped.
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof PatientSutaiListFragment && f.getView() != null
                        && f.getArguments().getInt(PatientSutaiListFragment.EXTRA_LIST_TYPE) == index) {
                    page[0] = f.getView();
                }
            }
            // The row count is part of the wait because each page loads its data after its view
            // exists.
            return page[0] != null && list(page[0]).getAdapter().getItemCount() == rows;
        });
        return page[0];
    }

    private static RecyclerView list(View page) {
        return page.findViewById(R.id.rv_paitent);
    }

    @Test
    public void ordersAreListedByExecutionAndSearchedByName() throws Exception {
        PatientSutaiOrderActivity a = orders();
        View all = tab(a, 0, 2);
        // The seed has two orders; a row shows the patient's name with sex, and its counts of done
        // and pending runs.
        assertTrue(rows(list(all)), rows(list(all)).contains("张三 男") && rows(list(all)).contains("已执行1次 待执行1次"));
        // Searched on the first visit: a page shown again reloads itself, and that answer could come after the search's.
        EditText search = all.findViewById(R.id.et_ss_patient_fragment);
        search.setText("张丽");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Idle.until("the search result", () -> list(all).getAdapter().getItemCount() == 1 && rows(list(all)).contains("张丽"));

        // Each patient falls into one execution tab: the one searched for is executed and the
        // other is not.
        assertTrue(rows(list(tab(a, 1, 1))).contains("张丽"));
        assertTrue(rows(list(tab(a, 2, 1))).contains("张三"));
    }

    @Test
    public void rowOpensTheOrderDetails() throws Exception {
        PatientSutaiOrderActivity a = orders();
        // The not-executed tab holds the one order, and tapping the row itself, not its button,
        // opens the details.
        row(list(tab(a, 2, 1)), 0).performClick();
        DiagnosisDetailsActivity d = follow(DiagnosisDetailsActivity.class);
        RecyclerView medicines = d.findViewById(R.id.rv_medical);
        // Details load after opening, and this order holds two medicines.
        Idle.until("the order", () -> medicines.getAdapter().getItemCount() == 2);
        assertEquals("MZ0001", text(d, R.id.tv_outpatient_no));
        // The info line joins name and sex with three spaces.
        assertEquals("张三   男", text(d, R.id.tv_patient_info));
        assertEquals("王建国", text(d, R.id.tv_patient_doctor));
        assertEquals("31.00元", text(d, R.id.tv_patient_cost));
        assertTrue(rows(medicines), rows(medicines).contains("注射用头孢曲松钠"));
    }

    private PatientPrescriptionExecutionActivity execution(PatientSutaiOrderActivity a) throws Exception {
        // The row's execute button, unlike a tap on the row, opens the execution screen.
        row(list(tab(a, 2, 1)), 0).findViewById(R.id.btn_do_execution).performClick();
        return follow(PatientPrescriptionExecutionActivity.class);
    }

    @Test
    public void infusionCodeExecutesTheOrderWhichThenCountsAsExecuted() throws Exception {
        PatientSutaiOrderActivity a = orders();
        PatientPrescriptionExecutionActivity exec = execution(a);
        // The status area shows two entries before executing.
        assertEquals(2, ((LinearLayout) exec.findViewById(R.id.lay_execution_status)).getChildCount());
        type(exec, R.id.et_patient_prescription_execution, "SY600102");
        click(exec, R.id.btn_patient_prescription_execution);
        // Success shows a toast and closes the execution screen.
        Idle.until("executed", () -> "执行成功".equals(lastToast()) && exec.isFinishing());
        // Afterwards the executed tab lists both orders, and the one that was pending shows two
        // runs done and none pending.
        View executed = tab(a, 1, 2);
        assertTrue(rows(list(executed)).contains("已执行2次 待执行0次"));
    }

    @Test
    public void wrongInfusionCodeShowsTheServersMessage() throws Exception {
        PatientPrescriptionExecutionActivity exec = execution(orders());
        type(exec, R.id.et_patient_prescription_execution, "SY000000");
        click(exec, R.id.btn_patient_prescription_execution);
        // The toast carries the server's own error text, and the screen stays open for another
        // try.
        Idle.until("the message", () -> "输液码不存在，请核对后重新输入".equals(lastToast()));
        assertFalse(exec.isFinishing());
    }

    @Test
    public void prescriptionDetailOpensItsPage() throws Exception {
        PatientPrescriptionExecutionActivity exec = execution(orders());
        click(exec, R.id.ll_pre_detailed);
        AdBrowserActivity page = follow(AdBrowserActivity.class);
        // The page address arrives as the url navigation parameter of the CC component call, built
        // from the test server's port and the order id.
        assertEquals("http://127.0.0.1:" + server.httpPort() + "/page/prescription?orderId=o6001",
                CCUtil.getNavigateParam(page, "url", ""));
    }
}
