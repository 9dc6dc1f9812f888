package com.caltevio.teachat.api;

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
import com.caltevio.teachat.network.UrlUtils;

import io.reactivex.OooOOOO;

import java.util.List;

/**
 * Thin wrappers that forward each request to the shared API service instance.
 */
public class ApiRepository {
    /**
     * Each method below fetches UrlUtils.getInstance() on every call instead of keeping a field.
     * Requests therefore always go through whatever instance that accessor returns at call time.
     * This class adds no state, checks and retries. Arguments, including null or empty strings,
     * reach the service unchanged, and the returned OooOOOO is passed back as is.
     */
    public OooOOOO<BaseResponse<BaseBean>> submitFeedback(String userId, String faType, String faDesc, String faPics, String faEmail, String faEmailCode) {
        return UrlUtils.getInstance().submitFeedback(userId, faType, faDesc, faPics, faEmail, faEmailCode);
    }

    /**
     * All profile fields travel together as strings. A caller changing one field still supplies
     * the others.
     */
    public OooOOOO<BaseResponse<BaseBean>> updateUserProfile(String userId, String loginName, String userName, String userSex, String userSign) {
        return UrlUtils.getInstance().updateUserProfile(userId, loginName, userName, userSex, userSign);
    }

    public OooOOOO<BaseResponse<BaseBean>> followUser(String userId, String toUid) {
        return UrlUtils.getInstance().followUser(userId, toUid);
    }

    public OooOOOO<BaseResponse<BaseBean>> reportUser(String userId, String upUid, String upType, String upContent, String upImg) {
        return UrlUtils.getInstance().reportUser(userId, upUid, upType, upContent, upImg);
    }

    public OooOOOO<BaseResponse<BaseBean>> fetchUserDetail(String uid) {
        return UrlUtils.getInstance().fetchUserDetail(uid);
    }

    public OooOOOO<BaseResponse<BaseBean>> deleteDynamic(String dtId) {
        return UrlUtils.getInstance().deleteDynamic(dtId);
    }

    public OooOOOO<BaseResponse<BaseBean>> blockUser(String userId, String otherUid) {
        return UrlUtils.getInstance().blockUser(userId, otherUid);
    }

    public OooOOOO<BaseResponse<BaseBean>> sendGift(String userId, String giftId, String otherUid) {
        return UrlUtils.getInstance().sendGift(userId, giftId, otherUid);
    }

    public OooOOOO<BaseResponse<TagBean>> fetchTag(String dtId) {
        return UrlUtils.getInstance().fetchTag(dtId);
    }

    /**
     * Returns a raw BaseResponse with no payload type. Callers can read only the fields
     * BaseResponse itself declares.
     */
    public OooOOOO<BaseResponse> sendVerification(String email, String captcha) {
        return UrlUtils.getInstance().sendVerification(email, captcha);
    }

    /**
     * The email and captcha here come from the same flow as sendVerification. This method does not
     * enforce that ordering, so the caller must.
     */
    public OooOOOO<BaseResponse<BaseBean>> createInvitation(String userId, String invCode, String email, String captcha, String accountPwd) {
        return UrlUtils.getInstance().createInvitation(userId, invCode, email, captcha, accountPwd);
    }

    public OooOOOO<BaseResponse<BaseBean>> cancelOrder(String orderNo) {
        return UrlUtils.getInstance().cancelOrder(orderNo);
    }

    public OooOOOO<BaseResponse<UserInfoBean>> fetchUserInfo(String userId) {
        return UrlUtils.getInstance().fetchUserInfo(userId);
    }

    /**
     * Also untyped, like sendVerification and changePassword. Only the shared response fields are
     * meaningful to callers.
     */
    public OooOOOO<BaseResponse> verifyCode(String email, String captcha) {
        return UrlUtils.getInstance().verifyCode(email, captcha);
    }

    public OooOOOO<BaseResponse> changePassword(String email, String accountPwd) {
        return UrlUtils.getInstance().changePassword(email, accountPwd);
    }

    /**
     * Page and size are strings and are not parsed or range-checked here. Values such as "0" or
     * "-1" are sent exactly as given.
     */
    public OooOOOO<BaseResponse<List<FansBean>>> fetchFans(String userId, String page, String size) {
        return UrlUtils.getInstance().fetchFans(userId, page, size);
    }

