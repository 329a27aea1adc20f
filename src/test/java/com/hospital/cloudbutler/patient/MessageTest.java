/*
 * Covers notifications sent from a patient's detail. A template fills the message box and is sent,
 * and the sent message can then be picked back from the record screen. Two further cases are a
 * failed network load and an empty message. Results between activities are delivered by hand
 * through Robolectric shadows.
 */
package com.hospital.cloudbutler.patient;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hospital.cloudbutler.Idle;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.lib_patient.activity.MessageRecordActivity;
import com.hospital.cloudbutler.lib_patient.activity.PatientDetailActivity;
import com.hospital.cloudbutler.lib_patient.activity.SendMessageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Notifications to a patient. */
public class MessageTest extends PatientTestBase {

    @Test
    public void templateIsSentAndThenPickedFromTheSentOnes() throws Exception {
        PatientDetailActivity d = detailOf("张三");
        click(d, R.id.ll_send_message);
        SendMessageActivity send = follow(SendMessageActivity.class);
        // Tapping a template copies its text into the message box, and that text is kept to
        // compare after it is picked back.
        click(send, R.id.tv_content1);
        String text = text(send, R.id.et_message);
        click(send, R.id.btn_send);
        // Sending both shows a toast and closes the send screen.
        Idle.until("sent", () -> "通知已发送".equals(lastToast()) && send.isFinishing());

        click(d, R.id.ll_send_message);
        SendMessageActivity again = follow(SendMessageActivity.class);
        click(again, R.id.tv_review_record);
        MessageRecordActivity record = follow(MessageRecordActivity.class);
        RecyclerView rv = record.findViewById(R.id.rv_record);
        Idle.until("the sent message", () -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).findViewById(R.id.tv_msg_content).performClick();
        // Picking a sent message finishes the record screen with result code 2.
        assertEquals(2, shadowOf(record).getResultCode());
        // Robolectric does not route the result back by itself, so the record's result intent is
        // fed to the send screen together with the request it started.
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent, 2,
                shadowOf(record).getResultIntent());
        assertEquals(text, text(again, R.id.et_message));
    }

    @Test
    public void sentMessagesAreNotLeftLoadingWhenTheNetworkFails() throws Exception {
        PatientDetailActivity d = detailOf("张三");
        click(d, R.id.ll_send_message);
        SendMessageActivity send = follow(SendMessageActivity.class);
        // With the server stopped, the record screen's load fails.
        server.stop();
        click(send, R.id.tv_review_record);
        follow(MessageRecordActivity.class);
        String netError = send.getString(R.string.net_error_text);
        Idle.until("the network error", () -> netError.equals(lastToast()));
        // The loading dialog must be gone after the failure, not left over the screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyMessageIsNotSent() throws Exception {
        PatientDetailActivity d = detailOf("张三");
        click(d, R.id.ll_send_message);
        SendMessageActivity send = follow(SendMessageActivity.class);
        ((EditText) send.findViewById(R.id.et_message)).setText("");
        click(send, R.id.btn_send);
        // The empty check and its toast happen at once on the click, so no wait is needed.
        assertEquals("请输入通知内容", lastToast());
        assertFalse(send.isFinishing());
    }
}
