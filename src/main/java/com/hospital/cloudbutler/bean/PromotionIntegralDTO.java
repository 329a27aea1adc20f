/*
 * Read-only holder of the total points, kept as a string.
 */
package com.hospital.cloudbutler.bean;

/**
 * 我的积分总数
 */
public class PromotionIntegralDTO {
    private String integral;

    public String getIntegral() {
        return integral;
    }
}
