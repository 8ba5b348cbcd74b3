package com.garlenix.wifi.bean;

import java.util.List;

/**
 * The speed table: each band of signal strength, from min to max dBm, with its estimated speed and
 * colour. code "1" means the table was found.
 */
public class NetSpeedBean {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String min;
        private String max;
        private String speed;
        private String color;

        public String getMin() {
            return min;
        }

        public String getMax() {
            return max;
        }

        public String getSpeed() {
            return speed;
        }

        public String getColor() {
            return color;
        }
    }
}
