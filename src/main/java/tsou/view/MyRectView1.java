/*
 * Shows a 640x546 background scaled to the screen width and turns seven rectangles on it into tap
 * targets that each open a channel. init derives the scale and height from StaticConstant.sWidth
 * and calls initData, which picks the channel list and builds the rectangles in image coordinates
 * before scaling them to screen pixels. onMeasure reports the scaled size. On release,
 * onTouchEvent opens the channel whose index matches the first rectangle that holds the
 * finger-down point.
 */
package tsou.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import tsou.activity.yangzhongshenghuoquanpingtai.R;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.util.Skip;

/**
 * Description:多边形View
 */
@SuppressLint("ClickableViewAccessibility")
public class MyRectView1 extends ViewGroup {
    private int mHeight;
    private int mOriginalH = 546;
    private int mOriginalW = 640;
    private int mWidth;
    private PointF downPoint = new PointF();
    private float mScale;
    private List<Rect> rectList;
    private int size;
    private Skip skip;
    private Rect temp;
    private List<ChannelBean> mData;

    public MyRectView1(Context context) {
        super(context);
        init();
    }

    public MyRectView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyRectView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MyRectView1(Context context, List mData) {
        super(context);
        this.mData = mData;
        init();
    }

    private void init() {
        mWidth = StaticConstant.sWidth;
        mScale = mWidth * 1.0f / mOriginalW;
        // With sWidth 720 the scale is 1.125 and the height is (int) 614.25 = 614.
        mHeight = (int) (mScale * mOriginalH);
        initData();
    }

    private void initData() {
        // The loop has no break, so the last chid 64958 match wins. Otherwise mData keeps the
        // constructor's list, and if that list is null, mData.size() throws NullPointerException.
        for (int i = 0; i < AppShareData.channelList.size(); i++) {
            if (AppShareData.channelList.get(i).getChid().equals("64958")) {
                mData = AppShareData.channelList.get(i).getSon();
            }
        }
        // size caps how many hotspots are tested; the touch loop also stops at the seven
        // rectangles.
        size = mData.size();
        skip = new Skip(getContext());
        rectList = new ArrayList<Rect>();
        rectList.add(new Rect(10, 9, 314, 269));
        rectList.add(new Rect(325, 10, 630, 135));
        rectList.add(new Rect(325, 146, 630, 270));

        // List order, not position on screen, sets the channel index. The fifth rect (x 320 to
        // 475) comes before the sixth (x 165 to 321), so on the lower row the second tile from the
        // left maps to index 5 and the third to index 4.
        rectList.add(new Rect(10, 282, 164, 509));
        rectList.add(new Rect(320, 281, 475, 509));
        rectList.add(new Rect(165, 282, 321, 512));
        rectList.add(new Rect(475, 281, 630, 507));
        setBackgroundResource(R.drawable.grid_bg2);

        for (Rect rect : rectList) {
            // Each edge is truncated to int. At scale 1.125 the first rect (10, 9, 314, 269)
            // becomes (11, 10, 353, 302).
            rect.left = (int) (rect.left * mScale);
            rect.top = (int) (rect.top * mScale);
            rect.right = (int) (rect.right * mScale);
            rect.bottom = (int) (rect.bottom * mScale);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // The specs are ignored, so the measured size is always the scaled image size. onLayout
        // places no children.
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming ACTION_DOWN keeps ACTION_UP coming to this view. The match uses the down
        // point, and an up with no match, like any other action, is still consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = event.getX();
            downPoint.y = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < size && i < rectList.size(); i++) {
                temp = rectList.get(i);
                if (MathUtils.pointInPolygon(temp, downPoint)) {
                    ChannelBean bean = mData.get(i);
                    skip.skipToListActivity(bean);
                    return true;
                }
            }
            return true;
        }
        return true;
    }
}
