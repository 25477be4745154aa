/*
 * Runs a request end to end as the yellow-page requests do, against a local HTTP server whose
 * address is set in the yellowpage.server property. Each NameReq runs on the request executor,
 * fetches through NetUtil and parses a name. It reports event 27 on success, or 70 on an
 * IOException or JSONException, to a Screen listener that records each event and the thread it
 * arrived on. runAndWait pumps the main looper until an event arrives and asserts that it is
 * single, belongs to this request and arrived on the main thread.
 */
package com.pelnerix.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.pelnerix.android.common.event.Event;
import com.pelnerix.android.common.net.NetUtil;
import com.pelnerix.android.common.parser.BaseParser;
import com.pelnerix.android.common.request.BaseRequest;
import com.pelnerix.android.common.thread.ThreadManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import standin.LocalServer;

/** A request as the yellow-page reqs run: executor, NetUtil, parser, event id, onEventMainThread on the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestFlowTest {

    /**
     * A minimal BaseActivity whose only behaviour is recording each delivered event as {what,
     * event, on main looper}.
     */
    public static class Screen extends BaseActivity {
        final List<Object[]> events = new ArrayList<Object[]>();

        @Override protected int loadActivityLayoutRes() { return android.R.layout.simple_list_item_1; }
        @Override protected void findViewById() { }
        @Override protected void setListener() { }
        @Override protected void processLogic(Bundle savedInstanceState) { }

        @Override
        protected void onEventMainThread(int what, Event event) {
            // The looper check records whether delivery reached the main thread, although the
            // request ran on an executor thread.
            events.add(new Object[] {what, event, Looper.myLooper() == Looper.getMainLooper()});
        }
    }

    /**
     * Only IOException and JSONException become event 70, so a bad reply, an unknown path, a
     * stopped server and denied network access all fail the same way.
     */
    static class NameReq extends BaseRequest {
        String name;

        NameReq(Context context, String url) {
            super(context, url);
        }

        @Override
        public void run() {
            try {
                name = new BaseParser<String>() {
                    @Override
                    public String parseJSON(String json) throws JSONException {
                        return new JSONObject(json).getString("name");
                    }
                }.parseJSON(NetUtil.doRequest(this));
                notifyObserver(27, this);
            } catch (IOException | JSONException e) {
                notifyObserver(70, this);
            }
        }
    }

    private final AtomicInteger hits = new AtomicInteger();
    /**
     * Counts every call, answers /category/ with the request's Cookie header echoed as the name,
     * answers /bad/ with text that is not JSON, and returns null for any other path.
     */
    private final LocalServer server = new LocalServer() {
        @Override
        protected Reply serve(Call call) {
            hits.incrementAndGet();
            if (call.path.equals("/category/")) {
                return Reply.json("{\"name\":\"" + call.headers.getFirst("Cookie") + "\"}");
            }
            return call.path.equals("/bad/") ? Reply.json("<html>") : null;
        }
    };
    private Screen screen;

    @Before
    public void setUp() throws IOException {
        // The request URLs name other hosts, yet the echoed cookie in the first test shows that
        // they reach this server.
        System.setProperty("yellowpage.server", server.start(0));
        screen = Robolectric.buildActivity(Screen.class).create().get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("yellowpage.server");
    }

    private Object[] runAndWait(NameReq req) throws InterruptedException {
        // The "c1" cookie comes back as the parsed name, which shows that the headers reached the
        // server.
        req.setHeaders(java.util.Collections.singletonMap("Cookie", "c1"));
        req.addListener(screen);
        ThreadManager.getInstance().getRequestExecutor().execute(req);
        // Polls for at most 500 × 10 ms = 5 s, idling the main looper each time so the posted
        // delivery can run.
        for (int i = 0; i < 500 && screen.events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, screen.events.size());
        assertSame(req, screen.events.get(0)[1]);
        assertTrue("delivered on the main thread", (Boolean) screen.events.get(0)[2]);
        return screen.events.get(0);
    }

    @Test
    public void requestFetchesTheServerNamedBySettingAndDeliversItsResult() throws Exception {
        NetUtil.setNetworkAccess(screen, true);
        NameReq req = new NameReq(screen, "https://api.yellowpage.example/category/?city_id=0");
        assertEquals(27, runAndWait(req)[0]);
        assertEquals("c1", req.name);
    }

    @Test
    public void badAnswerMissingPathAndDownServerDeliverTheFailureEvent() throws Exception {
        NetUtil.setNetworkAccess(screen, true);
        assertEquals(70, runAndWait(new NameReq(screen, "https://api.example/bad/"))[0]);
        screen.events.clear();
        assertEquals(70, runAndWait(new NameReq(screen, "https://api.example/nothing/"))[0]);
        screen.events.clear();
        // With the server stopped, the connection fails and the request reports 70.
        server.stop();
        assertEquals(70, runAndWait(new NameReq(screen, "https://api.example/category/"))[0]);
    }

    @Test
    public void withoutNetworkConsentNothingIsFetched() throws Exception {
        // Consent was never given in this test, so the request reports 70 and the server sees no
        // call at all.
        assertEquals(false, NetUtil.isNetworkAllowed(screen));
        assertEquals(70, runAndWait(new NameReq(screen, "https://api.example/category/"))[0]);
        assertEquals(0, hits.get());
        // Setting consent through setNetworkAllowed must be visible through isNetAccessAllowed.
        NetUtil.setNetworkAllowed(screen, true);
        assertTrue(NetUtil.isNetAccessAllowed(screen));
    }
}