    /**
     * Takes no user argument, so the service call alone decides whose reward this is.
     */
    public OooOOOO<BaseResponse<BaseBean>> claimDailyReward() {
        return UrlUtils.getInstance().claimDailyReward();
    }

    /**
     * Only a page is passed, so the page size is whatever the service applies.
     */
    public OooOOOO<BaseResponse<List<BlackListBean>>> fetchBlackList(String userId, String page) {
        return UrlUtils.getInstance().fetchBlackList(userId, page);
    }

    public OooOOOO<BaseResponse<BaseBean>> removeFan(String fansId) {
        return UrlUtils.getInstance().removeFan(fansId);
    }

    public OooOOOO<BaseResponse<BaseBean>> unlockChat(String ctId) {
        return UrlUtils.getInstance().unlockChat(ctId);
    }

    public OooOOOO<BaseResponse<List<CommentListBean>>> fetchComments(String dtId, String currentPage, String pageSize) {
        return UrlUtils.getInstance().fetchComments(dtId, currentPage, pageSize);
    }

    /**
     * Despite the name, this takes a content string alongside the id. Both are forwarded
     * unchanged.
     */
    public OooOOOO<BaseResponse> deleteComment(String dtId, String dtContent) {
        return UrlUtils.getInstance().deleteComment(dtId, dtContent);
    }

    public OooOOOO<BaseResponse<BaseBean>> deleteAccount(String reason) {
        return UrlUtils.getInstance().deleteAccount(reason);
    }

    public OooOOOO<BaseResponse<BaseBean>> resetDevice() {
        return UrlUtils.getInstance().resetDevice();
    }

    public OooOOOO<BaseResponse<BaseBean>> markRead(String id) {
        return UrlUtils.getInstance().markRead(id);
    }

    public OooOOOO<BaseResponse<BaseBean>> dismissNotice(String id) {
        return UrlUtils.getInstance().dismissNotice(id);
    }

    public OooOOOO<BaseResponse<BaseBean>> activateVip(String vipId) {
        return UrlUtils.getInstance().activateVip(vipId);
    }

    public OooOOOO<BaseResponse<ExampleIntroductBean>> fetchIntroExample() {
        return UrlUtils.getInstance().fetchIntroExample();
    }

    public OooOOOO<BaseResponse<BaseBean>> cancelFollow(String fansId) {
        return UrlUtils.getInstance().cancelFollow(fansId);
    }

    public OooOOOO<BaseResponse<AboutUsBean>> fetchAboutUs() {
        return UrlUtils.getInstance().fetchAboutUs();
    }

    public OooOOOO<BaseResponse<List<AdBean>>> fetchAds(String status) {
        return UrlUtils.getInstance().fetchAds(status);
    }

    public OooOOOO<BaseResponse<List<TagBean>>> fetchAllTags() {
        return UrlUtils.getInstance().fetchAllTags();
    }

    /**
     * The payload is a boxed Double, so a response without data yields null, not 0.0.
     */
    public OooOOOO<BaseResponse<Double>> fetchBalance() {
        return UrlUtils.getInstance().fetchBalance();
    }

    public OooOOOO<BaseResponse<AuthenBean>> fetchAuthStatus() {
        return UrlUtils.getInstance().fetchAuthStatus();
    }

    public OooOOOO<BaseResponse<ChargeSetBean>> fetchChargeSettings() {
        return UrlUtils.getInstance().fetchChargeSettings();
    }

    public OooOOOO<BaseResponse<ChatTopBean>> fetchChatTop(String id) {
        return UrlUtils.getInstance().fetchChatTop(id);
    }

    public OooOOOO<BaseResponse<List<CommonLanguageBean>>> fetchLanguages() {
        return UrlUtils.getInstance().fetchLanguages();
    }

    public OooOOOO<BaseResponse<TopicBean>> fetchTopic() {
        return UrlUtils.getInstance().fetchTopic();
    }

    public OooOOOO<BaseResponse<List<IdTitleBean>>> fetchRecommendations() {
        return UrlUtils.getInstance().fetchRecommendations();
    }

    public OooOOOO<BaseResponse<GiftBean>> fetchGift(String userId, String giftCateId) {
        return UrlUtils.getInstance().fetchGift(userId, giftCateId);
    }

