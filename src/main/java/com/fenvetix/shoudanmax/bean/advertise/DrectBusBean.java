package com.fenvetix.shoudanmax.bean.advertise;

import com.common.ui.bean.AppMenuBean;

import java.util.List;

/**
 * Holds five menu lists whose upper-case field names are repeated in the accessors. Each list
 * stays null until its setter is called, so check for null before iterating.
 */
public class DrectBusBean {

    private List<AppMenuBean> ALL_CONVENIENT;
    private List<AppMenuBean> ALL_JF;
    private List<AppMenuBean> ALL_RIGHT;
    private List<AppMenuBean> ALL_SY;
    private List<AppMenuBean> HOME;

    public List<AppMenuBean> getALL_CONVENIENT() {
        return ALL_CONVENIENT;
    }

    public List<AppMenuBean> getALL_JF() {
        return ALL_JF;
    }

    public List<AppMenuBean> getALL_RIGHT() {
        return ALL_RIGHT;
    }

    public List<AppMenuBean> getALL_SY() {
        return ALL_SY;
    }

    public List<AppMenuBean> getHOME() {
        return HOME;
    }

    public void setALL_CONVENIENT(List<AppMenuBean> ALL_CONVENIENT) {
        this.ALL_CONVENIENT = ALL_CONVENIENT;
    }

    public void setALL_JF(List<AppMenuBean> ALL_JF) {
        this.ALL_JF = ALL_JF;
    }

    public void setALL_RIGHT(List<AppMenuBean> ALL_RIGHT) {
        this.ALL_RIGHT = ALL_RIGHT;
    }

    public void setALL_SY(List<AppMenuBean> ALL_SY) {
        this.ALL_SY = ALL_SY;
    }

    public void setHOME(List<AppMenuBean> HOME) {
        this.HOME = HOME;
    }
}
