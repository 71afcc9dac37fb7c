/*
 * Carries a cost breakdown as five boxed, nullable fields with plain getters and setters. It is
 * Serializable and defines no toString, so printing it shows only the class name and hash code.
 */
package com.telrolio.glcxw.base.respmodels;

import java.io.Serializable;

public class DetailedCostBO implements Serializable {

    public Double cost;
    public Double currentCost;
    public Double currentService;
    public String currentTime;
    /**
     * Because this is a boxed Boolean it can be null, and using getWhetherCurrent() directly in a
     * condition throws NullPointerException when it is unset.
     */
    public Boolean whetherCurrent;

    public Double getCost() {
        return cost;
    }

    public Double getCurrentCost() {
        return currentCost;
    }

    public Double getCurrentService() {
        return currentService;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public Boolean getWhetherCurrent() {
        return whetherCurrent;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public void setCurrentCost(Double currentCost) {
        this.currentCost = currentCost;
    }

    public void setCurrentService(Double currentService) {
        this.currentService = currentService;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setWhetherCurrent(Boolean whetherCurrent) {
        this.whetherCurrent = whetherCurrent;
    }
}
