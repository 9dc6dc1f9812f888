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

import io.reactivex.OooOOOO;

import java.util.List;

/**
 * Backend API calls.
 */
public interface ApiService {

    /**
     * Each call returns a deferred RxJava source wrapping the server envelope; no request is sent
     * until something subscribes, and each subscription may issue its own request.
     */
    OooOOOO<BaseResponse<RechargeBean>> getRecharge();

    OooOOOO<BaseResponse<List<ChatShortCutBean>>> getChatShortcuts();

    OooOOOO<BaseResponse<List<JobBean>>> getJobs();

    OooOOOO<BaseResponse<String>> getText();

    OooOOOO<BaseResponse<PointsBean>> getPoints();

    OooOOOO<BaseResponse<List<TagBean>>> getTags();

    OooOOOO<BaseResponse<PrivateSettingBean>> getPrivateSetting();

    OooOOOO<BaseResponse<List<NobilityBean>>> getNobilityList();

    OooOOOO<BaseResponse<AboutUsBean>> getAboutUs();

    OooOOOO<BaseResponse<List<ChatListBean>>> getChatList();

    OooOOOO<BaseResponse<List<TaskBean.Task>>> getTasks();

    OooOOOO<BaseResponse<List<HelloBean>>> getHelloList();

    OooOOOO<BaseResponse<MeBean>> getMe();

    OooOOOO<BaseResponse<List<String>>> getPortraits();

    OooOOOO<BaseResponse<SignBean>> getSignInfo();

    OooOOOO<BaseResponse<CommonDataBean>> getCommonData();

    OooOOOO<BaseResponse<TopicBean>> getTopic();

    OooOOOO<BaseResponse<AuthenBean>> getAuthenInfo();

    OooOOOO<BaseResponse<List<IdTitleBean>>> getRegisterItems();

    OooOOOO<BaseResponse<BaseBean>> getBase();

    OooOOOO<BaseResponse<MsgCountBean>> getMsgCount();

    OooOOOO<BaseResponse<ChargeSetBean>> getChargeSet();

    OooOOOO<BaseResponse<InvitationBean>> getInvitation();

    OooOOOO<BaseResponse<ExampleIntroductBean>> getExampleIntroduction();

    /**
     * The balance arrives as a boxed Double, so a missing value is null and must be checked before
     * unboxing or arithmetic.
     */
    OooOOOO<BaseResponse<Double>> getBalance();

    OooOOOO<BaseResponse<BaseBean>> getBaseData();

    OooOOOO<BaseResponse<BaseBean>> getBaseConfig();

    /**
     * The raw BaseResponse carries no typed payload, so callers can read only the envelope fields;
     * the same holds for every other method declared with a bare BaseResponse.
     */
    OooOOOO<BaseResponse> fetchSession(String iid, String token);

    OooOOOO<BaseResponse<List<CommonLanguageBean>>> getCommonLanguages();

    /**
     * Paging values are passed as strings, so callers must format numbers themselves; the same
     * convention applies to every page and pageSize pair below.
     */
    OooOOOO<BaseResponse<List<BlackListBean>>> getBlackList(String page, String pageSize);

    OooOOOO<BaseResponse<BaseBean>> getPics(String token, String targetID);

    OooOOOO<BaseResponse<BaseBean>> dynamicAction(String type, String ddid, String token);

    OooOOOO<BaseResponse<UserBean>> getUserData(String token);

    OooOOOO<BaseResponse<ChannelBean>> getChannel(String userId, String type, String token);

    OooOOOO<BaseResponse> report(String targetId, String content);

    /**
     * The third argument is named prePage here while other paged calls use pageSize; callers
     * should pass the same kind of value in that position.
     */
    OooOOOO<BaseResponse<List<DynamicBean>>> getDynamics(String type, String page, String prePage);

    OooOOOO<BaseResponse<BaseBean>> readAll(String token, String targetID, String ddid);

    OooOOOO<BaseResponse<CoinsBean>> getCoins(String userId);

    OooOOOO<BaseResponse<List<InvitationListBean>>> getUserInvitations(String targetID, String token);

    OooOOOO<BaseResponse<List<ChatSearchBean>>> searchChat(String keyword);

    OooOOOO<BaseResponse<BaseBean>> getSyncInfo(String token);

    /**
     * Every filter is a positional string, so swapping two adjacent arguments of the same type
     * compiles silently; callers must keep this exact order when adding or moving parameters.
     */
    OooOOOO<BaseResponse<List<NearbyBean>>> getNearbyList(String page, String pageSize, String longitude,
            String latitude, String gender, String minAge, String maxAge, String minHeight, String maxHeight,
            String jobId, String tagId, String city, String online, String authenticated, String vip,
            String distance, String sort);

    OooOOOO<BaseResponse<BaseBean>> getTokenConfigs(String token);

    OooOOOO<BaseResponse<BaseBean>> getBurifData(String token);

    /**
     * The payload is a boxed Integer, so an absent value arrives as null and unboxing it directly
     * would throw.
     */
    OooOOOO<BaseResponse<Integer>> getCount(String type);

    OooOOOO<BaseResponse<List<DynamicBean>>> getUserDynamics(String userId, String page, String pageSize);

    OooOOOO<BaseResponse<BaseBean>> chargeFee(String token, String targetId, String type, String step);

    OooOOOO<BaseResponse<ConversationBean>> getConversation(String userId);

    OooOOOO<BaseResponse<List<GuardListBean>>> getGuardList(String userId);

