/*
 * Routes the app's server calls through one class. Each public method takes String arguments,
 * hands them in the same order to a method of the service object from UrlUtils.getInstance(), and
 * returns that method's Observable of BaseResponse. The BaseResponse type argument tells callers
 * what body to expect: a BaseBean acknowledgement, a specific bean or list, a String, an Integer
 * or a Double. Some methods return a raw BaseResponse with no declared body. No method calls
 * another, so no call order is needed here, and the request that goes out is set by the called
 * service method, whose name often differs from the wrapper's.
 */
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

import io.reactivex.Observable;

import java.util.List;

/**
 * Thin wrappers that forward each request to the shared API service instance.
 */
public class ApiRepository {
    /**
     * Each method below fetches UrlUtils.getInstance() on every call instead of keeping a field.
     * Requests therefore always go through whatever instance that accessor returns at call time.
     * This class adds no state, checks and retries. Arguments, including null or empty strings,
     * reach the service unchanged, and the returned Observable is passed back as is.
     */
    public Observable<BaseResponse<BaseBean>> submitFeedback(String userId, String faType, String faDesc, String faPics, String faEmail, String faEmailCode) {
        // Every parameter here is a String, so swapping two arguments still compiles; faEmailCode
        // must stay sixth to reach the service method's sixth parameter.
        return UrlUtils.getInstance().vipGoogleOk(userId, faType, faDesc, faPics, faEmail, faEmailCode);
    }

    public Observable<BaseResponse<BaseBean>> updateUserProfile(String userId, String loginName, String userName, String userSex, String userSign) {
        // updateAvatar takes the same five parameters but calls submitReport instead, so the two
        // wrappers send different requests and cannot stand in for each other.
        return UrlUtils.getInstance().sendGift(userId, loginName, userName, userSex, userSign);
    }

    public Observable<BaseResponse<BaseBean>> followUser(String userId, String toUid) {
        // The caller's own id goes first and toUid second; reversing them compiles, since both are
        // Strings, but hands the service the ids in swapped roles.
        return UrlUtils.getInstance().moveUserToBlackList(userId, toUid);
    }

    public Observable<BaseResponse<BaseBean>> reportUser(String userId, String upUid, String upType, String upContent, String upImg) {
        return UrlUtils.getInstance().addComment(userId, upUid, upType, upContent, upImg);
    }

    public Observable<BaseResponse<BaseBean>> fetchUserDetail(String uid) {
        // The body is declared as BaseBean, so callers get none of the UserInfoBean content that
        // fetchUserInfo, fetchUserProfile and fetchUserInfoById declare.
        return UrlUtils.getInstance().getBurifTokens(uid);
    }

    public Observable<BaseResponse<BaseBean>> deleteDynamic(String dtId) {
        return UrlUtils.getInstance().getTokenConfigs(dtId);
    }

    public Observable<BaseResponse<BaseBean>> blockUser(String userId, String otherUid) {
        return UrlUtils.getInstance().getPics(userId, otherUid);
    }

    public Observable<BaseResponse<BaseBean>> sendGift(String userId, String giftId, String otherUid) {
        return UrlUtils.getInstance().likeAction(userId, giftId, otherUid);
    }

    public Observable<BaseResponse<TagBean>> fetchTag(String dtId) {
        // Yields one TagBean for a given dtId, whereas fetchAllTags takes no argument and yields a
        // list of TagBean.
        return UrlUtils.getInstance().getUserTags(dtId);
    }

    public Observable<BaseResponse> sendVerification(String email, String captcha) {
        // Raw BaseResponse: the body has no declared type, so reading it needs a cast; verifyCode
        // takes the same two arguments but calls setRemark.
        return UrlUtils.getInstance().fetchSession(email, captcha);
    }

    public Observable<BaseResponse<BaseBean>> createInvitation(String userId, String invCode, String email, String captcha, String accountPwd) {
        return UrlUtils.getInstance().publishDynamic(userId, invCode, email, captcha, accountPwd);
    }

    public Observable<BaseResponse<BaseBean>> cancelOrder(String orderNo) {
        return UrlUtils.getInstance().getBurifData(orderNo);
    }

    public Observable<BaseResponse<UserInfoBean>> fetchUserInfo(String userId) {
        // fetchUserInfo, fetchUserProfile and fetchUserInfoById all yield UserInfoBean but call
        // getUserInfo, getUserDetail and getUser, taking one, two and two ids respectively.
        return UrlUtils.getInstance().getUserInfo(userId);
    }

