/*
 * Shows a background image scaled to the screen width and turns four rectangles on it into tap
 * targets that each open a channel. init derives the scale and height from StaticConstant.sWidth
 * and calls initData, which picks the channel list, builds the rectangles in the image's 640x255
 * coordinates and scales them to screen pixels. onMeasure reports that scaled size. On release,
 * onTouchEvent tests the finger-down point against the rectangles and opens the channel at the
 * index of the first match.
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
public class MyRectView extends ViewGroup {
    private int mOriginalW = 640;// 原始图片宽度
    private int mOriginalH = 255;// 原始图片高度

    private int mWidth; // 控件宽度
    private int mHeight;// 控件高度

    private float mScale;// 缩放倍数
    private List<ChannelBean> mData;// 数据
    private int size;
    private List<Rect> rectList;
    private Rect temp;
    private Skip skip;

    public MyRectView(Context context) {
        super(context);
        init();
    }

    public MyRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public MyRectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MyRectView(Context context, List mData) {
        super(context);
        this.mData = mData;
        init();
    }

    private void init() {

        mWidth = StaticConstant.sWidth;// 这个应该自动获取
        // With sWidth 720 the scale is 1.125 and the height is (int) 286.875 = 286.
        mScale = mWidth * 1.0f / mOriginalW;
        mHeight = (int) (mScale * mOriginalH);

        initData();
    }

    private void initData() {
        // The loop has no break, so the last channel with chid 64958 wins. With no match, mData
        // keeps the list passed to the constructor, and if that is null too, mData.size() below
        // throws NullPointerException.
        for (int i = 0; i < AppShareData.channelList.size(); i++) {
            if (AppShareData.channelList.get(i).getChid().equals("64958")) {
                mData = AppShareData.channelList.get(i).getSon();
            }
        }
        // size caps how many hotspots are tested on touch; the touch loop also stops at the four
        // rectangles.
        size = mData.size();
        skip = new Skip(getContext());

        rectList = new ArrayList<Rect>();
        rectList.add(new Rect(37, 15, 139, 74));
        rectList.add(new Rect(37, 83, 212, 208));
        rectList.add(new Rect(231, 83, 409, 208));
        rectList.add(new Rect(428, 83, 604, 208));
        setBackgroundResource(R.drawable.grid_bg1);

        // 处理缩放 以左上角为圆点延午Y轴放大
        for (Rect rect : rectList) {
            // Each edge is truncated to int. At scale 1.125 the first rect (37, 15, 139, 74)
            // becomes (41, 16, 156, 83).
            rect.left = (int) (rect.left * mScale);
            rect.top = (int) (rect.top * mScale);
            rect.right = (int) (rect.right * mScale);
            rect.bottom = (int) (rect.bottom * mScale);
        }
    }

    // 测量控件大小
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored, so the view is always the scaled image size.
        setMeasuredDimension(mWidth, mHeight);
    }

    // 因为继承ViewGroup，所以必须要重写onLayout方法
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    private PointF downPoint = new PointF();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for ACTION_DOWN keeps the rest of the gesture coming to this view, so
        // ACTION_UP arrives. The hit test uses the down point, so a finger that slides off a
        // target still opens the channel it first touched.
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
