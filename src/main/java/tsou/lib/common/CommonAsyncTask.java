/*
 * Fetches a JSON array over HTTP on a background thread and delivers it to a listener on the UI
 * thread. taskList does the work: Protocol reads the body, Gson parses it into listType, and
 * onPostExecute reports SUCCESS when a list came back and FAIL otherwise. taskInitAD builds on
 * taskList for the ad list and fills an ADLayout before passing the result on.
 */
package tsou.lib.common;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import luki.base.AppException;

import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.widget.ADLayout;

/**
 * 后台加载服务器列表数据, 结果回到 UI 线程
 */
public class CommonAsyncTask {

    private Context mContext;

    public CommonAsyncTask(Context context) {
        mContext = context;
    }

    /**
     * 加载广告并填入 adLayout
     */
    public void taskInitAD(final ADLayout adLayout, String chid,
            final Async.TaskStatusListener<AsyncResult<ADBean>> listener) {

        // A null chid gives ServersPort's ad URL with an empty chid.
        taskList(ServersPort.getInstance().AD_List(chid), new TypeToken<List<ADBean>>() {}.getType(),
                new Async.TaskStatusListener<AsyncResult<ADBean>>() {

                    @Override
                    public void onResult(AsyncResult.ResultType status, AsyncResult<ADBean> result, Async.LoadedFrom loadedFrom) {
                        // The layout is filled before the caller is told, so the listener runs
                        // with the ads already shown.
                        if (status == AsyncResult.ResultType.SUCCESS) {
                            adLayout.setData(result.list);
                        }
                        // Called on FAIL too, unlike the layout update above.
                        listener.onResult(status, result, loadedFrom);
                    }
                });
    }

    /**
     * 加载 url 返回的 JSON 数组, listType 为其 List 类型
     */
    public <T> void taskList(final String url, final Type listType,
            final Async.TaskStatusListener<AsyncResult<T>> listener) {

        new AsyncTask<Void, Void, AsyncResult<T>>() {

            @Override
            protected AsyncResult<T> doInBackground(Void... params) {
                AsyncResult<T> result = new AsyncResult<T>();
                try {
                    // Runs off the UI thread, so the blocking HTTP read does not hold up the
                    // screen.
                    result.list = new Gson().fromJson(Protocol.getInstance(mContext).getJsonData(url), listType);
                } catch (AppException e) {
                    Log.e("CommonAsyncTask", url, e);
                    // list stays null, and onPostExecute turns that into FAIL.
                    result.msg = e.getMessage();
                }
                return result;
            }

            @Override
            protected void onPostExecute(AsyncResult<T> result) {
                // Success is judged only by list being non-null; msg is set only on the exception
                // path.
                listener.onResult(result.list != null ? AsyncResult.ResultType.SUCCESS : AsyncResult.ResultType.FAIL,
                        result, Async.LoadedFrom.NETWORK);
            }
        }.execute();
    }
}
