package models;

import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the member gateway (ApiService): code 200 is success, info the message,
 * Data the payload. Callers read the fields as code/info/data and as Code/Info/Data.
 */
public class BaseBean<T> {
    @SerializedName(value = "code", alternate = {"Code"})
    public Integer Code;
    @SerializedName(value = "info", alternate = {"Info"})
    public String Info;
    @SerializedName(value = "Data", alternate = {"data"})
    public T Data;

    public Integer getCode() { return Code; }
    public void setCode(Integer code) { this.Code = code; }
    public String getInfo() { return Info; }
    public void setInfo(String info) { this.Info = info; }
    public T getData() { return Data; }
    public void setData(T data) { this.Data = data; }
}
