/*
 * Loads the weather reply on a background thread and parses it with Gson into a WeatherJsonBean.
 * It calls back on the UI thread only when that worked. A failed request is logged, and the
 * callback is not called.
 */
package tsou.lib.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import luki.base.AppException;

import tsou.lib.bean.WeatherJsonBean;
import tsou.lib.protocol.Protocol;

/**
 * 天气
 */
public class WeatherUtil {

    public interface CallBack {
        void back(WeatherJsonBean weatherJsonBean);
    }

    /**
     * 后台加载天气, 成功时在 UI 线程回调 callBack
     */
    public static void loadNewWeatherInfo(final Context context, final CallBack callBack) {

        new AsyncTask<Void, Void, WeatherJsonBean>() {

            @Override
            protected WeatherJsonBean doInBackground(Void... params) {
                try {
                    String json = Protocol.getInstance(context).getJsonData(ServersPort.getInstance().Weather_Info());
                    // A null from Gson ends up treated like a failed request in onPostExecute and
                    // is not passed on.
                    return new Gson().fromJson(json, WeatherJsonBean.class);
                } catch (AppException e) {
                    Log.e("WeatherUtil", "loadNewWeatherInfo", e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(WeatherJsonBean result) {
                // Null means the load failed, so callBack never receives null.
                if (result != null) {
                    callBack.back(result);
                }
            }
        }.execute();
    }
}
