package models;

/** Response envelope of the pay gateway: status 1000 is success, resultMsg the text, data the payload. */
public class PayBaseBean<T> {
    private int status;
    private String resultMsg;
    private T data;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getResultMsg() { return resultMsg; }
    public void setResultMsg(String resultMsg) { this.resultMsg = resultMsg; }
    public T getData() { return data; }
    public void setData(T data) { this.data = data; }
}
