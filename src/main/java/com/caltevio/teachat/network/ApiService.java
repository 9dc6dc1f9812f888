/*
 * Declares the client's backend calls as methods that each return an RxJava Observable emitting a
 * BaseResponse, whose type argument gives the expected payload: a single bean, a list of beans, a
 * boxed number or String, or nothing typed at all when the raw BaseResponse is used. Every
 * argument is a String, so numbers, coordinates and flags must be formatted by the caller, and the
 * compiler cannot catch two arguments passed in the wrong order. Some calls take a token argument
 * explicitly while others take none, so callers have to follow each signature individually.
 */
package com.caltevio.teachat.network;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.IdTitleBean;
import com.caltevio.teachat.bean.AboutUsBean;
import com.caltevio.teachat.bean.AdBean;
import com.caltevio.teachat.bean.AuthenBean;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.BlackListBean;
import com.caltevio.teachat.bean.ChannelBean;
import com.caltevio.teachat.bean.ChargeSetBean;
import com.caltevio.teachat.bean.ChatListBean;
import com.caltevio.teachat.bean.ChatSearchBean;
import com.caltevio.teachat.bean.ChatShortCutBean;
import com.caltevio.teachat.bean.ChatTopBean;
import com.caltevio.teachat.bean.ChatUserInfoBean;
import com.caltevio.teachat.bean.CoinsBean;
import com.caltevio.teachat.bean.CommentListBean;
import com.caltevio.teachat.bean.CommonDataBean;
import com.caltevio.teachat.bean.CommonLanguageBean;
import com.caltevio.teachat.bean.ConversationBean;
import com.caltevio.teachat.bean.DynamicBean;
import com.caltevio.teachat.bean.DynamicNotifyBean;
import com.caltevio.teachat.bean.ExampleIntroductBean;
import com.caltevio.teachat.bean.FansBean;
import com.caltevio.teachat.bean.GiftBean;
import com.caltevio.teachat.bean.GiftWallBean;
import com.caltevio.teachat.bean.GuardListBean;
import com.caltevio.teachat.bean.HelloBean;
import com.caltevio.teachat.bean.InvitationBean;
import com.caltevio.teachat.bean.InvitationListBean;
import com.caltevio.teachat.bean.JobBean;
import com.caltevio.teachat.bean.LooksBean;
import com.caltevio.teachat.bean.MeBean;
import com.caltevio.teachat.bean.MsgCountBean;
import com.caltevio.teachat.bean.MsgListBean;
import com.caltevio.teachat.bean.NearbyBean;
import com.caltevio.teachat.bean.NobilityBean;
import com.caltevio.teachat.bean.PaymentRecordBean;
import com.caltevio.teachat.bean.PointsBean;
import com.caltevio.teachat.bean.PrivateSettingBean;
import com.caltevio.teachat.bean.RechargeBean;
import com.caltevio.teachat.bean.SignBean;
import com.caltevio.teachat.bean.TagBean;
import com.caltevio.teachat.bean.TaskBean;
import com.caltevio.teachat.bean.TopicBean;
import com.caltevio.teachat.bean.UserBean;
import com.caltevio.teachat.bean.UserInfoBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * Backend API calls.
 */
public interface ApiService {

    /**
     * Calls from here through getBaseConfig take no arguments; they differ only in the payload
     * type their BaseResponse carries.
     */
    Observable<BaseResponse<RechargeBean>> getRecharge();

    Observable<BaseResponse<List<ChatShortCutBean>>> getChatShortcuts();

    Observable<BaseResponse<List<JobBean>>> getJobs();

    Observable<BaseResponse<String>> getText();

    Observable<BaseResponse<PointsBean>> getPoints();

    Observable<BaseResponse<List<TagBean>>> getTags();

    Observable<BaseResponse<PrivateSettingBean>> getPrivateSetting();

    Observable<BaseResponse<List<NobilityBean>>> getNobilityList();

    Observable<BaseResponse<AboutUsBean>> getAboutUs();

    Observable<BaseResponse<List<ChatListBean>>> getChatList();

    /**
     * List elements are the nested TaskBean.Task type, not TaskBean itself, so callers receive the
     * tasks without any enclosing TaskBean fields.
     */
    Observable<BaseResponse<List<TaskBean.Task>>> getTasks();

    Observable<BaseResponse<List<HelloBean>>> getHelloList();

    Observable<BaseResponse<MeBean>> getMe();

    /**
     * Payload is a list of plain Strings rather than beans.
     */
    Observable<BaseResponse<List<String>>> getPortraits();

    Observable<BaseResponse<SignBean>> getSignInfo();

    Observable<BaseResponse<CommonDataBean>> getCommonData();

    Observable<BaseResponse<TopicBean>> getTopic();

    Observable<BaseResponse<AuthenBean>> getAuthenInfo();

