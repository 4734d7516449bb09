/*
 * Wraps MessageApi calls for sending and reading chat messages. Most calls are exposed as
 * LiveData<Resource<...>> built from anonymous ApiLiveDataRequest subclasses, and a few are plain
 * Rx chains that report to an ApiObserver. In the LiveData methods, requestApi supplies the
 * network call. Where they are overridden, saveRemoteResult writes a non-null result into the
 * RocketDatabase from MyApplication, and onFetchFailed stores the serialized request as a failed
 * message when it carries a msgTag. Every database write is skipped when getDatabase() returns
 * null. The senders that return MessageData also store its getRose() value under the
 * "stampBalance" preference and post an "updateStampNum" event.
 */
package com.core.lib.http.repository;

import androidx.lifecycle.LiveData;

import com.alibaba.fastjson.JSON;
import com.base.lib.http.Api.ApiException;
import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.http.rx.RxSchedulers;
import com.base.lib.http.rx.SimpleConsumer;
import com.base.lib.logger.ILogger;
import com.base.lib.util.EventUtils;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.StringUtils;
import com.core.lib.MyApplication;
import com.core.lib.db.RocketDatabase;
import com.core.lib.http.model.Message;
import com.core.lib.http.model.MessageData;
import com.core.lib.http.model.request.BaseRequest;
import com.core.lib.http.model.request.BatchReadRequest;
import com.core.lib.http.model.request.GetOnlineByUserIdsRequest;
import com.core.lib.http.model.request.LoadNewsRequest;
import com.core.lib.http.model.request.QAAnswerRequest;
import com.core.lib.http.model.request.ReadRequest;
import com.core.lib.http.model.request.ReceiveRequest;
import com.core.lib.http.model.request.SendGiftRequest;
import com.core.lib.http.model.request.SendMediaRequest;
import com.core.lib.http.model.request.SendTextRequest;
import com.core.lib.http.model.response.GetOnlineByUserIdsResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiLiveDataRequest;
import unnamed.HttpClient;
import unnamed.MessageApi;
import unnamed.Resource;
import unnamed.UpdateStampNumEvent;

public class MessageRepository {

    /**
     * Holder idiom: sInstance is created when SingletonHolder is first loaded, which happens on
     * the first getInstance() call. JVM class initialization runs that once, even when several
     * threads call getInstance() together, so every caller shares one repository.
     */
    static class SingletonHolder {
        private static final MessageRepository sInstance = new MessageRepository();

        private SingletonHolder() {}
    }

    public static MessageRepository getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * Calls messageApi.read with the request. Only requestApi is overridden, so the String result
     * is delivered through the LiveData and nothing is written to the database on success or
     * failure.
     */
    public LiveData<Resource<String>> read(final ReadRequest request) {
        return new ApiLiveDataRequest<String>() {

            @Override
            public LiveData<ApiResponse<String>> requestApi() {
                MessageApi messageApi = HttpClient.getInstance(true)
                        .create(MessageApi.class);
                return new ApiResponse<String>().map(messageApi.read(request));
            }

        }.getAsLiveData();
    }

