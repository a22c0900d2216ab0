package com.quarerel.wxautojiaren;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quarerel.wxautojiaren.api.RetrofitClient;
import com.quarerel.wxautojiaren.db.DaoSessionUtils;
import com.quarerel.wxautojiaren.util.Constants;
import com.quarerel.wxautojiaren.util.L;
import com.tencent.bugly.beta.Beta;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.Callable;

import appserver.AppServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the app server replacement on this machine with the test's own rows, the
 * permissions SplashActivity asks for, and the app's static state put back as a fresh process
 * has it.
 */
public abstract class AppTestSupport {

    protected AppServer server;
    protected File dataFile;
    private Thread.UncaughtExceptionHandler crashHandler;

    @Before
    public void startApp() throws Exception {
        // Kept so teardown can put back the handler that the app's libraries replace.
        crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        // These statics outlive a test in one JVM; cleared, they are made again for this test's
        // application and server.
        setStatic(RetrofitClient.class, "instance", null);
        setStatic(L.class, "daoSession", null);
        setStatic(DaoSessionUtils.class, "helper", null);
        setStatic(EventBus.class, "defaultInstance", null);
        // FileProvider keeps the folders of the first app it saw; each test has its own.
        setStatic(FileProvider.class, "sCache", new HashMap<>());
        setStatic(QiangHongBaoService.class, "enabled", false);
        // A new ReplyConfig through its private constructor, so no stored toggle from an earlier
        // test carries over.
        setStatic(ReplyConfig.class, "instance", newInstance(ReplyConfig.class));
        // Each public Constants field goes back to "-1", the no-ads value; set throws if a field
        // is not a String.
        for (Field field : Constants.class.getFields()) {
            field.set(null, "-1");
        }
        // A fresh process starts with initialized true; HomeTest sets it the same way to act out a
        // restart.
        MyApplication.initialized = true;
        Beta.setUpgradeInfoForTest(null);
        dataFile = File.createTempFile("data", ".json");
        // Empty configs and messages until a test writes its own rows with writeData.
        writeData("{\"configs\": [], \"messages\": []}");
        server = AppServer.start(dataFile);
        System.setProperty("wxautojiaren.server", server.url());
        // Granted up front so the app finds them held and does not wait on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stopServer() {
        // Umeng's analytics (share) puts in a crash handler that swallows background errors.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        server.stop();
        // Deleted only after the server that reads it has stopped.
        dataFile.delete();
    }

    protected void writeData(String json) throws Exception {
        try (FileOutputStream out = new FileOutputStream(dataFile)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Runs the main looper until the condition holds, as the app's network answers come back to it.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // 1000 rounds with a 10 ms sleep: about 10 seconds plus looper time before the test fails.
        for (int i = 0; i < 1000; i++) {
            // Idles before the first check, so work already queued can meet the condition with no
            // sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /**
     * The showing dialog whose message holds the text, or null.
     */
    protected static Dialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = (TextView) dialog.findViewById(android.R.id.message);
            // getShownDialogs also keeps dialogs that were closed, so isShowing is checked as
            // well.
            if (dialog.isShowing() && message != null && message.getText().toString().contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    protected static void click(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        // Runs the work the click posted before the test looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The item view at that position of the list, scrolled into view.
     */
    protected static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // 100 ms of looper time lets the list lay out the scrolled position before its holder is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A position the list has not laid out has no holder, which gives a NullPointerException
        // here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * What a tap on the home item at that position starts.
     */
    protected static Intent openFromHome(int position) {
        // Agreed first, so the disclaimer does not cover the item that is tapped.
        NotifyPolicy.getInstance(RuntimeEnvironment.getApplication()).setAgreed(true);
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        item(home.mRecyclerView, position).performClick();
        return nextStarted(home);
    }

    protected static void waitForIdle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted(Activity activity) {
        // Each call takes the next started intent off the queue; null when nothing more was
        // started.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        // The fields set here are private, hence setAccessible.
        field.setAccessible(true);
        field.set(null, value);
    }

    private static Object newInstance(Class<?> type) throws Exception {
        java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
