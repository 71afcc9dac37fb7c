package models;

/** Response envelope of the charging gateway (JavaApiService /evcs/...): ret 0 is success, msg the text, data the payload. */
public class EvcsBaseBean<T> {
    private int ret;
    private String msg;
    private T data;

    public int getRet() { return ret; }
    public void setRet(int ret) { this.ret = ret; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public T getData() { return data; }
    public void setData(T data) { this.data = data; }
}
