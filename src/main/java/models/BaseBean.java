package models;

/** Response envelope of the member gateway (ApiService): code 200 is success, info the message, Data the payload. */
public class BaseBean<T> {
    private Integer code;
    private String info;
    public T Data;

    public Integer getCode() { return code; }
    public void setCode(Integer code) { this.code = code; }
    public String getInfo() { return info; }
    public void setInfo(String info) { this.info = info; }
    public T getData() { return Data; }
    public void setData(T data) { this.Data = data; }
}
