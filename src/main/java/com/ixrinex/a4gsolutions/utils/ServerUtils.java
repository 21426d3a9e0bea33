package com.ixrinex.a4gsolutions.utils;

/**
 * Endpoint strings are public static fields that are not final, so any class can reassign them.
 * Entries built from MainUrl or AppVersion are concatenated once, when the class initialises, so
 * reassigning MainUrl or AppVersion later changes none of the strings already built from them.
 * MainUrl must stay declared above every field that concatenates it, because a forward reference
 * by simple name in a static initializer does not compile.
 */
public class ServerUtils {

    //*********************************************MAIN URL***********************************************//

    public static String MainUrl="https://webapi.portal.example/";

    //***************************************************************************************************//
    public static String authorize="https://webapi.portal.example/api/data/authenticate?";
    /**
     * Entries without a scheme and host are relative paths, unlike the absolute ones built on
     * MainUrl. Used alone they name no server, and prefixing an absolute entry with a base would
     * repeat the host. A trailing question mark marks entries whose query string is appended after
     * them.
     */
    public static String AdminProfileUrl="api/data/admin_profile?";
    public static String RetailerBalanceUrl="api/data/Retailer_remain?";
    public static String DealerBalanceUrl="api/data/remaindealer?";

    public static String GSTReportUrl="api/Data/GST_Report?";
    public static String DTHConnectionVIewUrl="api/Data/DTHBooking?";

    public static String MasterProfileUrl="api/master/Profile?";
    public static String MasterBalanceUrl="api/master/RemainAmount?";
    public static String MasterDelaerListUrl="api/master/distibutorlist?";
    public static String MasterDealerSlabListUrl="api/master/Dealer_slab?";
    public static String MasterFundTransferUrl="api/master/FundTransfer?";
    public static String MasterFundTransreportUrl="api/master/Fund_transfer_history?";
    /**
     * Same path as MasterDealerSlabListUrl. The two are separate literals, so editing one leaves
     * the other unchanged.
     */
    public static String MasterDealerSlabDetailsUrl="api/master/Dealer_slab?";
    public static String MasterSlabAssignUrl="api/master/AssignSlab?";
    public static String CreditReportUrl="api/master/CreditorReportMaster?";

    public static String RetailerActivrDeactiveStatusUrl="api/data/SetRetailerStatus?";
    public static String DealerBalanceReceiveReportUrl="api/data/dealerbalrecive?";

    public static String ChangeIMEIUrl="api/data/cv?";
    public static String StasteListUrl="api/data/statelist";
    public static String DistListUrl="api/data/districtList?";///State list , Dist list
    public static String CreateRetailerUrl="api/data/Retailer_create";

    public static String ProfileUpdateDealerUrl="api/data/UpdateDealerProfile?";
    public static String ProfileUpdateAPIUrl="api/data/UpdateAPIProfile?";
    public static String ProfileUpdateMasterUrl="api/data/UpdateMasterProfile?";
    public static String DealerRetaikerSlabListUrl="api/data/Dealer_retailer_slab_list?";
    public static String DealerRechHistUrl="api/data/dealer_recharge_report?";

    /**
     * This entry repeats the host as a literal instead of using MainUrl, as authorize above does,
     * so changing MainUrl moves neither of them. SetRetailerOptCodeStatus further down is the same
     * path in relative form, so keep both in step.
     */
    public static String OperatorActiveDeactiveStatusUrl="https://webapi.portal.example/api/data/SetRetailerOptCodeStatus?";

    public static String FundTransreportUrl="api/data/dealer_fund_trans_history?";
    public static String NewsMarqueeUrl="api/data/Newsrem";
    public static String DealerNewsMarqueeUrl="api/data/Newsdlm";

    public static String RetailerOperatorStatus="api/data/RetailerOptBlockUnblockList?";

    //********************************************** IMPS ************************************************//


    public static String IMPSLoginURL=MainUrl+"api/Money/GetBeneficiaryList?";
    /**
     * Entries ending in 1 are separate paths beside the unsuffixed ones, so each pair has to be
     * edited individually.
     */
    public static String IMPSLoginURL1=MainUrl+"api/Money/GetBeneficiaryList1?";
    public static String IMPSVerifyBenifeciaryURL=MainUrl+"api/Money/ValidateBeneficiaryList1?";

    public static String IMPSRegistrationURL=MainUrl+"api/Money/RegisterMobileForIMPS?";
    public static String IMPSRegistrationURL1=MainUrl+"api/Money/RegisterMobileForIMPS1?";
    public static String IMPSSendOTPURL=MainUrl+"api/Money/VerifiyOTP_ToAddNewMobile?";
    public static String IMPSSendOTPURL1=MainUrl+"api/Money/VerifiyOTP_ToAddNewMobile1?";
    public static String IMPSAddRecipient=MainUrl+"api/Money/AddNewRecipient?";
    public static String IMPSAddRecipient1=MainUrl+"api/Money/AddNewRecipient1?";

