/*
 * Holds the base endpoint URLs read by ApiUrls, filled by initUrls from the game id.
 */
package com.beltetec.gamesdk.data;

public class ServerUrls {
    public static String versionUrl;
    public static String alipayUrl;
    public static String wxpayUrl;
    public static String fentenixUrl;

    public static final void initUrls(String gameId) {

        // Only the exact id "1001" selects the server-a set; any other id selects server-b, and a
        // null id throws NullPointerException. wxpayUrl is the same in both cases.
        if (gameId.equals("1001")) {
            versionUrl = "http://server-a.example/index.php?m=Ver2";
            alipayUrl = "http://server-a.example/index.php?m=Alipay";
            fentenixUrl = "http://server-a.example/index.php?m=Fentenix";
        } else {
            versionUrl = "http://server-b.example/index.php?m=Ver2";
            alipayUrl = "http://server-b.example/index.php?m=Alipay";
            fentenixUrl = "http://server-b.example/index.php?m=Fentenix";
        }
        wxpayUrl = "http://server-b.example/service.php?m=Pay&a=wxpay";
    }
}
