/*
 * Tests the home-page views LineView, MyRectView, MyRectView1 and MainHomeTitleView inside a bare
 * Robolectric Activity. Channels are built from JSON with Gson. A test taps a view, then reads the
 * next intent the activity started to learn which channel's list opened. AppShareData and
 * StaticConstant are static and shared, so setUp resets them before each test, and the test that
 * sets userId resets it at its end.
 */
package tsou.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tsou.activity.yangzhongshenghuoquanpingtai.ChannelListActivity;
import tsou.activity.yangzhongshenghuoquanpingtai.R;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.util.Skip;

/** The home page's views fed with channels, without the server. */
@RunWith(RobolectricTestRunner.class)
public class HomeViewsTest {

    private Activity activity;

    @Before
    public void setUp() {
        // Static, so it is set to a fixed value before each view is built.
        StaticConstant.sWidth = 640;
        // Emptied so the hotspot views use the channels passed to them; the 64958 test shows that
        // the list's contents change which channel a hotspot opens.
        AppShareData.channelList = new ArrayList<ChannelBean>();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Channels with chid "0" .. "n-1". */
    static List<ChannelBean> channels(int n) {
        // For n = 2 this builds [{chid:'0'},{chid:'1'}], and n = 0 gives an empty list. Gson's
        // fromJson reads leniently, so it accepts the unquoted names and single quotes.
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < n; i++) {
            json.append(i > 0 ? "," : "").append("{chid:'").append(i).append("'}");
        }
        return new Gson().fromJson(json + "]", new TypeToken<List<ChannelBean>>() {}.getType());
    }

    /** The chid of the channel whose list the last tap opened, or null when none was opened. */
    private String openedChid() {
        // Robolectric removes the intent it returns, so each call sees only starts made since the
        // last check.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        assertEquals(ChannelListActivity.class.getName(), intent.getComponent().getClassName());
        // The opened channel arrives as a Serializable extra under Skip.BEAN.
        return ((ChannelBean) intent.getSerializableExtra(Skip.BEAN)).getChid();
    }

    private LineView lineView(int size) {
        LineView view = new LineView(activity);
        AsyncResult<ChannelBean> result = new AsyncResult<ChannelBean>();
        result.list = channels(size);
        view.attachData(result);
        return view;
    }

    @Test
    public void lineViewUnderTenChannelsHidesFirstTileAndShiftsChannels() {
        // Fewer than ten channels shift the tiles by one. With 9 channels, image2 opens channel 0
        // and image4 opens channel 2.
        LineView view = lineView(9);
        assertEquals(View.GONE, view.findViewById(R.id.image1).getVisibility());
        view.findViewById(R.id.image2).performClick();
        assertEquals("0", openedChid());
        view.findViewById(R.id.image4).performClick();
        assertEquals("2", openedChid());
    }

    @Test
    public void lineViewWithTenChannelsShowsFourTiles() {
        // With ten channels, image1 through image4 open channels 0 through 3.
        LineView view = lineView(10);
        assertEquals(View.VISIBLE, view.findViewById(R.id.image1).getVisibility());
        view.findViewById(R.id.image1).performClick();
        assertEquals("0", openedChid());
        view.findViewById(R.id.image4).performClick();
        assertEquals("3", openedChid());
    }

    @Test
    public void lineViewGridAdapterCellOpensItsChannel() {
        LineView view = lineView(10);
        // GridAdapter is an inner class, so it needs an enclosing LineView. Each cell opens the
        // channel at its position.
        LineView.GridAdapter<ChannelBean> adapter = view.new GridAdapter<ChannelBean>(activity, channels(3));
        adapter.getView(1, null, view).performClick();
        assertEquals("1", openedChid());
        LineView.GridAdapter3<ChannelBean> adapter3 = view.new GridAdapter3<ChannelBean>(activity, channels(3));
        adapter3.getView(2, null, view).performClick();
        assertEquals("2", openedChid());
    }

    /**
     * Calls onTouchEvent directly with a down and an up at the same point, bypassing dispatch;
     * event time and meta state are 0.
     */
    private static void tap(View view, float x, float y) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void myRectViewOpensTheChildOfTheTappedHotspotOnly() {
        MyRectView view = new MyRectView(activity, channels(5));
        // (300, 150) hits the hotspot for channel 2, while (220, 150) falls outside every hotspot.
        tap(view, 300, 150);
        assertEquals("2", openedChid());
        tap(view, 220, 150);
        assertNull(openedChid());
    }

    @Test
    public void myRectView1BottomRowHotspotsOpenTheirChildrenAndMissesOpenNothing() {
        MyRectView1 view = new MyRectView1(activity, channels(8));
        // (200, 400) lies in a bottom-row hotspot that maps to channel 5, and the corner point (5,
        // 5) hits nothing.
        tap(view, 200, 400);
        assertEquals("5", openedChid());
        tap(view, 5, 5);
        assertNull(openedChid());
    }

    @Test
    public void hotspotsFollowChannel64958WhenTheListHasIt() {
        // When the shared list holds channel 64958, the hotspots open its sons instead of the
        // passed channels. Here (100, 150) opens son "b", and (300, 150) now opens nothing.
        AppShareData.channelList = new Gson().fromJson("[{chid:'64958',son:[{chid:'a'},{chid:'b'}]}]",
                new TypeToken<List<ChannelBean>>() {}.getType());
        MyRectView view = new MyRectView(activity, channels(4));
        tap(view, 100, 150);
        assertEquals("b", openedChid());
        tap(view, 300, 150);
        assertNull(openedChid());
    }

    @Test
    public void dssIsTrueOnlyWithAUserId() {
        MainHomeTitleView view = new MainHomeTitleView(activity);
        // Before any user id is set, dss is false.
        assertFalse(view.dss());
        AppShareData.userId = "42";
        assertTrue(view.dss());
        // Put back to "" so the static user id does not leak into later tests.
        AppShareData.userId = "";
    }
}
