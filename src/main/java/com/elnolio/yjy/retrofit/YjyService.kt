/*
 * Declares, for Retrofit, the HTTP calls the app makes to one query server, and keeps ready-made
 * request bodies for them. Most methods POST a SubjectPostEntity to the same subject path and
 * differ only in the Kotlin type Gson fills from the reply, so the body's subjectAlias and
 * queryParam decide which rows come back. The entity path takes an EntityPostEntity and returns an
 * EntityResponse, and two multipart methods send files. Each method only builds a Call, and
 * nothing goes over the network until the caller runs execute or enqueue on it. The companion
 * object holds preset bodies and query strings of the same shapes.
 */
package com.elnolio.yjy.retrofit

import com.elnolio.yjy.accommodation.Facility
import com.elnolio.yjy.accommodation.Hotel
import com.elnolio.yjy.accommodation.NearbyRes
import com.elnolio.yjy.accommodation.Room
import com.elnolio.yjy.agency.TravelAgency
import com.elnolio.yjy.agritainment.Agritainment
import com.elnolio.yjy.article.Article
import com.elnolio.yjy.cate.Food
import com.elnolio.yjy.cate.Restaurant
import com.elnolio.yjy.commission.MemberCard
import com.elnolio.yjy.commission.MemberCardImage
import com.elnolio.yjy.complain.Complain
import com.elnolio.yjy.complain.ComplaintReply
import com.elnolio.yjy.exhibition.Exhibition
import com.elnolio.yjy.fav.UserOperation
import com.elnolio.yjy.home.FastEntrance
import com.elnolio.yjy.note.TravelNote
import com.elnolio.yjy.order.Specification
import com.elnolio.yjy.route.Route
import com.elnolio.yjy.scenic.DatePrice
import com.elnolio.yjy.scenic.Parkinglot
import com.elnolio.yjy.scenic.Scenic
import com.elnolio.yjy.scenic.Ticket
import com.elnolio.yjy.secsale.SecSale
import com.elnolio.yjy.specialty.Specialty
import com.elnolio.yjy.specialty.SpecialtyStore
import com.elnolio.yjy.specialty.Stock
import com.elnolio.yjy.sys.GroupConfig
import com.elnolio.yjy.sys.UploadImageResult
import com.elnolio.yjy.tour.Toilet
import com.elnolio.yjy.user.Comment
import com.google.gson.JsonObject

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

/**
 * Retrofit builds the implementation at runtime from the annotations. Every path starts with a
 * slash, so it is resolved from the host root of the base URL, and any path segment in that base
 * URL is dropped.
 */
interface YjyService {

    /**
     * Returns each row as a raw JsonObject and leaves field access to the caller, unlike the typed
     * methods below.
     */
    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchSubject(@Body subjectPostEntity: SubjectPostEntity): Call<YjyResponse<ArrayList<JsonObject>>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchFastEntrance(@Body subjectPostEntity: SubjectPostEntity): Call<YjyResponse<ArrayList<FastEntrance>>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchArticle(@Body subjectPostEntity: SubjectPostEntity): Call<YjyResponse<ArrayList<Article>>>

    /**
     * Unlike its neighbours, this expects the reply's data to be a single JSON object rather than
     * an array. If the server sends an array for the chosen subject, Gson cannot parse the reply
     * and Retrofit reports the call as a failure.
     */
    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchArticleDetail(@Body subjectPostEntity: SubjectPostEntity):Call<YjyResponse<Article>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchScenicTicket(@Body subjectPostEntity: SubjectPostEntity):Call<YjyResponse<ArrayList<Ticket>>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchDatePrice(@Body subjectPostEntity: SubjectPostEntity): Call<YjyResponse<ArrayList<DatePrice>>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchRoomList(@Body subjectPostEntity: SubjectPostEntity): Call<YjyResponse<ArrayList<Room>>>

