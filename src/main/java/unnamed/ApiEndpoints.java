/*
 * Groups server endpoint strings as compile-time constants: two HTTPS base URLs at the top level,
 * two HTTP base URLs in a nested group, and nested interfaces that each hold relative paths for
 * one feature area. Every interface field is implicitly public static final, so callers read them
 * as constants without creating anything. Paths have no leading slash and every base URL ends in a
 * slash, so plain concatenation such as baseUrl + UserApi.login yields exactly one separator. A
 * path's first segment names a backend service, and that segment often differs within one group.
 */
package unnamed;

public interface ApiEndpoints {
    /**
     * Any relative path below can be appended to either top-level base. Nothing here selects one,
     * so the choice lies with the code that reads these constants.
     */
    String testBaseUrl = "https://staging-api.example/";
    String baseUrl = "https://api.example/";

    /**
     * These bases use plain http rather than https and are kept apart from the top-level ones.
     */
    interface LegacyBaseUrls {
        String legacyBaseUrl = "http://api.example/";
        String secondaryBaseUrl = "http://other-api.example/";
    }

    /**
     * This group mixes two service prefixes, tool-step-service and scenead_core_service, so a
     * change to one service's paths does not carry over to the other entries here.
     */
    interface SignInApi {
        String signInfo = "tool-step-service/api/signInfo";
        String signIn = "scenead_core_service/api/signIn";
        String jinLiIdea = "tool-step-service/api/userIdea/jinLiIdea";
        /**
         * This is the same string as IosStepApi.clickCoin. Editing only one of them makes the two
         * groups point at different endpoints.
         */
        String clickCoin = "tool-step-service/api/clickCoin";
        String updateSignInfo = "tool-step-service/api/signInfo/update";
        String countTodaySign = "tool-step-service/api/signInfo/countTodaySign";
    }

    /**
     * updateWxUserInfo is the only entry here under tool-appbase-service. All the others sit under
     * tool-step-service.
     */
    interface UserApi {
        String login = "tool-step-service/api/user/login";
        String logOut = "tool-step-service/api/logOut";
        String myInfo = "tool-step-service/api/my/info";
        /**
         * URL paths are case-sensitive, so the capital letters in the CreateWithdraw segment must
         * be kept exactly.
         */
        String createWithdraw = "tool-step-service/api/userCreateWithdraw/CreateWithdraw";
        String withdrawPage = "tool-step-service/api/userBalance/getUserWithdrawPage";
        String checkManyUser = "tool-step-service/api/user/checkManyUser";
        String updateWxUserInfo = "tool-appbase-service/api/wx/updateWxUserInfo";
        String selectUser = "tool-step-service/api/user/selectUser";
    }

    interface PushIdApi {
        String pushId = "tool-step-service/api/pushId";
        String postPushId = "tool-step-service/api/pushId/post";
    }

    /**
     * The entries span three services: tool-ab-service, tool-step-service and tool-flow-service.
     */
    interface AbTestApi {
        String listGroupingConfig = "tool-ab-service/api/abTest/getListGroupingConfig";
        String abBbb = "tool-step-service/api/ab/bbb";
        String jbbPendantBox = "tool-step-service/api/abtest/jbbPendantBox";
        String pullBackAb = "tool-flow-service/api/abtest/pullBackAb";
        String floatingWindow = "tool-step-service/api/abtest/floatingWindow";
        String quitInsertScreenAbValue = "tool-step-service/api/abtest/quitInsertScreenAbValue";
    }

    interface IosStepApi {
        String userStep = "tool-step-service/api/iosStep/getUserStep";
        String businessId = "tool-step-service/api/iosStep/getBusinessId";
        String clickCoin = "tool-step-service/api/clickCoin";
        String androidStep = "tool-step-service/api/iosStep/androidStep";
    }

    interface InviteApi {
        String checkInvite = "tool-step-service/api/user/checkInvite";
        String inviteInfo = "currency-service-api/api/common/invitate/info";
    }

    /**
     * There are two calendar readers. getNewCalendar lives under tool-appbase-service's
     * calendar/new path and getCalendar under tool-step-service, so picking the wrong constant
     * reaches a different service.
     */
    interface CalendarApi {
        String newUserCoin = "tool-step-service/api/newUserCoin";
        String redEnvelopeGroup = "tool-step-service/api/userIdea/redEnvelopeGroup";
        String kuaishouMedia = "tool-appbase-service/api/mediaChannel/getKuaishouMedia";
        String index = "tool-step-service/api/index";
        String tab = "tool-appbase-service/api/tab";
        String pageStartUpTime = "tool-step-service/api/pageStartUpTime";
        String saveCalendarState = "tool-appbase-service/api/calendar/new/saveCalendarState";
        String getNewCalendar = "tool-appbase-service/api/calendar/new/getCalendar";
        String getCalendar = "tool-step-service/api/calendar/getCalendar";
        String markCalendar = "tool-step-service/api/calendar/markCalendar";
    }

    interface WatchAdApi {
        String watchAdCallBack = "tool-step-service/api/newUserCoin/watchAdCallBack";
    }

    interface ReviewApi {
        String reviewFakeTabStatus = "tool-appbase-service/api/common/newReviewFakeTabStatus";
    }

    interface FlowCoinApi {
        String receiveAward = "currency-service-api/api/authoritySdkRecord/receiveAward";
        String awardDoubleFlowCoin = "tool-step-service/api/flow/awardDoubbleFlowAuthCoin";
        String awardFloatCoin = "tool-step-service/api/flow/awardFloatAuthCoin";
    }

    interface StepRewardApi {
        String extraReward = "tool-step-service/api/userStep/getExtraReward";
    }

    interface ProtectApi {
        String getProtectAwardCoin = "scenead_core_service/api/protect/getAwardCoin";
        String awardProtectCoin = "scenead_core_service/api/protect/awardCoin";
    }

    interface OutSideAdApi {
        String outSideAdSwitch = "scenead_core_service/api/outSideAd/outSideAdSwitch";
    }

    /**
     * The same getTimeStamp path exists under two services, so a caller can ask either backend for
     * its time.
     */
    interface TimeStampApi {
        String appbaseTimeStamp = "tool-appbase-service/api/common/getTimeStamp";
        String stepTimeStamp = "tool-step-service/api/common/getTimeStamp";
    }

    interface RainApi {
        String getRainMessage = "currency-service-api/api/rain/getMessage";
        String rewardRainCoin = "currency-service-api/api/rain/rewardCoin";
        String drawDoubleAward = "currency-service-api/api/rain/drawDoubleAward";
    }

    interface WallpaperCoinApi {
        String wallpaperCoinAwardInfo = "currency-service-api/api/wallpaperCoinAward/getWallpaperCoinAwardInfo";
        String receiveWallpaperAward = "currency-service-api/api/wallpaperCoinAward/receiveAward";
        String setWallpaperNum = "currency-service-api/api/common/wallpaper/setNum";
    }
}
