/*
 * Starts screens from a Context, passing a bean as a Serializable extra under BEAN; the target
 * activity reads it back in onCreate.
 */
package tsou.lib.util;

import android.content.Context;
import android.content.Intent;

import tsou.activity.yangzhongshenghuoquanpingtai.ChannelListActivity;
import tsou.activity.yangzhongshenghuoquanpingtai.ProductContentActivity;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;

/**
 * 页面跳转
 */
public class Skip {

    /** Intent 中 bean 的键 */
    public static final String BEAN = "bean";

    private Context mContext;

    public Skip(Context context) {
        mContext = context;
    }

    /** 打开栏目列表 */
    public void skipToListActivity(ChannelBean bean) {
        mContext.startActivity(new Intent(mContext, ChannelListActivity.class).putExtra(BEAN, bean));
    }

    /** 打开商品内容页, 显示 bean */
    public void skipToProductContentActivity(String id, String type, String position, String title,
            ImageListBean bean, ImageListBean listBean) {
        // bean is the only extra put in the Intent, and it is the only one ProductContentActivity
        // reads.
        mContext.startActivity(new Intent(mContext, ProductContentActivity.class).putExtra(BEAN, bean));
    }
}
