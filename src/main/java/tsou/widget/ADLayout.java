/*
 * Ad banner that stacks an image, a caption strip at the bottom and a row of dots in a
 * FrameLayout, showing one ADBean at a time. setData rebuilds one dot per ad and shows the first
 * ad. show wraps the index and repaints the dots. The optional previous and next buttons and the
 * auto-scroll timer all step from mCurrent through show. The children are added as image, caption,
 * dots, then any buttons, and child indices depend on that order.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.bean.ADBean;

/**
 * 广告栏: 一次显示一条广告(图片和标题), 每条广告一个导航点
 */
public class ADLayout extends FrameLayout {

    /** 自动滚动间隔(毫秒) */
    private static final long SCROLL_DELAY = 4000;

    private XImageView mImage;
    private TextView mTitle;
    private LinearLayout mPoints;
    private List<ADBean> mData = new ArrayList<ADBean>();
    /**
     * Index of the ad on screen; show keeps it within 0..size-1.
     */
    private int mCurrent;
    /**
     * 8dp in pixels, used as the dot size and as the unit for paddings and margins.
     */
    private int mPointSize;

    public ADLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // e.g. density 2.0 gives 16 px; the cast drops any fraction.
        mPointSize = (int) (8 * getResources().getDisplayMetrics().density);

        mImage = new XImageView(context, null);
        mImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // This grey shows until the image has downloaded.
        mImage.setBackgroundColor(0xFFDDDDDD);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setBackgroundColor(0x99000000);
        mTitle.setPadding(mPointSize, mPointSize / 2, mPointSize, mPointSize / 2);
        // Added second, so it draws over the image along the bottom edge.
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mPoints = new LinearLayout(context);
        mPoints.setPadding(mPointSize, mPointSize, mPointSize, mPointSize);
        // Added third, over the caption; callers can change its gravity through getADPointLayout.
        addView(mPoints, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /** 显示广告列表, 从第一条开始 */
    public void setData(List<ADBean> data) {
        mData = data;
        // Old dots are removed first, so repeated calls leave exactly one dot per ad.
        mPoints.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mPointSize, mPointSize);
            // Half a dot of space before each dot, e.g. 4 px with 8 px dots.
            params.leftMargin = mPointSize / 2;
            mPoints.addView(new View(getContext()), params);
        }
        // For an empty list, show returns at once, leaving the previous image and caption in
        // place.
        show(0);
    }

    private void show(int index) {
        // Guards the modulo below against division by zero.
        if (mData.isEmpty()) {
            return;
        }
        // Adding the size first wraps negative steps: with 3 ads, index -1 gives (-1+3)%3 = 2, and
        // index 3 gives 0.
        mCurrent = (index + mData.size()) % mData.size();
        mImage.setImageURL(mData.get(mCurrent).getLogo());
        mTitle.setText(mData.get(mCurrent).getTitle());
        for (int i = 0; i < mPoints.getChildCount(); i++) {
            // Dot i stands for ad i, since setData adds the dots in list order.
            mPoints.getChildAt(i).setBackgroundColor(i == mCurrent ? Color.WHITE : Color.GRAY);
        }
    }

    public void hideTitle() {
        mTitle.setVisibility(GONE);
    }

    public void hidePoint() {
        mPoints.setVisibility(GONE);
    }

    public LinearLayout getADPointLayout() {
        return mPoints;
    }

    /** 打开上一张/下一张按钮 */
    public void openNavigator() {
        // Each call adds another pair of buttons, the previous button before the next one.
        addNavigator("上一张", -1, Gravity.LEFT);
        addNavigator("下一张", 1, Gravity.RIGHT);
    }

    private void addNavigator(String text, final int step, int gravity) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Steps from mCurrent, so button taps and auto-scroll share one position.
                show(mCurrent + step);
            }
        });
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                gravity | Gravity.CENTER_VERTICAL));
    }

    /** 每隔 SCROLL_DELAY 显示下一张 */
    public void openAutoScroll() {
        // The runnable reposts itself after each step, so the first move comes SCROLL_DELAY after
        // this call and the banner then advances every 4 seconds.
        postDelayed(new Runnable() {

            @Override
            public void run() {
                show(mCurrent + 1);
                postDelayed(this, SCROLL_DELAY);
            }
        }, SCROLL_DELAY);
    }
}
