package com.quarerel.wxautojiaren;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app (README: mvn test -Dtest=AppStart): the server replacement on this machine with
 * stubs/server/data.json, then the launcher intent under Robolectric, through the splash to the
 * home screen, whose items it prints.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTestSupport {

    @Test
    public void start() throws Exception {
        // The path is relative to the working directory, so the test runs from the folder that
        // holds stubs.
        writeData(new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()), StandardCharsets.UTF_8));
        System.out.println("app server: " + server.url());
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        System.out.println("started: " + launcher.getComponent().getShortClassName());
        // The splash moves on asynchronously, so the main looper is run until it has started
        // something.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent home = nextStarted(splash);
        System.out.println("splash went on to: " + home.getComponent().getShortClassName());

        // Robolectric does not start the next activity itself; the home screen is built from the
        // intent the splash asked for.
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class, home).setup().get();
        RecyclerView list = main.mRecyclerView;
        System.out.println("home screen items:");
        // Each item is scrolled into view before it is read, as the list only binds rows it lays
        // out.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView title = (TextView) item(list, i).findViewById(R.id.text);
            TextView tip = (TextView) item(list, i).findViewById(R.id.tip);
            System.out.println("  " + (i + 1) + ". " + title.getText() + (tip.getText().length() > 0 ? "  [" + tip.getText() + "]" : ""));
        }
    }
}
