/*
 * Maps short host names to route paths of ARouter-registered screens, and maps back from a path or
 * an Activity class to a host. The table is filled once in a static initializer. Forward lookups
 * use its keys, while reverse lookups scan all of its values. getHostByClass first reads ARouter's
 * internal route table by reflection to find the path registered for a class, then scans this
 * table for a host with that path. getActivityPath chains those lookups over the current Activity
 * list to build a readable trail, and every lookup returns an empty string or empty list rather
 * than null when nothing matches.
 */
package com.pribenix.baseui.core;

import android.app.Activity;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.blankj.utilcode.util.ActivityUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RouterMap {
    /**
     * Host-to-path table in which several hosts share one path; main, mine, showHall, movieFan and
     * fanCommunityHome all lead to "/app/MainActivity", so a reverse lookup can have more than one
     * answer.
     */
    public static HashMap<String, String> sHashMap;

    static {
        sHashMap = new HashMap<>();
        sHashMap.put("scheme", "/app/SplashActivity");
        sHashMap.put("web", "/web/WebActivity");
        sHashMap.put("main", "/app/MainActivity");
        sHashMap.put("mine", "/app/MainActivity");
        sHashMap.put("showHall", "/app/MainActivity");
        sHashMap.put("movieFan", "/app/MainActivity");
        sHashMap.put("fanCommunityHome", "/app/MainActivity");
        sHashMap.put("verificationLogin", "/passport/VerificationCodeActivity");
        sHashMap.put("verificationLoginReg", "/passport/VerificationCodeActivity");
        sHashMap.put("verificationLoginBindPhone", "/passport/VerificationCodeActivity");
        sHashMap.put("conversationList", "/videosession/ConversationPrivateActivity");
        sHashMap.put("friendReqList", "/videosession/ConversationPrivateActivity");
        sHashMap.put("ticketDetail", "/ticket/TicketFolderDetailActivity");
        sHashMap.put("pay", "/pay/PayActivity");
        sHashMap.put("aboutUs", "/user/AboutUsActivity");
        sHashMap.put("setting", "/user/SettingActivity");
        sHashMap.put("notification", "/videosession/ConversationPrivateActivity");
        sHashMap.put("ticketOrder", "/ticket/OrderActivity");
        sHashMap.put("ticketList", "/ticket/TicketFolderActivity");
        sHashMap.put("couponList", "/user/MyCouponsActivity");
        sHashMap.put("feedBack", "/user/FeedbackActivity");
        sHashMap.put("exchange", "/user/CDKEYActivity");
        sHashMap.put("couponDetail", "/ticket/AvailableCouponFilmsActivity");
        sHashMap.put("bindingManageVC", "/user/BindManageActivity");
        sHashMap.put("premiereBeforeLive", "/videosession/PremiereBeforeLiveActivity");
        sHashMap.put("premiereBeforeRepeat", "/videosession/PremiereBeforeRepeatActivity");
        sHashMap.put("premiereAfterLive", "/videosession/PremiereAfterLiveActivity");
        sHashMap.put("premiereAfterRepeat", "/videosession/PremiereAfterRepeatActivity");
        sHashMap.put("myFriendMain", "/user/UserFriendActivity");
        sHashMap.put("movieDetail", "/sellticket/VideoDetailActivity");
        sHashMap.put("playVideo", "/film/MobileMirDetailActivity");
        sHashMap.put("filmFestival", "/film/FilmFestivalActivity");

        //登录注册
        sHashMap.put("login", "/passport/LoginActivity");
        sHashMap.put("pwdLogin", "/passport/LoginPwdActivity");
        sHashMap.put("modifyPwd", "/passport/BackPwdActivity");
        sHashMap.put("bindVR", "/passport/BindVRDeviceActivity");
        sHashMap.put("personalInfo", "/passport/PersonInfoActivity");
        sHashMap.put("bindPhone", "/passport/RegisterBindPhoneActivity");
        sHashMap.put("editNick", "/passport/ChangeNicknameActivity");
        sHashMap.put("signName", "/passport/SignNameActivity");
        sHashMap.put("personGuide", "/passport/PersonGuideActivity");
        sHashMap.put("personGuideFinish", "/passport/PersonGuideFinishActivity");
        sHashMap.put("queryFilmName", "/passport/QueryLikeFilmNameActivity");

        //影院
        sHashMap.put("playMovie", "/player/VideoDetailActivity");
        sHashMap.put("starList", "/videosession/StarActivity");
        sHashMap.put("kolMovieField", "/videosession/SpecialLiveBeforeActivity");
        sHashMap.put("kolCelebrate", "/videosession/SpecialLiveAfterActivity");
        sHashMap.put("kolMovieFieldEcho", "/videosession/SpecialRepeatBeforeActivity");
        sHashMap.put("kolCelebrateEcho", "/videosession/SpecialRepeatAfterActivity");
        sHashMap.put("kolMovieHall", "/videosession/KolLiveActivity");
        sHashMap.put("kolEcho", "/videosession/KolEchoActivity");
        sHashMap.put("premiereEcho", "/videosession/PremiereEchoActivity");
        sHashMap.put("reportSomeone", "/videosession/ChatMoreActivity");
        sHashMap.put("premiereFieldPlayer", "/videosession/PremiereLiveActivity");
        sHashMap.put("privateMovieHall", "/videosession/PrivateLiveActivity");
        sHashMap.put("privateChat", "/videosession/ChatPrivateActivity");
        sHashMap.put("movieFanMain", "/videosession/MovieFanListActivity");
        sHashMap.put("shotList", "/videosession/TycoonActivity");
        sHashMap.put("privateMovieField", "/videosession/Premiere1V1Activity");
        sHashMap.put("mySpecial", "/videosession/CrowdfundingListActivity");
        sHashMap.put("mySpecialDetail", "/videosession/CrowdfundingDetialActivity");
        sHashMap.put("myMovie", "/videosession/MySceneActivity");

        sHashMap.put("commentList", "/videosession/CrowdCommentActivity");
        sHashMap.put("commentReplyDetails", "/videosession/CrowdCommentActivity");
        sHashMap.put("specialCelebrateEcho", "/videosession/CrowdEchoActivity");
        sHashMap.put("specialFieldPlayer", "/videosession/CrowdLiveActivity");
        sHashMap.put("specialMovieField", "/videosession/LiveBeforeActivity");
        sHashMap.put("specialCelebrate", "/videosession/CrowdLiveAfterActivity");
        sHashMap.put("specialMovieFieldEcho", "/videosession/CrowdRepeatBeforeActivity");
        sHashMap.put("crowdEcho", "/videosession/CrowdEchoActivity");
        sHashMap.put("newPrivatePlayWarm", "/videosession/PrivateNewRoomActivity");

        sHashMap.put("fansHistoryField", "/videosession/PrivateNewRoomHistoryActivity");
        sHashMap.put("fansAddressbook", "/videosession/NewPrivateRoomContactActivity");
        sHashMap.put("createPrivateField", "/videosession/PrivateRoomCreateActivity");
sHashMap.put("disabilityZone","/app/TalkBackAreaActivity");

        sHashMap.put("setRemarks", "/videosession/SetRemarkActivity");
        sHashMap.put("privateSet", "/user/PrivacySettingActivity");

        sHashMap.put("qrIntergral", "/user/StarAndKolListActivity");
        sHashMap.put("commentReply", "/videosession/CommentReminderActivity");

        sHashMap.put("adenter", "/advert/enter");
        sHashMap.put("videoPlay", "/player/VideoDetailActivity");
        sHashMap.put("paySuccess", "/pay/PayMachineActivity");
        sHashMap.put("topicListImmersive", "/videosession/ImmersiveTopicListActivity");
        sHashMap.put("topicListInterpretation", "/videosession/InterpretationTopicListActivity");
        sHashMap.put("topicListSpeak", "/videosession/SpeakTopicListActivity");
        sHashMap.put("topicDetail", "/videosession/TopicDetailActivity");
        sHashMap.put("filmExpert", "/videosession/FilmExpertListActivity");
        sHashMap.put("topicHomePage", "/videosession/TopicHomeActivity");
        sHashMap.put("selectTakePhotoModel", "/videosession/CreateInMovieSelectModelActivity");
        sHashMap.put("createMovieComment", "/videosession/InMovieCreatingCommentActivity");
        sHashMap.put("videoHallSpecialList", "/videohall/StarAndKolListActivity");
        sHashMap.put("fanCircle","/videosession/MovieFansCircleActivity");

        sHashMap.put("postsDetail","/videosession/PosterDetailActivity");

    }

    /**
     * Returns the path for an exact, case-sensitive host match, or "" when the host is absent; a
     * null host also gives "" because no null key is put here.
     */
    public static String getRouterPathByHost(String host) {
        if (sHashMap.containsKey(host)) {
            return sHashMap.get(host);
        } else {
            return "";
        }
    }

    /**
     * Collects every host whose path equals the given one, so "/passport/VerificationCodeActivity"
     * yields verificationLogin, verificationLoginReg and verificationLoginBindPhone. The list
     * follows HashMap iteration order, not the order of the puts above, and an unknown or null
     * path gives an empty list.
     */
    public static List<String> getHostByPath(String path) {
        List<String> list = new ArrayList<>();
        for (String key : sHashMap.keySet()) {
            if (sHashMap.get(key).equals(path)) {
                list.add(key);
            }
        }
        return list;
    }

    /**
     * Returns only one matching host; when several hosts share the path, which one comes back
     * depends on HashMap iteration order, so for "/app/MainActivity" it need not be "main".
     */
    public static String getFirstHostByPath(String path) {
        for (String key : sHashMap.keySet()) {
            if (sHashMap.get(key).equals(path)) {
                return key;
            }
        }
        return "";
    }

    /**
     * Turns the class into its registered route path and then into a host. A class with no route
     * gives the path "", which no value in the table equals, so the result is "". Like
     * getFirstHostByPath, it returns whichever host the iteration order reaches first when a path
     * is shared.
     */
    public static String getHostByClass(Class pClass) {
        String path = getRoutePath(pClass);
        for (Map.Entry<String, String> entry : sHashMap.entrySet()) {
            String host = entry.getKey();
            String cPath = entry.getValue();
            if (cPath.equals(path)) {
                return host;
            }
        }
        return "";
    }

    /**
     * Reads the private static routes map of ARouter's Warehouse class by reflection, keyed by
     * path with RouteMeta values, and returns the first key whose destination is this exact class;
     * reference equality means a subclass does not match. Only routes already present in that map
     * can be found. Any reflection failure, such as a missing class or field, is printed and ends
     * in "".
     */
    public static String getRoutePath(Class pClass) {
        try {

            Field routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
            routes.setAccessible(true);
            // get(null) works because the field is static; the unchecked cast assumes it holds a
            // Map of String to RouteMeta.
            for (Map.Entry<String, RouteMeta> entry : ((Map<String, RouteMeta>) routes.get(null)).entrySet()) {
                RouteMeta routeMeta = entry.getValue();
                String path = entry.getKey();
                if (pClass == routeMeta.getDestination()) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds a trail of hosts for the open Activities, each followed by "->", for example
     * "main->movieDetail->pay->". An Activity with no known host adds just "->".
     */
    public static String getActivityPath() {
        LinkedList<Activity> all = new LinkedList<>(ActivityUtils.getActivityList());
        // Reverses the order returned by ActivityUtils, which sets the direction in which the
        // trail reads.
        java.util.Collections.reverse(all);
        if (all != null && all.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (Activity a : all) {
                // Any Activity whose simple class name is RouterActivity is left out of the trail.
                if (!"RouterActivity".equals(a.getClass().getSimpleName())) {
                    String host = getHostByClass(a.getClass());
                    sb.append(host + "->");
                }
            }
            return sb.toString();
        } else {
            return "";
        }
    }
}
