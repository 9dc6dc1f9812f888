/*
 * Retrofit turns each method into a call. The annotation's relative path is joined to the base
 * URL, the Map arguments become query parameters or form fields, and the reply body is parsed into
 * the declared BaseResponse type by the Gson converter.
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
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The HTTP form of each ApiService call, relative to the API base (see UrlUtils). Reads are GETs
 * with their parameters in the query; calls that change something are form-encoded POSTs. The
 * parameter maps are built by ApiClient under the keys the server reads.
 */
public interface RetrofitService {
    /**
     * Calls with no arguments send only the fixed path, plus the userid header that
     * HttpInterceptor adds; the type argument of BaseResponse decides how the data part is parsed.
     */
    @GET("recharge")
    Observable<BaseResponse<RechargeBean>> getRecharge();

    @GET("chat-shortcuts")
    Observable<BaseResponse<List<ChatShortCutBean>>> getChatShortcuts();

    @GET("jobs")
    Observable<BaseResponse<List<JobBean>>> getJobs();

    /**
     * Data comes back as a bare JSON string rather than an object, so BaseResponse<String> hands
     * the text through unchanged.
     */
    @GET("text")
    Observable<BaseResponse<String>> getText();

    @GET("points")
    Observable<BaseResponse<PointsBean>> getPoints();

    @GET("tags")
    Observable<BaseResponse<List<TagBean>>> getTags();

    /**
     * The reply's data is one object holding three lists, parsed into PrivateSettingBean.
     */
    @GET("private-setting")
    Observable<BaseResponse<PrivateSettingBean>> getPrivateSetting();

    @GET("nobility-list")
    Observable<BaseResponse<List<NobilityBean>>> getNobilityList();

    @GET("about-us")
    Observable<BaseResponse<AboutUsBean>> getAboutUs();

    /**
     * Data is a JSON array here, parsed element by element into ChatListBean.
     */
    @GET("chat-list")
    Observable<BaseResponse<List<ChatListBean>>> getChatList();

    /**
     * Only the nested Task type is parsed, as a list; the enclosing TaskBean is not part of this
     * reply.
     */
    @GET("tasks")
    Observable<BaseResponse<List<TaskBean.Task>>> getTasks();

    @GET("hello-list")
    Observable<BaseResponse<List<HelloBean>>> getHelloList();

    @GET("me")
    Observable<BaseResponse<MeBean>> getMe();

    /**
     * A list of plain strings, one per entry, with no wrapper object.
     */
    @GET("portraits")
    Observable<BaseResponse<List<String>>> getPortraits();

    @GET("sign-info")
    Observable<BaseResponse<SignBean>> getSignInfo();

    @GET("common-data")
    Observable<BaseResponse<CommonDataBean>> getCommonData();

    @GET("topic")
    Observable<BaseResponse<TopicBean>> getTopic();

    @GET("authen-info")
    Observable<BaseResponse<AuthenBean>> getAuthenInfo();

    @GET("register-items")
    Observable<BaseResponse<List<IdTitleBean>>> getRegisterItems();

    @POST("base")
    Observable<BaseResponse<BaseBean>> getBase();

    @GET("msg-count")
    Observable<BaseResponse<MsgCountBean>> getMsgCount();

    @GET("charge-set")
    Observable<BaseResponse<ChargeSetBean>> getChargeSet();

    @GET("invitation")
    Observable<BaseResponse<InvitationBean>> getInvitation();

    @GET("example-introduction")
    Observable<BaseResponse<ExampleIntroductBean>> getExampleIntroduction();

    /**
     * Data is a bare number here, read as a boxed Double; getCount below does the same with
     * Integer.
     */
    @GET("balance")
    Observable<BaseResponse<Double>> getBalance();

    @POST("base-data")
    Observable<BaseResponse<BaseBean>> getBaseData();

    @POST("base-config")
    Observable<BaseResponse<BaseBean>> getBaseConfig();

    /**
     * A raw BaseResponse: with no type argument, Gson has no type for the data field, so any data
     * comes back as generic maps, lists or primitives.
     */
    @FormUrlEncoded
    @POST("fetch-session")
    Observable<BaseResponse> fetchSession(@FieldMap Map<String, String> params);

    @GET("common-languages")
    Observable<BaseResponse<List<CommonLanguageBean>>> getCommonLanguages();