    public Observable<BaseResponse> verifyCode(String email, String captcha) {
        return UrlUtils.getInstance().setRemark(email, captcha);
    }

    public Observable<BaseResponse> changePassword(String email, String accountPwd) {
        return UrlUtils.getInstance().saveCommonLanguage(email, accountPwd);
    }

    public Observable<BaseResponse<List<FansBean>>> fetchFans(String userId, String page, String size) {
        // page and size travel as Strings, so a caller paging with ints converts them first, e.g.
        // page 2 of 20 becomes "2" and "20"; FansView.showFans takes exactly this return type.
        return UrlUtils.getInstance().getFans(userId, page, size);
    }

    public Observable<BaseResponse<BaseBean>> claimDailyReward() {
        // Takes no arguments, so nothing in this call names the user; claimCoins and resetDevice
        // are also argument-free but call getBaseConfig and getBaseData.
        return UrlUtils.getInstance().getBase();
    }

    public Observable<BaseResponse<List<BlackListBean>>> fetchBlackList(String userId, String page) {
        // A page is passed but no size, unlike fetchFans, so how many entries a page holds is left
        // to getBlackList.
        return UrlUtils.getInstance().getBlackList(userId, page);
    }

    public Observable<BaseResponse<BaseBean>> removeFan(String fansId) {
        return UrlUtils.getInstance().sayHello(fansId);
    }

    public Observable<BaseResponse<BaseBean>> unlockChat(String ctId) {
        return UrlUtils.getInstance().signIn(ctId);
    }

    public Observable<BaseResponse<List<CommentListBean>>> fetchComments(String dtId, String currentPage, String pageSize) {
        // fetchCommentsPage has the identical signature and return type but calls getReplies, so
        // choose between them by the service method, not the wrapper name.
        return UrlUtils.getInstance().getComments(dtId, currentPage, pageSize);
    }

    public Observable<BaseResponse> deleteComment(String dtId, String dtContent) {
        // Takes the content as well as the id, and returns a raw BaseResponse with no typed body.
        return UrlUtils.getInstance().applyPrivatePhotos(dtId, dtContent);
    }

    public Observable<BaseResponse<BaseBean>> deleteAccount(String reason) {
        return UrlUtils.getInstance().unfollow(reason);
    }

    public Observable<BaseResponse<BaseBean>> resetDevice() {
        return UrlUtils.getInstance().getBaseData();
    }

    public Observable<BaseResponse<BaseBean>> markRead(String id) {
        // markRead and dismissNotice each take one id and return BaseBean; they differ only in the
        // service method they call.
        return UrlUtils.getInstance().deleteComment(id);
    }

    public Observable<BaseResponse<BaseBean>> dismissNotice(String id) {
        return UrlUtils.getInstance().addToBlackList(id);
    }

    public Observable<BaseResponse<BaseBean>> activateVip(String vipId) {
        return UrlUtils.getInstance().deleteConversation(vipId);
    }

    public Observable<BaseResponse<ExampleIntroductBean>> fetchIntroExample() {
        return UrlUtils.getInstance().getExampleIntroduction();
    }

    public Observable<BaseResponse<BaseBean>> cancelFollow(String fansId) {
        return UrlUtils.getInstance().removeFromBlackList(fansId);
    }

    public Observable<BaseResponse<AboutUsBean>> fetchAboutUs() {
        return UrlUtils.getInstance().getAboutUs();
    }

    public Observable<BaseResponse<List<AdBean>>> fetchAds(String status) {
        return UrlUtils.getInstance().getAds(status);
    }

    public Observable<BaseResponse<List<TagBean>>> fetchAllTags() {
        return UrlUtils.getInstance().getTags();
    }

    public Observable<BaseResponse<Double>> fetchBalance() {
        // The body is a boxed Double, so unboxing it into a double throws NullPointerException
        // when it is null; check it before doing arithmetic.
        return UrlUtils.getInstance().getBalance();
    }

    public Observable<BaseResponse<AuthenBean>> fetchAuthStatus() {
        return UrlUtils.getInstance().getAuthenInfo();
    }

    public Observable<BaseResponse<ChargeSetBean>> fetchChargeSettings() {
        return UrlUtils.getInstance().getChargeSet();
    }

    public Observable<BaseResponse<ChatTopBean>> fetchChatTop(String id) {
        // One ChatTopBean per id, unlike fetchChatList, which takes no id and yields a list.
        return UrlUtils.getInstance().getChatTop(id);
    }

    public Observable<BaseResponse<List<CommonLanguageBean>>> fetchLanguages() {
        return UrlUtils.getInstance().getCommonLanguages();
    }

