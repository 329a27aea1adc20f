/*
 * Tests the clinic notices screens, reached from the workbench tile while signed in as the admin.
 * openNotices waits until both seeded notices are shown, so each test starts from a loaded list.
 * Publishing goes through the send screen and is checked in the server's stored notices. It is
 * also checked in the list, once the list reloads after the send screen closes.
 */
package com.hospital.cloudbutler.scheduling;

import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.notice.NoticeListActivity;
import com.elteza.lib_screen_cloud_mgr.notice.SendNoticeActivity;
import com.hospital.cloudbutler.Idle;

import org.junit.Test;

import standin.ShiftData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Notices (通知公告): the list from the workbench tile and publishing one. */
public class NoticeTest extends ShiftTestBase {

    private NoticeListActivity openNotices() throws Exception {
        openTile(signIn(ADMIN), com.hospital.cloudbutler.R.string.txt_workbach_fuction_tzgg);
        NoticeListActivity list = follow(NoticeListActivity.class);
        Idle.until("the notices", () -> shown(list).contains("本周六下午停诊，急诊请拨打120。")
                && shown(list).contains("流感疫苗已到货，可预约接种。"));
        return list;
    }

    @Test
    public void theTileShowsTheClinicsNotices() throws Exception {
        assertTrue(shown(openNotices()).contains("通知公告"));
    }

    @Test
    public void aPublishedNoticeIsStoredAndListed() throws Exception {
        NoticeListActivity list = openNotices();
        click(list, R.id.btn_send);
        SendNoticeActivity send = follow(SendNoticeActivity.class);
        type(send, R.id.et_notice, "下周一起上午门诊提前到7:30。");
        click(send, R.id.btn_send);
        Idle.until("the notice sent", send::isFinishing);
        assertEquals("公告已发布", lastToast());
        assertTrue(ShiftData.notices(server).contains("下周一起上午门诊提前到7:30。"));
        // The list that opened the send screen must reload by itself to show the new notice;
        // nothing in the test refreshes it.
        Idle.until("the list reloaded", () -> shown(list).contains("下周一起上午门诊提前到7:30。"));
    }
}
