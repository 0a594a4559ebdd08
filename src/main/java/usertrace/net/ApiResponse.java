/*
 * Carries a result code and body text; body stays null until assigned, since the constructor sets
 * only code.
 */
package usertrace.net;

public class ApiResponse {
    public ApiResponse(int code) {
        this.code = code;
    }

    public int code;
    public String body;

    public String className = getClass().getSimpleName();

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }

}
