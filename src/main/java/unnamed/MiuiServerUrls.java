/*
 * Holds one static method that returns a fixed server base URL as a string.
 */
package unnamed;

public final class MiuiServerUrls {
    public static String getServerUrl(){
        return "http://ccc.sys.miui.com";
    }


}
