/*
 * Adapts a java.net URLConnection to the HttpConnection interface. The constructors open the
 * connection from a URL, optionally through a proxy, turn off automatic redirect following, and
 * apply read and connect timeouts from ConnectionOptions when they are set. HTTP-only operations
 * such as setting the method or reading the status code first check for HttpURLConnection, and
 * return false or 0 otherwise. UrlConnectionFactory holds one ConnectionOptions and builds a
 * connection per URL with it. ConnectionOptions is a chainable builder whose unset fields leave
 * the URLConnection defaults in place.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class UrlHttpConnection implements HttpConnection {
    protected URLConnection connection;

    public UrlHttpConnection(URL url, ConnectionOptions options) throws IOException {
        // Null options, or options without a proxy, use the default openConnection, which follows
        // the system's proxy selection.
        if (options != null && options.proxy != null) {
            this.connection = url.openConnection(options.proxy);
        } else {
            this.connection = url.openConnection();
        }

        // Redirects are not followed, so a 3xx reaches the caller as-is through getResponseCode
        // and getHeader.
        if (this.connection instanceof HttpURLConnection) {
            ((HttpURLConnection)this.connection).setInstanceFollowRedirects(false);
        }

        if (options != null) {
            // Timeouts are in milliseconds. A null field keeps the URLConnection default, where
            // zero means no timeout.
            if (options.readTimeout != null) {
                this.connection.setReadTimeout(options.readTimeout.intValue());
            }

            if (options.connectTimeout != null) {
                this.connection.setConnectTimeout(options.connectTimeout.intValue());
            }
        }

    }

    public UrlHttpConnection(String url, ConnectionOptions options) throws IOException {
        // new URL throws MalformedURLException, which is an IOException, for a string it cannot
        // parse.
        this(new URL(url), options);
    }

    public UrlHttpConnection(String url) throws IOException {
        this(url, null);
    }

    @Override
    public void addHeader(String name, String value) {
        this.connection.addRequestProperty(name, value);
    }

    @Override
    public boolean setDateHeader(String name, long date) {
        // Date headers are never set, and false tells the caller this connection did not apply
        // one.
        return false;
    }

    @Override
    public boolean setRequestMethod(String method) throws ProtocolException {
        // A non-HTTP connection returns false instead of throwing, so the caller must check the
        // result.
        if (this.connection instanceof HttpURLConnection) {
            ((HttpURLConnection)this.connection).setRequestMethod(method);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void execute() throws IOException {
        // Calling connect on a connection that is already open is ignored by URLConnection.
        this.connection.connect();
    }

    @Override
    public int getResponseCode() throws IOException {
        // Returns 0 for non-HTTP connections, so 0 means there is no HTTP status, not a real code.
        return this.connection instanceof HttpURLConnection ? ((HttpURLConnection)this.connection).getResponseCode() : 0;
    }

    @Override
    public Map<String, List<String>> getRequestHeaders() {
        // getRequestProperties throws IllegalStateException once connected, so request headers
        // must be read before execute.
        return this.connection.getRequestProperties();
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        return this.connection.getHeaderFields();
    }

    @Override
    public String getHeader(String name) {
        return this.connection.getHeaderField(name);
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return this.connection.getInputStream();
    }

    @Override
    public void disconnect() {
        // The connection is ended by closing its input stream rather than through
        // HttpURLConnection.disconnect. An IOException while getting or closing the stream is
        // ignored.
        try {
            this.connection.getInputStream().close();
        } catch (IOException e) {
        }

    }

    public static class UrlConnectionFactory implements ConnectionProvider.ConnectionFactory {
        private final ConnectionOptions options;

        public UrlConnectionFactory() {
            this(null);
        }

        public UrlConnectionFactory(ConnectionOptions options) {
            this.options = options;
        }

        /**
         * Package-private variant that takes an already parsed URL, so it skips the string parse
         * that create performs.
         */
        HttpConnection createFromUrl(URL url) throws IOException {
            return new UrlHttpConnection(url, this.options);
        }

        @Override
        public HttpConnection create(String url) throws IOException {
            return new UrlHttpConnection(url, this.options);
        }
    }

    public static class ConnectionOptions {
        private Proxy proxy;
        private Integer readTimeout;
        private Integer connectTimeout;

        /**
         * All three settings start as null, which means they are not applied.
         */
        public ConnectionOptions() {
        }

        public ConnectionOptions setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public ConnectionOptions setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public ConnectionOptions setProxy(Proxy proxy) {
            this.proxy = proxy;
            return this;
        }
    }
}
