/*
 * Shows one product from the ImageListBean in the Intent, using the special_item layout: an image
 * loaded from its logo URL, the title, the price prefixed with ￥, and the sale count followed by
 * 人购买.
 */
package tsou.activity.yangzhongshenghuoquanpingtai;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import tsou.lib.bean.ImageListBean;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

/**
 * 商品内容页: 图片, 标题, 价格和购买人数
 */
public class ProductContentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skip.skipToProductContentActivity puts the bean under Skip.BEAN; a missing extra would
        // make bean null here.
        ImageListBean bean = (ImageListBean) getIntent().getSerializableExtra(Skip.BEAN);
        setTitle(bean.getTitle());
        setContentView(R.layout.special_item);

        ((XImageView) findViewById(R.id.item_image)).setImageURL(bean.getLogo());
        ((TextView) findViewById(R.id.item_title)).setText(bean.getTitle());
        ((TextView) findViewById(R.id.item_pirce)).setText("￥" + bean.getPrice2());
        ((TextView) findViewById(R.id.item_count)).setText(bean.getNumsale() + "人购买");
    }
}
