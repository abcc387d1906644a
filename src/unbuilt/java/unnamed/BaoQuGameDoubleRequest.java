/*
 * Posts a game ID and user ID through BaoQuGameRepository and turns the outcome into an
 * IDoubleListener callback. A failure passes the error text through. A success reports the fixed
 * reward given at construction and nothing from the response.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.bqgame.data.BaoQuGameResponse;
import com.obraren.sceneadsdk.base.common.ad.IDoubleListener;
import com.obraren.sceneadsdk.base.common.ad.IGeneralDialogDoubleRequest;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;

/**
 * 宝趣游戏双倍请求
 *
 */

public class BaoQuGameDoubleRequest implements IGeneralDialogDoubleRequest {

    /** 游戏ID */
    private String gameId;
    /** 用户ID */
    private String userId;
    /** 成功时回传的数值 */
    private int reward;
    
    /**
     * @param gameId    游戏ID
     * @param userId    用户ID
     * @param reward    成功时回传给监听器的数值
     */
    public BaoQuGameDoubleRequest( String gameId, String userId,int reward) {
        this.gameId = gameId;
        this.userId = userId;
        this.reward = reward;
    }

    @Override
    public void doRequest(IDoubleListener listener) {
        // The listener is checked inside each callback, so a null listener still sends the request
        // and only drops the result.
        BaoQuGameRepository.getInstance().postData(gameId,userId, new ICommonRequestListener<BaoQuGameResponse>() {
            @Override
            public void onFail(String s) {
                if (listener != null){
                    listener.onFail(s);
                }
            }

            @Override
            public void onSuccess(BaoQuGameResponse baoQuGameResponse) {
                if (listener != null){
                    // Example: built with reward 50, any successful post calls onSuccess(50).
                    listener.onSuccess(reward);
                }
            }
        });
    }
}
