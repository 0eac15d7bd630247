/*
 * Builds request URLs by appending a path and query to TsouConfig.SERVER. SERVER is read on each
 * call, so a changed value takes effect at once.
 */
package tsou.lib.util;

import tsou.lib.config.TsouConfig;

/**
 * 服务器接口地址
 */
public class ServersPort {

    private static final ServersPort INSTANCE = new ServersPort();

    public static ServersPort getInstance() {
        return INSTANCE;
    }

    /** 栏目列表 */
    public String Channel_List() {
        return TsouConfig.SERVER + "channel_list";
    }

    /** 广告列表, chid 为 null 时取首页广告 */
    public String AD_List(String chid) {
        // null becomes an empty chid, e.g. AD_List(null) ends in ad_list?chid=.
        return TsouConfig.SERVER + "ad_list?chid=" + (chid == null ? "" : chid);
    }

    /** 栏目 chid 的商品列表第 page 页 */
    public String Pro_List(String chid, int page) {
        // e.g. Pro_List("101", 1) ends in pro_list?chid=101&page=1.
        return TsouConfig.SERVER + "pro_list?chid=" + chid + "&page=" + page;
    }

    /** 天气 */
    public String Weather_Info() {
        return TsouConfig.SERVER + "weather";
    }
}
