package com.velroto.superyellowpage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnerix.android.common.net.NetUtil;
import com.pelnerix.android.common.thread.ThreadManager;
import com.velroto.superyellowpage.app.ApplicationMap;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.business.CategoryDatDecoder;
import com.velroto.superyellowpage.db.biz.DAOBizFactory;
import com.velroto.superyellowpage.db.dao.BaseDao;
import com.velroto.superyellowpage.impl.LocationApiAmapImpl;
import com.velroto.superyellowpage.impl.LocationApiBDImpl;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;
import com.velroto.superyellowpage.impl.VelrotoPageConfiguration;
import com.velroto.superyellowpage.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.yellowpage.YellowPageServer;

/** Base of the module's tests: the module set up as the app does it, on each test's application, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public abstract class YpTest {
    public static final String KEY = "YOUR_TEST_KEY";
    /** The offline package shipped in the assets is named after the first four characters of the key; signed calls slice the secret up to index 165. */
    public static final String SECRET = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".repeat(3);
    public static YellowPageServer server;
    protected Application app;

    /** Clears the module's process-wide state, starts the stand-in, gives the user's network consent, runs ApplicationMap.init and waits for the shipped package it unpacks. */
    @Before
    public void startModule() throws Exception {
        reset();
        server = new YellowPageServer();
        System.setProperty("yellowpage.server", server.start(0));
        app = RuntimeEnvironment.getApplication();
        NetUtil.setNetworkAccess(app, true);
        ApplicationMap.getInstance().init(new VelrotoPageConfiguration.Builder().apiKey(KEY).apiSecret(SECRET).build(app));
        CountDownLatch unpacked = new CountDownLatch(1);
        ThreadManager.getInstance().getDataExecutor().execute(unpacked::countDown);
        unpacked.await(10, TimeUnit.SECONDS);
    }

    @After
    public void stopModule() {
        server.stop();
        System.clearProperty("yellowpage.server");
        System.clearProperty("location.fix");
    }

    private static void reset() throws Exception {
        for (Class<?> c : new Class<?>[] {LogicBizFactory.class, DAOBizFactory.class, BaseDao.class, CategoryDatDecoder.class,
                LocationApiAmapImpl.class, LocationApiBDImpl.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        Field holder = Class.forName(ApplicationMap.class.getName() + "$SingletonHolder").getDeclaredField("instance");
        holder.setAccessible(true);
        Constructor<ApplicationMap> fresh = ApplicationMap.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        holder.set(null, fresh.newInstance());
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        Constant.APP_SUB_DIRNAME = "";
        Constant.locationmode = VelrotoApiFactory.LocationMode.YULORELOCATION;
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after 10 s. */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what);
    }
}