    Observable<BaseResponse<List<IdTitleBean>>> getRegisterItems();

    /**
     * getBase, getBaseData and getBaseConfig share the BaseBean payload type, so the type alone
     * does not tell their responses apart; many write calls below reuse BaseBean as well.
     */
    Observable<BaseResponse<BaseBean>> getBase();

    Observable<BaseResponse<MsgCountBean>> getMsgCount();

    Observable<BaseResponse<ChargeSetBean>> getChargeSet();

    Observable<BaseResponse<InvitationBean>> getInvitation();

    Observable<BaseResponse<ExampleIntroductBean>> getExampleIntroduction();

    /**
     * Payload is a boxed Double; unboxing it directly throws a NullPointerException if the
     * response carries no value.
     */
    Observable<BaseResponse<Double>> getBalance();

    Observable<BaseResponse<BaseBean>> getBaseData();

    Observable<BaseResponse<BaseBean>> getBaseConfig();

    /**
     * Uses the raw BaseResponse type, so any payload comes back untyped and needs a cast; the same
     * holds for report, setRemark, applyPrivatePhotos, uploadLocation, updateSetting and
     * saveCommonLanguage.
     */
    Observable<BaseResponse> fetchSession(String iid, String token);

    Observable<BaseResponse<List<CommonLanguageBean>>> getCommonLanguages();

    /**
     * Paging values go over as Strings, for example page "1" and pageSize "20"; the same page and
     * pageSize pair recurs in getUserDynamics, getComments, getLooks, getReplies,
     * getPaymentRecords and getFans.
     */
    Observable<BaseResponse<List<BlackListBean>>> getBlackList(String page, String pageSize);

    Observable<BaseResponse<BaseBean>> getPics(String token, String targetID);

    Observable<BaseResponse<BaseBean>> dynamicAction(String type, String ddid, String token);

    Observable<BaseResponse<UserBean>> getUserData(String token);

    Observable<BaseResponse<ChannelBean>> getChannel(String userId, String type, String token);

    Observable<BaseResponse> report(String targetId, String content);

    /**
     * The third argument is named prePage here, unlike the pageSize used by the other paged calls,
     * and sits in the same position after page.
     */
    Observable<BaseResponse<List<DynamicBean>>> getDynamics(String type, String page, String prePage);

    Observable<BaseResponse<BaseBean>> readAll(String token, String targetID, String ddid);

    Observable<BaseResponse<CoinsBean>> getCoins(String userId);

    Observable<BaseResponse<List<InvitationListBean>>> getUserInvitations(String targetID, String token);

    Observable<BaseResponse<List<ChatSearchBean>>> searchChat(String keyword);

    Observable<BaseResponse<BaseBean>> getSyncInfo(String token);

    /**
     * Seventeen String filters are passed positionally, so a call must keep exactly this order,
     * with longitude before latitude and minAge before maxAge; swapping two arguments still
     * compiles but hands each value to the wrong parameter.
     */
    Observable<BaseResponse<List<NearbyBean>>> getNearbyList(String page, String pageSize, String longitude,
            String latitude, String gender, String minAge, String maxAge, String minHeight, String maxHeight,
            String jobId, String tagId, String city, String online, String authenticated, String vip,
            String distance, String sort);

    Observable<BaseResponse<BaseBean>> getTokenConfigs(String token);

    Observable<BaseResponse<BaseBean>> getBurifData(String token);

    /**
     * Payload is a boxed Integer chosen by type; unboxing it needs the same null care as
     * getBalance.
     */
    Observable<BaseResponse<Integer>> getCount(String type);

    Observable<BaseResponse<List<DynamicBean>>> getUserDynamics(String userId, String page, String pageSize);

    Observable<BaseResponse<BaseBean>> chargeFee(String token, String targetId, String type, String step);

    Observable<BaseResponse<ConversationBean>> getConversation(String userId);

    Observable<BaseResponse<List<GuardListBean>>> getGuardList(String userId);

    Observable<BaseResponse<BaseBean>> getBurifTokens(String token);

    Observable<BaseResponse<BaseBean>> usernameRegister(String username, String password, String ad, String cpa);

    Observable<BaseResponse<UserInfoBean>> getUserInfo(String userId);

    /**
     * images and video are single Strings, so more than one image has to be combined into one
     * value by the caller.
     */
    Observable<BaseResponse<BaseBean>> publishDynamic(String content, String images, String video, String topic,
            String address);

    Observable<BaseResponse<MsgListBean>> getMsgList(String token, String toUid, String uid);

    Observable<BaseResponse<BaseBean>> likeAction(String targetID, String token, String ddid);

    /**
     * follow and unfollow take only userId and no token, unlike removeFriend, which also needs a
     * token.
     */
    Observable<BaseResponse<BaseBean>> follow(String userId);

