package models;

/** Response envelope of the Java gateway (JavaApiService /app/...): code 0 is success, message the text, data the payload. */
public class JavaBaseBean<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public T getData() { return data; }
    public void setData(T data) { this.data = data; }
}
