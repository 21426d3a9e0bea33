/*
 * Declares the HTTP endpoints for Retrofit. Each path is resolved against the base URL of the
 * Retrofit instance that creates this interface. Every method returns Call<ResponseBody>, so
 * callers must execute or enqueue the call and parse the raw body themselves. Most arguments go
 * into the URL's query string through @Query, even on POST requests, so those POSTs carry no body.
 * getOtp is the exception and sends form fields in the body.
 */
package com.ixrinex.a4gsolutions.activity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AppControler {

   /**
    * Despite being a POST, TraceId and ResultIndex travel in the URL query string and the request
    * body is empty.
    */
   @POST("api/app/Air/FareQuote?")
    Call<ResponseBody> getFareQuote(@Query("TraceId") String TraceId,
                                    @Query("ResultIndex") String ResultIndex);

    /**
     * Getting Recharge History
     **/
    @GET("api/data/rem_rch_report?")
    Call<ResponseBody> getRechargeHistory(@Query("retailerid") String retailerid,
                                          @Query("fromdate") String fromdate,
                                          @Query("todate") String todate,
                                          @Query("role") String role,
                                          @Query("rechargeNo") String rechargeNo,
                                          @Query("status") String status,
                                          @Query("OperatorName") String OperatorName);

    /**
     * Same path and same parameters as getRechargeHistory, so any difference in results comes only
     * from the values the caller passes, such as role.
     */
    @GET("api/data/rem_rch_report?")
    Call<ResponseBody> getDealerRechargeHist(@Query("retailerid") String retailerid,
                                             @Query("fromdate") String fromdate,
                                             @Query("todate") String todate,
                                             @Query("role") String role,
                                             @Query("rechargeNo") String rechargeNo,
                                             @Query("status") String status,
                                             @Query("OperatorName") String OperatorName);

    /**
     * Balance lookup keyed by dealer id, where getBal below is keyed by retailer id.
     */
    @GET("api/data/remaindealer?")
    Call<ResponseBody> getDealerBal(@Query("dlmid") String dlmid);

    @GET("api/data/Retailer_remain?")
    Call<ResponseBody> getBal(@Query("remid") String remid);

    /**
     * POST with dlmid in the query string and no body.
     */
    @POST("api/data/retailer_list")
    Call<ResponseBody> getRetailerList(@Query("dlmid") String dlmid);

    /**
     * Getting History Report from From Date TO Date To Status Wise
     **/
    @GET("api/Money/GetBeneIMPSReport?")
    Call<ResponseBody> GetIMPSReport(@Query("role") String role,
                                     @Query("Id") String Id,
                                     @Query("txt_frm_date") String txt_frm_date,
                                     @Query("txt_to_date") String txt_to_date,
                                     @Query("top") String top,
                                     @Query("status") String status);


    /**
     * Takes exactly the same parameters as GetIMPSReport but calls a different path.
     */
    @GET("api/Money/GetBeneIMPSReport1?")
    Call<ResponseBody> GetIMPSReport1(@Query("role") String role,
                                      @Query("Id") String Id,
                                      @Query("txt_frm_date") String txt_frm_date,
                                      @Query("txt_to_date") String txt_to_date,
                                      @Query("top") String top,
                                      @Query("status") String status);

    /**
     * Getting Ifsc Number
     **/
    @GET("api/Money/MasterIfsc?")
    Call<ResponseBody> getMasterIfsc(@Query("AccountNo") String AccountNo);

    /**
     * Same single AccountNo parameter as getMasterIfsc, on a different path.
     */
    @GET("api/Money/MasterIfsc1?")
    Call<ResponseBody> getMasterIfsc1(@Query("AccountNo") String AccountNo);

    @FormUrlEncoded
    @POST("api/Account/getOtp")
    Call<ResponseBody> getOtp(@Field("userid") String userid,
                              @Field("pwd") String password);

    @GET("api/data/CreditorReportRetailer?")
    Call<ResponseBody> getRetailercradit(@Query("txt_frm_date") String txt_frm_date,
                                         @Query("txt_to_date") String txt_to_date,
                                         @Query("ddl_type") String ddl_type);

    /**
     * Fund transfer history filtered by dealer id, date range and retailer id.
     */
    @GET("api/data/dealer_fund_trans_history?")
    Call<ResponseBody> GetFundTransferReport(@Query("dlmid") String dlmid,
                                             @Query("txt_frm_date") String txt_frm_date,
                                             @Query("txt_to_date") String txt_to_date,
                                             @Query("remid") String remid);

    /**
     * POST whose date range travels in the query string.
     */
    @POST("api/data/AepsForSettlement?")
    Call<ResponseBody> getMainHistory(@Query("from_date") String from_date,
                                      @Query("to_date") String to_date);

    @POST("api/data/SettlementHistory?")
    Call<ResponseBody> aepsSettlementHistory(@Query("txt_frm_date") String txt_frm_date,
                                             @Query("txt_to_date") String txt_to_date);

    /**
     * Takes no parameters; any identifying data must come from the client setup shared by all
     * calls.
     */
    @GET("api/data/Remain_Aeps_Balance")
    Call<ResponseBody> getAepsBal();

    @GET("api/Data/sliderImages")
    Call<ResponseBody> getimageslider();


    /**
     * Checking pan card status
     **/
    @GET("api/PAN/PancardStatusCheck")
    Call<ResponseBody> getPanCardStatus();

    /**
     * checking ragistration data
     **/
    @GET("api/PAN/PencardRegisterInformation")
    Call<ResponseBody> getPanRagister();

    /**
     * getting token for Pan Card
     **/
    @GET("api/PAN/Pancardbuy?")
    Call<ResponseBody> getPanToken(@Query("digitalCount") String digitalCount,
                                   @Query("physicalCount") String physicalCount);

    /**
     * getting report for pancard tranaction
     **/
    @GET("api/PAN/TokenPurchaseReport?")
    Call<ResponseBody> getPanHistory(@Query("ddl_status") String ddl_status,
                                     @Query("ddl_top") String ddl_top,
                                     @Query("txt_frm_date") String txt_frm_date,
                                     @Query("txt_to_date") String txt_to_date);


    /**
     * POST with the mobile number in the query string and no body.
     */
    @POST("api/Data/Checkcircle?")
    Call<ResponseBody> CheckCircle (@Query("mobileno") String mobileno);

    @POST("api/data/SettleAepsAmountInWallet?")
    Call<ResponseBody> aepsSettlement(@Query("date") String date);


    /**
     * E-commerce history filtered by category, result count, date range and status, all sent as
     * query parameters.
     */
    @POST("api/ECOMM/EcommHistroy?")
    Call<ResponseBody> getEcommerceHistory(@Query("category") String category,
                                           @Query("ddl_top") String ddl_top,
                                           @Query("txt_frm_date") String txt_frm_date,
                                           @Query("txt_to_date") String txt_to_date,
                                           @Query("ddl_status") String ddl_status);


    /**
     * Third method on the rem_rch_report path with the same seven parameters. The interface sets
     * no limit of five, so how many records come back depends on the arguments and the server.
     */
    @GET("api/data/rem_rch_report?")
    Call<ResponseBody> getlastfiveRecharge(@Query("retailerid") String retailerid,
                                          @Query("fromdate") String fromdate,
                                          @Query("todate") String todate,
                                          @Query("role") String role,
                                          @Query("rechargeNo") String rechargeNo,
                                          @Query("status") String status,
                                          @Query("OperatorName") String OperatorName);

    @GET("api/data/Newsrem")
    Call<ResponseBody> getNews();


}
