/*
 * Declares, as a Retrofit interface, the HTTP endpoints the client calls for login and accounts,
 * doctors and consultations, health records and indicators, the medicine mall, cart and orders,
 * coupons, payment, and chain-based authorization. Retrofit turns each annotated method into a
 * request. @Path arguments fill placeholders in the URL, @Query and @QueryMap arguments become
 * query parameters, and @Body maps, lists or beans are serialized by the converter configured on
 * the Retrofit instance. Each method returns an RxJava 2 Observable, so nothing is sent until a
 * caller subscribes, and the payload or the error arrives through that subscription. Most
 * responses are wrapped in a generic ResultBean; others are read directly into TaskSuccessBean,
 * PreSaveResultBean or ReceiveCouponBean. The interface holds no state and imposes no order
 * between calls.
 */
package com.ixveren.network;

import com.galvoro.app.entity.FamilyMember;
import com.galvoro.app.view.healthrecord.HealthInfoSelectDict;
import com.ixveren.bean.AddOrUpdateBingLiResultBean;
import com.ixveren.bean.AliBillBean;
import com.ixveren.bean.AllDictBean;
import com.ixveren.bean.AppointDoctorListBean;
import com.ixveren.bean.AuthResultBean;
import com.ixveren.bean.BillOrderBean;
import com.ixveren.bean.BingLiDetailBean;
import com.ixveren.bean.CardListBean;
import com.ixveren.bean.CaseListBean;
import com.ixveren.bean.CheckRepeatOrderBean;
import com.ixveren.bean.ChooseCouponListBean;
import com.ixveren.bean.ClinicDrugsDetailBean;
import com.ixveren.bean.CommandDoctorBean;
import com.ixveren.bean.ConsultCommitBean;
import com.ixveren.bean.ConsultOrderDetailBean;
import com.ixveren.bean.ConsultSaveOrderBean;
import com.ixveren.bean.CouponRecommendBean;
import com.ixveren.bean.CsmInfoStatusBean;
import com.ixveren.bean.DepBean;
import com.ixveren.bean.DialogReceiveCouponListBean;
import com.ixveren.bean.DoctorBean;
import com.ixveren.bean.DoctorHomeBean;
import com.ixveren.bean.DoctorQABean;
import com.ixveren.bean.DoctorServiceBean;
import com.ixveren.bean.DrugListBean;
import com.ixveren.bean.DrugsClassifationBean;
import com.ixveren.bean.DrugsUserBean;
import com.ixveren.bean.DutyDocBean;
import com.ixveren.bean.GoodsClassificationBean;
import com.ixveren.bean.GoodsDetailBean;
import com.ixveren.bean.GoodsListBean;
import com.ixveren.bean.GoodsSupplierInfoBean;
import com.ixveren.bean.HasPwdOrNotBean;
import com.ixveren.bean.HealthBindLiBean;
import com.ixveren.bean.HealthBloodPresureBean;
import com.ixveren.bean.HealthBloodSugarBean;
import com.ixveren.bean.HealthInfoDictBean;
import com.ixveren.bean.HealthPersonalInfoBean;
import com.ixveren.bean.HealthSearchHistoryBean;
import com.ixveren.bean.HealthTargetBean;
import com.ixveren.bean.HealthTargetBloodFatBean;
import com.ixveren.bean.HealthTargetBloodLucoseBean;
import com.ixveren.bean.HealthTargetBloodPressureBean;
import com.ixveren.bean.HealthTargetBmiBean;
import com.ixveren.bean.HealthTargetNumberBean;
import com.ixveren.bean.HealthTargetTreeBean;
import com.ixveren.bean.HealthTiJianBean;
import com.ixveren.bean.HealthWeightBean;
import com.ixveren.bean.HealthyMallHomeBean;
import com.ixveren.bean.HomeBean;
import com.ixveren.bean.HosListBean;
import com.ixveren.bean.InstrumentsBean;
import com.ixveren.bean.LatestDiaryDateBean;
import com.ixveren.bean.ListDoctorsBean;
import com.ixveren.bean.ListInformedConsentsBean;
import com.ixveren.bean.LoginEventDataBean;
import com.ixveren.bean.LogisticsDetailBean;
import com.ixveren.bean.LogisticsListBean;
import com.ixveren.bean.LookBLDetailBean;
import com.ixveren.bean.MallHomeRecommendBean;
import com.ixveren.bean.MallOrderDetailBean;
import com.ixveren.bean.MallOrderListBean;
import com.ixveren.bean.MallSearchBean;
import com.ixveren.bean.MedicAllTypeBean;
import com.ixveren.bean.MessageBean;
import com.ixveren.bean.MsgHisBean;
import com.ixveren.bean.OutHealingInfoBean;
import com.ixveren.bean.PdfBean;
import com.ixveren.bean.PdfResultBean;
import com.ixveren.bean.PreSaveResultBean;
import com.ixveren.bean.PrescribeClinicOrderListBean;
import com.ixveren.bean.PrescribingDeptBean;
import com.ixveren.bean.PrescriptionOrderBean;
import com.ixveren.bean.PwdCorrectBean;
import com.ixveren.bean.RealSaveOrderBean;
import com.ixveren.bean.ReceiveCouponBean;
import com.ixveren.bean.ResultBean;
import com.ixveren.bean.SFHomeBean;
import com.ixveren.bean.SFInspections;
import com.ixveren.bean.SaveCouponResultBean;
import com.ixveren.bean.SaveDrugUserBean;
import com.ixveren.bean.ScanHealthFileListBean;
import com.ixveren.bean.SearchDiaryDepartment;
import com.ixveren.bean.SearchHospital;
import com.ixveren.bean.SearchResultBean;
import com.ixveren.bean.SelectedUserBean;
import com.ixveren.bean.ShopInfoBean;
import com.ixveren.bean.ShopSearchResultBean;
import com.ixveren.bean.ShoppingCartListBean;
import com.ixveren.bean.ShowBean;
import com.ixveren.bean.ShowGuideBean;
import com.ixveren.bean.ShowSaveBtnBean;
import com.ixveren.bean.SpecialAction;
import com.ixveren.bean.SubContentDetailBean;
import com.ixveren.bean.TaskSuccessBean;
import com.ixveren.bean.TiJianDetailBean;
import com.ixveren.bean.UserEvaluateBean;
import com.ixveren.bean.VersionBean;
import com.ixveren.bean.VipEquityData;
import com.ixveren.bean.WxPaymentBean;
import com.ixveren.bean.YHGoodsListBean;
import com.ixveren.bean.ZBSaveOrderBean;
import com.ixveren.bean.ZhuanBingGoodsDetailBean;
import com.ixveren.bean.ZhuanBingGoodsListBean;
import com.ixveren.bean.ZhuanBingServiceBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface HttpService {

    /**
     * 获取新版本版本信息
     */
    @GET("mhealthApi/rest/version/findVersion/0")
    Observable<ResultBean<VersionBean>> getVersion();

    /**
     * 用户登录
     */
    @GET("uums/rest/userLogin/checkPassword/jkl_user/{userId}")
    Observable<ResultBean> checkPassword(@Path("userId") String userName);

    /**
     * Sends a GET with the username as the last path segment and reads the response straight into
     * TaskSuccessBean rather than a ResultBean wrapper. Retrofit URL-encodes the path value, so a
     * username containing a slash is sent as %2F and does not add a segment. The path has no
     * leading slash, so it is appended to the base URL's path.
     */
    @GET("jklApi/rest/userLogin/checkUserInfo/{username}")
    Observable<TaskSuccessBean> checkUserInfo(@Path("username") String username);

    /**
     * Two overloads share the name logoutUser and differ only in parameter count. This one sends
     * userName and code to the userLogin endpoint; the one-argument overload below sends a login
     * user id to userInfoApi. Java picks the overload from the arguments, so ("u1", "c9") always
     * requests /jklApi/rest/userLogin/logoutUser/u1/c9 relative to the base path.
     */
    @GET("jklApi/rest/userLogin/logoutUser/{userName}/{code}")
    Observable<TaskSuccessBean> logoutUser(@Path("userName") String userName, @Path("code") String code);

    /**
     * 退出登录
     */
    @GET("jklApi/rest/userInfoApi/logoutUser/{loginUserId}")
    Observable<TaskSuccessBean> logoutUser(@Path("loginUserId") String loginUserId);

    /**
     * 获取首页数据
     */
    @GET("/jklApi/rest/homepage/getHomepageInfo/{userId}?")
    Observable<ResultBean<HomeBean>> getHomeData(@Path("userId") String userId, @Query("docId") String docId, @Query("teamId") String teamId);

    /**
     * Posts the map as the request body, so the map's keys become the JSON field names. Nothing is
     * checked on the client: the map must already hold whatever filter fields the server reads.
     * The payload here is CommandDoctorBean, while getListDoctors posts to listDoctorsNew and
     * returns ListDoctorsBean, so the two list calls are not interchangeable.
     */
    @POST("/jklApi/rest/doctor/listDoctors")
    Observable<ResultBean<CommandDoctorBean>> listDoctors(@Body Map<String, Object> map);

    @GET("/jklApi/rest/doctor/listEvaluations/{doctorId}/{pageNumber}/{pageSize}")
    Observable<ResultBean<UserEvaluateBean>> listEvaluations(@Path("doctorId") String doctorId,
                                                             @Path("pageNumber") int pageNo,
                                                             @Path("pageSize") int pageSize);

    /**
     * The template ends with a bare "?" and Retrofit appends keyword after it. For pageNo 1,
     * pageSize 20, userId "u1", status "1" and keyword "abc" the request is
     * listMsg/1/20/u1/1?keyword=abc. With a null keyword the parameter is dropped and only the
     * four path segments are sent. The status argument fills the {enable} segment.
     */
    @GET("jklApi/rest/msg/listMsg/{pageNo}/{pageSize}/{userId}/{enable}?")
    Observable<ResultBean<MessageBean>> getMessageData(@Path("pageNo") int pageNo, @Path("pageSize") int pageSize, @Path("userId") String userId, @Path("enable") String status, @Query("keyword") String keyword);

    /**
     * 消息搜索历史
     *
     * @param userId
     */
    @GET("jklApi/rest/msg/getSearchHistory/{userId}")
    Observable<ResultBean<List<MsgHisBean>>> getMsgHis(@Path("userId") String userId);

    /**
     * 名医热搜
     */
    @GET("/mhealthApi/rest/doctorSearch/getHotKeyWord")
    Observable<ResultBean<List<String>>> getHotKeyWord();


    /**
     * Fills three path segments in the order doctor, user, service type. For example, ("d1", "u1",
     * "2") requests /jklApi/rest/doctorService/doctorSupplyService/d1/u1/2 from the host root.
     * Swapping the first two string arguments compiles fine but targets a different resource,
     * since all three are plain Strings.
     */
    @GET("/jklApi/rest/doctorService/doctorSupplyService/{doctorId}/{userId}/{serviceType}")
    Observable<ResultBean<DoctorServiceBean>> getDoctorSupplyService(@Path("doctorId") String doctorId,
                                                                     @Path("userId") String userId,
                                                                     @Path("serviceType") String serviceType);

    /**
     * 医生主页
     *
     * @param doctorId
     * @param userId
     */
    @GET("/jklApi/rest/doctor/weChatDoctorHomepage/{doctorId}?")
    Observable<ResultBean<List<DoctorHomeBean>>> getDocHomeData(@Path("doctorId") String doctorId, @Query("userId") String userId);


    /**
     * 一周体温
     */
    @Headers({"mhealthkey:1"})
    @GET("/jklApi/rest/ruikeHealth/getExamTemperature/{userId}")
    Observable<ResultBean<List<HealthTargetTreeBean>>> getExamTemperature(@Path("userId") String userId);

    /**
     * 介绍
     */
    @Headers({"mhealthkey:1"})
    @GET("jklApi/rest/ruikeHealth/ruikeHealthInfoIndex/{userId}")
    Observable<ResultBean<HealthTargetBean>> ruikeHealthInfoIndex(@Path("userId") String userId);

    /**
     * mmol血糖
     */
    @Headers({"mhealthkey:1"})
    @GET("/jklApi/rest/ruikeHealth/ruikeHealthGlycemia/{userId}")
    Observable<ResultBean<List<HealthTargetBloodLucoseBean>>> ruikeHealthGlycemia(@Path("userId") String userId);

    /**
     * 四项
     */
    @Headers({"mhealthkey:1"})
    @GET("/jklApi/rest/ruikeHealth/getHealthExamSTS/{userId}")
    Observable<ResultBean<List<HealthTargetTreeBean>>> getHealthExamSTS(@Path("userId") String userId);

    /**
     * 血压
     */
    @Headers({"mhealthkey:1"})
    @GET("/jklApi/rest/ruikeHealth/ruikeHealthPressure/{userId}")
    Observable<ResultBean<List<HealthTargetBloodPressureBean>>> ruikeHealthPressure(@Path("userId") String userId);

    /**
     * 血脂
     */
    @Headers({"mhealthkey:1"})
    @GET("/jklApi/rest/ruikeHealth/ruikeHealthBloodFat/{userId}")
    Observable<ResultBean<List<HealthTargetBloodFatBean>>> ruikeHealthBloodFat(@Path("userId") String userId);

    /**
     * BMI
     */
    @Headers({"mhealthkey:1"})
    @GET("/jklApi/rest/ruikeHealth/ruikeHealthBMI/{userId}")
    Observable<ResultBean<List<HealthTargetBmiBean>>> ruikeHealthBMI(@Path("userId") String userId);

    /**
     * 指标编号
     */
    @Headers({"mhealthkey:1"})
    @GET("jklApi/rest/ruikeHealth/ruikeHealthNumList/{userId}")
    Observable<ResultBean<List<HealthTargetNumberBean>>> ruikeHealthNumList(@Path("userId") String userId);

    /**
     * 获取字典信息
     */
    @GET("jklApi/rest/healthyFilesDictionary/listDictGroupByDictType")
    Observable<ResultBean<AllDictBean>> getDictData();

    /**
     * 按类型获取字典
     *
     * @param dictType
     */
    @GET("jklApi/rest/healthyFilesDictionary/listDictByType/{dictTyp}")
    Observable<ResultBean<List<HealthInfoSelectDict>>> getDictByType(@Path("dictTyp") String dictType);

    /**
     * 个人信息页
     *
     * @param userId
     */
    @GET("jklApi/rest/healthyFilesPersonalInfo/getPersonalInfo/{userId}")
    Observable<ResultBean<HealthPersonalInfoBean>> getPersonalInfo(@Path("userId") String userId);

    /**
     * 添加家庭成员
     *
     * @param paramMap
     */
    @POST("/jklApi/rest/userFamily/saveUserInfo")
    Observable<TaskSuccessBean> saveUserInfo(@Body Map<String, Object> paramMap);

    /**
     * 加入购物车
     *
     * @param paramMap
     */
    @POST("/jklApi/rest/ehaoyao/save")
    Observable<TaskSuccessBean> addShoppingCart(@Body Map<String, Object> paramMap);

    /**
     * The path has no leading slash, so it is appended to the base URL's path. The payload is a
     * list of FamilyMember from the app entity package. getZBFamilyList returns that same type for
     * its package check, so both lists share one element type.
     */
    @GET("jklApi/rest/userFamily/familyList/{userId}")
    Observable<ResultBean<List<FamilyMember>>> getFamilyList(@Path("userId") String userId);

    /**
     * 获取当前选中的用户
     *
     * @param userId
     */
    @GET("jklApi/rest/user/getSelectedUser/{userId}")
    Observable<ResultBean<SelectedUserBean>> getSelectedUser(@Path("userId") String userId);

    /**
     * 修改个人信息
     *
     * @param healthPersonalInfoBean
     */
    @POST("jklApi/rest/healthyFilesPersonalInfo/updatePersonalInfo")
    Observable<ResultBean<String>> updatePersonalInfo(@Body HealthPersonalInfoBean healthPersonalInfoBean);

    /**
     * 获取体征指标预警耗材列表
     *
     * @param userID
     */
    @GET("jklApi/rest/healthyFiles/listDevices/{deviceType}")
    Observable<ResultBean<List<InstrumentsBean>>> requestInstrumentsData(@Path("deviceType") String userID);

    /**
     * 获取体征指标预警信息
     *
     * @param map       参数实例 根据用户的选择动态多个传参
     */
    @POST("mhealthApi/rest/healthyFiles/getBMIByTime")
    Observable<ResultBean<List<HealthWeightBean>>> getHealthWeight(@Body Map<String, Object> map);

    /**
     * 获取慢病血压图表预警信息
     *
     * @param userId
     * @param startDate
     * @param endDate
     */
    @GET("mhealthApi/rest/healthyFiles/getPressureRateLineChartData/{userId}/{startDate}/{endDate}")
    Observable<ResultBean<List<HealthBloodPresureBean>>> getHealthBloodPresureData(@Path("userId") String userId, @Path("startDate") String startDate, @Path("endDate") String endDate);

    /**
     * 获取慢病血糖图表预警信息
     */
    @POST("mhealthApi/rest/healthyFiles/getGlycemiaByTime")
    Observable<ResultBean<List<HealthBloodSugarBean>>> getHealthBloodSugarData(@Body Map<String, Object> map);

    /**
     * 首页推荐分类
     */
    @GET("jklApi/rest/ehaoyao/getHealthInfoList")
    Observable<ResultBean<HealthInfoDictBean>> getHealthInfoList();

    /**
     * 获取推荐列表信息
     *
     * @param userId
     * @param pageSize
     */
    @GET("/jklApi/rest/ehaoyao/listRecommendedDrugsNew/{userId}/{pageNo}/{pageSize}?versionFlag=2")
    Observable<ResultBean<GoodsListBean>> listRecommendedDrugsNew(@Path("userId") String userId,
                                                                  @Path("pageNo") int pageNo,
                                                                  @Path("pageSize") int pageSize);

    /**
     * The static versionFlag=2 query is part of the template and is sent on every call; the
     * arguments fill only the path segments before it. For tagId "t1", type "0", pageNo 1 and
     * pageSize 20 the request is /jklApi/rest/ehaoyao/getListDrus/t1/0/1/20?versionFlag=2. It
     * returns the same GoodsListBean payload as listRecommendedDrugsNew, which carries the same
     * static flag.
     */
    @GET("/jklApi/rest/ehaoyao/getListDrus/{tagId}/{type}/{pageNo}/{pageSize}?versionFlag=2")
    Observable<ResultBean<GoodsListBean>> getListDrus(@Path("tagId") String tagId,
                                                      @Path("type") String type,
                                                      @Path("pageNo") int pageNo,
                                                      @Path("pageSize") int pageSize);

    /**
     * 获取健康商城首页信息
     *
     * @param userId
     */
    @GET("/jklApi/rest/ehaoyao/getShoppingHomePage")
    Observable<ResultBean<HealthyMallHomeBean>> getShoppingHomePage(@Query("userId") String userId);


    /**
     * 根据推荐搜索搜索条件搜索商品
     */
    @GET("/mhealthApi/rest/medicineSearch/medicineList/{pageNo}/{pageSize}")
    Observable<ResultBean<ShopSearchResultBean>> getSearchResultGoodsList(@Path("pageNo") int pageNo, @Path("pageSize") int pageSize, @QueryMap Map<String, Object> map);

    /**
     * Posts the map as the body and returns MallHomeRecommendBean. Every jklMarket call in this
     * interface takes its whole input as one body map: findRecommendDrugs, findCartSize,
     * findSearchHistory, saveCouponByUserId, deleteSearchHistory, findShowCoupons and
     * findCouponGoods.
     */
    @POST("/jklApi/rest/jklMarket/findRecommendDrugs")
    Observable<ResultBean<MallHomeRecommendBean>> findRecommendDrugs(@Body Map<String, Object> map);

    /**
     * The Java name differs from the endpoint: callers use queryCartSize, while the server path is
     * findCartSize. The payload arrives as a String, so any numeric use of it needs parsing by the
     * caller.
     */
    @POST("/jklApi/rest/jklMarket/findCartSize")
    Observable<ResultBean<String>> queryCartSize(@Body Map<String, Object> map);

    /**
     * Reads the mall search history from a body-map POST. deleteSearchHis returns the same
     * MallSearchBean type, so one piece of code can render the response of either call.
     */
    @POST("/jklApi/rest/jklMarket/findSearchHistory")
    Observable<ResultBean<MallSearchBean>> findSearchHis(@Body Map<String, Object> map);

    /**
     * The name saveCoupon maps to the saveCouponByUserId endpoint, and the payload is a plain
     * String. receiveCoupon also returns ResultBean<String> but posts to zxwx/saveUserCoupon, a
     * different service path, so the two are not substitutes.
     */
    @POST("/jklApi/rest/jklMarket/saveCouponByUserId")
    Observable<ResultBean<String>> saveCoupon(@Body Map<String, Object> map);

    /**
     * 获取健康分类信息
     *
     * @param userId
     */
    @GET("jklApi/rest/healthyFilesSearch/getImageCategoryAndSearchHistory/{userId}")
    Observable<ResultBean<HealthSearchHistoryBean>> getImageCategoryAndSearchHistory(@Path("userId") String userId);

    /**
     * Clears state through a GET. Retrofit's Observable sends a fresh request on every
     * subscription, so resubscribing, for example with retry, calls the clear endpoint again. This
     * clears health-file search history; clearHis clears message search history at a different
     * path.
     */
    @GET("jklApi/rest/healthyFilesSearch/clearSearchHistory/{userId}")
    Observable<ResultBean<String>> clearHistory(@Path("userId") String userId);

    /**
     * 搜索接口
     *
     * @param paramMap
     */
    @POST("jklApi/rest/healthyFilesSearch/search")
    Observable<ResultBean<List<SearchResultBean>>> search(@Body Map<String, Object> paramMap);

    /**
     * Deletes mall search history through a body-map POST and returns a MallSearchBean, the same
     * shape findSearchHis returns. The leading slash resolves the path from the host root.
     */
    @POST("/jklApi/rest/jklMarket/deleteSearchHistory")
    Observable<ResultBean<MallSearchBean>> deleteSearchHis(@Body Map<String, Object> map);

    /**
     * 获取预约名医列表
     *
     * @param map
     */
    @POST("/jklApi/rest/doctor/listDoctorsNew")
    Observable<ResultBean<ListDoctorsBean>> getListDoctors(@Body Map<String, Object> map);

    /**
     * 搜索前分类
     */
    @GET("/mhealthApi/rest/medicineSearch/medicineAllType")
    Observable<ResultBean<List<MedicAllTypeBean>>> getMedicineAllType();

    /**
     * 获取达人列表
     *
     * @param departmentId
     */
    @GET("/jklApi/rest/doctor/recommendDoctors/{userId}")
    Observable<ResultBean<List<DoctorBean>>> getRecommendDoctors(@Path("userId") String departmentId);

    /**
     * 获取商品详情
     *
     * @param medicineId
     */
    @GET("/jklApi/rest/ehaoyao/getMedicineDeatil/{medicineId}?versionFlag=2")
    Observable<ResultBean<GoodsDetailBean>> getGoodsDetail(@Path("medicineId") String medicineId, @Query("userId") String userId);

    /**
     * 获取两种数据，第一是就诊人列表，第二是健康档案数据
     *
     * @param userId 健康档案ID
     */
    @GET("jklApi/rest/ehaoyao/getDrugUserList/{userId}")
    Observable<ResultBean<List<DrugsUserBean>>> getDrugsUserList(@Path("userId") String userId);

    /**
     * 立即购买 保存信息
     *
     * @param map
     */
    @POST("jklApi/rest/ehaoyao/saveDrugUsers")
    Observable<ResultBean<SaveDrugUserBean>> saveDrugUsers(@Body Map<String, Object> map);

    /**
     * 就诊其列表
     */
    @GET("http://203.0.113.20:57772/yunhis/rest/apitojkl/queryAdmList")
    Observable<ResultBean<List<ScanHealthFileListBean>>> queryAdmList(@Query("userId") String userId, @Query("hospitalId") String hospitalId);

    /**
     * 购物车列表
     *
     * @param userId
     */
    @GET("/jklApi/rest/ehaoyao/getCartListNew/{user_id}")
    Observable<ResultBean<ShoppingCartListBean>> getCartList(@Path("user_id") String userId);

    /**
     * 购物车列表(新接口)
     *
     * @param userId
     */
    @GET("/jklApi/rest/ehaoyao/getCartListNewThird/{user_id}")
    Observable<ResultBean<ShoppingCartListBean>> getCartListNew(@Path("user_id") String userId);


    /**
     * 购物车 修改购买数量
     *
     * @param jsonArray 每项保存两个键值对，一个是Cart.id，另一个是修改后商品数量
     */
    @POST("/jklApi/rest/ehaoyao/updateBuyAmount/{userId}?")
    Observable<ResultBean<ShoppingCartListBean>> updateBuyAmount(@Path("userId") String userId,
                                                                 @Query("deviceId") String deviceId,
                                                                 @Body List<Map<String, Object>> jsonArray);


    /**
     * Mirrors updateBuyAmount but targets the updateBuyAmountThird endpoint. The body list is
     * serialized as a JSON array with one object per map. As documented on updateBuyAmount, each
     * map holds a cart id and the new quantity. deviceId is dropped when null. The response is the
     * ShoppingCartListBean shape that getCartListNew also returns.
     */
    @POST("/jklApi/rest/ehaoyao/updateBuyAmountThird/{userId}?")
    Observable<ResultBean<ShoppingCartListBean>> updateBuyAmountThird(@Path("userId") String userId,
                                                                      @Query("deviceId") String deviceId,
                                                                      @Body List<Map<String, Object>> jsonArray);

    /**
     * 购物车删除商品
     *
     * @param userId  健康档案ID
     * @param cartIds 购物车列表
     */
    @GET("/jklApi/rest/ehaoyao/delete/{userId}")
    Observable<ResultBean<ShoppingCartListBean>> deleteGoods(@Path("userId") String userId, @Query("id") String cartIds, @Query("deviceId") String deviceId);

    /**
     * Takes the same parameters as deleteGoods but targets deleteThird. Every cart id travels in
     * the single id query value, so how several ids are joined is settled between caller and
     * server. Although it deletes, it is a GET, and each subscription repeats the request. The id
     * and deviceId parameters are dropped when null.
     */
    @GET("/jklApi/rest/ehaoyao/deleteThird/{userId}")
    Observable<ResultBean<ShoppingCartListBean>> deleteGoodsThird(@Path("userId") String userId, @Query("id") String cartIds, @Query("deviceId") String deviceId);

    /**
     * 获取订单可选优惠券列表
     */
    @GET("/mhealthApi/rest/medicineOrder/getCountList/{userId}/{orderId}")
    Observable<ResultBean<ChooseCouponListBean>> getCouponList(@Path("userId") String userId, @Path("orderId") String orderId);

    /**
     * 保存支付方式的列表
     *
     * @param paramMap
     */
    @POST("/mhealthApi/rest/medicineOrder/saveCountList")
    Observable<ResultBean<SaveCouponResultBean>> saveCountList(@Body Map<String, Object> paramMap);

    /**
     * 预保存暂时保存订单数据
     *
     * @param paramMap
     */
    @POST("/mhealthApi/rest/medicineOrder/preSaveOrder")
    Observable<PreSaveResultBean> preSaveOrder(@Query("deviceId") String deviceId, @Body Map<String, Object> paramMap);

    /**
     * 真实保存订单数据
     *
     * @param paramMap
     */
    @POST("/mhealthApi/rest/medicineOrder/relSaveOrder")
    Observable<ResultBean<RealSaveOrderBean>> relSaveOrder(@Body Map<String, Object> paramMap);

    /**
     * 获取订单记录列表
     *
     * @param userId
     * @param pageNo
     * @param pageSize
     * @param map      查询条件
     */
    @GET("/mhealthApi/rest/medicineOrder/orderList/{userId}/{pageNo}/{pageSize}")
    Observable<ResultBean<MallOrderListBean>> getMedicineOrderList(@Path("userId") String userId, @Path("pageNo") int pageNo, @Path("pageSize") int pageSize, @QueryMap Map<String, Object> map);

    /**
     * 获取订单详情
     *
     * @param paramMap
     */
    @POST("/mhealthApi/rest/medicineOrder/getMedOrderDetail")
    Observable<ResultBean<MallOrderDetailBean>> getMedOrderDetail(@Body Map<String, Object> paramMap);

    /**
     * 获取商家信息
     */
    @GET("/jklApi/rest/ehaoyao/getMedicineSupplierInfoById/{supplierId}")
    Observable<ResultBean<GoodsSupplierInfoBean>> getMedicineSupplierInfoById(@Path("supplierId") String supplierId);

    /**
     * 获取分类列表
     *
     * @param map
     */
    @POST("/jklApi/rest/ehaoyao/getSupplierMedicineList")
    Observable<ResultBean<GoodsClassificationBean>> getSupplierMedicineList(@QueryMap Map<String, Object> map);

    /**
     * 获取物流列表后获取物流详情
     *
     * @param userId
     */
    @GET("/mhealthApi/rest/medicineOrder/orderDetail/{userId}")
    Observable<ResultBean<LogisticsDetailBean>> getLogisticsDetail(@Path("userId") String userId, @Query("orderId") String orderId, @Query("orderNo") String orderNo, @Query("deviceId") String deviceId);

    /**
     * 物流快递公司
     *
     * @param patientQuery
     */
    @GET("/mhealthApi/rest/medicineOrder/orderExpress/{code}/{id}")
    Observable<ResultBean<LogisticsListBean>> getLogisticsList(@Path("code") String patientQuery, @Path("id") String id);

    /**
     * Cancels a medicine order with a GET: the user id goes in the path, and the order id and
     * number go in the query. For example, ("u1", "o9", "N100") requests
     * /mhealthApi/rest/medicineOrder/orderCancel/u1?orderId=o9&orderNo=N100. confirmOrder and
     * deleteOrder use the same parameter layout. A null orderId or orderNo is dropped from the
     * query.
     */
    @GET("/mhealthApi/rest/medicineOrder/orderCancel/{userId}")
    Observable<TaskSuccessBean> cancleOrder(@Path("userId") String userId, @Query("orderId") String orderId, @Query("orderNo") String orderNo);


    /**
     * 处方单馆按分类查询药品列表
     *
     * @param paramMap
     */
    @POST("/jklApi/rest/prescribingClinic/getMedicineByType")
    Observable<ResultBean<DrugListBean>> getMedicineByType(@Body Map<String, Object> paramMap);

    /**
     * 处方单馆获取药品分类
     */
    @GET("/jklApi/rest/prescribingClinic/getMedicineType")
    Observable<ResultBean<List<DrugsClassifationBean>>> getMedicineType();


    /**
     * 处方单馆 生成订单
     *
     * @param paramMap
     */
    @POST("jklApi/rest/prescribingClinic/generatePrescriptionOrder")
    Observable<ResultBean<PrescriptionOrderBean>> generatePrescriptionOrder(@Body Map<String, Object> paramMap);

    /**
     * 处方单馆商品详情
     *
     * @param medicineId
     */
    @GET("/jklApi/rest/prescribingClinic/getMedicineDetail/{medicineId}")
    Observable<ResultBean<ClinicDrugsDetailBean>> getClinicMedicineDetail(@Path("medicineId") String medicineId);

    /**
     * 上传附件删除
     *
     * @param fileId
     */
    @POST("/mhealthApi/rest/attachment/deleteFile")
    Observable<TaskSuccessBean> deletePic(@Query("id") String fileId);

    /**
     * Looks up a supplier and returns ShopInfoBean. getMedicineSupplierInfoById also takes a
     * supplierId but requests a different path and returns GoodsSupplierInfoBean, so the two calls
     * are not interchangeable.
     */
    @GET("/jklApi/rest/ehaoyao/getSupplierInfoById/{supplierId}")
    Observable<ResultBean<ShopInfoBean>> getSupplierInfoById(@Path("supplierId") String supplierId);


    /**
     * 确认收货
     *
     * @param userId
     */
    @GET("/mhealthApi/rest/medicineOrder/orderConfirm/{userId}")
    Observable<TaskSuccessBean> confirmOrder(@Path("userId") String userId, @Query("orderId") String orderId, @Query("orderNo") String orderNo);


    /**
     * 删除订单
     *
     * @param userId
     */
    @GET("/mhealthApi/rest/medicineOrder/orderDelete/{userId}")
    Observable<TaskSuccessBean> deleteOrder(@Path("userId") String userId, @Query("orderId") String orderId, @Query("orderNo") String orderNo);

    /**
     * 专病商品列表
     */
    @GET("/zsm/dhccApi/zsmResource/getProductList/{diseaseId}")
    Observable<ResultBean<ZhuanBingGoodsListBean>> getZhuanBingProductList(@Path("diseaseId") String diseaseId);

    /**
     * 获取专病商品详情
     *
     * @param userId
     */
    @GET("/zsm/dhccApi/zsmResource/getProductInfo/{id}")
    Observable<ResultBean<ZhuanBingGoodsDetailBean>> getProductInfo(@Path("id") String userId);


    /**
     * 获取专病各种列表
     */
    @GET("/zsm/dhccApi/zsmResource/getServiceListAndOtherInfo/{userId}/{diseaseId}/{createUser}")
    Observable<ResultBean<ZhuanBingServiceBean>> getServiceListAndOtherInfo(@Path("userId") String userId, @Path("diseaseId") String diseaseId, @Path("createUser") String createUser);

    /**
     * 判断用户是否存在专病免费赠送服务包
     *
     * @param userId
     * @param patientId
     */
    @GET("/zsm/dhccApi/zsmResource/userAndFamilyIsHavePackaget/{userId}/{id}")
    Observable<ResultBean<List<FamilyMember>>> getZBFamilyList(@Path("userId") String userId, @Path("id") String patientId);


    /**
     * 保存订单
     *
     * @param paramMap
     */
    @POST("/zsm/dhccApi/zsmResource/saveOrder")
    Observable<ResultBean<ZBSaveOrderBean>> zbSaveOrder(@Body Map<String, Object> paramMap);

    /**
     * 清除消息搜索历史
     *
     * @param userId
     */
    @GET("jklApi/rest/msg/clearSearchHistory/{userId}")
    Observable<ResultBean<String>> clearHis(@Path("userId") String userId);

    /**
     * 新增病历
     *
     * @param paramMap
     */
    @POST("jklApi/rest/healthyFilesDossier/saveHealthDossier")
    Observable<ResultBean<AddOrUpdateBingLiResultBean>> addBingLi(@Body Map<String, Object> paramMap);

    /**
     * 修改病历
     *
     * @param paramMap
     */
    @POST("jklApi/rest/healthyFilesDossier/updateHealthDossier")
    Observable<ResultBean<AddOrUpdateBingLiResultBean>> updateBingLi(@Body Map<String, Object> paramMap);

    /**
     * 修改病历附件
     *
     * @param paramMap
     */
    @POST("jklApi/rest/healthyFilesDossier/updateHealthDossierAttachments")
    Observable<ResultBean<AddOrUpdateBingLiResultBean>> updateBingLiAttachment(@Body Map<String, Object> paramMap);

    /**
     * 设置密码并加密病历
     *
     * @param paramMap
     */
    @POST("jklApi/rest/healthyFilesDossier/setPwdAndEncrypt")
    Observable<ResultBean<AddOrUpdateBingLiResultBean>> setPwdAndEncrypt(@Body Map<String, Object> paramMap);

    /**
     * 校验密码并解密病历
     *
     * @param paramMap
     */
    @POST("jklApi/rest/healthyFilesDossier/verifyPwdAndDecode")
    Observable<ResultBean<AddOrUpdateBingLiResultBean>> verifyPwdAndDecode(@Body Map<String, Object> paramMap);

    /**
     * 病历加密或解密
     *
     * @param paramMap
     */
    @POST("jklApi/rest/healthyFilesDossier/encryptAndDecode")
    Observable<ResultBean<AddOrUpdateBingLiResultBean>> encryptAndDecode(@Body Map<String, Object> paramMap);

    /**
     * 删除病历
     *
     * @param id
     * @param type
     */
    @GET("jklApi/rest/healthyFilesDossier/delHealthDossier/{id}/{type}")
    Observable<TaskSuccessBean> delHealthDossier(@Path("id") String id, @Path("type") String type);

    /**
     * 绑定设备
     *
     * @param paramMap
     */
    @POST("jklApi/rest/healthyFiles/userBindDevice")
    Observable<ResultBean<String>> bindDevive(@Body Map<String, Object> paramMap);

    /**
     * 知情同意书列表
     *
     * @param userId
     */
    @GET("jklApi/rest/healthyFiles/listInformedConsents/{userId}")
    Observable<ResultBean<List<ListInformedConsentsBean>>> getListInformedConsents(@Path("userId") String userId);


    /**
     * 首页获取最新的可写日记的时间
     *
     * @param userId
     */
    @GET("jklApi/rest/healthyFilesJournal/getLatestMeasurDate/{userId}")
    Observable<ResultBean<LatestDiaryDateBean>> getLatestMeasurDate(@Path("userId") String userId);

    /**
     * 按名称搜索医院
     *
     * @param keyWord
     */
    @GET("jklApi/rest/hospital/searchHosByName?")
    Observable<ResultBean<List<SearchHospital>>> searchHos(@Query("keyWord") String keyWord);

    /**
     * 按名称搜索医院科室
     *
     * @param hosId
     * @param keyWord
     */
    @GET("jklApi/rest/hospitalEntity/searchDeptByName?")
    Observable<ResultBean<List<SearchDiaryDepartment>>> searchDep(@Query("hosId") String hosId, @Query("keyWord") String keyWord);

    /**
     * 获取就诊人的病历列表接口
     *
     * @param userId
     * @param pageNo
     * @param pageSize
     */
    @GET("jklApi/rest/healthyFilesDossier/getHomePageInfo/{userId}/{pageNo}/{pageSize}")
    Observable<ResultBean<HealthBindLiBean>> getBingLiData(@Path("userId") String userId, @Path("pageNo") int pageNo, @Path("pageSize") int pageSize);

    /**
     * 获取病理详情
     *
     * @param healthDossierId
     * @param loginUserId
     */
    @GET("jklApi/rest/healthyFilesDossier/getHealthDossier/{healthDossierId}/{loginUserId}")
    Observable<ResultBean<BingLiDetailBean>> getBingLiDetailData(@Path("healthDossierId") String healthDossierId, @Path("loginUserId") String loginUserId);

    /**
     * 教育-获取教育内容的详情
     *
     * @param subContentId
     */
    @GET("jklApi/rest/healthyFiles/getSubContent/{subContentId}")
    Observable<ResultBean<SubContentDetailBean>> getSubContentDetail(@Path("subContentId") String subContentId);

    /**
     * 获取就诊人的体检列表接口
     *
     * @param userId
     * @param pageNo
     * @param pageSize
     */
    @GET("jklApi/rest/healthyFilesPhysical/getHomePageInfo/{userId}/{pageNo}/{pageSize}")
    Observable<ResultBean<HealthTiJianBean>> getTijianData(@Path("userId") String userId, @Path("pageNo") int pageNo, @Path("pageSize") int pageSize);

    /**
     * 保存用户体检报告
     *
     * @param map
     */
    @POST("jklApi/rest/healthyFilesPhysical/saveHealthPhysical")
    Observable<ResultBean<AddOrUpdateBingLiResultBean>> addTiJian(@Body Map<String, Object> map);

    /**
     * The physical-exam counterpart of updateBingLi. It posts the map to updateHealthPhysical and
     * returns AddOrUpdateBingLiResultBean, the result type shared by the dossier and physical-exam
     * add, update and encryption calls.
     */
    @POST("jklApi/rest/healthyFilesPhysical/updateHealthPhysical")
    Observable<ResultBean<AddOrUpdateBingLiResultBean>> updateTiJian(@Body Map<String, Object> map);

    /**
     * Updates only the attachments of a physical-exam report, paralleling updateBingLiAttachment
     * for dossiers. It uses the same body-map and result types as updateTiJian but a separate
     * endpoint.
     */
    @POST("jklApi/rest/healthyFilesPhysical/updateHealthPhysicalAttachments")
    Observable<ResultBean<AddOrUpdateBingLiResultBean>> updateTijianAttchments(@Body Map<String, Object> map);

    /**
     * 获取体检详情数据
     *
     * @param userId
     */
    @GET("jklApi/rest/healthyFilesPhysical/getHealthPhysical/{healthPhysicalId}/{loginUserId}")
    Observable<ResultBean<TiJianDetailBean>> getTiJianDetailData(@Path("healthPhysicalId") String healthPhysicalId, @Path("loginUserId") String userId);

    /**
     * The physical-exam version of setPwdAndEncrypt under healthyFilesPhysical. Together with
     * verifyPwdAndDecodeTiJian and encryptAndDecodeTiJian, it mirrors the three dossier encryption
     * calls one for one, with identical parameter and result types.
     */
    @POST("jklApi/rest/healthyFilesPhysical/setPwdAndEncrypt")
    Observable<ResultBean<AddOrUpdateBingLiResultBean>> setTiJianPwdAndEncrypt(@Body Map<String, Object> paramMap);

    /**
     * 校验密码并解密体检报告
     *
     * @param paramMap
     */
    @POST("jklApi/rest/healthyFilesPhysical/verifyPwdAndDecode")
    Observable<ResultBean<AddOrUpdateBingLiResultBean>> verifyPwdAndDecodeTiJian(@Body Map<String, Object> paramMap);

    /**
     * 体检报告加密或解密
     *
     * @param paramMap
     */
    @POST("jklApi/rest/healthyFilesPhysical/encryptAndDecode")
    Observable<ResultBean<AddOrUpdateBingLiResultBean>> encryptAndDecodeTiJian(@Body Map<String, Object> paramMap);

    /**
     * 设置密码
     *
     * @param paramMap
     */
    @POST("jklApi/rest/healthyFilesPassword/setPwd")
    Observable<ResultBean<String>> setPwd(@Body Map<String, Object> paramMap);

    /**
     * 校验密码
     *
     * @param paramMap
     */
    @POST("jklApi/rest/healthyFilesPassword/verifyPwd")
    Observable<ResultBean<PwdCorrectBean>> verifyPwd(@Body Map<String, Object> paramMap);


    /**
     * Resets the health-file password through the resetPwdWithOldPwd endpoint and returns a String
     * payload. It uses the same body-map and result types as resetPwdWithoutOldPwd, so the method
     * chosen, not anything in the map's type, selects which reset flow the server runs.
     */
    @POST("jklApi/rest/healthyFilesPassword/resetPwdWithOldPwd")
    Observable<ResultBean<String>> resetPwdWithOldPwd(@Body Map<String, Object> paramMap);

    /**
     * The reset endpoint without the old password under healthyFilesPassword. Its signature is
     * identical to resetPwdWithOldPwd, so calling the wrong one compiles fine but runs the other
     * server-side flow.
     */
    @POST("jklApi/rest/healthyFilesPassword/resetPwdWithoutOldPwd")
    Observable<ResultBean<String>> resetPwdWithoutOldPwd(@Body Map<String, Object> paramMap);

    /**
     * 是否第一次精灵助手
     *
     * @param userId
     */
    @GET("jklApi/rest/healthInfoForHis/isShowGuide/{userId}")
    Observable<ResultBean<ShowGuideBean>> showGuide(@Path("userId") String userId);

    /**
     * 是否要出现保存按钮
     *
     * @param paramMap
     */
    @POST("jklApi/rest/healthInfoForHis/isShowSaveButton")
    Observable<ResultBean<ShowSaveBtnBean>> showSaveButton(@Body Map<String, Object> paramMap);

    /**
     * 保存就诊卡档
     *
     * @param paramMap
     */
    @POST("jklApi/rest/healthInfoForHis/saveHealthDossier")
    Observable<TaskSuccessBean> saveHealthDossier(@Body Map<String, Object> paramMap);


    /**
     * 保存就诊卡
     *
     * @param paramMap
     */
    @POST("jklApi/rest/healthInfoForHis/saveMedicalCard")
    Observable<TaskSuccessBean> saveMedicalCard(@Body Map<String, Object> paramMap);

    /**
     * 用户选择是否同意到医院查体
     *
     * @param paramMap
     */
    @POST("/csm/dhccApi/hisCheck/saveUserAgreeOrNoDoctorCheckHealing")
    Observable<TaskSuccessBean> saveUserAgreeOrNoDoctorCheckHealing(@Body Map<String, Object> paramMap);

    /**
     * Lists a user's medical cards with a GET under healthInfoForHis, the same path group as
     * saveMedicalCard. The path is relative, and the payload is a list of CardListBean.
     */
    @GET("jklApi/rest/healthInfoForHis/getMedicalCardList/{userId}")
    Observable<ResultBean<List<CardListBean>>> getMedicalCardList(@Path("userId") String userId);

    /**
     * 点击住院通知进入H5病历详情页面
     *
     * @param admId
     * @param hosId
     */
    @GET("jklApi/rest/dossierForHis/getOutHealingInfo/{admId}/{hosId}")
    Observable<ResultBean<OutHealingInfoBean>> getOutHealingInfo(@Path("admId") String admId, @Path("hosId") String hosId);

    /**
     * 获取就诊卡档列表接口
     *
     * @param paramMap
     */
    @POST("jklApi/rest/healthInfoForHis/getPatientHealingList")
    Observable<ResultBean<List<CaseListBean>>> getPatientHealingList(@Body Map<String, Object> paramMap);

    /**
     * 查看病历详情接口
     *
     * @param paramMap
     */
    @POST("jklApi/rest/healthInfoForHis/getPatientHealingDetail")
    Observable<ResultBean<LookBLDetailBean>> getPatientHealingDetail(@Body Map<String, Object> paramMap);

    /**
     * 用户推荐表 是否显示(点击线下处方按钮，判断医生是否有开线下处方权限)
     *
     * @param docId
     */
    @GET("/jklApi/rest/homepage/getCsmInfoStatus/{userId}/{docId}")
    Observable<ResultBean<CsmInfoStatusBean>> getCsmInfoStatus(@Path("userId") String userId, @Path("docId") String docId);

    /**
     * 查询检验检查档案
     *
     * @param userId
     */
    @GET("jklApi/rest/homepage/getInspectionHomepageInfo/{userId}")
    Observable<ResultBean<SFInspections>> getInspectionsData(@Path("userId") String userId);

    /**
     * 查询全部科室
     */
    @GET("/jklApi/rest/doctor/getDepartmentList")
    Observable<ResultBean<DepBean>> getDepartmentList();

    /**
     * 检查是否存在重复订单
     *
     * @param userId
     * @param doctorId
     */
    @GET("/jklApi/rest/advOrder/checkRepeatOrder/{userId}/{doctorId}")
    Observable<ResultBean<CheckRepeatOrderBean>> checkRepeatOrder(@Path("userId") String userId,@Path("doctorId") String doctorId);

    /**
     * 获取健康电子档案或检验检查
     *
     * @param paramMap
     */
    @POST("jklApi/rest/homepage/getCsmHomePageInfo")
    Observable<ResultBean<SFHomeBean>> getSFHomeData(@Body Map<String, Object> paramMap);

    /**
     * 查询昨日值班主管医生
     */
    @GET("/jklApi/rest/prescribingClinic/getDutyDoc")
    Observable<ResultBean<DutyDocBean>> getDutyDoc();

    /**
     * 查询处方单处方科室
     */
    @GET("/jklApi/rest/prescribingClinic/getPrescribingDept")
    Observable<ResultBean<List<PrescribingDeptBean>>> getPrescribingDept();

    /**
     * 查询处方单科室对应的医生
     *
     * @param paramMap
     */
    @POST("/jklApi/rest/prescribingClinic/getPrescribingDoc")
    Observable<ResultBean<AppointDoctorListBean>> getPrescribingDoc(@Body Map<String, Object> paramMap);

    /**
     * 查询处方单订单列表
     *
     * @param paramMap
     */
    @POST("/jklApi/rest/prescribingClinic/getPrescribingOrderList")
    Observable<ResultBean<PrescribeClinicOrderListBean>> getPrescribingOrderList(@Body Map<String, Object> paramMap);

    /**
     * 获取处方笺
     *
     * @param replyId
     */
    @GET("/jklApi/rest/prescribingClinic/getPrescriptionForJkl/{replyId}")
    Observable<ResultBean<PdfBean>> getPrescriptionForJkl(@Path("replyId") String replyId);

    /**
     * 查询特殊行动列表
     */
    @GET("/jklApi/rest/specialAction/getSpecialActionList")
    Observable<ResultBean<List<SpecialAction>>> getSpecialActionList();

    /**
     * 查询特殊行动详情
     *
     * @param paramMap
     */
    @POST("/jklApi/rest/specialAction/getSpecialActionDetail")
    Observable<ResultBean<ListDoctorsBean>> getSpecialActionDetail(@Body Map<String, Object> paramMap);

    /**
     * 保存图文就诊接口
     * @param paramMap
     */
    @POST("/jklApi/rest/advOrder/saveOrder")
    Observable<ResultBean<ConsultSaveOrderBean>> saveOrder(@Body Map<String, Object> paramMap);

    /**
     * 保存处方单订单
     * @param paramMap
     */
    @POST("/jklApi/rest/prescribingClinic/saveMedicineOrder")
    Observable<TaskSuccessBean> saveMedicineOrder(@Body Map<String, Object> paramMap);

    /**
     * 线下处方
     * @param paramMap
     */
    @POST("/jklApi/rest/prescribingClinic/saveOrder")
    Observable<ResultBean<ConsultSaveOrderBean>> prescribingClinicSaveOrder(@Body Map<String, Object> paramMap);

    /**
     * 图文咨询订单详情
     * @param paramMap
     */
    @POST("/jklApi/rest/advOrder/findOrderDetail")
    Observable<ResultBean<ConsultOrderDetailBean>> findOrderDetail(@Body Map<String, Object> paramMap);

    /**
     * 图文咨询订单详情
     * @param paramMap
     */
    @POST("/jklApi/rest/advOrder/findOrderDetail")
    Observable<ResultBean<ConsultOrderDetailBean>> getOrderDetail(@Body Map<String, Object> paramMap);

    /**
     * 获取图文咨询可以用的优惠券
     *
     * @param paramMap
     */
    @POST("/jklApi/rest/zxwx/findCouponList")
    Observable<ResultBean<ConsultCommitBean>> findCouponList(@Body Map<String, Object> paramMap);

    /**
     * 优惠推荐优惠券列表查询
     *
     * @param paramMap
     */
    @POST("/jklApi/rest/zxwx/couponRecommend")
    Observable<ResultBean<List<CouponRecommendBean>>> couponRecommend(@Body Map<String, Object> paramMap);

    /**
     * 首页nitice获取状态
     *
     * @param type
     */
    @GET("/jklApi/rest/tmpOrder/getShowStatusOrNot/{userId}/{orderType}")
    Observable<ResultBean<ShowBean>> getShowStatus(@Path("userId") String userId, @Path("orderType") String type);

    /**
     * 优惠推荐列表转换成优惠券列表
     */
    @POST("jklApi/rest/zxwx/getShowCouponList")
    Observable<ReceiveCouponBean> getShowCouponList(@Body Map<String, Object> paramMap);

    /**
     * 获取图文就诊单详情
     *
     * @param paramMap
     */
    @POST("/jklApi/rest/advOrder/findDoctorOrder")
    Observable<ResultBean<DoctorQABean>> getDoctorQA(@Body Map<String, Object> paramMap);

    /**
     * 更新优惠券状态
     */
    @POST("/jklApi/rest/zxwx/updateCouponRecommend")
    Observable<TaskSuccessBean> updateCouponStatus(@Body Map<String, Object> paramMap);

    /**
     * 查询用户领取的优惠券列表
     *
     * @param paramMap
     */
    @POST("/jklApi/rest/jklMarket/findShowCoupons")
    Observable<ResultBean<List<DialogReceiveCouponListBean>>> findShowCoupons(@Body Map<String, Object> paramMap);

    /**
     * Posts the map to findCouponGoods and returns YHGoodsListBean. Like the other jklMarket
     * calls, it sends its whole request as one body map.
     */
    @POST("/jklApi/rest/jklMarket/findCouponGoods")
    Observable<ResultBean<YHGoodsListBean>> findCouponGoods(@Body Map<String, Object> paramMap);

    /**
     * 领券接口
     *
     * @param paramMap
     */
    @POST("jklApi/rest/zxwx/saveUserCoupon")
    Observable<ResultBean<String>> receiveCoupon(@Body Map<String, Object> paramMap);

    /**
     * getBill is overloaded. This GET form takes userId and orderNo as path segments, sends
     * payType as the query parameter named client, and returns BillOrderBean. The one-argument
     * POST form below returns AliBillBean. For example, ("u1", "N100", "x") requests
     * /zsm/dhccApi/zsmResource/getBill/u1/N100?client=x, and a null payType drops client.
     */
    @GET("/zsm/dhccApi/zsmResource/getBill/{userId}/{orderNo}")
    Observable<ResultBean<BillOrderBean>> getBill(@Path("userId") String userId, @Path("orderNo") String orderNo, @Query("client") String payType);

    /**
     * 生成支付宝支付凭证
     *
     * @param paramMap
     */
    @POST("/jklApi/rest/zxwx/getAliPaySign")
    Observable<ResultBean<AliBillBean>> getBill(@Body Map<String, Object> paramMap);

    /**
     * 生成微信支付凭证
     */
    @POST("/jklApi/rest/zxwx/zxwxPayment")
    Observable<ResultBean<WxPaymentBean>> wxPayment(@Body Map<String, Object> paramMap);

    /**
     * 检测对应订单是否需要退款
     */
    @POST("/mhealthApi/rest/orderPay/returnAdvOrder/{userId}/{unifiedUserId}/{orderNo}/0")
    Observable<TaskSuccessBean> returnAdvOrder(@Path("userId") String userId, @Path("unifiedUserId") String unifiedUserId, @Path("orderNo") String orderNo,@Body Map<String, Object> paramMap);

    /**
     * 删除咨询订单
     *
     * @param orderId
     * @param unifiedUserId
     */
    @GET("/mhealthApi/rest/order/deleteAdvOrder/{orderId}/{unifiedUserId}")
    Observable<TaskSuccessBean> deleteAdvOrder(@Path("orderId") String orderId, @Path("unifiedUserId") String unifiedUserId);


    /**
     * Posts the map to getZsmHomePageInfo and returns SFHomeBean, the same payload type as
     * getSFHomeData, which calls getCsmHomePageInfo. Both home-page variants therefore parse into
     * one bean.
     */
    @POST("/jklApi/rest/homepage/getZsmHomePageInfo")
    Observable<ResultBean<SFHomeBean>> getZsmHomePageInfo(@Body Map<String, Object> paramMap);


    /**
     * 获取达人坐诊的科室
     * @param paramMap
     */
    @POST("/jklApi/rest/doctor/getCompanyTeamDoctorList")
    Observable<ResultBean<ListDoctorsBean>> getCompanyTeamDoctorList(@Body Map<String, Object> paramMap);

    /**
     * 获取科室会员权益列表
     *
     * @param departmentId
     */
    @GET("/jklApi/rest/goldDepartment/listEquity/{departmentId}")
    Observable<ResultBean<List<VipEquityData>>> getListEquity(@Path("departmentId") String departmentId);

    /**
     * 保存授权信息
     *
     * @param paramMap
     */
    @POST("/jklApi/rest/chainInfo/saveAuthInfo/{userId}")
    Observable<TaskSuccessBean> saveAuthInfo(@Path("userId") String userId, @Body Map<String, Object> paramMap);

    /**
     * 区块链健康数据生成接口
     *
     * @param paramMap
     */
    @POST("http://203.0.113.10:8668/healthChain/rest/authorize/grant/{userId}")
    Observable<ResultBean<AuthResultBean>> auth(@Path("userId") String userId, @Body Map<String, Object> paramMap);

    /**
     * 获取患者就诊过的医院列表
     *
     * @param patientId
     */
    @GET("/jklApi/rest/chainInfo/getHospitals/{patientId}")
    Observable<ResultBean<List<HosListBean>>> getHospitals(@Path("patientId") String patientId);

    /**
     * 实名信息提交
     *
     * @param paramMap
     */
    @POST("jklApi/rest/jklChainBlz/realNameFindKeyId")
    Observable<ResultBean<String>> commitData(@Body Map<String, Object> paramMap);

    /**
     * 登录后查询区块链事件数据
     *
     * @param paramMap
     */
    @POST("/jklApi/rest/jklChainBlz/loginFindEventData")
    Observable<ResultBean<LoginEventDataBean>> getLoginEventData(@Body Map<String, Object> paramMap);

    /**
     * 获取结果pdf
     *
     * @param paramMap
     */
    @POST("/jklApi/rest/jklChainBlz/resultPdf")
    Observable<ResultBean<PdfResultBean>> getPdfResult(@Body Map<String, Object> paramMap);

    /**
     * pdf签章
     *
     * @param paramMap
     */
    @POST("/jklApi/rest/jklChainBlz/eventStampPdf")
    Observable<ResultBean<String>> getSignValue(@Body Map<String, Object> paramMap);

    /**
     * 图文咨询添加评价
     *
     * @param paramMap
     */
    @POST("/jklApi/rest/evaluate/saveEvaluation")
    Observable<TaskSuccessBean> saveEvaluation(@Body Map<String, Object> paramMap);

    /**
     * 是否输入密码
     */
    @GET("jklApi/rest/healthyFilesPassword/hadSetAPwdOrNot/{userId}")
    Observable<ResultBean<HasPwdOrNotBean>> hadSetAPwdOrNot(@Path("userId") String userId);

}
