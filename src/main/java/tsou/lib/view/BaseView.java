/*
 * Base for home-screen modules: a vertical LinearLayout whose constructor calls initView and then
 * adds the mContainer it set. Data arrives later through attachData, which forwards to
 * onDataAttached and logs any exception, so nothing is thrown back to the caller.
 */
package tsou.lib.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.common.CommonAsyncTask;

/**
 * 页面模块基类: initView() 填入 mContainer, 数据由 attachData() 交给 onDataAttached().
 */
public abstract class BaseView extends LinearLayout implements View.OnClickListener {

    protected Context mContext;
    protected View mContainer;
    protected CommonAsyncTask mCommonAsyncTask;

    public BaseView(Context context) {
        super(context);
        mContext = context;
        mCommonAsyncTask = new CommonAsyncTask(context);
        setOrientation(VERTICAL);
        // initView runs inside the base constructor, before the subclass's field initializers. It
        // must assign mContainer, because addView follows.
        initView();
        addView(mContainer);
    }

    protected View inflate(int resource, ViewGroup root) {
        return LayoutInflater.from(mContext).inflate(resource, root);
    }

    protected abstract void initView();

    protected abstract void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception;

    public void attachData(AsyncResult<? extends TsouBean> result) {
        try {
            onDataAttached(result);
        } catch (Exception e) {
            // Logged under the subclass's name. Because the exception stops here, MainActivity's
            // loop still passes the result to the remaining modules.
            Log.e(getClass().getSimpleName(), "onDataAttached", e);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
