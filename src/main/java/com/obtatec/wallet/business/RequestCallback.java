package com.obtatec.wallet.business;

import com.obtatec.wallet.GlobalApp;
import com.obtatec.wallet.R;
import com.obtatec.wallet.util.CommonUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Receives one server answer on the UI thread. The response class to parse is this callback's
 * type argument E.
 */
public abstract class RequestCallback<E> {

    public abstract void onRequestComplete(E response);

    /** Called just before the request is sent. */
    public abstract void onRequestReady();

    @SuppressWarnings("unchecked")
    public void onSuccess(Object response) {
        onRequestComplete((E) response);
    }

    /** Shows the error's message, or the generic failure text. */
    public void onError(Exception e) {
        String message = e == null ? null : e.getMessage();
        if (CommonUtil.isNull(message)) {
            GlobalApp.getInstance().getToast().showToastShort(R.string.wallet_request_fail_msg);
        } else {
            GlobalApp.getInstance().getToast().showToastShort(message);
        }
    }

    final Class<?> getResponseType() {
        for (Class<?> cls = getClass(); cls != null; cls = cls.getSuperclass()) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == RequestCallback.class) {
                return (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        throw new IllegalStateException(getClass() + " names no response type");
    }
}
