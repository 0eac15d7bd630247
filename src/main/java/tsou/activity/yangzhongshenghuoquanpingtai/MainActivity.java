/*
 * Builds the home screen: a title module fixed at the top, with two modules stacked in a
 * ScrollView below it. It records the screen width in StaticConstant.sWidth before creating the
 * modules, then loads the channel list once. On success the list is stored in
 * AppShareData.channelList, and the same result is handed to every module through attachData.
 */
package tsou.activity.yangzhongshenghuoquanpingtai;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tsou.lib.base.AppShareData;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.common.CommonAsyncTask;
import tsou.lib.config.StaticConstant;
import tsou.lib.util.ServersPort;
import tsou.lib.view.BaseView;
import tsou.view.LineView;
import tsou.view.MainHomeTitleView;
import tsou.view.OtherView;

/**
 * 首页: 标题栏, 下面可滚动的组合页面和头条
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the modules are created, so any of them that reads sWidth during construction
        // gets this device's width.
        StaticConstant.sWidth = getResources().getDisplayMetrics().widthPixels;

        // Index 0 goes into the root outside the ScrollView and stays put, while 1 and 2 scroll.
        final BaseView[] views = { new MainHomeTitleView(this), new OtherView(this), new LineView(this) };
        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        body.addView(views[1]);
        body.addView(views[2]);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(body);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(views[0]);
        root.addView(scrollView);
        setContentView(root);

        new CommonAsyncTask(this).taskList(ServersPort.getInstance().Channel_List(),
                new TypeToken<List<ChannelBean>>() {}.getType(),
                new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {

                    @Override
                    public void onResult(AsyncResult.ResultType status, AsyncResult<ChannelBean> result, Async.LoadedFrom loadedFrom) {
                        if (status == AsyncResult.ResultType.SUCCESS) {
                            // Stored before attachData so that modules can read the shared list
                            // while they handle the result.
                            AppShareData.channelList = result.list;
                            for (BaseView view : views) {
                                view.attachData(result);
                            }
                        }
                    }
                });
    }
}
