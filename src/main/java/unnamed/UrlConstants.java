package unnamed;

/** Paths of the server's pages. */
public class UrlConstants {
    /** The withdraw questions page. */
    public static final String funid30Type3Url = "frontend/funid30/type3";
}
