package tsou.lib.base;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.bean.ChannelBean;

/**
 * 全局共享数据
 */
public class AppShareData {

    /** 登录用户 id, "" 表示未登录 */
    public static String userId = "";

    /** 启动时从服务器加载的栏目列表 */
    public static List<ChannelBean> channelList = new ArrayList<ChannelBean>();
}