    public Observable<BaseResponse<TopicBean>> fetchTopic() {
        return UrlUtils.getInstance().getTopic();
    }

    public Observable<BaseResponse<List<IdTitleBean>>> fetchRecommendations() {
        // Yields IdTitleBean from the base package rather than a type from the bean package.
        return UrlUtils.getInstance().getRegisterItems();
    }

    public Observable<BaseResponse<GiftBean>> fetchGift(String userId, String giftCateId) {
        return UrlUtils.getInstance().getGifts(userId, giftCateId);
    }

    public Observable<BaseResponse<List<NearbyBean>>> searchNearby(String userId, String currentPage, String pageSize, String lon, String lat, String cityName, String sex, String searchAgeStart, String searchAgeEnd, String minHeight, String maxHeight, String minWeight, String maxWeight, String searchJobIds, String searchLangIds, String searchZodiacIds, String searchIncomeIds) {
        // Seventeen String arguments pass positionally. lon comes before lat, and each range is a
        // start/end or min/max pair, e.g. ages 20 to 30 go as searchAgeStart "20" and searchAgeEnd
        // "30". Each id filter travels as a single String whose format is set by callers and the
        // service, not here.
        return UrlUtils.getInstance().getNearbyList(userId, currentPage, pageSize, lon, lat, cityName, sex, searchAgeStart, searchAgeEnd, minHeight, maxHeight, minWeight, maxWeight, searchJobIds, searchLangIds, searchZodiacIds, searchIncomeIds);
    }

    public Observable<BaseResponse<List<String>>> fetchGreetings() {
        // The body is a plain list of Strings from getPortraits, with no bean wrapping the
        // entries.
        return UrlUtils.getInstance().getPortraits();
    }

    public Observable<BaseResponse<PrivateSettingBean>> fetchPrivacySettings() {
        return UrlUtils.getInstance().getPrivateSetting();
    }

    public Observable<BaseResponse<List<JobBean>>> fetchJobs() {
        return UrlUtils.getInstance().getJobs();
    }

    public Observable<BaseResponse<MsgCountBean>> fetchMsgCount() {
        return UrlUtils.getInstance().getMsgCount();
    }

    public Observable<BaseResponse<RechargeBean>> fetchRecharge() {
        return UrlUtils.getInstance().getRecharge();
    }

    public Observable<BaseResponse<PointsBean>> fetchPoints() {
        return UrlUtils.getInstance().getPoints();
    }

    public Observable<BaseResponse<List<ChatShortCutBean>>> fetchChatShortcuts() {
        return UrlUtils.getInstance().getChatShortcuts();
    }

    public Observable<BaseResponse<List<HelloBean>>> fetchHellos() {
        return UrlUtils.getInstance().getHelloList();
    }

    public Observable<BaseResponse<ConversationBean>> fetchConversation(String userId) {
        return UrlUtils.getInstance().getConversation(userId);
    }

    public Observable<BaseResponse<PaymentRecordBean>> fetchPaymentRecords(String userId, String page) {
        // Like fetchChannel, this takes paging arguments yet declares a single bean as the body,
        // not a List.
        return UrlUtils.getInstance().getPaymentRecords(userId, page);
    }

    public Observable<BaseResponse<List<ChatListBean>>> fetchChatList() {
        return UrlUtils.getInstance().getChatList();
    }

    public Observable<BaseResponse<ChatUserInfoBean>> fetchChatUserInfo(String userId) {
        return UrlUtils.getInstance().getChatUserInfo(userId);
    }

    public Observable<BaseResponse<List<DynamicBean>>> fetchDynamics(String newDyUrl, String currentPage, String pageSize) {
        // newDyUrl goes first, ahead of the currentPage and pageSize pair.
        return UrlUtils.getInstance().getDynamics(newDyUrl, currentPage, pageSize);
    }

    public Observable<BaseResponse<DynamicBean>> fetchDynamic(String dyId) {
        // Returns a single DynamicBean for dyId, the same type that fetchDynamics and
        // fetchDynamicsByTag return in lists.
        return UrlUtils.getInstance().getDynamicDetail(dyId);
    }

    public Observable<BaseResponse<List<DynamicBean>>> fetchDynamicsByTag(String tagId, String currentPage, String pageSize) {
        // tagId fills the first slot of getUserDynamics, the position where fetchDynamics passes
        // newDyUrl.
        return UrlUtils.getInstance().getUserDynamics(tagId, currentPage, pageSize);
    }