    /**
     * Unlike the other calls, this builds the client with HttpClient.getInstance(false) and calls
     * execute() directly instead of returning LiveData or subscribing. The response is discarded,
     * and any exception is printed and swallowed, so the caller gets no result and no sign of
     * failure.
     */
    public void receive(ReceiveRequest request) {
        MessageApi messageApi = HttpClient.getInstance(false).create(MessageApi.class);
        try {
            messageApi.receive(request).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a text message. On success the returned Message goes to database.updateMessage
     * together with request.isFriends(). On failure the request is kept as a failed message of
     * type 1.
     */
    public LiveData<Resource<Message>> sendText(final SendTextRequest request) {
        return new ApiLiveDataRequest<Message>() {
            @Override
            protected void saveRemoteResult(Message item) {
                if (item != null) {
                    // Observable.just(item) only exists to run the database write inside an Rx
                    // chain composed with RxSchedulers.applyIO(), instead of directly in the
                    // callback.
                    Observable.just(item).compose(RxSchedulers.applyIO())
                            .subscribe(new SimpleConsumer<Message>() {
                                @Override
                                public void accept(Message item) {
                                    RocketDatabase database = MyApplication.getInstance().getDatabase();
                                    if (database != null) {
                                        database.updateMessage(item, request.isFriends());
                                    }
                                }
                            });
                }
            }

            @Override
            public void onFetchFailed(Exception e) {
                // super.onFetchFailed(e) runs first, so the base class still does its own error
                // handling before the failed request is saved.
                super.onFetchFailed(e);
                // A null request gives an empty tag, which fails the isEmpty check below. The
                // request is therefore only persisted when it carries a non-empty msgTag.
                String msgTag = (request != null) ? request.getMsgTag() : "";
                if (!StringUtils.isEmpty(msgTag)) {
                    // The emitted empty string is ignored. It only starts the Rx chain in which
                    // the failed request is saved.
                    Observable.just("").compose(RxSchedulers.applyIO())
                            .subscribe(new SimpleConsumer<String>() {
                                @Override
                                public void accept(String item) {
                                    RocketDatabase database = MyApplication.getInstance().getDatabase();
                                    if (database != null) {
                                        // The whole request is serialized with fastjson, so the
                                        // stored record holds the request's serialized fields and
                                        // not just its text.
                                        String requestJson = JSON.toJSONString(request);
                                        if (ILogger.DEBUG) ILogger.v("sendText 发送消息失败 requestJson " + requestJson);
                                        // The last argument differs by caller: 1 here and in
                                        // sendTextNew, 4 in sendQAAnswer, 5 in sendGift, and 2 or
                                        // 3 in the two media methods.
                                        database.messageDao().saveFailedMessage(msgTag, requestJson, 1);
                                    }
                                }
                            });
                }
                if (ILogger.DEBUG) ILogger.v("sendText 发送消息失败 msgTag " + msgTag);
            }

            @Override
            public LiveData<ApiResponse<Message>> requestApi() {
                MessageApi messageApi = HttpClient.getInstance(true).create(MessageApi.class);
                return new ApiResponse<Message>().map(messageApi.sendText(request));
            }
        }.getAsLiveData();
    }

    /**
     * Same flow as sendText, but the result is a MessageData wrapper. Its getRose() value goes to
     * preferences, and the Message inside it is written only when present.
     */
    public LiveData<Resource<MessageData>> sendTextNew(final SendTextRequest request) {
        return new ApiLiveDataRequest<MessageData>() {
            @Override
            protected void saveRemoteResult(MessageData item) {
                if (item != null) {
                    Observable.just(item).compose(RxSchedulers.applyIO())
                            .subscribe(new SimpleConsumer<MessageData>() {
                                @Override
                                public void accept(MessageData item) {
                                    RocketDatabase database = MyApplication.getInstance().getDatabase();
                                    // Both database and item must be non-null. When the database
                                    // is missing, the preference and event updates are skipped as
                                    // well, not just the message write.
                                    if (database != null && item != null) {
                                        PreferencesTools.getInstance().putInt("stampBalance", item.getRose());
                                        // The UpdateStampNumEvent is built with no arguments; the
                                        // new count is only available through the "stampBalance"
                                        // preference written just before it.
                                        EventUtils.getInstance().postEvent("updateStampNum",
                                                new UpdateStampNumEvent());
                                        Message message = item.getMessage();
                                        // A MessageData without a message still updates the
                                        // balance and posts the event; only the database write is
                                        // skipped.
                                        if (message != null)
                                            database.updateMessage(message, request.isFriends());
                                    }
                                }
                            });
                }
            }

            @Override
            public void onFetchFailed(Exception e) {
                super.onFetchFailed(e);
                String msgTag = (request != null) ? request.getMsgTag() : "";
                if (!StringUtils.isEmpty(msgTag)) {
                    Observable.just("").compose(RxSchedulers.applyIO())
                            .subscribe(new SimpleConsumer<String>() {
                                @Override
                                public void accept(String item) {
                                    RocketDatabase database = MyApplication.getInstance().getDatabase();
                                    if (database != null) {
                                        String requestJson = JSON.toJSONString(request);
                                        if (ILogger.DEBUG) ILogger.v("sendText 发送消息失败 requestJson " + requestJson);
                                        // Failed sendTextNew requests are stored with the same
                                        // type 1 as sendText, and its log lines also carry the
                                        // sendText prefix.
                                        database.messageDao().saveFailedMessage(msgTag, requestJson, 1);
                                    }
                                }
                            });
                }
                if (ILogger.DEBUG) ILogger.v("sendText 发送消息失败 msgTag " + msgTag);
            }

            @Override
            public LiveData<ApiResponse<MessageData>> requestApi() {
                MessageApi messageApi = HttpClient.getInstance(true).create(MessageApi.class);
                return new ApiResponse<MessageData>().map(messageApi.sendTextNew(request));
            }
        }.getAsLiveData();
    }

    /**
     * Sends an answer to a question message. Unlike the other senders, it always passes true as
     * the second updateMessage argument instead of reading it from the request. Failures are
     * stored with type 4.
     */
    public LiveData<Resource<Message>> sendQAAnswer(final QAAnswerRequest request) {
        return new ApiLiveDataRequest<Message>() {
            @Override
            protected void saveRemoteResult(Message item) {
                if (item != null) {
                    Observable.just(item).compose(RxSchedulers.applyIO())
                            .subscribe(new SimpleConsumer<Message>() {
                                @Override
                                public void accept(Message item) {
                                    RocketDatabase database = MyApplication.getInstance().getDatabase();
                                    if (database != null) {
                                        database.updateMessage(item, true);
                                    }
                                }
                            });
                }
            }

            @Override
            public void onFetchFailed(Exception e) {
                super.onFetchFailed(e);
                String msgTag = (request != null) ? request.getMsgTag() : "";
                if (!StringUtils.isEmpty(msgTag)) {
                    Observable.just("").compose(RxSchedulers.applyIO())
                            .subscribe(new SimpleConsumer<String>() {
                                @Override
                                public void accept(String item) {
                                    RocketDatabase database = MyApplication.getInstance().getDatabase();
                                    if (database != null) {
                                        String requestJson = JSON.toJSONString(request);
                                        if (ILogger.DEBUG) ILogger.v("sendQAAnswer 发送消息失败 requestJson " + requestJson);
                                        database.messageDao().saveFailedMessage(msgTag, requestJson, 4);
                                    }
                                }
                            });
                }
                if (ILogger.DEBUG) ILogger.v("sendQAAnswer 发送消息失败 msgTag " + msgTag);
            }

            @Override
            public LiveData<ApiResponse<Message>> requestApi() {
                // Builds the client with new HttpClient() rather than
                // HttpClient.getInstance(true), so this call does not use the instance returned by
                // getInstance.
                MessageApi messageApi = new HttpClient().create(MessageApi.class);
                return new ApiResponse<Message>().map(messageApi.sendQAAnswer(request));
            }
        }.getAsLiveData();
    }

    /**
     * Rx variant of sendText. The map step turns the response wrapper into its data or throws an
     * ApiException. The result goes to observer, or, when observer is null, to a built-in observer
     * that only writes the message to the database.
     */
    public void sendText(SendTextRequest request, final ApiObserver<Message> observer) {
        HttpClient.getInstance(true).create(MessageApi.class)
                .sendText(request).map((mapper) -> {
            // Error codes: a null wrapper gives code 0, a server code other than 1 is passed
            // through unchanged, and a null data field gives -1. An ApiObserver can tell these
            // cases apart by code.
            if (mapper == null) {
                throw new ApiException(0, "获取数据失败");
            }
            if (mapper.getCode() != 1) {
                String message;
                // The desc field wins over msg when it is non-empty. For example, code 3 with desc
                // "" and msg "busy" raises ApiException(3, "busy").
                if (!StringUtils.isEmpty(mapper.getDesc())) {
                    message = mapper.getDesc();
                } else {
                    message = mapper.getMsg();
                }
                throw new ApiException(mapper.getCode(), message);
            }
            if (mapper.data == null) {
                throw new ApiException(-1, "暂无数据");
            }
            return mapper.data;
        }).compose(RxSchedulers.applyIO()).subscribe((observer == null) ?
                new Observer<Message>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Message message) {
                        RocketDatabase database = MyApplication.getInstance().getDatabase();
                        if (database != null) {
                            database.updateMessage(message, request.isFriends());
                        }
                    }

                    // The fallback observer ignores errors, so a failed send with no observer
                    // leaves no trace. Failed-message saving exists only in the LiveData senders.
                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                } : observer
        );
    }

