/*
 * Weather reply parsed by Gson in WeatherUtil; weather0 holds a status text and a logo. JSON
 * fields that are missing leave the getters returning null.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * 天气
 */
public class WeatherJsonBean extends TsouBean {

    private Weather weather0;

    public Weather getWeather0() {
        return weather0;
    }

    public static class Weather extends TsouBean {

        private String status;
        private String logo;

        public String getStatus() {
            return status;
        }

        public String getLogo() {
            return logo;
        }
    }
}
