/*
 * Declares an HTTP request object: add and read request headers, choose the method, run the
 * request, then read the response code, headers and body stream, and disconnect. FLAG_TRUE and
 * FLAG_FALSE give integer forms of true and false.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

public interface HttpConnection {

    public static final int FLAG_TRUE = 1;
    public static final int FLAG_FALSE = 0;

    void addHeader(String key, String value);

    void execute() throws IOException;

    int getResponseCode() throws IOException;

    boolean setDateHeader(String name, long date);

    Map<String, List<String>> getHeaderFields();

    boolean setRequestMethod(String name) throws ProtocolException;

    Map<String, List<String>> getRequestHeaders();

    String getHeader(String name);

    InputStream getInputStream() throws IOException;

    void disconnect();
}
