/*
 * Static settings: the base URL of the content server that ServersPort builds on, and switches for
 * the ad banner. None of them is final, so they can be changed at run time.
 */
package tsou.lib.config;

import android.view.Gravity;

/**
 * 应用配置
 */
public class TsouConfig {

    /** 内容服务器地址 */
    public static String SERVER = "http://127.0.0.1:18765/";

    /** 广告: 为 false 时只有自动滚动生效 */
    public static boolean AD_COMPATIBLE = true;
    public static boolean AD_HAS_TITLE = true;
    public static boolean AD_HAS_POINTS = true;
    public static boolean AD_NAV_ABLE = true;
    /**
     * Gravity for the ad point row: bottom-right here.
     */
    public static int AD_POINTS_POSITION = Gravity.BOTTOM | Gravity.RIGHT;
    public static boolean AD_AUTO_SCROLL = true;
}