    Observable<BaseResponse<DynamicBean>> getDynamicDetail(String ddid);

    Observable<BaseResponse<ChatTopBean>> getChatTop(String userId);

    Observable<BaseResponse<GiftWallBean>> getGiftWall(String userId);

    Observable<BaseResponse<BaseBean>> deleteDynamic(String token, String authenItem);

    Observable<BaseResponse<String>> getRegisterPhone(String phone, String language, String channel);

    Observable<BaseResponse<BaseBean>> usernameLogin(String username, String password);

    Observable<BaseResponse<BaseBean>> beVip(String token, String userID);

    Observable<BaseResponse<BaseBean>> unfollow(String userId);

    Observable<BaseResponse<List<CommentListBean>>> getComments(String dynamicId, String page, String pageSize);

    /**
     * Unlike getTags, which returns a list, this returns a single TagBean for the given user.
     */
    Observable<BaseResponse<TagBean>> getUserTags(String userId);

    Observable<BaseResponse<LooksBean>> getLooks(String userId, String page, String pageSize);

    Observable<BaseResponse<List<DynamicNotifyBean>>> getDynamicNotifies(String targetID, String token);

    Observable<BaseResponse<BaseBean>> removeFriend(String token, String targetID);

    Observable<BaseResponse<BaseBean>> addComment(String dynamicId, String content, String replyUserId,
            String commentId, String type);

    Observable<BaseResponse<BaseBean>> deleteComment(String commentId);

    Observable<BaseResponse<ChatUserInfoBean>> getChatUserInfo(String userId);

    Observable<BaseResponse> setRemark(String userId, String remark);

    /**
     * Six positional Strings: token, gid, dob, coutry, language, description; since dob is a
     * String, nothing in the type fixes its date format.
     */
    Observable<BaseResponse<BaseBean>> saveInfo(String token, String gid, String dob, String coutry, String language,
            String description);

    Observable<BaseResponse<UserInfoBean>> getUser(String token, String uid);

    Observable<BaseResponse<GiftBean>> getGifts(String token, String toUid);

    Observable<BaseResponse<BaseBean>> sendGift(String userId, String giftId, String count, String type,
            String scene);

    /**
     * Returns the nested UserInfoBean.UserBean rather than the full UserInfoBean that getUser,
     * getUserInfo and getUserDetail return.
     */
    Observable<BaseResponse<UserInfoBean.UserBean>> getSimpleUser(String targetID, String token);

    Observable<BaseResponse> applyPrivatePhotos(String userId, String message);

    Observable<BaseResponse<BaseBean>> deleteConversation(String userId);

    Observable<BaseResponse<BaseBean>> addToBlackList(String userId);

    /**
     * Has the same argument and payload types as getUserInvitations, so the compiler cannot tell a
     * call to one from a call to the other.
     */
    Observable<BaseResponse<List<InvitationListBean>>> invitationHistory(String targetID, String token);

    /**
     * orderId, platform, pakName, productID, purchaseToken and token are all Strings, so their
     * order here is the only thing that keeps them apart.
     */
    Observable<BaseResponse<BaseBean>> vipGoogleOk(String orderId, String platform, String pakName, String productID,
            String purchaseToken, String token);

    Observable<BaseResponse<BaseBean>> removeFromBlackList(String userId);

    Observable<BaseResponse<UserInfoBean>> getUserDetail(String userId, String token);

    Observable<BaseResponse<BaseBean>> unlockUser(String uid, String token);

    Observable<BaseResponse<PaymentRecordBean>> getPaymentRecords(String page, String pageSize);

    /**
     * Unlike report, this carries type, images and a token and returns a typed BaseBean payload.
     */
    Observable<BaseResponse<BaseBean>> submitReport(String userId, String type, String content, String images,
            String token);

    Observable<BaseResponse<List<CommentListBean>>> getReplies(String commentId, String page, String pageSize);

    Observable<BaseResponse<BaseBean>> signIn(String token);

    Observable<BaseResponse> uploadLocation(String longitude, String latitude);

    Observable<BaseResponse> updateSetting(String key, String value);

    Observable<BaseResponse<List<AdBean>>> getAds(String position);

    Observable<BaseResponse<List<FansBean>>> getFans(String type, String page, String pageSize);

    Observable<BaseResponse<BaseBean>> sayHello(String userId);

    Observable<BaseResponse<BaseBean>> receiveTaskReward(String taskId);

    Observable<BaseResponse<BaseBean>> logout(String token);

    Observable<BaseResponse> saveCommonLanguage(String id, String content);

    /**
     * Takes token and uid, whereas addToBlackList takes only userId; both return a BaseBean
     * payload.
     */
    Observable<BaseResponse<BaseBean>> moveUserToBlackList(String token, String uid);
}
