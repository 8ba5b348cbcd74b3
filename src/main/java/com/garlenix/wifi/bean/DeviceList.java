/*
 * Wraps one list of nested Device entries behind a getter and a setter, with no checks on the
 * list.
 */
package com.garlenix.wifi.bean;

import java.util.List;

/**
 * Inside this file, Device means the nested DeviceList.Device, not com.garlenix.wifi.bean.Device.
 * The list elements therefore expose only three fields.
 */
public class DeviceList {

    /**
     * The list is null until setList runs. getList hands back this same list object, so edits made
     * through it change the wrapper's contents.
     */
    private List<Device> list;

    public void setList(List<Device> list) {
        this.list = list;
    }

    public List<Device> getList() {
        return list;
    }

    /**
     * The nested class has no access modifier, so code outside this package can call getList but
     * cannot name its element type.
     */
    static class Device {
        private String iccid;
        private int ispick;
        private int pay_status;

        public void setIccid(String iccid) {
            this.iccid = iccid;
        }

        public String getIccid() {
            return iccid;
        }

        public void setIspick(int ispick) {
            this.ispick = ispick;
        }

        public int getIspick() {
            return ispick;
        }

        public void setPay_status(int pay_status) {
            this.pay_status = pay_status;
        }

        public int getPay_status() {
            return pay_status;
        }
    }
}