    public static String IMPSVerifyAccountUrl=MainUrl+"api/Money/mmmn2?";
    public static String IMPSVerifyAccountUrl1=MainUrl+"api/Money/mmmn21?";
    public static String IMPSDeleteRecipient=MainUrl+"api/Money/DeleteReceipent?";
    public static String IMPSDeleteRecipient1=MainUrl+"api/Money/DeleteReceipent1?";
    public static String RechargeReportUrl="api/data/rem_rch_report?";

    public static String SendMoneyUrl=MainUrl+"api/Money/yyyy2?";
    public static String SendMoneyUrl1=MainUrl+"api/Money/yyyy21?";
    public static String IMPSRequestReinitialize=MainUrl+"api/Money/RequestForReInitiate?";


       public static String ATNIVYAPOUND2=MainUrl+"api/Money/fate?";

    //********************************************** IMPS ************************************************//

    public static String ComplaintUrl="api/data/ComplainRequest?";
    public static String VerifyOTPUrl="api/data/otpVerify?";
    /**
     * Copies the value MainUrl held at initialisation, and a later reassignment of either field
     * leaves the other as it was.
     */
    public static String BaseUrl=MainUrl;

    /**
     * Read once by RetailerProfileUrl during class initialisation, so changing it at runtime does
     * not alter that URL.
     */
    public static String AppVersion="v1.1";
    public static String GetOtpNew="api/Account/getOtp?";
    public static String Otp_Enable_Disable_Url="api/Account/TwoFactorAuthentication?";
    public static String Otp_Status_Url="api/data/TwoFactorStatus?";
    public static String ForgotPassUrl="api/Account/Forgotpassword";
    public static String ResetPasswordUrl="api/Account/ResetPassword";
    public static String ChangePasswordUrl="api/Account/ChangePassword";
    /**
     * Same path as ComplaintUrl above, and editing one leaves the other unchanged.
     */
    public static String SendComplainRequestUrl="api/data/ComplainRequest?";
    public static String ComplaintReportUrl="api/data/ComplainRequestReport?";

    /**
     * With AppVersion "v1.1" this evaluates to "api/v1.1/data/Rem_profile?", the only entry whose
     * path carries the version.
     */
    public static String RetailerProfileUrl="api/"+AppVersion+"/data/Rem_profile?";

    public static String AdminProfileInfoUrl="api/Data/AdminInfo";
    public static String masterdealerProfileInfoUrl="api/Data/MasterInfo";
    public static String dealerProfileInfoUrl="api/Data/DealerInfo";
    /**
     * Same path as dealerProfileInfoUrl.
     */
    public static String ApplogoUrl="api/Data/DealerInfo";


    public static String ProfileUpdateUrl="api/data/UpdateRetailerProfile?";
    public static String ImageSliderUrl="api/Data/sliderImages";
    public static String ChangePINUrl="api/data/changepin?";
    public static String IncomeUrl="api/data/ShowIncome?";
    public static String SearchMobileUrl="api/data/MobSearch?";

    public static String RtoRFundTransferUrl="api/data/rem_rem_fund_transfer?";
    public static String RtoRreportListUrl="api/data/rem_rem_fund_transfer_report?";

    public static String DisputeUrl="api/data/dispute?";
    public static String DisputeListUrl="api/data/disputelist?";
    public static String LedgerReportUrl="api/data/LedgerReport?";
    public static String JoinUsUrl="api/data/JoinUsRequest?";

    public static String ViewBillURL=MainUrl+"api/data/viewbill?";

    public static String BalanceReceiveReportUrl="api/data/BalReceive?";

    /**
     * Relative form of the path that IMPSVerifyBeneficiaryResendOtp below builds on MainUrl.
     */
    public static String BeneficiaryRegistrationResendOTPTask="api/Money/BeneficiaryRegistrationResendOTP?";

    public static String RetailerListUrl="api/data/retailer_list?";
    public static String AlldistibutorlistForSignUpUrl="api/master/AlldistibutorlistForSignUp";
    public static String AcountRagisterSignUp="api/Account/Register";

    public static String RechargeUrl="api/data/hkhk2?";
    public static String POUNDZGZXPOUND902="api/data/jlklkj?";

    public static String DealerProfileUrl="api/data/dealer_profile?";
    public static String PurchaseOrderUrl="api/Data/PurchaseOrder?";

