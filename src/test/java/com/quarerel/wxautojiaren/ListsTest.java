package com.quarerel.wxautojiaren;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarerel.wxautojiaren.util.SettingInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import appserver.AppServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ListsTest extends AppTestSupport {

    private static final String ROWS = "{\"messages\": ["
            + "{\"type\": 2, \"sort\": 2, \"title\": \"第二问\", \"content\": \"第二答\", \"url\": \"\"},"
            + "{\"type\": 1, \"sort\": 1, \"title\": \"推荐\", \"content\": \"推荐的应用\", \"url\": \"http://localhost/a.apk\"},"
            + "{\"type\": 2, \"sort\": 1, \"title\": \"第一问\", \"content\": \"第一答\", \"url\": \"http://localhost/q\"}]}";

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /**
     * The text of the view the list shows in place of its items.
     */
    private static String stateView(RecyclerView list) {
        return ((TextView) ((ViewGroup) item(list, 0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void questionsListShowsItsTypeInOrder() throws Exception {
        writeData(ROWS);
        MessageActivity questions = Robolectric.buildActivity(MessageActivity.class, openFromHome(3)).setup().get();
        final RecyclerView list = (RecyclerView) questions.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        View first = item(list, 0);
        assertEquals("第一问", text(first, R.id.tweetName));
        assertEquals("第一答", text(first, R.id.tweetText));
        assertEquals("http://localhost/q", text(first, R.id.tweetUrl));
        View second = item(list, 1);
        assertEquals("第二问", text(second, R.id.tweetName));
        assertEquals("empty url: hidden", View.INVISIBLE, second.findViewById(R.id.tweetUrl).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.tweetText).getVisibility());
    }

    @Test
    public void recommendationsListStoresItsCountAsUnread() throws Exception {
        writeData(ROWS);
        CommendActivity commend = Robolectric.buildActivity(CommendActivity.class, openFromHome(4)).setup().get();
        final RecyclerView list = commend.mRecyclerView;
        waitFor(() -> SettingInfo.getInstance().loadUnread(commend) == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("推荐", text(item(list, 0), R.id.tweetName));
    }

    @Test
    public void closedListGetsNoLateAnswer() throws Exception {
        writeData(ROWS);
        TestScheduler network = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> network);
        try {
            Robolectric.buildActivity(CommendActivity.class).setup().destroy();
            network.triggerActions();
            waitForIdle();
        } finally {
            RxJavaPlugins.reset();
        }
        assertEquals(0, SettingInfo.getInstance().loadUnread(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void noRowsShowTheEmptyView() throws Exception {
        writeData("{\"messages\": [{\"type\": 1, \"sort\": 1, \"title\": \"推荐\"}]}");
        MessageActivity questions = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) questions.findViewById(R.id.rv_list);
        waitFor(() -> "暂时没有内容".equals(stateView(list)));
    }

    @Test
    public void serverErrorShowsTheErrorViewAndATapLoadsAgain() throws Exception {
        int port = new URL(server.url()).getPort();
        server.stop();
        CommendActivity commend = Robolectric.buildActivity(CommendActivity.class).setup().get();
        waitFor(() -> "加载失败，点击重新加载".equals(stateView(commend.mRecyclerView)));
        assertEquals("获取失败，请重新获取", ShadowToast.getTextOfLatestToast());

        MessageActivity questions = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) questions.findViewById(R.id.rv_list);
        waitFor(() -> "加载失败，点击重新加载".equals(stateView(list)));
        assertEquals("获取通知失败，请重新获取", ShadowToast.getTextOfLatestToast());

        writeData(ROWS);
        server = AppServer.start(dataFile, port);
        ((ViewGroup) item(list, 0)).getChildAt(0).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("第一问", text(item(list, 0), R.id.tweetName));
    }
}
