/*
 * Funnels every wallet request through one private send method. It builds an AsyncHttpPost with
 * the response class taken from the callback's type argument, records the post on activities that
 * are RequestHolders, tells the callback it is ready and hands the post to TaskExecutor. The class
 * is one eagerly created instance with no mutable state. It also starts the A-coin recharge by
 * intent action and answers login and token questions through a new AccountService2 with the app's
 * entrance constant.
 */
package com.obtatec.wallet.business;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.obtatec.account.service.AccountService2;
import com.obtatec.wallet.R;
import com.obtatec.wallet.bean.request.CarouselDiagramRequest;
import com.obtatec.wallet.bean.request.ServicesListRequest;
import com.obtatec.wallet.bean.request.base.BaseRequestParamter;
import com.obtatec.wallet.components.activities.LifeAssiCarouselCallback;
import com.obtatec.wallet.components.activities.LifeAssiServicesCallback;
import com.obtatec.wallet.components.activities.base.AbsBaseActivity;
import com.obtatec.wallet.components.activities.base.RequestHolder;
import com.obtatec.wallet.constant.Constants;
import com.obtatec.wallet.constants.AccountKeys;
import com.obtatec.wallet.util.LogUtil;

/**
 * Sends the wallet's server requests (each on its own thread, answered on the UI thread) and
 * opens the A-coin recharge of the pay app.
 */
public class BusinessManager {
    private static final String TAG = "BusinessManager";
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final BusinessManager instance = new BusinessManager();

    public static BusinessManager getInstance() {
        return instance;
    }

    public void requestServicesList(AbsBaseActivity activity, ServicesListRequest request, LifeAssiServicesCallback callback) {
        send(activity, request, callback);
    }

    public void requestCarouselDiagram(AbsBaseActivity activity, CarouselDiagramRequest request, LifeAssiCarouselCallback callback) {
        send(activity, request, callback);
    }

    public <E> void request(AbsBaseActivity activity, BaseRequestParamter request, RequestCallback<E> callback) {
        send(activity, request, callback);
    }

    /**
     * Same path as request but accepts any FragmentActivity, for callers that are not
     * AbsBaseActivity.
     */
    public <E> void sendRequest(FragmentActivity activity, BaseRequestParamter request, RequestCallback<E> callback) {
        send(activity, request, callback);
    }

    private <E> void send(Activity activity, BaseRequestParamter request, RequestCallback<E> callback) {
        // getResponseType fails when the callback's class chain names no concrete type argument,
        // before anything is registered or queued.
        AsyncHttpPost post = new AsyncHttpPost(activity, request, callback.getResponseType(), callback);
        // Registered before the post is queued, so it is already in the activity's list when a
        // worker picks it up.
        if (activity instanceof RequestHolder) {
            ((RequestHolder) activity).getPendingRequests().add(post);
        }
        // Runs on the calling thread before the post is queued.
        callback.onRequestReady();
        TaskExecutor.execute(post);
    }

    /** Opens the A-coin recharge screen of the pay app. */
    public void startRecharge(AbsBaseActivity activity) {
        // An implicit intent by action name; when no installed app declares it, startActivity
        // throws and the catch below logs it and shows the generic failure toast.
        Intent intent = new Intent("com.obtatec.pay.components.activities.GoldRechargeActivity");
        intent.putExtra("app_id", AccountKeys.APP_ID);
        intent.putExtra("packageName", activity.getPackageName());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.e(TAG, e);
            activity.customToast.showToastShort(R.string.wallet_request_fail_msg);
        }
    }

    public boolean isAccountLogin() {
        return new AccountService2().isAccountLogin(Constants.entrance);
    }

    /**
     * A new AccountService2 is built per call, and its exception reaches the caller unchanged.
     */
    public String getToken() throws Exception {
        return new AccountService2().getToken(Constants.entrance);
    }
}
