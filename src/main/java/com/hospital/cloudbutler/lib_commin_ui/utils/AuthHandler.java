/*
 * Runs a 60-second countdown on a TextView through messages the handler posts to itself. Sending
 * START disables the view and shows the count. Each EXECUTION message, one second apart, carries
 * the remaining seconds in arg1 and reschedules itself with one less. When the count reaches 1,
 * END re-enables the view, turns it blue and restores the label. The count lives in each message,
 * so timeOut is read only at START.
 */
package com.hospital.cloudbutler.lib_commin_ui.utils;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

public class AuthHandler extends Handler {
        public static final int START = 0;
        public static final int EXECUTION = 1;
        public static final int END = 2;
        /**
         * Seconds shown when a countdown starts.
         */
        private int timeOut = 60;
        private TextView authView;

        public AuthHandler(TextView authView) {
            this.authView = authView;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START:
                    // obtain(this) targets this handler, so the delayed message is delivered back
                    // to handleMessage.
                    Message executionMsg = Message.obtain(this);// 发送消息，减1秒
                    executionMsg.arg1 = timeOut;
                    executionMsg.what = EXECUTION;
                    authView.setText("(" + executionMsg.arg1 + "s)重新获取");
                    authView.setEnabled(false);
                    sendMessageDelayed(executionMsg, 1000);
                    break;
                case EXECUTION:
                    executionMsg = Message.obtain(this);// 发送消息，减1秒
                    // The label never shows 0s: START shows 60 at second 0, EXECUTION(60) shows 59
                    // at second 1, EXECUTION(2) shows 1, and EXECUTION(1) at second 60 sends END
                    // immediately.
                    if (msg.arg1 == 1) {
                        executionMsg.what = END;
                        sendMessage(executionMsg);
                    } else {
                        executionMsg.arg1 = msg.arg1 - 1;
                        executionMsg.what = EXECUTION;
                        authView.setText("(" + executionMsg.arg1 + "s)重新获取");
                        sendMessageDelayed(executionMsg, 1000);
                    }
                    break;
                case END:
                    // Only END sets the text colour; START leaves whatever colour the view already
                    // has.
                    authView.setEnabled(true);
                    authView.setTextColor(Color.parseColor("#338BFF"));
                    authView.setText("重新获取");
                    break;
                default:
                    break;
            }
        }
    }