    /**
     * Nearby hotels and nearby restaurants share the NearbyRes shape, so this method and the next
     * one decode into the same type and differ only in the body sent.
     */
    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchNearByHotels(@Body subjectPostEntity: SubjectPostEntity): Call<YjyResponse<ArrayList<NearbyRes>>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchNearByRestaurants(@Body subjectPostEntity: SubjectPostEntity): Call<YjyResponse<ArrayList<NearbyRes>>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchTravelRes(@Body subjectPostEntity: SubjectPostEntity): Call<YjyResponse<ArrayList<TravelRes>>>

    /**
     * The entity path wraps its result in EntityResponse instead of a typed list. This method and
     * the other entity methods have identical signatures, so which entity comes back depends only
     * on entityName and the other fields of the body.
     */
    @POST("/travelone-query/api/dataQuery/entity")
    fun fetchTravelNotes(@Body entityPostEntity: EntityPostEntity): Call<YjyResponse<EntityResponse>>

    @POST("/travelone-query/api/dataQuery/entity")
    fun fetchTravelAgency(@Body entityPostEntity: EntityPostEntity): Call<YjyResponse<EntityResponse>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchAgency(@Body subjectPostEntity: SubjectPostEntity): Call<YjyResponse<ArrayList<TravelAgency>>>

    @POST("/travelone-query/api/dataQuery/entity")
    fun fetchEntityList(@Body entityPostEntity: EntityPostEntity): Call<YjyResponse<EntityResponse>>

    @POST("/travelone-query/api/dataQuery/entity")
    fun fetchScenicList(@Body entityPostEntity: EntityPostEntity): Call<YjyResponse<EntityResponse>>

    @POST("/travelone-query/api/dataQuery/entity")
    fun fetchHotelList(@Body entityPostEntity: EntityPostEntity): Call<YjyResponse<EntityResponse>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchRestaurantList(@Body subjectPostEntity: SubjectPostEntity): Call<YjyResponse<ArrayList<Restaurant>>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchNoteDetail(@Body subjectPostEntity: SubjectPostEntity): Call<YjyResponse<ArrayList<TravelNote>>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchRouteDetail(@Body subjectPostEntity: SubjectPostEntity): Call<YjyResponse<ArrayList<Route>>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchAgencyRoutes(@Body subjectPostEntity: SubjectPostEntity): Call<YjyResponse<ArrayList<Route>>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchSpecifications(@Body subjectPostEntity: SubjectPostEntity): Call<YjyResponse<ArrayList<Specification>>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchHotel(@Body subjectPostEntity: SubjectPostEntity): Call<YjyResponse<ArrayList<Hotel>>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchFacilities(@Body subjectPostEntity: SubjectPostEntity): Call<YjyResponse<ArrayList<Facility>>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchScenics(@Body subjectPostEntity: SubjectPostEntity): Call<YjyResponse<ArrayList<Scenic>>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchAgritainment(@Body subjectPostEntity: SubjectPostEntity): Call<YjyResponse<ArrayList<Agritainment>>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchMapToilets(@Body subjectPostEntity: SubjectPostEntity): Call<YjyResponse<ArrayList<Toilet>>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchMapParkinglot(@Body subjectPostEntity: SubjectPostEntity): Call<YjyResponse<ArrayList<Parkinglot>>>

    /**
     * This has the same path, body type and result type as fetchRestaurantList, so the two are
     * interchangeable at the HTTP level.
     */
    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchMapRestaurants(@Body subjectPostEntity: SubjectPostEntity): Call<YjyResponse<ArrayList<Restaurant>>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchMapExhibition(@Body subjectPostEntity: SubjectPostEntity):Call<YjyResponse<ArrayList<Exhibition>>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchDeals(@Body subjectPostEntity: SubjectPostEntity):Call<YjyResponse<ArrayList<Food>>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchMapSpecialtyStore(@Body subjectPostEntity: SubjectPostEntity):Call<YjyResponse<ArrayList<SpecialtyStore>>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchSpecialty(@Body subjectPostEntity: SubjectPostEntity):Call<YjyResponse<ArrayList<Specialty>>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchSpecialtyStore(@Body subjectPostEntity: SubjectPostEntity): Call<YjyResponse<ArrayList<SpecialtyStore>>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchStocks(@Body subjectPostEntity: SubjectPostEntity): Call<YjyResponse<ArrayList<Stock>>>

