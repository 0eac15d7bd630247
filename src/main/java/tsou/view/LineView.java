/*
 * Builds a home-screen block of four image tiles from a channel list and opens a tile's channel
 * when it is tapped. initView inflates the layout, registers this view as the click listener for
 * all four images and sizes the first and third tiles from the screen width. onDataAttached then
 * stores the list and loads the logos, and onClick maps the tapped image back to an index in that
 * same stored list, so onDataAttached has to run before any tap. The nested adapters and holder
 * serve grid cells that show a channel logo and open that channel on tap.
 */
package tsou.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import tsou.activity.yangzhongshenghuoquanpingtai.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.util.Skip;
import tsou.lib.view.BaseView;
import tsou.widget.XImageView;

/**
 * Description:头条View
 */
public class LineView extends BaseView {
    /**
     * Set by onDataAttached. Which index each image shows depends on whether the list has fewer
     * than ten entries.
     */
    private List<ChannelBean> channelBeans;
    private XImageView image1, image2, image3, image4;
    private LinearLayout linear1, linear2, llItem;

    @Override
    protected void initView() {
        mContainer = inflate(R.layout.multi_item2, null);
        image1 = (XImageView) mContainer.findViewById(R.id.image1);
        image2 = (XImageView) mContainer.findViewById(R.id.image2);
        image3 = (XImageView) mContainer.findViewById(R.id.image3);
        image4 = (XImageView) mContainer.findViewById(R.id.image4);
        linear1 = (LinearLayout) mContainer.findViewById(R.id.linear1);
        linear2 = (LinearLayout) mContainer.findViewById(R.id.linear2);
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);

        // Outer edges get 20 and the side facing the other LinearLayout gets 10. With the image
        // paddings below, every gap between tiles adds up to 20.
        linear1.setPadding(20, 20, 20, 10);
        linear2.setPadding(20, 10, 20, 20);
        ViewGroup.LayoutParams lp = image1.getLayoutParams();
        // The height keeps a 140:166 width-to-height ratio for a quarter of the screen width minus
        // 40. With sWidth 720 that is (180 - 40) * 166 / 140 = 166. The value is written into the
        // existing params object.
        lp.height = (StaticConstant.sWidth / 4 - 40) * 166 / 140;
        image1.setPadding(0, 0, 10, 0);

        image2.setPadding(10, 0, 0, 0);

        lp = image3.getLayoutParams();
        lp.height = (StaticConstant.sWidth / 4 - 40) * 166 / 140;
        image3.setPadding(0, 0, 10, 0);

