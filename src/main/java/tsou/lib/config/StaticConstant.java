/*
 * Screen width in pixels, shared statically; MainActivity writes it at startup.
 */
package tsou.lib.config;

public class StaticConstant {

    /** 屏幕宽度(像素), 启动时由显示设置 */
    public static int sWidth;
}
