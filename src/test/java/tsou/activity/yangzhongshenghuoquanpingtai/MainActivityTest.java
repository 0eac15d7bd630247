/*
 * Robolectric tests that start the app's screens against a local ContentServer on the port of
 * TsouConfig.SERVER. They check what the loaded data puts on screen and which screens taps open.
 * Loading runs in real AsyncTasks whose results are posted to the main looper, so the helpers take
 * turns sleeping and idling the main looper until a condition holds. TsouConfig flags,
 * StaticConstant.sWidth and AppShareData.channelList are static and shared across tests, so a test
 * that changes a flag restores it.
 */
package tsou.activity.yangzhongshenghuoquanpingtai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import contentserver.ContentServer;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import luki.base.AppException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tsou.lib.base.AppShareData;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.view.MyRectView;
import tsou.view.MyRectView1;
import tsou.view.OtherView;
import tsou.widget.ADLayout;

/** The start and the screens it opens, against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Serves the JSON the screens request; it is started and stopped around every test.
     */
    private ContentServer server;

    @Before
    public void startServer() throws IOException {
        // Takes only the port from TsouConfig.SERVER, so the server and the app agree without a
        // second setting.
        server = new ContentServer(URI.create(TsouConfig.SERVER).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until done holds, failing after ten seconds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of 25 ms, about ten seconds in all. Each round lets background work
        // progress, then runs whatever it posted to the main thread.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a timeout fails the test instead of returning
        // quietly.
        assertTrue(done.getAsBoolean());
    }

    /** Waits until the AsyncTasks queued so far (they run one after another) have delivered. */
    static void waitForTasks() throws InterruptedException {
        // AsyncTask.execute queues onto one serial executor, so this empty task starts only after
        // every task queued before it.
        final AsyncTask<Void, Void, Void> last = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }
        }.execute();
        // FINISHED is set on the main thread after this task's onPostExecute. The earlier tasks
        // posted their results first, so those have been delivered by then.
        waitFor(() -> last.getStatus() == AsyncTask.Status.FINISHED);
    }

    static MainActivity startHome() throws InterruptedException {
        // setup() runs the activity through onResume, and onCreate starts the channel load.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup body = activity.findViewById(R.id.body);
        // One child in R.id.body is taken as the end of loading; the product grid checked later is
        // found inside it.
        waitFor(() -> body.getChildCount() == 1);
        return activity;
    }

    /** The Intent of the screen that the last tap in activity started, with a bean of beanType. */
    private static Intent started(Activity activity, Class<?> screen, Class<?> beanType) {
        // Returns a recorded start and consumes it, so a second call does not see the same Intent
        // again.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // isInstance is false for null, so this also checks that the extra is present.
        assertTrue(beanType.isInstance(intent.getSerializableExtra(Skip.BEAN)));
        return intent;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTheHomeScreenFromTheServer() throws Exception {
        MainActivity activity = startHome();
        // MainActivity must have copied the display width into sWidth.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, StaticConstant.sWidth);
        // The server's channel list is expected to hold 12 entries, which MainActivity stores in
        // the shared list.
        assertEquals(12, AppShareData.channelList.size());

        ADLayout ad = activity.findViewById(R.id.ad_lay);
        assertEquals(3, ad.getADPointLayout().getChildCount());
        // ADLayout gives the dot row bottom-centre gravity; the home screen is expected to replace
        // it with TsouConfig.AD_POINTS_POSITION.
        assertEquals(TsouConfig.AD_POINTS_POSITION, ((FrameLayout.LayoutParams) ad.getADPointLayout().getLayoutParams()).gravity);

        // Two grids share the id gv_normal, so each is looked up under its own parent: ll2 for
        // channels and body for products.
        GridView channels = activity.findViewById(R.id.ll2).findViewById(R.id.gv_normal);
        assertEquals(4, channels.getAdapter().getCount());
        assertTrue(((ViewGroup) ((ViewGroup) activity.findViewById(R.id.ll3)).getChildAt(0)).getChildAt(0) instanceof MyRectView);
        assertTrue(((ViewGroup) ((ViewGroup) activity.findViewById(R.id.ll4)).getChildAt(0)).getChildAt(0) instanceof MyRectView1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image1).getVisibility());

        GridView products = activity.findViewById(R.id.body).findViewById(R.id.gv_normal);
        assertEquals(4, products.getAdapter().getCount());
        // Item 0 of the product grid is expected to be product 9005, whose price and buyer count
        // the cell and the content screen show below.
        assertEquals("9005", ((ImageListBean) products.getAdapter().getItem(0)).getIid());
        View cell = products.getAdapter().getView(0, null, products);
        assertEquals("￥12.50", ((TextView) cell.findViewById(R.id.item_pirce)).getText().toString());
        assertEquals("208人购买", ((TextView) cell.findViewById(R.id.item_count)).getText().toString());

        // Clicks the cell view itself rather than an AdapterView item, so the cell must carry its
        // own click listener.
        cell.performClick();
        Intent intent = started(activity, ProductContentActivity.class, ImageListBean.class);
        assertEquals("9005", ((ImageListBean) intent.getSerializableExtra(Skip.BEAN)).getIid());
        // Starts the content screen from the captured Intent, as the system would.
        Activity content = Robolectric.buildActivity(ProductContentActivity.class, intent).setup().get();
        assertEquals("秧草", text(content, R.id.item_title));
        assertEquals("￥12.50", text(content, R.id.item_pirce));
    }

    @Test
    public void adBannerFollowsTsouConfig() throws Exception {
        ADLayout ad = startHome().findViewById(R.id.ad_lay);
        // Child 1 is the caption TextView, following ADLayout's add order.
        TextView title = (TextView) ad.getChildAt(1);
        assertEquals("周末美食节", title.getText().toString());
        // Moving the looper clock on by 4 seconds, which is SCROLL_DELAY, runs one auto-scroll
        // step to the second ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("春季房展会", title.getText().toString());
        // Child 3 is the first navigator button, with step -1, so it goes back to the first ad.
        ad.getChildAt(3).performClick();
        assertEquals("周末美食节", title.getText().toString());

        // The home screen reads these static flags when it builds its banner; they are off only
        // for this second start.
        TsouConfig.AD_HAS_TITLE = TsouConfig.AD_HAS_POINTS = TsouConfig.AD_NAV_ABLE = false;
        try {
            ad = startHome().findViewById(R.id.ad_lay);
        } finally {
            // Restored even if startup fails, because other tests read the same static flags.
            TsouConfig.AD_HAS_TITLE = TsouConfig.AD_HAS_POINTS = TsouConfig.AD_NAV_ABLE = true;
        }
        assertEquals(View.GONE, ad.getChildAt(1).getVisibility());
        assertEquals(View.GONE, ad.getADPointLayout().getVisibility());
        // Only the image, caption and dots remain, so no navigator buttons were added.
        assertEquals(3, ad.getChildCount());
    }

    @Test
    public void channelCellOpensTheChannelListWhoseItemsOpenTheirContent() throws Exception {
        MainActivity home = startHome();
        GridView channels = home.findViewById(R.id.ll2).findViewById(R.id.gv_normal);
        // getView builds a fresh cell for position 0, and its own click listener opens the
        // channel.
        channels.getAdapter().getView(0, null, channels).performClick();
        Intent intent = started(home, ChannelListActivity.class, ChannelBean.class);
        // The first cell is expected to open channel 101.
        assertEquals("101", ((ChannelBean) intent.getSerializableExtra(Skip.BEAN)).getChid());

        ChannelListActivity list = Robolectric.buildActivity(ChannelListActivity.class, intent).setup().get();
        // setContentView(listView) makes the ListView the first child of the content frame.
        ListView listView = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        // The rows come in asynchronously from the pro_list request, so the test waits for the two
        // expected titles.
        waitFor(() -> listView.getAdapter().getCount() == 2);
        assertEquals("新区道路开通", listView.getAdapter().getItem(0));
        // performItemClick with a null view still reaches ChannelListActivity's listener, here for
        // position 1.
        listView.performItemClick(null, 1, 1);
        intent = started(list, ProductContentActivity.class, ImageListBean.class);
        assertEquals("1002", ((ImageListBean) intent.getSerializableExtra(Skip.BEAN)).getIid());
    }

    @Test
    public void withTheServerStoppedNoProductGridIsAdded() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Fetched while the server is still up, so the result can be built by hand later.
        String json = Protocol.getInstance(activity).getJsonData(ServersPort.getInstance().Channel_List());
        server.stop();
        try {
            // With the server stopped the connection fails, and Protocol must turn that
            // IOException into an AppException.
            Protocol.getInstance(activity).getJsonData(ServersPort.getInstance().Pro_List("102267", 2));
            fail("no AppException");
        } catch (AppException expected) {
        }

        // Set by hand because MainActivity, which normally writes it, is not started here.
        StaticConstant.sWidth = 640;
        AsyncResult<ChannelBean> result = new AsyncResult<ChannelBean>();
        result.list = new Gson().fromJson(json, new TypeToken<List<ChannelBean>>() {}.getType());
        AppShareData.channelList = result.list;
        // Built directly on a plain Activity so the channel result can be fed in without
        // MainActivity.
        OtherView view = new OtherView(activity);
        view.attachData(result);
        // Lets the module's own requests finish; they fail against the stopped server.
        waitForTasks();
        // No products arrived, so nothing was added to body and the banner got no dots, while the
        // channel grid still shows 4 channels from the supplied data.
        assertEquals(0, ((ViewGroup) view.findViewById(R.id.body)).getChildCount());
        assertEquals(0, ((ADLayout) view.findViewById(R.id.ad_lay)).getADPointLayout().getChildCount());
        assertEquals(4, ((GridView) view.findViewById(R.id.gv_normal)).getAdapter().getCount());
    }
}
