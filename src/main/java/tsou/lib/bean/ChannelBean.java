/*
 * A channel parsed by Gson: its id chid, title, logo, and child channels in son. Being a TsouBean
 * makes it Serializable, so Skip can pass it to ChannelListActivity.
 */
package tsou.lib.bean;

import java.util.List;

import tsou.lib.base.TsouBean;

/**
 * 栏目
 */
public class ChannelBean extends TsouBean {

    private String chid;
    private String title;
    private String logo;
    private List<ChannelBean> son;

    public String getChid() {
        return chid;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public List<ChannelBean> getSon() {
        return son;
    }
}
