/*
 * Starts the local content server on the port named in TsouConfig.SERVER and then opens the home
 * screen through MainActivityTest's helpers. It draws the title bar and the whole scrolled home
 * content into one PNG, then prints the titles, ad count, channel grids and products that the
 * screen holds. The server is started before the activity, and it is stopped in finally even when
 * a step throws.
 */
package tsou.activity.yangzhongshenghuoquanpingtai;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import contentserver.ContentServer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import tsou.lib.base.AppShareData;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.TsouConfig;
import tsou.widget.ADLayout;

/**
 * The start command of the README (not a test): starts the app against the content server
 * stand-in, saves a screenshot of the whole home screen as target/home.png and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ContentServer server = new ContentServer(URI.create(TsouConfig.SERVER).getPort());
        try {
            MainActivity activity = MainActivityTest.startHome();
            MainActivityTest.waitForTasks();
            MainActivityTest.waitForTasks();

            // The layout root is the first child of the content frame. Its child 0 is the title
            // bar, and its child 1 is a ScrollView whose only child holds the home content.
            ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            View title = root.getChildAt(0);
            View home = ((ScrollView) root.getChildAt(1)).getChildAt(0);
            // The height is the title plus the full height of the content, not of the ScrollView's
            // viewport. This makes the image show the whole page, including parts that would need
            // scrolling.
            Bitmap bitmap = Bitmap.createBitmap(home.getWidth(), title.getHeight() + home.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            title.draw(canvas);
            // Shifts the origin down by the title height so the home content is drawn below the
            // title instead of over it.
            canvas.translate(0, title.getHeight());
            home.draw(canvas);
            // The path is relative to the working directory, and FileOutputStream throws if target
            // does not exist.
            try (OutputStream out = new FileOutputStream("target/home.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }

            System.out.println("title bar: " + ((TextView) ((ViewGroup) title).getChildAt(0)).getText());
            ADLayout ad = activity.findViewById(R.id.ad_lay);
            // The number of ads is read as the child count of the point layout. The current ad's
            // text comes from the banner's second child.
            System.out.println("ad banner: " + ad.getADPointLayout().getChildCount() + " ads, showing "
                    + ((TextView) ad.getChildAt(1)).getText());
            // Both ll2 and body contain a view with id gv_normal, so each lookup is scoped to its
            // parent to get the intended grid.
            System.out.println("channel grid: " + titles(((GridView) activity.findViewById(R.id.ll2).findViewById(R.id.gv_normal)).getAdapter()));
            // Needs at least 12 channels in the shared list, and at least 3 sons on channel 4;
            // with fewer, get or subList throws.
            ChannelBean channel4 = AppShareData.channelList.get(4);
            System.out.println("hotspots on grid_bg1: " + channel4.getTitle() + " " + titles(channel4.getSon().subList(0, 3)));
            System.out.println("hotspots on grid_bg2: " + titles(AppShareData.channelList.subList(5, 12)));
            System.out.println("headline tiles: " + titles(AppShareData.channelList.subList(0, 4)));
            GridView products = activity.findViewById(R.id.body).findViewById(R.id.gv_normal);
            for (int i = 0; i < products.getAdapter().getCount(); i++) {
                // Items of the product grid are cast to ImageListBean, so any other item type
                // fails here.
                ImageListBean product = (ImageListBean) products.getAdapter().getItem(i);
                System.out.println("product: " + product.getTitle() + " ￥" + product.getPrice2() + " " + product.getNumsale() + "人购买");
            }
            System.out.println("screenshot: target/home.png (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        } finally {
            server.stop();
        }
    }

    /**
     * Joins titles with single spaces and trims the trailing one. For titles A and B this gives "A
     * B", and an empty list gives "".
     */
    private static String titles(Iterable<ChannelBean> channels) {
        StringBuilder titles = new StringBuilder();
        for (ChannelBean channel : channels) {
            titles.append(channel.getTitle()).append(' ');
        }
        return titles.toString().trim();
    }

    /**
     * Same as the overload above, but it reads the items from an adapter and casts each one to
     * ChannelBean.
     */
    private static String titles(Adapter adapter) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.append(((ChannelBean) adapter.getItem(i)).getTitle()).append(' ');
        }
        return titles.toString().trim();
    }
}
