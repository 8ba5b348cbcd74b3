/*
 * Reaching the name takes getData, then getItem, then getName, one call for each level of the
 * JSON.
 */
package com.garlenix.wifi.bean;

/**
 * The partner CRM's reply about a device: {"data":{"item":{"name":"..."}}}.
 */
public class DaRenBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Item item;

        public Item getItem() {
            return item;
        }
    }

    public static class Item {
        private String name;

        public String getName() {
            return name;
        }
    }
}
