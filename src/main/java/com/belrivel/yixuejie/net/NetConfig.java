/*
 * Supplies the server addresses: getBaseUrl and getSocketUrl return a JVM system property when one
 * is set, and otherwise the development constants in BaseUrl.
 */
package com.belrivel.yixuejie.net;

public class NetConfig {
    public static void performNetwork() {
    }

    public class Code {
    }

    public static class Url {
        /**
         * 系统地址
         */
        public interface BaseUrl {

            /**
             * 开发地址
             */
            String SERVER_DEVELOP = "https://api.example/index.php/";
            String SOCKET_DEVELOP = "ws://api.example:7272";
        }

        private static String baseUrl = BaseUrl.SERVER_DEVELOP;

        /**
         * An override must also end in a slash, because Retrofit rejects base URLs without one.
         */
        public static String getBaseUrl() {
            return System.getProperty("yixuejie.baseUrl", baseUrl);
        }

        public static String getSocketUrl() {
            return System.getProperty("yixuejie.socketUrl", BaseUrl.SOCKET_DEVELOP);
        }
    }
    public class Html {


    }
}