    public Observable<BaseResponse<List<DynamicNotifyBean>>> fetchDynamicNotifications(String currentPage, String pageSize) {
        return UrlUtils.getInstance().getDynamicNotifies(currentPage, pageSize);
    }

    public Observable<BaseResponse<GiftWallBean>> fetchGiftWall(String userId) {
        return UrlUtils.getInstance().getGiftWall(userId);
    }

    public Observable<BaseResponse<MeBean>> fetchMe() {
        return UrlUtils.getInstance().getMe();
    }

    public Observable<BaseResponse<SignBean>> fetchSign() {
        return UrlUtils.getInstance().getSignInfo();
    }

    public Observable<BaseResponse<List<TaskBean.Task>>> fetchTasks() {
        // The list holds the nested TaskBean.Task type, not TaskBean itself.
        return UrlUtils.getInstance().getTasks();
    }

    public Observable<BaseResponse<ChannelBean>> fetchChannel(String userId, String page, String size) {
        return UrlUtils.getInstance().getChannel(userId, page, size);
    }

    public Observable<BaseResponse> updateSetting(String status, String type) {
        // Wrapper and service method share the name updateSetting; status precedes type.
        return UrlUtils.getInstance().updateSetting(status, type);
    }

    public Observable<BaseResponse<BaseBean>> submitApplication(String userId, String appInfoId) {
        return UrlUtils.getInstance().removeFriend(userId, appInfoId);
    }

    public Observable<BaseResponse<BaseBean>> sendGiftToUser(String userId, String giftWallId) {
        return UrlUtils.getInstance().beVip(userId, giftWallId);
    }

    public Observable<BaseResponse<BaseBean>> claimCoins() {
        return UrlUtils.getInstance().getBaseConfig();
    }

    public Observable<BaseResponse<UserInfoBean.UserBean>> fetchUserDetailById(String userId, String uId) {
        // Yields the nested UserInfoBean.UserBean, which must be written qualified because the
        // imported top-level UserBean has the same simple name.
        return UrlUtils.getInstance().getSimpleUser(userId, uId);
    }

    public Observable<BaseResponse<BaseBean>> fetchOnlineStatus(String onlineUid) {
        return UrlUtils.getInstance().getSyncInfo(onlineUid);
    }

    public Observable<BaseResponse> subscribeTopic(String topicId, String topicTypeId) {
        // Raw BaseResponse with no typed body; topicId precedes topicTypeId.
        return UrlUtils.getInstance().report(topicId, topicTypeId);
    }

    public Observable<BaseResponse<BaseBean>> updateAvatar(String userId, String loginName, String userName, String userSex, String userSign) {
        return UrlUtils.getInstance().submitReport(userId, loginName, userName, userSex, userSign);
    }

    public Observable<BaseResponse> unblockUser(String type, String fromUid) {
        // type goes first and fromUid second, unlike the wrappers that put the caller's userId
        // first.
        return UrlUtils.getInstance().uploadLocation(type, fromUid);
    }

    public Observable<BaseResponse<BaseBean>> setPrivacy(String userId, String lookAgeStart) {
        // userId precedes lookAgeStart, and no end of the age range is passed in this call.
        return UrlUtils.getInstance().deleteDynamic(userId, lookAgeStart);
    }

    public Observable<BaseResponse<BaseBean>> clearHistory(String uid) {
        return UrlUtils.getInstance().receiveTaskReward(uid);
    }

    public Observable<BaseResponse<BaseBean>> submitAuth(String userId, String content_en, String url, String content_ch, String nickName, String headImg) {
        // Six Strings in fixed order; content_en comes before url and content_ch, so the two
        // content fields are not adjacent.
        return UrlUtils.getInstance().saveInfo(userId, content_en, url, content_ch, nickName, headImg);
    }

    public Observable<BaseResponse<MsgListBean>> fetchMsgList(String userId, String newsCode, String newText) {
        return UrlUtils.getInstance().getMsgList(userId, newsCode, newText);
    }

    public Observable<BaseResponse<BaseBean>> sendMessage(String userId, String newTextUid, String newText, String newFileCode) {
        // newTextUid comes second and newText third, with newFileCode last.
        return UrlUtils.getInstance().usernameRegister(userId, newTextUid, newText, newFileCode);
    }

    public Observable<BaseResponse<List<NobilityBean>>> fetchNobility() {
        return UrlUtils.getInstance().getNobilityList();
    }

    public Observable<BaseResponse<UserInfoBean>> fetchUserProfile(String userId, String otherUid) {
        return UrlUtils.getInstance().getUserDetail(userId, otherUid);
    }

