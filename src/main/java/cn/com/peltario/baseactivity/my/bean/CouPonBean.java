/*
 * Holds a reply's code, message and a list of coupon entries, each with limit, give and threshold
 * values, a give type, start and end times and a status.
 */
package cn.com.peltario.baseactivity.my.bean;

import java.io.Serializable;
import java.util.List;

/** Reply bean read with Gson/AbJsonUtil. */
public class CouPonBean implements Serializable {
    private int code;
    private String message;
    /**
     * Null when the reply has no data object; its list is likewise null, not empty, when the list
     * key is absent.
     */
    private DataEntity data;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public DataEntity getData() { return data; }
    public void setData(DataEntity data) { this.data = data; }

    public static class DataEntity implements Serializable {
        private List<ListEntity> list;
        public List<ListEntity> getList() { return list; }
        public void setList(List<ListEntity> list) { this.list = list; }

        public static class ListEntity implements Serializable {
            /**
             * The amount-like values are Strings, so their text is kept as sent and any arithmetic
             * has to parse them first.
             */
            private String limitValue;
            /**
             * giveType and status are primitive ints, so a missing key reads as 0.
             */
            private int giveType;
            private String giveValue;
            private String useThreshold;
            /**
             * Times stay as the raw strings from the reply; nothing here parses or checks their
             * format.
             */
            private String startTime;
            private String endTime;
            private int status;
            public String getLimitValue() { return limitValue; }
            public void setLimitValue(String limitValue) { this.limitValue = limitValue; }
            public int getGiveType() { return giveType; }
            public void setGiveType(int giveType) { this.giveType = giveType; }
            public String getGiveValue() { return giveValue; }
            public void setGiveValue(String giveValue) { this.giveValue = giveValue; }
            public String getUseThreshold() { return useThreshold; }
            public void setUseThreshold(String useThreshold) { this.useThreshold = useThreshold; }
            public String getStartTime() { return startTime; }
            public void setStartTime(String startTime) { this.startTime = startTime; }
            public String getEndTime() { return endTime; }
            public void setEndTime(String endTime) { this.endTime = endTime; }
            public int getStatus() { return status; }
            public void setStatus(int status) { this.status = status; }
        }
    }
}