    public static String ImpsTransferReportUrl="api/Money/GetBeneIMPSReport?";
    public static String ImpsTransferReportUrl1="api/Money/GetBeneIMPSReport1?";

    public static String LoginInfoUrl="api/data/LoginDetails?";
    public static String PurchaseOrderReportUrl="api/Data/PurchaseOrderReport?";

    public static String DealerOperatorStatusUrl="api/data/OptWithCommissionAndStatus?";

    public static String RetailerCreditReportUrl="api/data/CreditorReportRetailer?";
    /*********************************************IMPS*******************************************************/
    public static String IMPSVerifyBeneficiaryResendOtp=MainUrl+"api/Money/BeneficiaryRegistrationResendOTP?";
    public static String IMPSVerifyBeneficiaryResendOtp1=MainUrl+"api/Money/BeneficiaryRegistrationResendOTP1?";

    // Master IFSC Code get url
    public static String MasterIfscUrl="api/Money/MasterIfsc?";
    public static String MasterIfscUrl1="api/Money/MasterIfsc1?";


    public static String BankResponseUrl=MainUrl+"api/Money/GetBankDown?";
    public static String BankResponseUrl1=MainUrl+"api/Money/GetBankDown1?";



    // mPOS URLs
    public static String SetRetailerOptCodeStatus="api/data/SetRetailerOptCodeStatus?";
    public static String MpossActivationUrl="api/data/mPos";
    public static String MpossMachineMessageUrl="api/data/mPosMsg?";
    public static String MpossMachineReportUrl="api/Data/mPOSreport?";

    /////////////////////////////Recharge Plan API URLS////////////////////////////////////////////
    public static String CircleCheckUrl=MainUrl+"api/Data/Checkcircle?";           ////////Circle Plan API
    public static String BestOfferPlanUrl=MainUrl+"api/Data/BestOfferPlan?";       ////////Best Offer Plan API
    public static String PlanCheckUrl=MainUrl+"api/Data/PlanCheck?";               ////////Plan Category Details
    public static String PlanDetailUrl=MainUrl+"api/Data/Plandetails?";            ////////Plan Details
    /**
     * Same endpoint as PlanDetailUrl, held as its own string.
     */
    public static String Dth_view_PlanDetailUrl=MainUrl+"api/Data/Plandetails?";            ////////Plan Details


    //////////////////////////////////DTH Customer Details////////////////////////////////////////////
    public static String Dth_customer_Plan_Detail_Url=MainUrl+"api/Data/DthCustomerInfo?";


    ///////////////////////////Master Account URLS//////////////////////////////////////////////////////
    public static String MasterCommissionDetailsUrl="api/data/MasterOpertorByCommission";
    public static String MasterBalanceReceiveReportUrl="api/master/BalanceReceive?";
    public static String MasterCreateDealerUrl="api/master/createDealer";
    public static String MasterRechHistUrl="";



    ///////////////////////////////////////////AEPS URL/////////////////////////////////////////////////////////////////
    public static String AepsBallInquiryurl ="api/app/AEPS/balanceEnquiry";
    public static String Aeps_With_Draw_url ="api/app/Aeps/cashWithdrawal";
    public static String BankListUrl="api/Aeps/banklist";
    public static String CheckAepsUrl="api/data/AepsStatusCheck";
    public static String CheckMoneyTransferStatus="api/data/DMTStatusCheck";
    public static String CheckPancardStatus="api/data/PancardStatusCheck";
    public static String getAepsPinUrl="api/Aeps/getPin";
    public static String Aeps_History_Url="api/data/Retailer_Aeps_Report?";

    //*****************************************DEALER OUTSTANDING URLS**********************************************/
    public static String DistributorOutstandingUrl="api/Dealer/Show_Retailer_outstandingreport?";
    public static String DealerTotalOutstandingUrl="api/Dealer/ChkbalanceRetailerOutstandingAndMyCredit";
    public static String DealerTotalTransferUrl="api/Dealer/Totalbaltransfer";

    //*****************************************OUTLET URLS**********************************************/
    public static String VerifyOutletUrl="api/Outlet/VerifyOutlet?";
    /**
     * Unlike VerifyOutletUrl above, this and the entries after it already include MainUrl.
     */
    public static String RagisterOutlateUrl=MainUrl+"api/Outlet/RegisterOutlet?";
    public static String UpdatePanCardUrl=MainUrl+"api/Outlet/UpdatePancard?";

    public static String Upload_kyc_url=MainUrl+"api/Outlet/Upload_KYC_Doc?";
    public static String Kyc_Screening_url=MainUrl+"api/Outlet/GetKYC?";


}
