package unnamed;

public final class MiuiServerUrls {
    public static String getServerUrl(){
        String baseUrl="http://ccc.sys.miui.com";
        return baseUrl;
    }


}
