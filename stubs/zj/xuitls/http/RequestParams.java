// Stand-in for xUtils' RequestParams: a request's URL, query and body parameters, retries and download target.
package zj.xuitls.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final String uri;
    private final List<String[]> query = new ArrayList<>();
    private final List<String[]> body = new ArrayList<>();
    private final List<String[]> either = new ArrayList<>();
    private int maxRetryCount = 2;
    private String saveFilePath;
    private boolean autoRename;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public void addQueryStringParameter(String name, String value) {
        query.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        body.add(new String[]{name, value});
    }

    /** Goes to the query of a GET and to the body of other methods. */
    public void addParameter(String name, Object value) {
        // Every value becomes a string here, unlike xUtils, which sends a File, stream or byte
        // array as a file part and a List as repeated entries.
        either.add(new String[]{name, value == null ? null : String.valueOf(value)});
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    /** The URL with the query parameters; a GET carries every parameter there. */
    public String url(HttpMethod method) {
        List<String[]> all = new ArrayList<>(query);
        if (method == HttpMethod.GET) {
            all.addAll(either);
            all.addAll(body);
        }
        return all.isEmpty() ? uri : uri + (uri.contains("?") ? "&" : "?") + encode(all);
    }

    /** The form body of a non-GET request, or null for a GET. */
    public String body(HttpMethod method) {
        if (method == HttpMethod.GET) return null;
        List<String[]> all = new ArrayList<>(body);
        all.addAll(either);
        return encode(all);
    }

    private static String encode(List<String[]> pairs) {
        StringBuilder out = new StringBuilder();
        try {
            for (String[] pair : pairs) {
                if (out.length() > 0) out.append('&');
                out.append(URLEncoder.encode(pair[0], "UTF-8")).append('=')
                        .append(pair[1] == null ? "" : URLEncoder.encode(pair[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return out.toString();
    }

    @Override
    public String toString() {
        return url(HttpMethod.GET);
    }
}
