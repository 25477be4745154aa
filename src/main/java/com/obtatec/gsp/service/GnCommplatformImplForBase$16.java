package com.obtatec.gsp.service;

import android.content.Context;

import com.obtatec.gsp.service.account.sdk.listener.IGetPlayerIdListener;
import com.youju.statistics.YouJuAgent;

import java.util.Map;

class GnCommplatformImplForBase$16 implements IGetPlayerIdListener {

    final GnCommplatformImplForBase base;
    final Map map;
    final Context context;
    final String event;

    GnCommplatformImplForBase$16(GnCommplatformImplForBase base,
            Map map,
            Context context, String event) {
        this.base = base;
        this.map = map;
        this.context = context;
        this.event = event;
    }

    @Override
    public void onComplete(String s) {
        map.put("playerId", s);
        YouJuAgent.onEvent(context, event, null, map);
    }

    @Override
    public void onError(Exception e) {
    }
}
