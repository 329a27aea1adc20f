/*
 * Models the video customer-service reply as a list of seats, each with a nickname, call state and
 * device number. Nothing here assigns the fields, so seats stays null until populated externally.
 */
package com.hospital.cloudbutler.model.main.mine;

import java.util.List;

/**
 * 小鱼视频客服列表
 */
public class CustomerServiceEntity {
    private List<SeatsBean> seats;

    public List<SeatsBean> getSeats() {
        return seats;
    }

    public static class SeatsBean {
        private String nickName;
        /**
         * idle：空闲中，incall：拨打中，offline：离线
         */
        private String callState;
        private String deviceNumber;

        public String getNickName() {
            return nickName;
        }

        public String getCallState() {
            return callState;
        }

        public String getDeviceNumber() {
            return deviceNumber;
        }
    }
}