    OooOOOO<BaseResponse<BaseBean>> getBurifTokens(String token);

    /**
     * Registration and login return BaseBean rather than a user object, so any session data must
     * be read from that bean.
     */
    OooOOOO<BaseResponse<BaseBean>> usernameRegister(String username, String password, String ad, String cpa);

    OooOOOO<BaseResponse<UserInfoBean>> getUserInfo(String userId);

    OooOOOO<BaseResponse<BaseBean>> publishDynamic(String content, String images, String video, String topic,
            String address);

    OooOOOO<BaseResponse<MsgListBean>> getMsgList(String token, String toUid, String uid);

    OooOOOO<BaseResponse<BaseBean>> likeAction(String targetID, String token, String ddid);

    OooOOOO<BaseResponse<BaseBean>> follow(String userId);

    OooOOOO<BaseResponse<DynamicBean>> getDynamicDetail(String ddid);

    OooOOOO<BaseResponse<ChatTopBean>> getChatTop(String userId);

    OooOOOO<BaseResponse<GiftWallBean>> getGiftWall(String userId);

    OooOOOO<BaseResponse<BaseBean>> deleteDynamic(String token, String authenItem);

    /**
     * This is the only registration call whose payload is a plain string.
     */
    OooOOOO<BaseResponse<String>> getRegisterPhone(String phone, String language, String channel);

    OooOOOO<BaseResponse<BaseBean>> usernameLogin(String username, String password);

    OooOOOO<BaseResponse<BaseBean>> beVip(String token, String userID);

    OooOOOO<BaseResponse<BaseBean>> unfollow(String userId);

    OooOOOO<BaseResponse<List<CommentListBean>>> getComments(String dynamicId, String page, String pageSize);

    OooOOOO<BaseResponse<TagBean>> getUserTags(String userId);

    OooOOOO<BaseResponse<LooksBean>> getLooks(String userId, String page, String pageSize);

    OooOOOO<BaseResponse<List<DynamicNotifyBean>>> getDynamicNotifies(String targetID, String token);

    OooOOOO<BaseResponse<BaseBean>> removeFriend(String token, String targetID);

    OooOOOO<BaseResponse<BaseBean>> addComment(String dynamicId, String content, String replyUserId,
            String commentId, String type);

    OooOOOO<BaseResponse<BaseBean>> deleteComment(String commentId);

    OooOOOO<BaseResponse<ChatUserInfoBean>> getChatUserInfo(String userId);

    OooOOOO<BaseResponse> setRemark(String userId, String remark);

    /**
     * The parameter named coutry is positional like the rest; its spelling does not affect the
     * call, only the order of arguments does.
     */
    OooOOOO<BaseResponse<BaseBean>> saveInfo(String token, String gid, String dob, String coutry, String language,
            String description);

    OooOOOO<BaseResponse<UserInfoBean>> getUser(String token, String uid);

    OooOOOO<BaseResponse<GiftBean>> getGifts(String token, String toUid);

    OooOOOO<BaseResponse<BaseBean>> sendGift(String userId, String giftId, String count, String type,
            String scene);

    /**
     * The payload type is the nested UserBean inside UserInfoBean, not the top-level UserBean
     * imported for getUserData, so the two are not interchangeable.
     */
    OooOOOO<BaseResponse<UserInfoBean.UserBean>> getSimpleUser(String targetID, String token);

    OooOOOO<BaseResponse> applyPrivatePhotos(String userId, String message);

    OooOOOO<BaseResponse<BaseBean>> deleteConversation(String userId);

    OooOOOO<BaseResponse<BaseBean>> addToBlackList(String userId);

    OooOOOO<BaseResponse<List<InvitationListBean>>> invitationHistory(String targetID, String token);

    /**
     * All six values are needed to confirm a store purchase; passing them out of order sends the
     * purchase token in the wrong field.
     */
    OooOOOO<BaseResponse<BaseBean>> vipGoogleOk(String orderId, String platform, String pakName, String productID,
            String purchaseToken, String token);

    OooOOOO<BaseResponse<BaseBean>> removeFromBlackList(String userId);

    OooOOOO<BaseResponse<UserInfoBean>> getUserDetail(String userId, String token);

    OooOOOO<BaseResponse<BaseBean>> unlockUser(String uid, String token);

    OooOOOO<BaseResponse<PaymentRecordBean>> getPaymentRecords(String page, String pageSize);

    OooOOOO<BaseResponse<BaseBean>> submitReport(String userId, String type, String content, String images,
            String token);

    OooOOOO<BaseResponse<List<CommentListBean>>> getReplies(String commentId, String page, String pageSize);

    OooOOOO<BaseResponse<BaseBean>> signIn(String token);

    OooOOOO<BaseResponse> uploadLocation(String longitude, String latitude);

    OooOOOO<BaseResponse> updateSetting(String key, String value);

    OooOOOO<BaseResponse<List<AdBean>>> getAds(String position);

    OooOOOO<BaseResponse<List<FansBean>>> getFans(String type, String page, String pageSize);

    OooOOOO<BaseResponse<BaseBean>> sayHello(String userId);

    OooOOOO<BaseResponse<BaseBean>> receiveTaskReward(String taskId);

    OooOOOO<BaseResponse<BaseBean>> logout(String token);

    OooOOOO<BaseResponse> saveCommonLanguage(String id, String content);

    OooOOOO<BaseResponse<BaseBean>> moveUserToBlackList(String token, String uid);
}
