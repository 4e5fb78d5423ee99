// Stand-in for the cc.runa.rsupport library (not served here): the status every server reply
// carries; code 200 is success.
package cc.runa.rsupport.network;

public class BaseResult {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