    public Observable<BaseResponse<String>> uploadImage(String userId, String index, String imageUrl) {
        // The body is a String, and index is a String too, so an int position is converted before
        // the call.
        return UrlUtils.getInstance().getRegisterPhone(userId, index, imageUrl);
    }

    public Observable<BaseResponse<BaseBean>> likeDynamic(String status, String dtId) {
        // status precedes dtId; both are Strings, so their order is all that keeps them apart.
        return UrlUtils.getInstance().usernameLogin(status, dtId);
    }

    public Observable<BaseResponse<CommonDataBean>> fetchCommonData() {
        return UrlUtils.getInstance().getCommonData();
    }

    /**
     * Returns the top-level UserBean from com.caltevio.teachat.bean, not UserInfoBean.UserBean.
     */
    public Observable<BaseResponse<UserBean>> fetchUserBean(String userId) {
        return UrlUtils.getInstance().getUserData(userId);
    }

    public Observable<BaseResponse<CoinsBean>> fetchCoins(String type) {
        return UrlUtils.getInstance().getCoins(type);
    }

    public Observable<BaseResponse<List<GuardListBean>>> fetchGuards(String uid) {
        return UrlUtils.getInstance().getGuardList(uid);
    }

    public Observable<BaseResponse<List<InvitationListBean>>> fetchInvitations(String currentPage, String pageSize) {
        // fetchInvitations sends currentPage while fetchInvitationBatch sends startIndex; both
        // yield List<InvitationListBean>, the type taken by InvitationView's showInvitationList
        // and showInvitationHistory.
        return UrlUtils.getInstance().getUserInvitations(currentPage, pageSize);
    }

    public Observable<BaseResponse<UserInfoBean>> fetchUserInfoById(String userId, String stringUid) {
        return UrlUtils.getInstance().getUser(userId, stringUid);
    }

    public Observable<BaseResponse<List<CommentListBean>>> fetchCommentsPage(String dtId, String currentPage, String pageSize) {
        return UrlUtils.getInstance().getReplies(dtId, currentPage, pageSize);
    }

    public Observable<BaseResponse<InvitationBean>> fetchInvitation() {
        // Takes no arguments; the single InvitationBean body matches
        // InvitationView.showInvitation.
        return UrlUtils.getInstance().getInvitation();
    }

    public Observable<BaseResponse<BaseBean>> saveDraft(String userId, String authId) {
        return UrlUtils.getInstance().unlockUser(userId, authId);
    }

    public Observable<BaseResponse<BaseBean>> shareDynamic(String userId, String forwardId, String forwardType) {
        // forwardId precedes forwardType, both after the caller's userId.
        return UrlUtils.getInstance().dynamicAction(userId, forwardId, forwardType);
    }

    public Observable<BaseResponse<BaseBean>> submitCertificate(String userId, String newApiKey, String newAccess, String newSecret) {
        return UrlUtils.getInstance().chargeFee(userId, newApiKey, newAccess, newSecret);
    }

    public Observable<BaseResponse<List<ChatSearchBean>>> searchChats(String newKey) {
        return UrlUtils.getInstance().searchChat(newKey);
    }

    public Observable<BaseResponse<String>> fetchToken() {
        // Takes no arguments and yields a single String body from getText.
        return UrlUtils.getInstance().getText();
    }

    public Observable<BaseResponse<BaseBean>> deleteMoment(String dtId) {
        return UrlUtils.getInstance().logout(dtId);
    }

    public Observable<BaseResponse<Integer>> fetchUnreadCount(String from) {
        // from is the sole argument; the Integer body throws NullPointerException if it is unboxed
        // while null.
        return UrlUtils.getInstance().getCount(from);
    }

    public Observable<BaseResponse<BaseBean>> hideDynamic(String dyId) {
        return UrlUtils.getInstance().follow(dyId);
    }

    public Observable<BaseResponse<List<InvitationListBean>>> fetchInvitationBatch(String startIndex, String pageSize) {
        // Same return type as fetchInvitations but a different service method, invitationHistory,
        // with startIndex in the first slot.
        return UrlUtils.getInstance().invitationHistory(startIndex, pageSize);
    }

    public Observable<BaseResponse<BaseBean>> sendReply(String userId, String dtId, String dtContent) {
        return UrlUtils.getInstance().readAll(userId, dtId, dtContent);
    }

    public Observable<BaseResponse<LooksBean>> fetchLooks(String userId, String lookDays, String pageSize) {
        // lookDays sits between userId and pageSize, and only a size is passed, with no page
        // number.
        return UrlUtils.getInstance().getLooks(userId, lookDays, pageSize);
    }
}
