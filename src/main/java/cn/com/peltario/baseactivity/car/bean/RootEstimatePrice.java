/*
 * Wraps an estimate reply in two levels: success and msg at the top, and a nested ResultBean
 * holding the amount, distance and duration as strings.
 */
package cn.com.peltario.baseactivity.car.bean;

import java.io.Serializable;

/** Reply bean read with Gson/AbJsonUtil. */
public class RootEstimatePrice implements Serializable {
    private boolean success;
    private String msg;
    /**
     * result stays null when the reply has no result object, so check it before reading any
     * estimate value.
     */
    private ResultBean result;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public ResultBean getResult() { return result; }
    public void setResult(ResultBean result) { this.result = result; }

    /**
     * Static, so it is created on its own without a RootEstimatePrice instance.
     */
    public static class ResultBean implements Serializable {
        /**
         * All three values stay strings; arithmetic on them needs parsing first, and parsing
         * throws on non-numeric text.
         */
        private String aboutTotalAmount;
        private String estimateDistance;
        private String estimateDuration;
        public String getAboutTotalAmount() { return aboutTotalAmount; }
        public void setAboutTotalAmount(String aboutTotalAmount) { this.aboutTotalAmount = aboutTotalAmount; }
        public String getEstimateDistance() { return estimateDistance; }
        public void setEstimateDistance(String estimateDistance) { this.estimateDistance = estimateDistance; }
        public String getEstimateDuration() { return estimateDuration; }
        public void setEstimateDuration(String estimateDuration) { this.estimateDuration = estimateDuration; }
    }
}