    /**
     * Sends a media message. The request is split into getMap() and getBody() for the API call,
     * and the returned Message is written with request.isFriends() as in sendText.
     */
    public LiveData<Resource<Message>> sendMedia(final SendMediaRequest request) {
        return new ApiLiveDataRequest<Message>() {
            @Override
            protected void saveRemoteResult(Message item) {
                if (item != null) {
                    Observable.just(item).compose(RxSchedulers.applyIO())
                            .subscribe(new SimpleConsumer<Message>() {
                                @Override
                                public void accept(Message item) {
                                    RocketDatabase database = MyApplication.getInstance().getDatabase();
                                    if (database != null) {
                                        database.updateMessage(item, request.isFriends());
                                    }
                                }
                            });
                }
            }

            @Override
            public void onFetchFailed(Exception e) {
                super.onFetchFailed(e);
                // Here a null request yields a null tag instead of the "" used by the text and
                // gift senders.
                String msgTag = (request != null) ? request.getMsgTag() : null;
                if (!StringUtils.isEmpty(msgTag)) {
                    Observable.just("").compose(RxSchedulers.applyIO())
                            .subscribe(new SimpleConsumer<String>() {
                                @Override
                                public void accept(String item) {
                                    RocketDatabase database = MyApplication.getInstance().getDatabase();
                                    if (database != null) {
                                        String requestJson = JSON.toJSONString(request);
                                        if (ILogger.DEBUG) ILogger.v("sendMedia 发送消息失败 requestJson " + requestJson);
                                        // A request whose getType() is 3 is stored with type 2.
                                        // Any other type value, such as 1 or 4, is stored with
                                        // type 3.
                                        database.messageDao().saveFailedMessage(msgTag, requestJson, request.getType() == 3 ? 2 : 3);
                                    }
                                }
                            });
                }
                if (ILogger.DEBUG) ILogger.v("sendMedia 发送消息失败 msgTag " + msgTag);
            }

            @Override
            public LiveData<ApiResponse<Message>> requestApi() {
                MessageApi messageApi = HttpClient.getInstance(true).create(MessageApi.class);
                return new ApiResponse<Message>().map(messageApi
                        .sendMedia(request.getMap(), request.getBody()));
            }
        }.getAsLiveData();
    }