    @GET("black-list")
    Observable<BaseResponse<List<BlackListBean>>> getBlackList(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("pics")
    Observable<BaseResponse<BaseBean>> getPics(@FieldMap Map<String, String> params);

    /**
     * For these form POSTs, Retrofit sets the body's Content-Type to
     * application/x-www-form-urlencoded, so the JSON media type in JsonConverters does not apply
     * to them.
     */
    @FormUrlEncoded
    @POST("dynamic-action")
    Observable<BaseResponse<BaseBean>> dynamicAction(@FieldMap Map<String, String> params);

    /**
     * Reads such as user-data put their map in the URL, so each key and value shows in the request
     * line; HttpInterceptor's log drops that query.
     */
    @GET("user-data")
    Observable<BaseResponse<UserBean>> getUserData(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("channel")
    Observable<BaseResponse<ChannelBean>> getChannel(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("report")
    Observable<BaseResponse> report(@FieldMap Map<String, String> params);

    /**
     * getDynamics and getUserDynamics both parse a list of DynamicBean, while getDynamicDetail
     * returns one DynamicBean for a single item.
     */
    @GET("dynamics")
    Observable<BaseResponse<List<DynamicBean>>> getDynamics(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("read-all")
    Observable<BaseResponse<BaseBean>> readAll(@FieldMap Map<String, String> params);

    @GET("coins")
    Observable<BaseResponse<CoinsBean>> getCoins(@QueryMap Map<String, String> params);

    @GET("user-invitations")
    Observable<BaseResponse<List<InvitationListBean>>> getUserInvitations(@QueryMap Map<String, String> params);

    @GET("search-chat")
    Observable<BaseResponse<List<ChatSearchBean>>> searchChat(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sync-info")
    Observable<BaseResponse<BaseBean>> getSyncInfo(@FieldMap Map<String, String> params);

    /**
     * The SearchBean filters reach the server through this map, as query parameters.
     */
    @GET("nearby-list")
    Observable<BaseResponse<List<NearbyBean>>> getNearbyList(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("token-configs")
    Observable<BaseResponse<BaseBean>> getTokenConfigs(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("burif-data")
    Observable<BaseResponse<BaseBean>> getBurifData(@FieldMap Map<String, String> params);

    @GET("count")
    Observable<BaseResponse<Integer>> getCount(@QueryMap Map<String, String> params);

    @GET("user-dynamics")
    Observable<BaseResponse<List<DynamicBean>>> getUserDynamics(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("charge-fee")
    Observable<BaseResponse<BaseBean>> chargeFee(@FieldMap Map<String, String> params);

    /**
     * Returns one ConversationBean object rather than a list, while getChatList returns a list of
     * ChatListBean.
     */
    @GET("conversation")
    Observable<BaseResponse<ConversationBean>> getConversation(@QueryMap Map<String, String> params);

    @GET("guard-list")
    Observable<BaseResponse<List<GuardListBean>>> getGuardList(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("burif-tokens")
    Observable<BaseResponse<BaseBean>> getBurifTokens(@FieldMap Map<String, String> params);

    /**
     * usernameRegister and usernameLogin send their fields in the form body, not in the URL.
     */
    @FormUrlEncoded
    @POST("username-register")
    Observable<BaseResponse<BaseBean>> usernameRegister(@FieldMap Map<String, String> params);

    /**
     * getUserInfo, getUser and getUserDetail parse the same UserInfoBean from three different
     * paths; getSimpleUser returns only its nested UserBean.
     */
    @FormUrlEncoded
    @POST("user-info")
    Observable<BaseResponse<UserInfoBean>> getUserInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("publish-dynamic")
    Observable<BaseResponse<BaseBean>> publishDynamic(@FieldMap Map<String, String> params);

    /**
     * A single MsgListBean wraps the list, unlike the many calls whose data is a JSON array parsed
     * straight into a List.
     */
    @GET("msg-list")
    Observable<BaseResponse<MsgListBean>> getMsgList(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("like-action")
    Observable<BaseResponse<BaseBean>> likeAction(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("follow")
    Observable<BaseResponse<BaseBean>> follow(@FieldMap Map<String, String> params);

    @GET("dynamic-detail")
    Observable<BaseResponse<DynamicBean>> getDynamicDetail(@QueryMap Map<String, String> params);

    @GET("chat-top")
    Observable<BaseResponse<ChatTopBean>> getChatTop(@QueryMap Map<String, String> params);

    @GET("gift-wall")
    Observable<BaseResponse<GiftWallBean>> getGiftWall(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("delete-dynamic")
    Observable<BaseResponse<BaseBean>> deleteDynamic(@FieldMap Map<String, String> params);

    /**
     * Data is a bare string, handed through as BaseResponse<String> like getText.
     */
    @GET("register-phone")
    Observable<BaseResponse<String>> getRegisterPhone(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("username-login")
    Observable<BaseResponse<BaseBean>> usernameLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("be-vip")
    Observable<BaseResponse<BaseBean>> beVip(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("unfollow")
    Observable<BaseResponse<BaseBean>> unfollow(@FieldMap Map<String, String> params);

    /**
     * getComments and getReplies parse into the same CommentListBean list from different paths.
     */
    @GET("comments")
    Observable<BaseResponse<List<CommentListBean>>> getComments(@QueryMap Map<String, String> params);

    /**
     * Although it posts a form, the reply is parsed as a single TagBean, not as the list that
     * getTags returns.
     */
    @FormUrlEncoded
    @POST("user-tags")
    Observable<BaseResponse<TagBean>> getUserTags(@FieldMap Map<String, String> params);

    @GET("looks")
    Observable<BaseResponse<LooksBean>> getLooks(@QueryMap Map<String, String> params);

    @GET("dynamic-notifies")
    Observable<BaseResponse<List<DynamicNotifyBean>>> getDynamicNotifies(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("remove-friend")
    Observable<BaseResponse<BaseBean>> removeFriend(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("add-comment")
    Observable<BaseResponse<BaseBean>> addComment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("delete-comment")
    Observable<BaseResponse<BaseBean>> deleteComment(@FieldMap Map<String, String> params);

    @GET("chat-user-info")
    Observable<BaseResponse<ChatUserInfoBean>> getChatUserInfo(@QueryMap Map<String, String> params);

    /**
     * setRemark, report, applyPrivatePhotos, uploadLocation, updateSetting and saveCommonLanguage
     * also use the raw BaseResponse, which leaves any data untyped.
     */
    @FormUrlEncoded
    @POST("set-remark")
    Observable<BaseResponse> setRemark(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("save-info")
    Observable<BaseResponse<BaseBean>> saveInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user")
    Observable<BaseResponse<UserInfoBean>> getUser(@FieldMap Map<String, String> params);

    /**
     * Returns one GiftBean object; getGiftWall uses its own GiftWallBean.
     */
    @GET("gifts")
    Observable<BaseResponse<GiftBean>> getGifts(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("send-gift")
    Observable<BaseResponse<BaseBean>> sendGift(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("simple-user")
    Observable<BaseResponse<UserInfoBean.UserBean>> getSimpleUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("apply-private-photos")
    Observable<BaseResponse> applyPrivatePhotos(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("delete-conversation")
    Observable<BaseResponse<BaseBean>> deleteConversation(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("add-to-black-list")
    Observable<BaseResponse<BaseBean>> addToBlackList(@FieldMap Map<String, String> params);

    /**
     * Shares InvitationListBean with getUserInvitations, so both lists parse the same way.
     */
    @GET("invitation-history")
    Observable<BaseResponse<List<InvitationListBean>>> invitationHistory(@QueryMap Map<String, String> params);

    /**
     * Like most changing calls, the reply parses into BaseBean, the one type shared by many
     * unrelated endpoints here.
     */
    @FormUrlEncoded
    @POST("vip-google-ok")
    Observable<BaseResponse<BaseBean>> vipGoogleOk(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("remove-from-black-list")
    Observable<BaseResponse<BaseBean>> removeFromBlackList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user-detail")
    Observable<BaseResponse<UserInfoBean>> getUserDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("unlock-user")
    Observable<BaseResponse<BaseBean>> unlockUser(@FieldMap Map<String, String> params);

    /**
     * Payment records come as one PaymentRecordBean object, not a list.
     */
    @GET("payment-records")
    Observable<BaseResponse<PaymentRecordBean>> getPaymentRecords(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("submit-report")
    Observable<BaseResponse<BaseBean>> submitReport(@FieldMap Map<String, String> params);

    @GET("replies")
    Observable<BaseResponse<List<CommentListBean>>> getReplies(@QueryMap Map<String, String> params);

    /**
     * signIn posts a form, and getSignInfo reads the state back with a GET.
     */
    @FormUrlEncoded
    @POST("sign-in")
    Observable<BaseResponse<BaseBean>> signIn(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("upload-location")
    Observable<BaseResponse> uploadLocation(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("update-setting")
    Observable<BaseResponse> updateSetting(@FieldMap Map<String, String> params);

    /**
     * getAds and getFans take a map like the other reads; the list type inside BaseResponse
     * decides how each element is parsed.
     */
    @GET("ads")
    Observable<BaseResponse<List<AdBean>>> getAds(@QueryMap Map<String, String> params);

    @GET("fans")
    Observable<BaseResponse<List<FansBean>>> getFans(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("say-hello")
    Observable<BaseResponse<BaseBean>> sayHello(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("receive-task-reward")
    Observable<BaseResponse<BaseBean>> receiveTaskReward(@FieldMap Map<String, String> params);

    /**
     * Logout is a form POST like the other changing calls; because HttpInterceptor takes userid
     * from the saved settings, the header carries the id for as long as it stays saved.
     */
    @FormUrlEncoded
    @POST("logout")
    Observable<BaseResponse<BaseBean>> logout(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("save-common-language")
    Observable<BaseResponse> saveCommonLanguage(@FieldMap Map<String, String> params);

    /**
     * Differs from addToBlackList by path only; both send a form and parse BaseBean.
     */
    @FormUrlEncoded
    @POST("move-user-to-black-list")
    Observable<BaseResponse<BaseBean>> moveUserToBlackList(@FieldMap Map<String, String> params);
}
