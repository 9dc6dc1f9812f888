/*
 * Wraps a Retrofit-generated RetrofitService behind the ApiService interface, so callers get
 * RxJava Observables of BaseResponse without touching Retrofit directly. The constructor builds
 * the whole HTTP stack once. First comes an OkHttp client with the application-level
 * HttpInterceptor and a network interceptor that adds two headers and logs each outgoing method
 * and URL. Then Retrofit is set up with a Gson-backed converter and the RxJava 2 call adapter.
 * Each API method either forwards straight to the service proxy or first packs its string
 * arguments into a new map under the key names the server expects, leaving out some optional keys
 * when they are empty.
 */
package com.caltevio.teachat.network;

import android.text.TextUtils;

import com.caltevio.teachat.MyApplication;
import com.caltevio.teachat.util.DeviceInfo;
import com.caltevio.teachat.util.Logger;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Constructing an instance does no network I/O; requests start only when a returned Observable is
 * subscribed. Each instance builds its own OkHttpClient, with its own connection pool and
 * dispatcher, so one shared instance keeps those resources from being duplicated.
 */
public class ApiClient implements ApiService {
    /**
     * Assigned once in the constructor and never replaced. Every API method delegates to this
     * proxy, so all requests share the client, headers, timeouts and converter configured there.
     */
    private final RetrofitService retrofitService;