    /**
     * Same as sendMedia but returns MessageData. It applies the same balance preference,
     * updateStampNum event and optional message write as sendTextNew.
     */
    public LiveData<Resource<MessageData>> sendMediaNew(final SendMediaRequest request) {
        return new ApiLiveDataRequest<MessageData>() {
            @Override
            protected void saveRemoteResult(MessageData item) {
                if (item != null) {
                    Observable.just(item).compose(RxSchedulers.applyIO())
                            .subscribe(new SimpleConsumer<MessageData>() {
                                @Override
                                public void accept(MessageData item) {
                                    RocketDatabase database = MyApplication.getInstance().getDatabase();
                                    if (database != null && item != null) {
                                        PreferencesTools.getInstance().putInt("stampBalance", item.getRose());
                                        EventUtils.getInstance().postEvent("updateStampNum",
                                                new UpdateStampNumEvent());
                                        Message message = item.getMessage();
                                        if (message != null)
                                            database.updateMessage(message, request.isFriends());
                                    }
                                }
                            });
                }
            }

            @Override
            public void onFetchFailed(Exception e) {
                super.onFetchFailed(e);
                String msgTag = (request != null) ? request.getMsgTag() : null;
                if (!StringUtils.isEmpty(msgTag)) {
                    Observable.just("").compose(RxSchedulers.applyIO())
                            .subscribe(new SimpleConsumer<String>() {
                                @Override
                                public void accept(String item) {
                                    RocketDatabase database = MyApplication.getInstance().getDatabase();
                                    if (database != null) {
                                        String requestJson = JSON.toJSONString(request);
                                        if (ILogger.DEBUG) ILogger.v("sendMedia 发送消息失败 requestJson " + requestJson);
                                        // Uses the same type mapping and the same sendMedia log
                                        // prefix as sendMedia.
                                        database.messageDao().saveFailedMessage(msgTag, requestJson, request.getType() == 3 ? 2 : 3);
                                    }
                                }
                            });
                }
                if (ILogger.DEBUG) ILogger.v("sendMedia 发送消息失败 msgTag " + msgTag);
            }

            @Override
            public LiveData<ApiResponse<MessageData>> requestApi() {
                MessageApi messageApi = HttpClient.getInstance(true).create(MessageApi.class);
                return new ApiResponse<MessageData>().map(messageApi
                        .sendMediaNew(request.getMap(), request.getBody()));
            }
        }.getAsLiveData();
    }

