/*
 * Groups constants for the push feature as nested interfaces: on and off codes for the push switch
 * and for check results, the keys of messages sent by push, relative API paths for push IDs, a
 * main-page route, and a push_state key.
 */
package unnamed;

public interface PushConstants {

    /**
     * push开关状态  0 关闭 1 开启
     */
    interface PushStatusCodes {
        /**
         * Both status groups share the same encoding, 1 for on and 0 for off, so the values can be
         * compared as plain ints.
         */
        int on = 1;
        int off = 0;
    }

    /**
     * Check结果 0 关闭 1 开启
     */
    interface CheckStatusCodes {
        int on = 1;
        int off = 0;
    }


    /**
     * 推送发来的消息key
     */
    interface MessageKeys {
        String newMessage = "key_new_message_info";
        String deleteMessage ="key_delete_message_info" ;
        String updateMessage = "key_update_message_info";
        String allMessages = "key_all_message_info";
    }
    /**
     * 推送ID相关接口路径
     */
    interface PushApiPaths {
        /**
         * Paths have no leading slash and no host, so they must be joined to a base URL before
         * use.
         */
        String checkCsPath = "push-service-api/api/pushId/checkCS";

        String pushIdPath = "tool-step-service/api/pushId";

        String pushIdPostPath = "push-service-api/api/pushId/post";
    }

    interface MainRoutes {
        String mainPage = "/main/MainPage";
    }
    interface PushStateKeys {
        String pushState = "push_state";
    }
}