    /**
     * Results decode into SimpleIdEntity, and Gson ignores any reply field that type does not
     * declare.
     */
    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchVipDiscount(@Body subjectPostEntity: SubjectPostEntity): Call<YjyResponse<ArrayList<SimpleIdEntity>>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchCommissionAmount(@Body subjectPostEntity: SubjectPostEntity): Call<YjyResponse<ArrayList<SimpleIdEntity>>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchMemberCardInfo(@Body subjectPostEntity: SubjectPostEntity): Call<YjyResponse<ArrayList<MemberCard>>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchMemberCardImage(@Body subjectPostEntity: SubjectPostEntity): Call<YjyResponse<ArrayList<MemberCardImage>>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchGroupConfig(@Body subjectPostEntity: SubjectPostEntity): Call<YjyResponse<ArrayList<GroupConfig>>>

    /**
     * The reply is parsed directly into UploadImageResult, without the YjyResponse envelope the
     * other methods expect. The single part carries the file, so the caller sets its form name and
     * file name when building the MultipartBody.Part.
     */
    @Multipart
    @POST("/travelone-query/pub/upload/res")
    fun uploadImage(@Part file: MultipartBody.Part): Call<UploadImageResult>

    @Multipart
    @POST("/travelone-query/complain/newComplain")
    fun submitComplain(@Part resourceFile:MultipartBody.Part,@PartMap map: Map<String,@JvmSuppressWildcards RequestBody>):Call<YjyResponse<String>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchUserComplains(@Body subjectPostEntity: SubjectPostEntity):Call<YjyResponse<ArrayList<Complain>>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchUserComplainApply(@Body subjectPostEntity: SubjectPostEntity):Call<YjyResponse<ArrayList<ComplaintReply>>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchUserOpStatus(@Body subjectPostEntity: SubjectPostEntity):Call<YjyResponse<ArrayList<UserOperation>>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchComment(@Body subjectPostEntity: SubjectPostEntity):Call<YjyResponse<ArrayList<Comment>>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchSecSales(@Body subjectPostEntity: SubjectPostEntity):Call<YjyResponse<ArrayList<SecSale>>>

    @POST("/travelone-query/api/dataQuery/subject")
    fun fetchExhibition(@Body subjectPostEntity: SubjectPostEntity): Call<YjyResponse<ArrayList<Exhibition>>>