    /**
     * Unlike the Rx sendText variant, the error text is always getMsg(). A data value that is an
     * empty List is rejected with code -1 just like null data, so an empty result reaches the
     * subscriber's error path, not onNext. Nothing is saved locally.
     */
    public void loadNews(LoadNewsRequest request, ApiObserver observer) {
        HttpClient.getInstance(true).create(MessageApi.class)
                .loadNews(request)
                .map((mapper) -> {
                    if (mapper == null) {
                        throw new ApiException(0, "获取数据失败");
                    }
                    if (mapper.getCode() != 1) {
                        throw new ApiException(mapper.getCode(), mapper.getMsg());
                    }
                    // The instanceof check keeps the empty test safe for non-list payloads. Any
                    // non-null non-List data passes straight through.
                    if (mapper.data == null || (mapper.data instanceof List && ((List) mapper.data).isEmpty())) {
                        throw new ApiException(-1, "暂无数据");
                    }
                    return mapper.data;
                })
                .compose(RxSchedulers.applyIO())
                .subscribe(observer);
    }

    /**
     * Sends a gift and persists the returned Message with request.isFriends(), like sendText.
     * Failures are stored with type 5.
     */
    public LiveData<Resource<Message>> sendGift(final SendGiftRequest request) {
        return new ApiLiveDataRequest<Message>() {
            @Override
            protected void saveRemoteResult(Message item) {
                if (item != null) {
                    Observable.just(item).compose(RxSchedulers.applyIO())
                            .subscribe(new SimpleConsumer<Message>() {
                                @Override
                                public void accept(Message item) {
                                    RocketDatabase database = MyApplication.getInstance().getDatabase();
                                    if (database != null) {
                                        database.updateMessage(item, request.isFriends());
                                    }
                                }
                            });
                }
            }

            @Override
            public void onFetchFailed(Exception e) {
                super.onFetchFailed(e);
                String msgTag = (request != null) ? request.getMsgTag() : "";
                if (!StringUtils.isEmpty(msgTag)) {
                    Observable.just("").compose(RxSchedulers.applyIO())
                            .subscribe(new SimpleConsumer<String>() {
                                @Override
                                public void accept(String item) {
                                    RocketDatabase database = MyApplication.getInstance().getDatabase();
                                    if (database != null) {
                                        String requestJson = JSON.toJSONString(request);
                                        if (ILogger.DEBUG) ILogger.v("sendGift 发送消息失败 requestJson " + requestJson);
                                        database.messageDao().saveFailedMessage(msgTag, requestJson, 5);
                                    }
                                }
                            });
                }
                if (ILogger.DEBUG) ILogger.v("sendGift 发送消息失败 msgTag " + msgTag);
            }

            @Override
            public LiveData<ApiResponse<Message>> requestApi() {
                MessageApi messageApi = HttpClient.getInstance(true).create(MessageApi.class);
                return new ApiResponse<Message>().map(messageApi.sendGift(request));
            }
        }.getAsLiveData();
    }

