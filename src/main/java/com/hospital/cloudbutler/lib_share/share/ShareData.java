package com.hospital.cloudbutler.lib_share.share;

import cn.sharesdk.framework.Platform;

public class ShareData {

    /**
     * Holds the platform share parameters together with the target platform type, so one object
     * carries both.
     */
    public Platform.ShareParams mShareParams;
    public ShareManager.PlatofrmType mPlatformType;
}
