package com.obtatec.account.activity;

import android.os.Handler;
import android.os.Message;

import com.obtatec.account.business.tasks.RefreshGvcBusiness;
import com.obtatec.account.business.tasks.RegisterByGvcBusiness;
import com.obtatec.account.utils.ContentUtils;
import com.obtatec.account.utils.MessageUtils;

/**
 * Answers of the picture code screen: a picture to show, the accepted code (its session goes
 * back), or a refusal, after which a new picture is loaded.
 */
class GvcHandler extends Handler {
    private final RegisterByGvcActivity activity;

    GvcHandler(RegisterByGvcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case RefreshGvcBusiness.PICTURE:
            activity.setPicAuthBitmap(ContentUtils.getPicture(msg.getData()));
            activity.setVid(msg.getData().getString("vid"));
            activity.showPicAuthImage();
            break;
        case RegisterByGvcBusiness.VERIFIED:
            activity.returnResult(msg.getData());
            break;
        case RegisterByGvcBusiness.REFUSED:
            activity.setLoading(false);
            MessageUtils.handleCode(msg.getData().getInt("r", 0), 0);
            activity.loadPicAuthCode();
            break;
        default:
            activity.showPicAuthImage();
            MessageUtils.handleCode(0, 0);
            break;
        }
    }
}
