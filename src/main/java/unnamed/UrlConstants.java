/*
 * String constants only. The first two are relative paths with no scheme or host; the last two are
 * absolute URLs.
 */
package unnamed;

/** Paths of the server's pages. */
public class UrlConstants {
    /** The withdraw questions page. */
    public static final String funid30Type3Url = "frontend/funid30/type3";
    /** The service terms page. */
    public static final String servicePath = "frontend/service";
    /** The privacy policy and the user agreement (placeholder host, as EnvironmentConfig's default). */
    public static final String policyUrl = "http://server.example/frontend/policy";
    public static final String agreementUrl = "http://server.example/frontend/agreement";
}
