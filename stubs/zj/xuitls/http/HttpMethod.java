// Stand-in for xUtils' HttpMethod: the request methods the SDK sends.
package zj.xuitls.http;

public enum HttpMethod {
    GET, POST, PUT
}