    /**
     * Seventeen positional strings of one type, forwarded in the same order. Swapping two
     * arguments compiles cleanly and silently changes the search. Coordinates, age, height and
     * weight ranges, and the id lists all stay strings, so their format is whatever the caller
     * builds.
     */
    public OooOOOO<BaseResponse<List<NearbyBean>>> searchNearby(String userId, String currentPage, String pageSize, String lon, String lat, String cityName, String sex, String searchAgeStart, String searchAgeEnd, String minHeight, String maxHeight, String minWeight, String maxWeight, String searchJobIds, String searchLangIds, String searchZodiacIds, String searchIncomeIds) {
        return UrlUtils.getInstance().searchNearby(userId, currentPage, pageSize, lon, lat, cityName, sex, searchAgeStart, searchAgeEnd, minHeight, maxHeight, minWeight, maxWeight, searchJobIds, searchLangIds, searchZodiacIds, searchIncomeIds);
    }

    public OooOOOO<BaseResponse<List<String>>> fetchGreetings() {
        return UrlUtils.getInstance().fetchGreetings();
    }

    public OooOOOO<BaseResponse<PrivateSettingBean>> fetchPrivacySettings() {
        return UrlUtils.getInstance().fetchPrivacySettings();
    }

    public OooOOOO<BaseResponse<List<JobBean>>> fetchJobs() {
        return UrlUtils.getInstance().fetchJobs();
    }

    public OooOOOO<BaseResponse<MsgCountBean>> fetchMsgCount() {
        return UrlUtils.getInstance().fetchMsgCount();
    }

    public OooOOOO<BaseResponse<RechargeBean>> fetchRecharge() {
        return UrlUtils.getInstance().fetchRecharge();
    }

    public OooOOOO<BaseResponse<PointsBean>> fetchPoints() {
        return UrlUtils.getInstance().fetchPoints();
    }

    public OooOOOO<BaseResponse<List<ChatShortCutBean>>> fetchChatShortcuts() {
        return UrlUtils.getInstance().fetchChatShortcuts();
    }

    public OooOOOO<BaseResponse<List<HelloBean>>> fetchHellos() {
        return UrlUtils.getInstance().fetchHellos();
    }

    public OooOOOO<BaseResponse<ConversationBean>> fetchConversation(String userId) {
        return UrlUtils.getInstance().fetchConversation(userId);
    }

    /**
     * Only a page is passed, and the whole record set arrives as one bean rather than a list.
     */
    public OooOOOO<BaseResponse<PaymentRecordBean>> fetchPaymentRecords(String userId, String page) {
        return UrlUtils.getInstance().fetchPaymentRecords(userId, page);
    }

    public OooOOOO<BaseResponse<List<ChatListBean>>> fetchChatList() {
        return UrlUtils.getInstance().fetchChatList();
    }

    public OooOOOO<BaseResponse<ChatUserInfoBean>> fetchChatUserInfo(String userId) {
        return UrlUtils.getInstance().fetchChatUserInfo(userId);
    }

    /**
     * The first argument is forwarded like any other string. Choosing its value is left to the
     * caller.
     */
    public OooOOOO<BaseResponse<List<DynamicBean>>> fetchDynamics(String newDyUrl, String currentPage, String pageSize) {
        return UrlUtils.getInstance().fetchDynamics(newDyUrl, currentPage, pageSize);
    }

    public OooOOOO<BaseResponse<DynamicBean>> fetchDynamic(String dyId) {
        return UrlUtils.getInstance().fetchDynamic(dyId);
    }

    public OooOOOO<BaseResponse<List<DynamicBean>>> fetchDynamicsByTag(String tagId, String currentPage, String pageSize) {
        return UrlUtils.getInstance().fetchDynamicsByTag(tagId, currentPage, pageSize);
    }

    public OooOOOO<BaseResponse<List<DynamicNotifyBean>>> fetchDynamicNotifications(String currentPage, String pageSize) {
        return UrlUtils.getInstance().fetchDynamicNotifications(currentPage, pageSize);
    }

    public OooOOOO<BaseResponse<GiftWallBean>> fetchGiftWall(String userId) {
        return UrlUtils.getInstance().fetchGiftWall(userId);
    }

    public OooOOOO<BaseResponse<MeBean>> fetchMe() {
        return UrlUtils.getInstance().fetchMe();
    }

    public OooOOOO<BaseResponse<SignBean>> fetchSign() {
        return UrlUtils.getInstance().fetchSign();
    }

