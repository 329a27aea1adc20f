/*
 * Shows a hidden notice bar that counts incoming push messages and scrolls the latest title, then
 * opens patient details when tapped. onFinishInflate hides the bar and finds the badge and marquee
 * children, so doMessageArrived must only run after inflation. Each arrival shows the bar,
 * increases the shared counter and keeps that message's BloodDTO. onClick resets the counter,
 * passes the kept BloodDTO to the patient component and hides the bar again.
 */
package com.hospital.cloudbutler.view.main.workbach;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.billy.cc.core.component.CC;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.lib_commin_ui.MarqueeView;
import com.hospital.cloudbutler.lib_commin_ui.redpoint.RedPointTextView;
import com.hospital.cloudbutler.lib_patient.entry.BloodDTO;
import com.hospital.cloudbutler.push.bean.PushMessageBean;

public class WorkbachNotifyBar extends LinearLayout implements View.OnClickListener {
    private RedPointTextView tv_red_cicle_msg;  //红点信息数量显示
    private MarqueeView tv_notice_message;    //滚动悬浮通知信息
    /**
     * Counts messages since the last tap; onClick sets it back to zero.
     */
    private int msgCount;   //接收消息次数
    /**
     * Only the most recent message's entity is kept, so a tap opens the latest one.
     */
    private BloodDTO bloodDTO;  //消息绑定实体

    public WorkbachNotifyBar(Context context) {
        super(context);
    }

    public WorkbachNotifyBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WorkbachNotifyBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void doMessageArrived(PushMessageBean pushMessageBean) {
        setVisibility(VISIBLE);
        // The badge stops at "99+": after 100 arrivals msgCount is 100 and the badge shows "99+",
        // while 42 shows "42". An empty push title falls back to a fixed tip string.
        bloodDTO = pushMessageBean.getBloodDTO();
        //消息数量自增
        msgCount++;
        //获取优化后的消息数量
        String num = msgCount > 99 ? "99+" : String.valueOf(msgCount);

        //设置信息是否有信息
        tv_red_cicle_msg.setText(num);
        //设置信息内容
        tv_notice_message.startWithText(TextUtils.isEmpty(pushMessageBean.getPushTitle()) ? getContext().getString(R.string.txt_workbach_notice_message_tips) : pushMessageBean.getPushTitle());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setVisibility(GONE);
        tv_red_cicle_msg = (RedPointTextView) findViewById(R.id.tv_red_cicle_msg);
        tv_notice_message = (MarqueeView) findViewById(R.id.tv_notice_message);

        // The whole bar is the click target.
        setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        msgCount = 0;
        // Asks the "ComponentPatient" component to run "showPatientDetailActivity" with the kept
        // BloodDTO under "content".
        CC.obtainBuilder("ComponentPatient")
                .setActionName("showPatientDetailActivity")
                .addParam("content", bloodDTO)
                .build()
                .call();

        setVisibility(GONE);
    }
}
