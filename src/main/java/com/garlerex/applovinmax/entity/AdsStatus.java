package com.garlerex.applovinmax.entity;

/**
 * 广告状态
 */
public enum AdsStatus {
    /**
     * 广告创建
     */
    ADS_OFFERWALL_CREATED,
    /**
     * 广告打开
     */
    ADS_OPENED,
    /**
     * 广告打开失败
     */
    ADS_OPENFAIL,
    /**
     * 广告点击
     */
    ADS_CLICKED,
    /**
     * 广告关闭
     */
    ADS_CLOSED
}
