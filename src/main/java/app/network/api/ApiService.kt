/*
 * Declares the app's HTTP endpoints for Retrofit as suspend functions, resolved against the
 * Retrofit instance's base URL. Most POST calls send one form field, business_data, which holds a
 * string the caller has already encoded. They return the server envelope ApiResult around a typed
 * model or an untyped map. Calls without parameters post no body. downloadFile is the exception: a
 * GET to a full URL that returns the raw ResponseBody unbuffered, so the caller must read and
 * close it.
 */
package app.network.api

import app.earn.AdSettleResult
import app.earn.EarnTaskConfig
import app.earn.EarnTaskProgress
import app.earn.ExchangeCashResult
import app.earn.ScrollBanner
import app.earn.TaskSettleResult
import com.ralvetix.etning.data.model.BookListData
import com.ralvetix.etning.data.model.BookTabResp
import com.ralvetix.etning.data.model.ChapterContentResp
import com.ralvetix.etning.data.model.ChaptersResp
import com.ralvetix.etning.network.api.ApiResult
import extract.Balance
import extract.ExtractConfig
import extract.ExtractRecordResp
import extract.ExtractResult
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url
import okhttp3.ResponseBody

/**
 * API 接口定义
 */
interface ApiService {
            @FormUrlEncoded
        @POST("book/chapters")
    suspend fun fetchChapters(
            @Field("business_data") businessData: String
    ): ApiResult<ChaptersResp>
    /**
     * 获取小说标签列表
     */
    @POST("book/tabs")
    suspend fun fetchBookTabs(): ApiResult<List<BookTabResp>>


    /**
     * 获取小说列表
     */
    @FormUrlEncoded
    @POST("book/list")
    suspend fun fetchBookList(
            @Field("business_data") businessData: String
    ): ApiResult<BookListData>

    /**
     * 获取图书章节内容
     */
    @FormUrlEncoded
    @POST("book/chapter_content")
    suspend fun fetchChapterContent(@Field("business_data") businessData: String): ApiResult<ChapterContentResp>

    //金币提现接口
    @FormUrlEncoded
    @POST("coin/extract")
    suspend fun extractCoin(
            @Field("business_data") businessData: String
    ): ApiResult<ExtractResult>

    //获取金币提现记录
    @POST("coin/extract_record")
    suspend fun fetchExtractRecord(): ApiResult<ExtractRecordResp>

    //获取金币提现配置
    @POST("coin/extract_config")
    suspend fun fetchExtractConfig(): ApiResult<ExtractConfig>

    @POST("coin/balance")
    suspend fun fetchCoinBalance(): ApiResult<Balance>

    /**
     * Takes no arguments and sends no form body; the ExchangeCashResult comes back wrapped in
     * ApiResult.
     */
    @POST("coin/exchange")
    suspend fun exchangeCoin(): ApiResult<ExchangeCashResult>

    /**
     * 下载文件，@Url 为完整地址
     */
    @Streaming
    @GET
    suspend fun downloadFile(@Url url: String): ResponseBody

    /**
     * 英文版本 - 计算奖励接口
     */
    @FormUrlEncoded
    @POST("en/calc_reward")
    suspend fun calcReward(
            @Field("business_data") businessData: String
    ): ApiResult<Map<String, Any>>

    /// 英文版本结算接口
    @FormUrlEncoded
    @POST("en/task_settle")
    suspend fun settleTask(
            @Field("business_data") businessData: String
    ): ApiResult<TaskSettleResult>

    /**
     * 上报接口
     */
    @FormUrlEncoded
    @POST("main/report")
    suspend fun reportEvent(
            @Field("business_data") businessData: String
    ): ApiResult<Any>

    /**
     * 英文版本任务配置
     */
    @POST("en/task_config")
    suspend fun fetchTaskConfig(): ApiResult<EarnTaskConfig>

    /**
     * 英文版本任务进度
     */
    @POST("en/task_progress")
    suspend fun fetchTaskProgress(): ApiResult<EarnTaskProgress>

    /**
     * 更新阅读时长
     */
    @FormUrlEncoded
    @POST("en/update_read_time")
    suspend fun updateReadTime(
            @Field("business_data") businessData: String
    ): ApiResult<Map<String, Any>>

    /**
     * 英文版本 - 上报广告播放
     */
    @FormUrlEncoded
    @POST("en/ad_show")
    suspend fun reportAdShow(
            @Field("business_data") businessData: String
    ): ApiResult<Map<String, Any>>

    /**
     * 英文版本 - 广告奖励结算
     */
    @FormUrlEncoded
    @POST("en/ad_settle")
    suspend fun settleAd(
            @Field("business_data") businessData: String
    ): ApiResult<AdSettleResult>

    /**
     * 英文版本 - 获取滚动广播消息
     */
    @FormUrlEncoded
    @POST("en/scroll_msg")
    suspend fun fetchScrollMessage(
            @Field("business_data") businessData: String
    ): ApiResult<ScrollBanner>

    /**
     * 上报用户是否同意协议。
     */
    @FormUrlEncoded
    @POST("agreement_report")
    suspend fun reportAgreement(
            @Field("business_data") businessData: String
    ): ApiResult<Any>

    /**
     * 修改推荐开关。
     */
    @FormUrlEncoded
    @POST("main/modify_reco_switch")
    suspend fun modifyRecommendSwitch(
            @Field("business_data") businessData: String
    ): ApiResult<Any>
}