    /**
     * The element type is the nested TaskBean.Task, not TaskBean.
     */
    public OooOOOO<BaseResponse<List<TaskBean.Task>>> fetchTasks() {
        return UrlUtils.getInstance().fetchTasks();
    }

    public OooOOOO<BaseResponse<ChannelBean>> fetchChannel(String userId, String page, String size) {
        return UrlUtils.getInstance().fetchChannel(userId, page, size);
    }

    /**
     * Returns an untyped BaseResponse. The order of the status and type arguments must match the
     * service method.
     */
    public OooOOOO<BaseResponse> updateSetting(String status, String type) {
        return UrlUtils.getInstance().updateSetting(status, type);
    }

    public OooOOOO<BaseResponse<BaseBean>> submitApplication(String userId, String appInfoId) {
        return UrlUtils.getInstance().submitApplication(userId, appInfoId);
    }

    /**
     * This and sendGift differ in arguments: here a gift wall id, there a gift id plus a
     * recipient.
     */
    public OooOOOO<BaseResponse<BaseBean>> sendGiftToUser(String userId, String giftWallId) {
        return UrlUtils.getInstance().sendGiftToUser(userId, giftWallId);
    }

    public OooOOOO<BaseResponse<BaseBean>> claimCoins() {
        return UrlUtils.getInstance().claimCoins();
    }

    /**
     * The payload is the nested UserInfoBean.UserBean. It is not the top-level UserBean returned
     * by fetchUserBean.
     */
    public OooOOOO<BaseResponse<UserInfoBean.UserBean>> fetchUserDetailById(String userId, String uId) {
        return UrlUtils.getInstance().fetchUserDetailById(userId, uId);
    }

    public OooOOOO<BaseResponse<BaseBean>> fetchOnlineStatus(String onlineUid) {
        return UrlUtils.getInstance().fetchOnlineStatus(onlineUid);
    }

    public OooOOOO<BaseResponse> subscribeTopic(String topicId, String topicTypeId) {
        return UrlUtils.getInstance().subscribeTopic(topicId, topicTypeId);
    }

    /**
     * Takes the same five arguments, in the same order, as updateUserProfile.
     */
    public OooOOOO<BaseResponse<BaseBean>> updateAvatar(String userId, String loginName, String userName, String userSex, String userSign) {
        return UrlUtils.getInstance().updateAvatar(userId, loginName, userName, userSex, userSign);
    }

    /**
     * The type comes before the uid here, the reverse of most methods in this class.
     */
    public OooOOOO<BaseResponse> unblockUser(String type, String fromUid) {
        return UrlUtils.getInstance().unblockUser(type, fromUid);
    }

    public OooOOOO<BaseResponse<BaseBean>> setPrivacy(String userId, String lookAgeStart) {
        return UrlUtils.getInstance().setPrivacy(userId, lookAgeStart);
    }

    public OooOOOO<BaseResponse<BaseBean>> clearHistory(String uid) {
        return UrlUtils.getInstance().clearHistory(uid);
    }

    public OooOOOO<BaseResponse<BaseBean>> submitAuth(String userId, String content_en, String url, String content_ch, String nickName, String headImg) {
        return UrlUtils.getInstance().submitAuth(userId, content_en, url, content_ch, nickName, headImg);
    }

    public OooOOOO<BaseResponse<MsgListBean>> fetchMsgList(String userId, String newsCode, String newText) {
        return UrlUtils.getInstance().fetchMsgList(userId, newsCode, newText);
    }

    public OooOOOO<BaseResponse<BaseBean>> sendMessage(String userId, String newTextUid, String newText, String newFileCode) {
        return UrlUtils.getInstance().sendMessage(userId, newTextUid, newText, newFileCode);
    }

    public OooOOOO<BaseResponse<List<NobilityBean>>> fetchNobility() {
        return UrlUtils.getInstance().fetchNobility();
    }

    public OooOOOO<BaseResponse<UserInfoBean>> fetchUserProfile(String userId, String otherUid) {
        return UrlUtils.getInstance().fetchUserProfile(userId, otherUid);
    }

    /**
     * The payload is a String and is passed back as is.
     */
    public OooOOOO<BaseResponse<String>> uploadImage(String userId, String index, String imageUrl) {
        return UrlUtils.getInstance().uploadImage(userId, index, imageUrl);
    }

