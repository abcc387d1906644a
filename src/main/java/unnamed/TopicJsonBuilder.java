/*
 * Static helpers that each pack their arguments into a new org.json JSONObject under fixed key
 * names: topic comments, follows, topic posts, likes, option choices, and lookups by type or topic
 * id. A JSONException is only printed, and the object is still returned, possibly without the keys
 * that come after the failing put.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题相关 JSON 参数构建器
 *
 */
public class TopicJsonBuilder {

    /**
     * 构建评论参数
     */
    public static JSONObject buildCommentParams(long topicId, long pubUserId, String topicComment) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Long ids are stored as JSON numbers, which keeps the full 64-bit value.
            jsonObject.put("topicId", topicId);
            jsonObject.put("pubUserId", pubUserId);
            jsonObject.put("topicComment", topicComment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 构建关注参数
     * @param moved true 时 funFollow 为 0，否则为 1
     */
    public static JSONObject buildFollowParams(long followedId, boolean moved) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("followedId", followedId);
            // For example, followedId 42 with moved false yields {"followedId":42,"funFollow":1}.
            jsonObject.put("funFollow", moved ? 0 : 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 构建类型参数
     */
    public static JSONObject buildTypeParams(int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 构建话题发布参数
     */
    public static JSONObject buildTopicParams(String topicTitle, String topicContent, String picsUrl, String topicLabel) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("topicTitle", topicTitle);
            jsonObject.put("topicContent", topicContent);
            jsonObject.put("picsUrl", picsUrl);
            jsonObject.put("topicLabel", topicLabel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 构建点赞参数
     * @param moved true 时 likeUnLike 为 0，否则为 1
     */
    public static JSONObject buildLikeParams(long topicId, long pubUserId, boolean moved) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("topicId", topicId);
            jsonObject.put("pubUserId", pubUserId);
            // The flag is inverted the same way as in buildFollowParams: moved true sends 0, and
            // false sends 1.
            jsonObject.put("likeUnLike", moved ? 0 : 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 构建选项参数
     */
    public static JSONObject buildOptionParams(int titleId, int chooseOption) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Keys are put with chooseOption first and titleId second, the reverse of the
            // parameter order.
            jsonObject.put("chooseOption", chooseOption);
            jsonObject.put("titleId", titleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 构建话题ID参数
     */
    public static JSONObject buildTopicIdParams(long topicId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("topicId", topicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
