/*
 * Shows the product titles of the channel passed in the Intent as a plain list, and opens the
 * product screen for a tapped title. The ListView starts empty. A CommonAsyncTask fetches page 1
 * of the channel's products, and its result both replaces mList and fills the adapter, so list
 * positions and mList indices line up.
 */
package tsou.activity.yangzhongshenghuoquanpingtai;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.common.Async;
import tsou.lib.common.CommonAsyncTask;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;

/**
 * 栏目列表: 栏目的内容标题, 点击打开内容页
 */
public class ChannelListActivity extends Activity {

    /**
     * Beans behind the list rows: it is replaced by the loaded list and indexed by row position on
     * click.
     */
    private List<ImageListBean> mList = new ArrayList<ImageListBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skip.skipToListActivity puts the ChannelBean under Skip.BEAN; it supplies the title here
        // and the chid used for the request below.
        ChannelBean channel = (ChannelBean) getIntent().getSerializableExtra(Skip.BEAN);
        setTitle(channel.getTitle());

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position matches the index in mList because the titles were added to the
                // adapter in mList order.
                ImageListBean bean = mList.get(position);
                // Skip puts the bean into the Intent under Skip.BEAN, where ProductContentActivity
                // reads it back.
                new Skip(ChannelListActivity.this).skipToProductContentActivity(bean.getIid(), TypeConstant.PRODUCT,
                        "0", "", bean, bean);
            }
        });
        setContentView(listView);

        // Only page 1 is requested. The TypeToken gives Gson the List<ImageListBean> type, which
        // generics would otherwise erase.
        new CommonAsyncTask(this).taskList(ServersPort.getInstance().Pro_List(channel.getChid(), 1),
                new TypeToken<List<ImageListBean>>() {}.getType(),
                new Async.TaskStatusListener<AsyncResult<ImageListBean>>() {

                    @Override
                    public void onResult(AsyncResult.ResultType status, AsyncResult<ImageListBean> result, Async.LoadedFrom loadedFrom) {
                        // On FAIL the adapter stays empty and mList keeps its initial empty list.
                        if (status == AsyncResult.ResultType.SUCCESS) {
                            mList = result.list;
                            for (ImageListBean bean : mList) {
                                adapter.add(bean.getTitle());
                            }
                        }
                    }
                });
    }
}
