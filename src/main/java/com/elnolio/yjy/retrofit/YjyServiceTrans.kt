/*
 * Declares the Retrofit HTTP endpoints that the app calls for login, profile, favourites, search,
 * orders, addresses, commission and payment. Each method takes an optional JSON request body and
 * returns a Call whose payload is wrapped in YjyTransResponse, so callers unwrap one common
 * envelope before reading the typed data. Each request starts only when the caller runs execute or
 * enqueue on the returned Call. Every path begins with a slash, so Retrofit resolves it against
 * the host root and drops any path segment in the base URL. List endpoints wrap their items in
 * TransPagedResponse, except searchRes, which returns a plain ArrayList.
 */
package com.elnolio.yjy.retrofit

import com.elnolio.yjy.address.Address
import com.elnolio.yjy.address.AddressForSubmit
import com.elnolio.yjy.address.AddressListResponse
import com.elnolio.yjy.article.Article
import com.elnolio.yjy.commission.CommissionRecord
import com.elnolio.yjy.commission.WithdrawEntity
import com.elnolio.yjy.commission.WithdrawRecord
import com.elnolio.yjy.commission.WithdrawResponseEntity
import com.elnolio.yjy.fav.UserOperation
import com.elnolio.yjy.fav.UserOperationEntity
import com.elnolio.yjy.order.Order
import com.elnolio.yjy.order.OrderFetchEntity
import com.elnolio.yjy.order.OrderSubmitPostEntity
import com.elnolio.yjy.order.PostageResponse
import com.elnolio.yjy.pay.PayParamResponse
import com.elnolio.yjy.pay.PaymentEntity
import com.elnolio.yjy.search.SearchKeyword
import com.elnolio.yjy.search.SearchRes
import com.elnolio.yjy.user.ChangePhoneSubmitEntity
import com.elnolio.yjy.user.Comment
import com.elnolio.yjy.user.CustomerInfo
import com.elnolio.yjy.user.LoginResponse
import com.elnolio.yjy.user.NicknameSubmitEntity
import com.elnolio.yjy.user.PhotoSubmitEntity
import com.elnolio.yjy.user.UserInfo
import com.elnolio.yjy.user.UserRegisterEntity

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * @package: com.elnolio.yjy.retrofit
 */
interface YjyServiceTrans {
    /**
     * Both login and register produce a LoginResponse, so both results can go through the same
     * post-login handling.
     */
    @POST("/api/login")
    fun login(@Body login: LoginEntity): Call<YjyTransResponse<LoginResponse>>

    /**
     * The payload type is Any, so callers can rely only on the envelope fields of
     * YjyTransResponse.
     */
    @POST("/api/sendcode4login")
    fun sendCode(@Body mobile: MobileEntity): Call<YjyTransResponse<Any>>

    @POST("/api/customer/register")
    fun register(@Body entity: UserRegisterEntity): Call<YjyTransResponse<LoginResponse>>

    /**
     * Takes no body; the server identifies the customer without a request parameter.
     */
    @GET("/api/customer")
    fun refreshUserInfo(): Call<YjyTransResponse<UserInfo>>

    /**
     * updateAvatar, updateUserPhone and updateNickName all post to this same path, and only the
     * body type differs. The server therefore decides which profile field to change from the
     * fields present in the posted entity.
     */
    @POST("/api/customer/update")
    fun updateAvatar(@Body entity: PhotoSubmitEntity): Call<YjyTransResponse<CustomerInfo>>

    @POST("/api/customer/update")
    fun updateUserPhone(@Body entity: ChangePhoneSubmitEntity): Call<YjyTransResponse<CustomerInfo>>

    @POST("/api/customer/update")
    fun updateNickName(@Body entity: NicknameSubmitEntity): Call<YjyTransResponse<CustomerInfo>>

    /**
     * SimpleIdEntity serves as the body both for paged lists like this one and for single-record
     * calls such as fetchOrderDetail.
     */
    @POST("/api/customerlikes/page")
    fun fetchLikes(@Body entity: SimpleIdEntity): Call<YjyTransResponse<TransPagedResponse<UserOperation>>>

    @POST("/api/hotword/page")
    fun fetchKeywords(@Body entity: SimpleIdEntity): Call<YjyTransResponse<TransPagedResponse<SearchKeyword>>>

    @POST("/api/article/browse")
    fun updateReadCount(@Body entity: SimpleIdEntity): Call<YjyTransResponse<Article>>

    @POST("/api/customerlikes/togglesave")
    fun toggleSave(@Body entity: UserOperationEntity): Call<YjyTransResponse<UserOperation>>

    /**
     * calculatePostage and orderSubmit take the same entity type, so one built body can be priced
     * first and then submitted unchanged.
     */
    @POST("/api/order/computeufee")
    fun calculatePostage(@Body entity: OrderSubmitPostEntity): Call<YjyTransResponse<PostageResponse>>

    @POST("/api/order/submit")
    fun orderSubmit(@Body entity: OrderSubmitPostEntity): Call<YjyTransResponse<Order>>

    @POST("/api/order/page")
    fun fetchOrderLists(@Body entity: OrderFetchEntity): Call<YjyTransResponse<TransPagedResponse<Order>>>

    @POST("/api/order/info")
    fun fetchOrderDetail(@Body entity: SimpleIdEntity): Call<YjyTransResponse<Order>>

    /**
     * deleteOrder and cancelOrder expect a String payload, while refundOrder expects Any, so their
     * results are parsed differently.
     */
    @POST("/api/order/delete")
    fun deleteOrder(@Body entity: SimpleIdEntity): Call<YjyTransResponse<String>>

    @POST("/api/order/cancel")
    fun cancelOrder(@Body entity: SimpleIdEntity): Call<YjyTransResponse<String>>

    @POST("/api/order/requestrefund")
    fun refundOrder(@Body entity: SimpleIdEntity): Call<YjyTransResponse<Any>>

    @POST("/api/goodsOrderComments/submitComments")
    fun submitComment(@Body entity: Comment): Call<YjyTransResponse<Comment>>

    @GET("/api/customeraddress/list")
    fun fetchAddress(): Call<YjyTransResponse<AddressListResponse>>

    @POST("/api/customeraddress/save")
    fun saveAddress(@Body entity: AddressForSubmit): Call<YjyTransResponse<Address>>

    /**
     * Commission records are paged from the customer page path rather than from a
     * commission-specific path.
     */
    @POST("/api/customer/page")
    fun fetchCommissionRecord(@Body entity: SimpleIdEntity): Call<YjyTransResponse<TransPagedResponse<CommissionRecord>>>

    @POST("/api/pay/customerWithdrawLogPage")
    fun withDrawLogPage(@Body entity: SimpleIdEntity): Call<YjyTransResponse<TransPagedResponse<WithdrawRecord>>>

    @POST("/api/pay/appPayWithdraw")
    fun withDrawAlipay(@Body entity: WithdrawEntity): Call<YjyTransResponse<WithdrawResponseEntity>>

    /**
     * The request body is a SearchKeyword, the same type that fetchKeywords returns, so a listed
     * keyword can be posted back as is.
     */
    @POST("/api/hotword/search")
    fun searchRes(@Body entity: SearchKeyword): Call<YjyTransResponse<ArrayList<SearchRes>>>

    @POST("/api/pay/appPayParameter")
    fun fetchPayParam(@Body entity: PaymentEntity): Call<YjyTransResponse<PayParamResponse>>

}
