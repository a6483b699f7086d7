package com.garlerex.core.common.share;

/**
 * What the game shares: the platform to share on and the link.
 */
public class ShareObject {
    private String sharePlatform;
    private String linkUrl;

    public ShareObject(String sharePlatform, String linkUrl) {
        this.sharePlatform = sharePlatform;
        this.linkUrl = linkUrl;
    }

    public String getSharePlatform() {
        return sharePlatform;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