        image4.setPadding(10, 0, 0, 0);
    }

    @Override
    protected void onDataAttached(AsyncResult<? extends TsouBean> asyncResult) throws Exception {
        // With fewer than ten channels, image1 is hidden and channels 0 to 2 fill image2 to
        // image4. With ten or more, images 1 to 4 show channels 0 to 3. The list needs at least
        // three or four entries respectively, or get throws IndexOutOfBoundsException.
        channelBeans = (List<ChannelBean>) asyncResult.list;
        if (channelBeans.size() < 10) {
            image1.setVisibility(View.GONE);
            image2.setImageURL(channelBeans.get(0).getLogo());
            image3.setImageURL(channelBeans.get(1).getLogo());
            image4.setImageURL(channelBeans.get(2).getLogo());
        } else {
            image1.setVisibility(View.VISIBLE);
            image1.setImageURL(channelBeans.get(0).getLogo());
            image2.setImageURL(channelBeans.get(1).getLogo());
            image3.setImageURL(channelBeans.get(2).getLogo());
            image4.setImageURL(channelBeans.get(3).getLogo());
        }
    }

    public LineView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // This repeats the size test from onDataAttached so that each tap opens the channel whose
        // logo the image shows. In the short case image1 is hidden and has no case.
        if (channelBeans.size() < 10) {
            switch (v.getId()) {
                case R.id.image2:
                    ChannelBean bean = channelBeans.get(0);
                    new Skip(mContext).skipToListActivity(bean);
                    break;
                case R.id.image3:
                    bean = channelBeans.get(1);
                    new Skip(mContext).skipToListActivity(bean);
                    break;
                case R.id.image4:
                    bean = channelBeans.get(2);
                    new Skip(mContext).skipToListActivity(bean);
                    break;
                default:
                    break;

            }
        } else {
            switch (v.getId()) {
                case R.id.image1:
                    ChannelBean bean = channelBeans.get(0);
                    new Skip(mContext).skipToListActivity(bean);
                    break;
                case R.id.image2:
                    bean = channelBeans.get(1);
                    new Skip(mContext).skipToListActivity(bean);
                    break;
                case R.id.image3:
                    bean = channelBeans.get(2);
                    new Skip(mContext).skipToListActivity(bean);
                    break;
                case R.id.image4:
                    bean = channelBeans.get(3);
                    new Skip(mContext).skipToListActivity(bean);
                    break;
                default:
                    break;

            }
        }
    }


    /**
     * Shows each channel's logo in a grid cell and opens that channel when the cell is tapped.
     * Cells are recycled through a HolderView kept in the view tag.
     */
    public class GridAdapter<T extends ChannelBean> extends TsouAdapter<T> {
        private LayoutInflater inflater;
        public GridAdapter(Context context, List<T> list) {
            super(context, list);
            inflater = LayoutInflater.from(context);
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new cell is inflated, its image is found and sized once, and the holder is stored
            // as the tag. A recycled cell reuses the tagged holder, so only the logo and the
            // listener are refreshed.
            HolderView holder;
            if (convertView == null) {
                holder = new HolderView();
                convertView = View.inflate(mContext, R.layout.multi_item, null);
                holder.imageView = (XImageView) convertView.findViewById(R.id.item_image);

                ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
                // The height is a third of the screen width minus 20, at a 177:78 ratio. With
                // sWidth 720 this gives 220 * 78 / 177 = 96 after integer division.
                lp.height = (StaticConstant.sWidth / 3 - 20) * 78 / 177;
                holder.imageView.setLayoutParams(lp);

                convertView.setTag(holder);
            } else {
                holder = (HolderView) convertView.getTag();
            }
            holder.imageView.setImageURL(getItem(position).getLogo());

            // The listener is replaced on every bind, so a recycled cell opens the item at its
            // current position rather than the one it was first made for.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ChannelBean bean = getItem(position);
                    new Skip(mContext).skipToListActivity(bean);
                }
            });
            return convertView;
        }
    }

    public class GridAdapter3<T extends ChannelBean> extends TsouAdapter<T> {
        private LayoutInflater inflater;

        public GridAdapter3(Context context, List<T> list) {
            super(context, list);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HolderView holder;
            if (convertView == null) {
                holder = new HolderView();
                convertView = View.inflate(mContext, R.layout.multi_item, null);
                holder.imageView = (XImageView) convertView.findViewById(R.id.item_image);
                holder.tvView2 = (TextView) convertView.findViewById(R.id.item_des);
                ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
                // The height is the full width minus 20, at a 614:124 ratio. With sWidth 720 this
                // gives 700 * 124 / 614 = 141.
                lp.height = (StaticConstant.sWidth - 20) * 124 / 614;
                holder.imageView.setLayoutParams(lp);
                convertView.setTag(holder);

            } else {
                holder = (HolderView) convertView.getTag();
            }

            holder.imageView.setImageURL(getItem(position).getLogo());

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ChannelBean bean = getItem(position);
                    new Skip(mContext).skipToListActivity(bean);
                }
            });
            return convertView;
        }
    }

    /**
     * Caches the views of one adapter cell. The adapters here fill only imageView and tvView2.
     */
    class HolderView {
        LinearLayout bg_box;
        XImageView imageView;
        TextView tvView1;
        TextView tvView2;

    }
}