    /**
     * Order matters here: the OkHttp client and the Gson instance must exist before the Retrofit
     * builder takes them. The client allows 60 seconds each to connect, write and read. It retries
     * on connection failure, and it is limited to HTTP/1.1 because the protocol list holds only
     * that entry, so HTTP/2 is never negotiated.
     */
    public ApiClient() {
        // 配置网络接口日志
        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .addInterceptor(new HttpInterceptor())
                .addNetworkInterceptor(new Interceptor() {
                    // As a network interceptor this runs once per network attempt rather than once
                    // per call. Retries and redirects each get the headers again and each write a
                    // log line. It also sees the request only after the application interceptor
                    // HttpInterceptor has passed it on.
                    @Override
                    public Response intercept(Chain chain) throws IOException {

                        Request.Builder build = null;
                        // "Connection: close" asks the server to drop the socket after each
                        // response, so pooled connections are not reused. The "sys" value is
                        // rebuilt from DeviceInfo.buildRequestJson on every request, so it
                        // reflects the device state at send time. addHeader appends rather than
                        // replaces, so a request already carrying either header ends up with two
                        // values. OkHttp rejects header values containing characters such as
                        // newlines, so the JSON must stay on one line.
                        build = chain.request().newBuilder()
                                .addHeader("Connection", "close")
                                .addHeader("sys", DeviceInfo.buildRequestJson(MyApplication.getInstance()))
                                ;

                        // The original request is kept only for logging. Adding headers changes
                        // neither the method nor the URL, so the logged values match what is
                        // actually sent.
                        Request request = chain.request();

                        Request build1 = build.build();

                        Logger.logLong("RetrofitSource", String.format("发送请求\nmethod：%s\nurl：%s",
                                request.method(), request.url().newBuilder().query(null).build()));

                        // Passes the request with the added headers down the chain and returns the
                        // network response. An IOException thrown here propagates out of the call
                        // and reaches subscribers as onError.
                        return chain.proceed(build1);
                    }
                })

                //设置超时和重连
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .build();

        Gson gson = new GsonBuilder()
                .serializeNulls()
                .setPrettyPrinting()
                .enableComplexMapKeySerialization()
                .setLenient()
                .disableHtmlEscaping()
                .create();

        // The base URL is read once here, so a later change in UrlUtils.getApiBase only takes
        // effect in a new ApiClient. Retrofit throws IllegalArgumentException at build time if
        // that URL lacks a trailing slash. RxJava2CallAdapterFactory.create() yields synchronous,
        // cold Observables: nothing is sent until subscription, each subscription sends a fresh
        // request, and the request runs on the subscribing thread unless the caller applies
        // subscribeOn.
        retrofitService = new Retrofit.Builder()
                .baseUrl(UrlUtils.getApiBase())
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsonConverters.create(gson))
                .build()
                .create(RetrofitService.class);

    }

    /**
     * Methods from here through getBaseConfig take no arguments and return the service's
     * Observable unchanged. This class adds no parameters of its own to those endpoints.
     */
    @Override
    public Observable<BaseResponse<RechargeBean>> getRecharge() {
        return retrofitService.getRecharge();
    }

    @Override
    public Observable<BaseResponse<List<ChatShortCutBean>>> getChatShortcuts() {
        return retrofitService.getChatShortcuts();
    }

    @Override
    public Observable<BaseResponse<List<JobBean>>> getJobs() {
        return retrofitService.getJobs();
    }

    @Override
    public Observable<BaseResponse<String>> getText() {
        return retrofitService.getText();
    }

    @Override
    public Observable<BaseResponse<PointsBean>> getPoints() {
        return retrofitService.getPoints();
    }

    @Override
    public Observable<BaseResponse<List<TagBean>>> getTags() {
        return retrofitService.getTags();
    }

    @Override
    public Observable<BaseResponse<PrivateSettingBean>> getPrivateSetting() {
        return retrofitService.getPrivateSetting();
    }

    @Override
    public Observable<BaseResponse<List<NobilityBean>>> getNobilityList() {
        return retrofitService.getNobilityList();
    }

    @Override
    public Observable<BaseResponse<AboutUsBean>> getAboutUs() {
        return retrofitService.getAboutUs();
    }

    @Override
    public Observable<BaseResponse<List<ChatListBean>>> getChatList() {
        return retrofitService.getChatList();
    }

    @Override
    public Observable<BaseResponse<List<TaskBean.Task>>> getTasks() {
        return retrofitService.getTasks();
    }

    @Override
    public Observable<BaseResponse<List<HelloBean>>> getHelloList() {
        return retrofitService.getHelloList();
    }

    @Override
    public Observable<BaseResponse<MeBean>> getMe() {
        return retrofitService.getMe();
    }

    @Override
    public Observable<BaseResponse<List<String>>> getPortraits() {
        return retrofitService.getPortraits();
    }

    @Override
    public Observable<BaseResponse<SignBean>> getSignInfo() {
        return retrofitService.getSignInfo();
    }

    @Override
    public Observable<BaseResponse<CommonDataBean>> getCommonData() {
        return retrofitService.getCommonData();
    }

    @Override
    public Observable<BaseResponse<TopicBean>> getTopic() {
        return retrofitService.getTopic();
    }

    @Override
    public Observable<BaseResponse<AuthenBean>> getAuthenInfo() {
        return retrofitService.getAuthenInfo();
    }

    @Override
    public Observable<BaseResponse<List<IdTitleBean>>> getRegisterItems() {
        return retrofitService.getRegisterItems();
    }

    @Override
    public Observable<BaseResponse<BaseBean>> getBase() {
        return retrofitService.getBase();
    }

    @Override
    public Observable<BaseResponse<MsgCountBean>> getMsgCount() {
        return retrofitService.getMsgCount();
    }

    @Override
    public Observable<BaseResponse<ChargeSetBean>> getChargeSet() {
        return retrofitService.getChargeSet();
    }

    @Override
    public Observable<BaseResponse<InvitationBean>> getInvitation() {
        return retrofitService.getInvitation();
    }

    @Override
    public Observable<BaseResponse<ExampleIntroductBean>> getExampleIntroduction() {
        return retrofitService.getExampleIntroduction();
    }

    @Override
    public Observable<BaseResponse<Double>> getBalance() {
        return retrofitService.getBalance();
    }

    @Override
    public Observable<BaseResponse<BaseBean>> getBaseData() {
        return retrofitService.getBaseData();
    }

    @Override
    public Observable<BaseResponse<BaseBean>> getBaseConfig() {
        return retrofitService.getBaseConfig();
    }

    /**
     * From here on, each method that takes arguments builds a new HashMap per call, so concurrent
     * calls never share a parameter map, and key order is not fixed. Arguments go in as given: a
     * null argument is stored as a null value. Only the keys guarded by TextUtils.isEmpty are ever
     * left out. The response type is the raw BaseResponse, so no typed data is parsed for it.
     */
    @Override
    public Observable<BaseResponse> fetchSession(String userId, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("type", type);
        return retrofitService.fetchSession(params);
    }

    @Override
    public Observable<BaseResponse<List<CommonLanguageBean>>> getCommonLanguages() {
        return retrofitService.getCommonLanguages();
    }

    /**
     * Paging keys are the lowercase "pageindex" and "pagesize", with values passed as strings, for
     * example "1" and "20". The same spelling is used by the other paged lists except getMsgList.
     */
    @Override
    public Observable<BaseResponse<List<BlackListBean>>> getBlackList(String pageIndex, String pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        return retrofitService.getBlackList(params);
    }

    @Override
    public Observable<BaseResponse<BaseBean>> getPics(String id, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);
        return retrofitService.getPics(params);
    }

    /**
     * Sends the same three keys, userid, groupname and chat, as readAll; only the service method
     * called differs.
     */
    @Override
    public Observable<BaseResponse<BaseBean>> dynamicAction(String userId, String groupName, String chat) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("groupname", groupName);
        params.put("chat", chat);
        return retrofitService.dynamicAction(params);
    }

    @Override
    public Observable<BaseResponse<UserBean>> getUserData(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        return retrofitService.getUserData(params);
    }

    @Override
    public Observable<BaseResponse<ChannelBean>> getChannel(String fromUserId, String toUserId, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("fromuserid", fromUserId);
        params.put("touserid", toUserId);
        params.put("type", type);
        return retrofitService.getChannel(params);
    }

    /**
     * "Duration" is capitalized while "voicesignature" is lowercase. Map keys are case-sensitive,
     * so each spelling must be kept exactly as written.
     */
    @Override
    public Observable<BaseResponse> report(String duration, String voiceSignature) {
        Map<String, String> params = new HashMap<>();
        params.put("Duration", duration);
        params.put("voicesignature", voiceSignature);
        return retrofitService.report(params);
    }

    @Override
    public Observable<BaseResponse<List<DynamicBean>>> getDynamics(String userId, String pageIndex, String pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        return retrofitService.getDynamics(params);
    }

    @Override
    public Observable<BaseResponse<BaseBean>> readAll(String userId, String groupName, String chat) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("groupname", groupName);
        params.put("chat", chat);
        return retrofitService.readAll(params);
    }

    @Override
    public Observable<BaseResponse<CoinsBean>> getCoins(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        return retrofitService.getCoins(params);
    }

    @Override
    public Observable<BaseResponse<List<InvitationListBean>>> getUserInvitations(String pageIndex, String pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        return retrofitService.getUserInvitations(params);
    }

    @Override
    public Observable<BaseResponse<List<ChatSearchBean>>> searchChat(String keyword) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        return retrofitService.searchChat(params);
    }

    /**
     * The key uses mixed case, "UserPhotosList", and its value is a single string. Any list
     * therefore has to be serialized by the caller before this call.
     */
    @Override
    public Observable<BaseResponse<BaseBean>> getSyncInfo(String userPhotosList) {
        Map<String, String> params = new HashMap<>();
        params.put("UserPhotosList", userPhotosList);
        return retrofitService.getSyncInfo(params);
    }

    /**
     * type, pageindex and pagesize are always put. Each filter after them is added only when
     * TextUtils.isEmpty is false, that is, when it is neither null nor "".
     */
    @Override
    public Observable<BaseResponse<List<NearbyBean>>> getNearbyList(String type, String pageIndex, String pageSize, String sex, String isAuthentication, String province, String city, String ageMin, String ageMax, String heightMin, String heightMax, String education, String reserved, String hometown, String purchaseOrNot, String whetherToBuyACar, String username) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);

        // isEmpty treats null and "" alike, so passing "" leaves a filter out rather than sending
        // an empty value. A whitespace-only string such as " " is not empty and is sent as is.
        if (!TextUtils.isEmpty(sex)) {
            params.put("sex", sex);
        }
        if (!TextUtils.isEmpty(isAuthentication)) {
            params.put("isauthentication", isAuthentication);
        }
        if (!TextUtils.isEmpty(province)) {
            params.put("province", province);
        }
        if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
        }
        if (!TextUtils.isEmpty(ageMin)) {
            params.put("agemin", ageMin);
        }
        if (!TextUtils.isEmpty(ageMax)) {
            params.put("agemax", ageMax);
        }
        if (!TextUtils.isEmpty(heightMin)) {
            params.put("heightmin", heightMin);
        }
        if (!TextUtils.isEmpty(heightMax)) {
            params.put("heightmax", heightMax);
        }
        if (!TextUtils.isEmpty(education)) {
            params.put("education", education);
        }

        if (!TextUtils.isEmpty(hometown)) {
            params.put("hometown", hometown);
        }
        if (!TextUtils.isEmpty(purchaseOrNot)) {
            params.put("purchaseornot", purchaseOrNot);
        }
        if (!TextUtils.isEmpty(whetherToBuyACar)) {
            params.put("whethertobuyacar", whetherToBuyACar);
        }

        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        // Worked case: type "1", pageIndex "1", pageSize "20", city "Hangzhou" and every other
        // filter null or "" give a map with exactly four keys: type, pageindex, pagesize and city.
        return retrofitService.getNearbyList(params);
    }

    @Override
    public Observable<BaseResponse<BaseBean>> getTokenConfigs(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        return retrofitService.getTokenConfigs(params);
    }

    @Override
    public Observable<BaseResponse<BaseBean>> getBurifData(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        return retrofitService.getBurifData(params);
    }

    @Override
    public Observable<BaseResponse<Integer>> getCount(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        return retrofitService.getCount(params);
    }

    @Override
    public Observable<BaseResponse<List<DynamicBean>>> getUserDynamics(String type, String pageIndex, String pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);

        return retrofitService.getUserDynamics(params);
    }

    /**
     * Keys follow argument position: city goes out under "Province" and country under "City". Both
     * of those are capitalized, while lng and lat are lowercase.
     */
    @Override
    public Observable<BaseResponse<BaseBean>> chargeFee(String lng, String lat, String city, String country) {
        Map<String, String> params = new HashMap<>();
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("Province", city);
        params.put("City", country);

        return retrofitService.chargeFee(params);
    }

    @Override
    public Observable<BaseResponse<ConversationBean>> getConversation(String toUserId) {
        Map<String, String> params = new HashMap<>();
        params.put("touserid", toUserId);
        return retrofitService.getConversation(params);
    }

    @Override
    public Observable<BaseResponse<List<GuardListBean>>> getGuardList(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        return retrofitService.getGuardList(params);
    }

    @Override
    public Observable<BaseResponse<BaseBean>> getBurifTokens(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);

        return retrofitService.getBurifTokens(params);
    }

    /**
     * "msgNo" and "channelName" are camel case here. By contrast, deleteComment, signIn and
     * receiveTaskReward use the lowercase "msgno".
     */
    @Override
    public Observable<BaseResponse<BaseBean>> usernameRegister(String msgNo, String channelName, String type, String seconds) {
        Map<String, String> params = new HashMap<>();
        params.put("msgNo", msgNo);
        params.put("channelName", channelName);
        params.put("type", type);
        params.put("seconds", seconds);

        return retrofitService.usernameRegister(params);
    }

    /**
     * The single key is "ali_token", with an underscore, and carries the argument unchanged.
     */
    @Override
    public Observable<BaseResponse<UserInfoBean>> getUserInfo(String aliToken) {
        Map<String, String> params = new HashMap<>();
        params.put("ali_token", aliToken);

        return retrofitService.getUserInfo(params);
    }

    @Override
    public Observable<BaseResponse<BaseBean>> publishDynamic(String content, String picList, String address, String voice, String duration) {
        Map<String, String> params = new HashMap<>();

        params.put("content", content);
        params.put("piclist", picList);
        params.put("address", address);
        params.put("voice", voice);
        params.put("duration", duration);

        return retrofitService.publishDynamic(params);
    }

    /**
     * This is the one paged call using camel-case "pageIndex" and "pageSize". Copying keys to or
     * from the lowercase paged methods would change what the server receives.
     */
    @Override
    public Observable<BaseResponse<MsgListBean>> getMsgList(String fromUserId, String pageIndex, String pageSize) {
        Map<String, String> params = new HashMap<>();

        params.put("fromuserid", fromUserId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);

        return retrofitService.getMsgList(params);
    }

    /**
     * Sends userid, giftid and giftcount, each put as given, even when null.
     */
    @Override
    public Observable<BaseResponse<BaseBean>> likeAction(String userId, String giftId, String giftCount) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("giftid", giftId);
        params.put("giftcount", giftCount);

        return retrofitService.likeAction(params);
    }

    @Override
    public Observable<BaseResponse<BaseBean>> follow(String token) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        return retrofitService.follow(params);
    }

    @Override
    public Observable<BaseResponse<DynamicBean>> getDynamicDetail(String dynamicId) {
        Map<String, String> params = new HashMap<>();
        params.put("dynamicid", dynamicId);
        return retrofitService.getDynamicDetail(params);
    }

    @Override
    public Observable<BaseResponse<ChatTopBean>> getChatTop(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        return retrofitService.getChatTop(params);
    }

    @Override
    public Observable<BaseResponse<GiftWallBean>> getGiftWall(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        return retrofitService.getGiftWall(params);
    }

    /**
     * The request carries only the "phone" and "code" keys, taken from the two arguments.
     */
    @Override
    public Observable<BaseResponse<BaseBean>> deleteDynamic(String phone, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        return retrofitService.deleteDynamic(params);
    }

    /**
     * userid and type are always put, even when null. channelName is added only when it is neither
     * null nor "", so an empty channel name omits the key entirely.
     */
    @Override
    public Observable<BaseResponse<String>> getRegisterPhone(String userId, String channelName, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("type", type);

        if (!TextUtils.isEmpty(channelName)) {
            params.put("channelName", channelName);
        }

        return retrofitService.getRegisterPhone(params);
    }

    @Override
    public Observable<BaseResponse<BaseBean>> usernameLogin(String type, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("id", id);
        return retrofitService.usernameLogin(params);
    }

    @Override
    public Observable<BaseResponse<BaseBean>> beVip(String type, String status) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("status", status);
        return retrofitService.beVip(params);
    }

    @Override
    public Observable<BaseResponse<BaseBean>> unfollow(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        return retrofitService.unfollow(params);
    }

    /**
     * Uses the same keys, id, pageindex and pagesize, as getReplies; only the service method
     * differs.
     */
    @Override
    public Observable<BaseResponse<List<CommentListBean>>> getComments(String id, String pageIndex, String pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        return retrofitService.getComments(params);
    }

    @Override
    public Observable<BaseResponse<TagBean>> getUserTags(String name) {
        Map<String, String> params = new HashMap<>();
        // 标签名字
        params.put("name", name);
        return retrofitService.getUserTags(params);
    }

    @Override
    public Observable<BaseResponse<LooksBean>> getLooks(String type, String pageIndex, String pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);

        return retrofitService.getLooks(params);
    }

    @Override
    public Observable<BaseResponse<List<DynamicNotifyBean>>> getDynamicNotifies(String pageIndex, String pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);

        return retrofitService.getDynamicNotifies(params);
    }

    @Override
    public Observable<BaseResponse<BaseBean>> removeFriend(String type, String coins) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("coins", coins);

        return retrofitService.removeFriend(params);
    }

    @Override
    public Observable<BaseResponse<BaseBean>> addComment(String userId, String content, String id, String parentId, String parentUserId) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("content", content);
        params.put("id", id);
        params.put("parentid", parentId);
        params.put("parentuserid", parentUserId);

        return retrofitService.addComment(params);
    }

    @Override
    public Observable<BaseResponse<BaseBean>> deleteComment(String msgNo) {
        Map<String, String> params = new HashMap<>();
        params.put("msgno", msgNo);

        return retrofitService.deleteComment(params);
    }

    @Override
    public Observable<BaseResponse<ChatUserInfoBean>> getChatUserInfo(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);

        return retrofitService.getChatUserInfo(params);
    }

    /**
     * intentId is sent under "name" and amount under "value". The response is a raw BaseResponse,
     * so no typed data is parsed.
     */
    @Override
    public Observable<BaseResponse> setRemark(String intentId, String amount) {
        Map<String, String> params = new HashMap<>();
        params.put("name", intentId);
        params.put("value", amount);

        return retrofitService.setRemark(params);
    }

    /**
     * Apart from "channel_name", which uses an underscore, these keys follow the same spelling as
     * usernameRegister, including the camel-case "msgNo".
     */
    @Override
    public Observable<BaseResponse<BaseBean>> saveInfo(String fromUserId, String toUserId, String type, String seconds, String msgNo, String channelName) {
        Map<String, String> params = new HashMap<>();
        params.put("fromuserid", fromUserId);
        params.put("touserid", toUserId);
        params.put("type", type);
        params.put("seconds", seconds);
        params.put("msgNo", msgNo);
        params.put("channel_name", channelName);
        return retrofitService.saveInfo(params);
    }

    /**
     * phoneNumber is sent under "mobile" and nickname under "code".
     */
    @Override
    public Observable<BaseResponse<UserInfoBean>> getUser(String phoneNumber, String nickname) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        params.put("code", nickname);
        return retrofitService.getUser(params);
    }

    /**
     * type is always sent, while cid is added only when it is neither null nor "". For example,
     * type "1" with cid "" sends the single key type.
     */
    @Override
    public Observable<BaseResponse<GiftBean>> getGifts(String type, String cid) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        if (!TextUtils.isEmpty(cid)) {
            params.put("cid", cid);
        }

        return retrofitService.getGifts(params);
    }

    /**
     * None of these five keys is optional. Each argument is put even when null or empty.
     */
    @Override
    public Observable<BaseResponse<BaseBean>> sendGift(String realName, String idCard, String idCardFront, String idCardBack, String idCardWithHand) {
        Map<String, String> params = new HashMap<>();
        // 真实姓名
        params.put("realname", realName);
        params.put("idcard", idCard);  // 身份证号
        // 身份证正面照片
        params.put("frontside", idCardFront);
        // 身份证反面照片
        params.put("reverseside", idCardBack);
        // 手持身份证照片
        params.put("heldidcard", idCardWithHand);

        return retrofitService.sendGift(params);
    }

    /**
     * Returns the nested UserInfoBean.UserBean and sends the keys phone and pwd. getUserDetail
     * instead returns the full UserInfoBean and sends username and pwd.
     */
    @Override
    public Observable<BaseResponse<UserInfoBean.UserBean>> getSimpleUser(String phone, String pwd) {
        Map<String, String> params = new HashMap<>();
        // 手机号
        params.put("phone", phone);
        params.put("pwd", pwd);   // 密码

        return retrofitService.getSimpleUser(params);
    }

    /**
     * The type argument is sent under "paytype", not "type".
     */
    @Override
    public Observable<BaseResponse> applyPrivatePhotos(String id, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("paytype", type);
        return retrofitService.applyPrivatePhotos(params);
    }

    @Override
    public Observable<BaseResponse<BaseBean>> deleteConversation(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        return retrofitService.deleteConversation(params);
    }

    @Override
    public Observable<BaseResponse<BaseBean>> addToBlackList(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        return retrofitService.addToBlackList(params);
    }

    @Override
    public Observable<BaseResponse<List<InvitationListBean>>> invitationHistory(String pageIndex, String pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);

        return retrofitService.invitationHistory(params);
    }

    /**
     * Keys here are capitalized, such as "Picurl" and "DataId". The userId argument travels as
     * "DataUserId".
     */
    @Override
    public Observable<BaseResponse<BaseBean>> vipGoogleOk(String reportType, String picUrl, String content, String dataId, String userId, String type) {
        Map<String, String> params = new HashMap<>();
        // 举报类型
        params.put("ReportType", reportType);

        params.put("Picurl", picUrl);
        params.put("Content", content);
        params.put("DataId", dataId);
        params.put("DataUserId", userId);
        params.put("Type", type);
        return retrofitService.vipGoogleOk(params);
    }

    /**
     * All ids travel in one string value under the capitalized key "UserIds".
     */
    @Override
    public Observable<BaseResponse<BaseBean>> removeFromBlackList(String userIds) {
        Map<String, String> params = new HashMap<>();
        params.put("UserIds", userIds);
        return retrofitService.removeFromBlackList(params);
    }

    /**
     * The phone argument is sent under "username", not "phone"; the password goes under "pwd".
     */
    @Override
    public Observable<BaseResponse<UserInfoBean>> getUserDetail(String phone, String pwd) {
        Map<String, String> params = new HashMap<>();
        params.put("username", phone);
        params.put("pwd", pwd);   // 密码

        return retrofitService.getUserDetail(params);
    }

    /**
     * Keys follow argument position: id goes under "type" and payMethodId under "status", the same
     * keys beVip sends.
     */
    @Override
    public Observable<BaseResponse<BaseBean>> unlockUser(String id, String payMethodId) {
        Map<String, String> params = new HashMap<>();
        params.put("type", id);
        params.put("status", payMethodId);

        return retrofitService.unlockUser(params);
    }

    /**
     * A null or empty date becomes "" under "time", so that key is always present with a non-null
     * value; for example, date null sends time "". type is put as given.
     */
    @Override
    public Observable<BaseResponse<PaymentRecordBean>> getPaymentRecords(String date, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("time", TextUtils.isEmpty(date) ? "" : date);
        params.put("type", type);

        return retrofitService.getPaymentRecords(params);
    }

    /**
     * Keys follow argument position: msgNo goes to "picurl", channelName to "nickname", type to
     * "sex", seconds to "birthday" and userId to "invitationcode".
     */
    @Override
    public Observable<BaseResponse<BaseBean>> submitReport(String msgNo, String channelName, String type, String seconds, String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("picurl", msgNo);
        params.put("nickname", channelName);
        params.put("sex", type);
        params.put("birthday", seconds);
        params.put("invitationcode", userId);

        return retrofitService.submitReport(params);
    }

    /**
     * Same keys as getComments: id, pageindex and pagesize.
     */
    @Override
    public Observable<BaseResponse<List<CommentListBean>>> getReplies(String id, String pageIndex, String pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);

        return retrofitService.getReplies(params);
    }

    @Override
    public Observable<BaseResponse<BaseBean>> signIn(String msgNo) {
        Map<String, String> params = new HashMap<>();
        params.put("msgno", msgNo);

        return retrofitService.signIn(params);
    }

    /**
     * Sends typeid and paytype and returns a raw BaseResponse without typed data.
     */
    @Override
    public Observable<BaseResponse> uploadLocation(String typeId, String payType) {
        Map<String, String> params = new HashMap<>();
        params.put("typeid", typeId);
        params.put("paytype", payType);

        return retrofitService.uploadLocation(params);
    }

    /**
     * The log argument is sent under "id" and phone under "type".
     */
    @Override
    public Observable<BaseResponse> updateSetting(String log, String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("id", log);
        params.put("type", phone);

        return retrofitService.updateSetting(params);
    }

    @Override
    public Observable<BaseResponse<List<AdBean>>> getAds(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        return retrofitService.getAds(params);
    }

    @Override
    public Observable<BaseResponse<List<FansBean>>> getFans(String type, String pageIndex, String pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);

        return retrofitService.getFans(params);
    }

    @Override
    public Observable<BaseResponse<BaseBean>> sayHello(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);

        return retrofitService.sayHello(params);
    }

    @Override
    public Observable<BaseResponse<BaseBean>> receiveTaskReward(String msgNo) {
        Map<String, String> params = new HashMap<>();
        params.put("msgno", msgNo);

        return retrofitService.receiveTaskReward(params);
    }

    /**
     * The phone argument is sent under "mobile".
     */
    @Override
    public Observable<BaseResponse<BaseBean>> logout(String phone) {
        Map<String, String> params = new HashMap<>();
        // 手机号
        params.put("mobile", phone);

        return retrofitService.logout(params);
    }

    /**
     * userId is sent under "attentionuserid"; type is put as given.
     */
    @Override
    public Observable<BaseResponse> saveCommonLanguage(String userId, String type) {
        Map<String, String> params = new HashMap<>();
        // 用户id
        params.put("attentionuserid", userId);
        params.put("type", type);

        return retrofitService.saveCommonLanguage(params);
    }

    /**
     * "UserId" is capitalized while "status" is lowercase. Both must keep exactly this case, since
     * map keys are case-sensitive.
     */
    @Override
    public Observable<BaseResponse<BaseBean>> moveUserToBlackList(String userId, String status) {
        Map<String, String> params = new HashMap<>();
        params.put("UserId", userId);
        params.put("status", status);
        return retrofitService.moveUserToBlackList(params);
    }
}