    /**
     * Status comes first, then the id. Callers pick the status value to send.
     */
    public OooOOOO<BaseResponse<BaseBean>> likeDynamic(String status, String dtId) {
        return UrlUtils.getInstance().likeDynamic(status, dtId);
    }

    public OooOOOO<BaseResponse<CommonDataBean>> fetchCommonData() {
        return UrlUtils.getInstance().fetchCommonData();
    }

    /**
     * Returns the top-level UserBean from com.caltevio.teachat.bean, not UserInfoBean.UserBean.
     */
    public OooOOOO<BaseResponse<UserBean>> fetchUserBean(String userId) {
        return UrlUtils.getInstance().fetchUserBean(userId);
    }

    public OooOOOO<BaseResponse<CoinsBean>> fetchCoins(String type) {
        return UrlUtils.getInstance().fetchCoins(type);
    }

    public OooOOOO<BaseResponse<List<GuardListBean>>> fetchGuards(String uid) {
        return UrlUtils.getInstance().fetchGuards(uid);
    }

    /**
     * Pages by currentPage, while fetchInvitationBatch takes a startIndex. The two are not
     * interchangeable, and no conversion happens here.
     */
    public OooOOOO<BaseResponse<List<InvitationListBean>>> fetchInvitations(String currentPage, String pageSize) {
        return UrlUtils.getInstance().fetchInvitations(currentPage, pageSize);
    }

    public OooOOOO<BaseResponse<UserInfoBean>> fetchUserInfoById(String userId, String stringUid) {
        return UrlUtils.getInstance().fetchUserInfoById(userId, stringUid);
    }

    public OooOOOO<BaseResponse<List<CommentListBean>>> fetchCommentsPage(String dtId, String currentPage, String pageSize) {
        return UrlUtils.getInstance().fetchCommentsPage(dtId, currentPage, pageSize);
    }

    public OooOOOO<BaseResponse<InvitationBean>> fetchInvitation() {
        return UrlUtils.getInstance().fetchInvitation();
    }

    public OooOOOO<BaseResponse<BaseBean>> saveDraft(String userId, String authId) {
        return UrlUtils.getInstance().saveDraft(userId, authId);
    }

    public OooOOOO<BaseResponse<BaseBean>> shareDynamic(String userId, String forwardId, String forwardType) {
        return UrlUtils.getInstance().shareDynamic(userId, forwardId, forwardType);
    }

    public OooOOOO<BaseResponse<BaseBean>> submitCertificate(String userId, String newApiKey, String newAccess, String newSecret) {
        return UrlUtils.getInstance().submitCertificate(userId, newApiKey, newAccess, newSecret);
    }

    public OooOOOO<BaseResponse<List<ChatSearchBean>>> searchChats(String newKey) {
        return UrlUtils.getInstance().searchChats(newKey);
    }

    /**
     * The payload is a plain String and is handed back without caching, so each call issues a new
     * request.
     */
    public OooOOOO<BaseResponse<String>> fetchToken() {
        return UrlUtils.getInstance().fetchToken();
    }

    public OooOOOO<BaseResponse<BaseBean>> deleteMoment(String dtId) {
        return UrlUtils.getInstance().deleteMoment(dtId);
    }

    /**
     * The boxed Integer payload can be null when data is absent. Unboxing it directly would throw.
     */
    public OooOOOO<BaseResponse<Integer>> fetchUnreadCount(String from) {
        return UrlUtils.getInstance().fetchUnreadCount(from);
    }

    public OooOOOO<BaseResponse<BaseBean>> hideDynamic(String dyId) {
        return UrlUtils.getInstance().hideDynamic(dyId);
    }

    /**
     * The first argument is a start index, not a page number. It is forwarded without conversion.
     */
    public OooOOOO<BaseResponse<List<InvitationListBean>>> fetchInvitationBatch(String startIndex, String pageSize) {
        return UrlUtils.getInstance().fetchInvitationBatch(startIndex, pageSize);
    }

    public OooOOOO<BaseResponse<BaseBean>> sendReply(String userId, String dtId, String dtContent) {
        return UrlUtils.getInstance().sendReply(userId, dtId, dtContent);
    }

    /**
     * Takes lookDays rather than a page, alongside a page size.
     */
    public OooOOOO<BaseResponse<LooksBean>> fetchLooks(String userId, String lookDays, String pageSize) {
        return UrlUtils.getInstance().fetchLooks(userId, lookDays, pageSize);
    }
}
