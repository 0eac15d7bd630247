/*
 * Inflates the home title layout and attaches no data. dss reports whether AppShareData.userId is
 * non-empty.
 */
package tsou.view;

import android.content.Context;

import tsou.activity.yangzhongshenghuoquanpingtai.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.view.BaseView;

public class MainHomeTitleView extends BaseView {

    public MainHomeTitleView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        mContainer = inflate(R.layout.main_home_title, null);
    }

    @Override
    protected void onDataAttached(AsyncResult<? extends TsouBean> asyncResult) throws Exception {

    }

    /**
     * Throws NullPointerException if userId is null.
     */
    public boolean dss() {
        return !AppShareData.userId.equals("");
    }
}
