/*
 * One ad: its title, and its image URL in logo, filled in by Gson.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * 广告
 */
public class ADBean extends TsouBean {

    private String title;
    private String logo;

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }
}