    /**
     * Rx variant using the same validation as loadNews. A null wrapper gives code 0, codes other
     * than 1 carry getMsg(), and null or empty-list data gives -1. The result goes only to
     * observer and is not saved.
     */
    public void sendGift(SendGiftRequest request, ApiObserver observer) {
        HttpClient.getInstance(true).create(MessageApi.class)
                .sendGift(request)
                .map((mapper) -> {
                    if (mapper == null) {
                        throw new ApiException(0, "获取数据失败");
                    }
                    if (mapper.getCode() != 1) {
                        throw new ApiException(mapper.getCode(), mapper.getMsg());
                    }
                    if (mapper.data == null || (mapper.data instanceof List && ((List) mapper.data).isEmpty())) {
                        throw new ApiException(-1, "暂无数据");
                    }
                    return mapper.data;
                })
                .compose(RxSchedulers.applyIO())
                .subscribe(observer);
    }

    /**
     * Fetches online state for the requested users and hands the whole list to updateOnlineState.
     * Only a null list is skipped, so an empty list still reaches the database call.
     */
    public LiveData<Resource<ArrayList<GetOnlineByUserIdsResponse>>> getOnlineByUserIds(final GetOnlineByUserIdsRequest request) {
        return new ApiLiveDataRequest<ArrayList<GetOnlineByUserIdsResponse>>() {
            @Override
            protected void saveRemoteResult(ArrayList<GetOnlineByUserIdsResponse> item) {
                if (item != null) {
                    Observable.just(item).compose(RxSchedulers.applyIO())
                            .subscribe(new SimpleConsumer<ArrayList<GetOnlineByUserIdsResponse>>() {
                                @Override
                                public void accept(ArrayList<GetOnlineByUserIdsResponse> item) {
                                    RocketDatabase database = MyApplication.getInstance().getDatabase();
                                    if (database != null) {
                                        database.updateOnlineState(item);
                                    }
                                }
                            });
                }
            }

            @Override
            public LiveData<ApiResponse<ArrayList<GetOnlineByUserIdsResponse>>> requestApi() {
                MessageApi messageApi = HttpClient.getInstance(true).create(MessageApi.class);
                return new ApiResponse<ArrayList<GetOnlineByUserIdsResponse>>().map(
                        messageApi.getOnlineByUserIds(request));
            }

        }.getAsLiveData();
    }

    /**
     * Calls messageApi.batchRead with the request. As in read, only requestApi is overridden, so
     * nothing is stored locally.
     */
    public LiveData<Resource<String>> batchRead(final BatchReadRequest request) {
        return new ApiLiveDataRequest<String>() {

            @Override
            public LiveData<ApiResponse<String>> requestApi() {
                MessageApi messageApi = HttpClient.getInstance(true)
                        .create(MessageApi.class);
                return new ApiResponse<String>().map(messageApi.batchRead(request));
            }

        }.getAsLiveData();
    }

    /**
     * Sends a bare BaseRequest, so no caller input is involved. The returned Message is given
     * setIsRead(1) before it is written, and true is always passed as the second updateMessage
     * argument.
     */
    public LiveData<Resource<Message>> vipCustomerClick() {
        return new ApiLiveDataRequest<Message>() {

            @Override
            protected void saveRemoteResult(Message item) {
                if (item != null) {
                    Observable.just(item).compose(RxSchedulers.applyIO())
                            .subscribe(new SimpleConsumer<Message>() {
                                @Override
                                public void accept(Message item) {
                                    RocketDatabase database = MyApplication.getInstance()
                                            .getDatabase();
                                    if (database != null) {
                                        item.setIsRead(1);
                                        database.updateMessage(item, true);
                                    }
                                }
                            });
                }
            }

            @Override
            public LiveData<ApiResponse<Message>> requestApi() {
                MessageApi messageApi = HttpClient.getInstance(true)
                        .create(MessageApi.class);
                return new ApiResponse<Message>().map(messageApi.vipCustomerClick(new BaseRequest()));
            }

        }.getAsLiveData();
    }

}
