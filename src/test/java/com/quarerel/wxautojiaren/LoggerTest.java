package com.quarerel.wxautojiaren;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quarerel.wxautojiaren.util.L;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest extends AppTestSupport {

    private static final String LINE = "\\d{4} \\d{2}:\\d{2}:\\d{2}- ";

    private LoggerActivity openWithTwoLines() throws Exception {
        L.error("第一行");
        L.error("第二行");
        return Robolectric.buildActivity(LoggerActivity.class, openFromHome(8)).setup().get();
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) item(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void runLogShowsTheDeviceAndTheStoredLines() throws Exception {
        LoggerActivity logger = openWithTwoLines();
        RecyclerView list = (RecyclerView) logger.findViewById(R.id.rv_list);
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(text(list, 0, R.id.phoneinfo).endsWith(" 应用版本:1"));
        assertTrue(text(list, 1, R.id.content).matches(LINE + "第二行"));
        assertTrue(text(list, 2, R.id.content).matches(LINE + "第一行"));
    }

    @Test
    public void exportWritesTheLogAndOpensItInAViewer() throws Exception {
        LoggerActivity logger = openWithTwoLines();
        logger.tt_head.getChildAt(2).performClick();

        Intent view = shadowOf(logger).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        Uri uri = view.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("com.quarerel.shuabaoauto.fileProvider", uri.getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        File file = new File(logger.getExternalFilesDir(null), uri.getLastPathSegment());
        String[] lines = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).split("\n\t");
        assertTrue(lines[0].endsWith(" 应用版本:1"));
        assertTrue(lines[1].matches(LINE + "第一行"));
        assertTrue(lines[2].matches(LINE + "第二行"));
    }

    @Test
    public void exportWithoutAViewerSaysSo() throws Exception {
        LoggerActivity logger = openWithTwoLines();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        logger.tt_head.getChildAt(2).performClick();
        assertEquals("发送失败，请自己手动截屏发图片给作者", ShadowToast.getTextOfLatestToast());
    }
}
