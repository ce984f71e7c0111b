// Stand-in for xUtils' HttpException: an HTTP answer outside 2xx.
package zj.xuitls.ex;

import java.io.IOException;

public class HttpException extends IOException {
    public HttpException(int code, String url) {
        super("HTTP " + code + ": " + url);
    }
}