    /**
     * Everything here is created once, when the companion is first loaded, and each value is a
     * single instance shared across the app. Because the request objects have settable fields, a
     * change made by one caller is sent by every later request that uses the same object.
     */
    companion object {

        // These home parameters are plain strings rather than request objects, and nothing in this
        // interface sends them by itself.
        val homeBannerParam = "banner,1"
        val homeFastEntranceParam = "indexNavigate,1"
        val homeScenicParam = "scenic,1"
        val homeHotelParam = "hotel,1"
        val homeRestaurantParam = "restaurant,1"
        val homeRouteParam = "tourRoute,1"
        val homeNoteParam = "youji,1"


        // queryParam carries all arguments for the subject as one comma-separated string, with
        // text arguments wrapped in single quotes, as 'annou' is here.
        val homeArticlePostEntity = SubjectPostEntity()
            .apply {
                subjectAlias = "article_list_api"
                queryParam = "'annou',0,5"
        }


        // The detail request is fixed to the argument 1. To fetch a different item, queryParam
        // must be changed, and because this object is shared that change also reaches every other
        // user of it.
        val articleDetailPostEntity = SubjectPostEntity()
            .apply {
                subjectAlias = "article_detail"
                queryParam = "1"
        }

        // The leading * in queryParam is passed to the server as written. The scenic and hotel
        // detail bodies both use "*,1" and differ only by subjectAlias.
        val scenicEntity = SubjectPostEntity().apply {
            subjectAlias = "scenic_detail"
            queryParam = "*,1"
        }

        val ticketPostEntity = SubjectPostEntity().apply {
            subjectAlias = "goods_ticket_minPrice"
            queryParam = "1"
        }

        val hotelPostEntity = SubjectPostEntity().apply {
            subjectAlias = "hotel_detail"
            queryParam = "*,1"
        }

        // The room and route bodies send only "*" as their argument list.
        val roomPostEntity = SubjectPostEntity().apply {
            subjectAlias = "goods_hotel_minPrice"
            queryParam = "*"
        }

        val notePostEntity = SubjectPostEntity().apply {
            subjectAlias = "goods_hotel_minPrice"
            queryParam = "*"
        }

        val routePostEntity = SubjectPostEntity().apply {
            subjectAlias = "goods_tour_route_detail"
            queryParam = "*"
        }

        val agencyPostEntity = SubjectPostEntity().apply {

        }

        // Subject alias names are kept as constants here. S_ARTICLE_LIST holds the same text as
        // the alias set in homeArticlePostEntity, but the two are separate values, so changing one
        // does not change the other.
        val S_ARTICLE_LIST = "article_list_api"
        val S_OPERATION_SPOT = "operation_spot_store_collectcount"

        // All map bodies send the same seven-item argument list and differ only in subjectAlias.
        // Each is a separate instance, so editing one list's arguments leaves the others
        // unchanged.
        val mapScenicPostEntity = SubjectPostEntity().apply {
            subjectAlias = "map_scenic_list_api"
            queryParam = "21.860247,21.860247,111.990484,1,'',0,20"
        }

        val mapHotelPostEntity = SubjectPostEntity().apply {
            subjectAlias = "map_hotel_list_api2"
            queryParam = "21.860247,21.860247,111.990484,1,'',0,20"
        }

        val mapToiletPostEntity = SubjectPostEntity().apply {
            subjectAlias = "map_toilet_list_api"
            queryParam = "21.860247,21.860247,111.990484,1,'',0,20"
        }

        val mapRestaurantPostEntity = SubjectPostEntity().apply {
            subjectAlias = "map_food_list_api2"
            queryParam = "21.860247,21.860247,111.990484,1,'',0,20"
        }

        val mapSpecialtyPostEntity = SubjectPostEntity().apply {
            subjectAlias = "map_speciality_list_api2"
            queryParam = "21.860247,21.860247,111.990484,1,'',0,20"
        }

        val mapParkingPostEntity = SubjectPostEntity().apply {
            subjectAlias = "map_parking_list_api2"
            queryParam = "21.860247,21.860247,111.990484,1,'',0,20"
        }

        val mapExhibitionPostEntity = SubjectPostEntity().apply {
            subjectAlias = "map_exhibition_list_api2"
            queryParam = "21.860247,21.860247,111.990484,1,'',0,20"
        }

        // Entity bodies name a server entity through entityName. This one also sets sort to
        // "grade", while the hotel, restaurant and specialty bodies do not set sort.
        val scenicListPostEntity = EntityPostEntity().apply {
            entityName = "Scenic"
            sort = "grade"
        }

        val hotelListPostEntity = EntityPostEntity().apply {
            entityName = "Hotel"
        }

        // objJson holds JSON text inside a Kotlin string, so its quotes are escaped. Here it sends
        // {"sortNum":-1}.
        val agencyListPostEntity = EntityPostEntity().apply {
            entityName = "TravelAgency"
            objJson = "{\"sortNum\":-1}"
        }

        val restaurantListPostEntity = EntityPostEntity().apply {
            entityName = "Restaurant"
        }

        // entityName is the name sent to the server and need not match a Kotlin class name. Here
        // it is GoodsSpeciality, while the model class is Specialty.
        val specialtyListPostEntity = EntityPostEntity().apply {
            entityName = "GoodsSpeciality"
        }


    }
}
