/*
 * Plain holder for weather values, kept as the strings they arrive as; nothing here parses or
 * checks them. Humidity and update time can be set but have no getter, so only the two
 * temperatures and the icon can be read back.
 */
package com.lorvaria.lockscreen.Bean;

/**
 * 天气信息：湿度、最高温度、最低温度、气象图标、更新时间（均为服务端返回的字符串）
 */
public class WeatherInfo {

    private String humidity;
    private String temMax;
    private String temMin;
    private String weatherIcon;
    private String updateTime;

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getTemMax() {
        return temMax;
    }

    public void setTemMax(String temMax) {
        this.temMax = temMax;
    }

    public String getTemMin() {
        return temMin;
    }

    public void setTemMin(String temMin) {
        this.temMin = temMin;
    }

    public String getWeatherIcon() {
        return weatherIcon;
    }

    public void setWeatherIcon(String weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
