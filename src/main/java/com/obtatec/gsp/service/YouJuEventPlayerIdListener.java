/*
 * Sends a statistics event once the player id is known: the id goes into the map under playerId,
 * then the event is passed to YouJuAgent. On error, nothing is sent.
 */
package com.obtatec.gsp.service;

import android.content.Context;

import com.obtatec.gsp.service.account.sdk.listener.IGetPlayerIdListener;
import com.youju.statistics.YouJuAgent;

import java.util.Map;

class YouJuEventPlayerIdListener implements IGetPlayerIdListener {

    final GnCommplatformImplForBase base;
    final Map map;
    final Context context;
    final String event;

    YouJuEventPlayerIdListener(GnCommplatformImplForBase base,
            Map map,
            Context context, String event) {
        this.base = base;
        this.map = map;
        this.context = context;
        this.event = event;
    }

    @Override
    public void onComplete(String s) {
        // This writes into the map passed in, so the caller's own map gains the key as well.
        map.put("playerId", s);
        YouJuAgent.onEvent(context, event, null, map);
    }

    @Override
    public void onError(Exception e) {
    }
}
