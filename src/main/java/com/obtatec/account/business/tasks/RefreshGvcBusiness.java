package com.obtatec.account.business.tasks;

import com.obtatec.account.constants.LogTags;
import com.obtatec.account.task.AccountTask;
import com.obtatec.account.vo.commandvo.RefreshGvcVo;

/**
 * A new picture code: PICTURE with "vid" and the image "vda", or PICTURE_FAILED.
 */
public class RefreshGvcBusiness extends AccountTask {
    public static final int PICTURE = 2016;
    public static final int PICTURE_FAILED = 2017;

    public RefreshGvcBusiness(RefreshGvcVo vo) {
        super(vo, LogTags.REFRESH_GVC_URL, PICTURE, PICTURE_FAILED, PICTURE_FAILED);
    }
}
