package com.prirovik.school.android;

public final class R {
    public static final class attr {
        public static final int cameraBearing=0x7f010001;
        public static final int cameraTargetLat=0x7f010002;
        public static final int cameraTargetLng=0x7f010003;
        public static final int cameraTilt=0x7f010004;
        public static final int cameraZoom=0x7f010005;
        public static final int mapType=0x7f010000;
        public static final int uiCompass=0x7f010006;
        public static final int uiRotateGestures=0x7f010007;
        public static final int uiScrollGestures=0x7f010008;
        public static final int uiTiltGestures=0x7f010009;
        public static final int uiZoomControls=0x7f01000a;
        public static final int uiZoomGestures=0x7f01000b;
        public static final int useViewLifecycle=0x7f01000c;
        public static final int zOrderOnTop=0x7f01000d;
    }
    public static final class array {
        public static final int std_list=0x7f080000;
    }
    public static final class color {
        public static final int black=0x7f090000;
        public static final int blue=0x7f090001;
        public static final int brown=0x7f090002;
        public static final int common_action_bar_splitter=0x7f090003;
        public static final int common_signin_btn_dark_text_default=0x7f090004;
        public static final int common_signin_btn_dark_text_disabled=0x7f090005;
        public static final int common_signin_btn_dark_text_focused=0x7f090006;
        public static final int common_signin_btn_dark_text_pressed=0x7f090007;
        public static final int common_signin_btn_default_background=0x7f090008;
        public static final int common_signin_btn_light_text_default=0x7f090009;
        public static final int common_signin_btn_light_text_disabled=0x7f09000a;
        public static final int common_signin_btn_light_text_focused=0x7f09000b;
        public static final int common_signin_btn_light_text_pressed=0x7f09000c;
        public static final int common_signin_btn_text_dark=0x7f09001a;
        public static final int common_signin_btn_text_light=0x7f09001b;
        public static final int gray=0x7f09000d;
        public static final int green=0x7f09000e;
        public static final int green2=0x7f09000f;
        public static final int grey=0x7f090010;
        public static final int lightRed=0x7f090011;
        public static final int lightgrey=0x7f090012;
        public static final int oceanBlue=0x7f090013;
        public static final int orange=0x7f090014;
        public static final int purple=0x7f090015;
        public static final int red=0x7f090016;
        public static final int tableTitleFontColor=0x7f090017;
        public static final int transparent=0x7f090018;
        public static final int white=0x7f090019;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
        public static final int edit_text_height=0x7f070002;
        public static final int login_button_height=0x7f070003;
        public static final int main_button_height=0x7f070004;
        public static final int text_font_size=0x7f070005;
    }
    public static final class drawable {
        public static final int add=0x7f020000;
        public static final int admission=0x7f020001;
        public static final int albums=0x7f020002;
        public static final int alert=0x7f020003;
        public static final int astro=0x7f020004;
        public static final int attd=0x7f020005;
        public static final int attendance=0x7f020006;
        public static final int back=0x7f020007;
        public static final int bell=0x7f020008;
        public static final int black_button=0x7f020009;
        public static final int blue_button=0x7f02000a;
        public static final int browser=0x7f02000b;
        public static final int button_hover=0x7f02000c;
        public static final int button_hover_greenish=0x7f02000d;
        public static final int button_hover_orange=0x7f02000e;
        public static final int button_hover_purple=0x7f02000f;
        public static final int button_selector=0x7f020010;
        public static final int button_selector_greenish=0x7f020011;
        public static final int button_selector_login=0x7f020012;
        public static final int button_selector_orange=0x7f020013;
        public static final int button_selector_purple=0x7f020014;
        public static final int button_shape=0x7f020015;
        public static final int button_shape_greenish=0x7f020016;
        public static final int button_shape_login=0x7f020017;
        public static final int button_shape_orange=0x7f020018;
        public static final int button_shape_purple=0x7f020019;
        public static final int calculator=0x7f02001a;
        public static final int calendar=0x7f02001b;
        public static final int camcorder=0x7f02001c;
        public static final int camera=0x7f02001d;
        public static final int chat=0x7f02001e;
        public static final int circle=0x7f02001f;
        public static final int clock=0x7f020020;
        public static final int clock2=0x7f020021;
        public static final int close=0x7f020022;
        public static final int common_signin_btn_icon_dark=0x7f020023;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020024;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020025;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020026;
        public static final int common_signin_btn_icon_disabled_light=0x7f020027;
        public static final int common_signin_btn_icon_focus_dark=0x7f020028;
        public static final int common_signin_btn_icon_focus_light=0x7f020029;
        public static final int common_signin_btn_icon_light=0x7f02002a;
        public static final int common_signin_btn_icon_normal_dark=0x7f02002b;
        public static final int common_signin_btn_icon_normal_light=0x7f02002c;
        public static final int common_signin_btn_icon_pressed_dark=0x7f02002d;
        public static final int common_signin_btn_icon_pressed_light=0x7f02002e;
        public static final int common_signin_btn_text_dark=0x7f02002f;
        public static final int common_signin_btn_text_disabled_dark=0x7f020030;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f020031;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f020032;
        public static final int common_signin_btn_text_disabled_light=0x7f020033;
        public static final int common_signin_btn_text_focus_dark=0x7f020034;
        public static final int common_signin_btn_text_focus_light=0x7f020035;
        public static final int common_signin_btn_text_light=0x7f020036;
        public static final int common_signin_btn_text_normal_dark=0x7f020037;
        public static final int common_signin_btn_text_normal_light=0x7f020038;
        public static final int common_signin_btn_text_pressed_dark=0x7f020039;
        public static final int common_signin_btn_text_pressed_light=0x7f02003a;
        public static final int custom_btn=0x7f02003b;
        public static final int date=0x7f02003c;
        public static final int default_user=0x7f02003d;
        public static final int delete=0x7f02003e;
        public static final int editor_states=0x7f02003f;
        public static final int etechschoolbanner=0x7f020040;
        public static final int event=0x7f020041;
        public static final int exam=0x7f020042;
        public static final int exam_marks=0x7f020043;
        public static final int facebook_black_s=0x7f020044;
        public static final int fee=0x7f020045;
        public static final int feedback=0x7f020046;
        public static final int grievance=0x7f020047;
        public static final int holiday=0x7f020048;
        public static final int homesettings=0x7f020049;
        public static final int homework=0x7f02004a;
        public static final int ic_action_search=0x7f02004b;
        public static final int ic_etechlogo=0x7f02004c;
        public static final int ic_launcher=0x7f02004d;
        public static final int ic_stat_gcm=0x7f02004e;
        public static final int id=0x7f02004f;
        public static final int image_border=0x7f020050;
        public static final int img=0x7f020051;
        public static final int in_message_bg=0x7f020052;
        public static final int inbox=0x7f020053;
        public static final int leave=0x7f020054;
        public static final int lecture=0x7f020055;
        public static final int library=0x7f020056;
        public static final int linearlayout_bg=0x7f020057;
        public static final int loginhelp=0x7f020058;
        public static final int logo=0x7f020059;
        public static final int logo_etech_web=0x7f02005a;
        public static final int logo_etechschool=0x7f02005b;
        public static final int news=0x7f02005c;
        public static final int no_image=0x7f02005d;
        public static final int out_message_bg=0x7f02005e;
        public static final int pencil=0x7f02005f;
        public static final int pencil1=0x7f020060;
        public static final int pencil2=0x7f020061;
        public static final int plus=0x7f020062;
        public static final int pulse=0x7f020063;
        public static final int refreshicon=0x7f020064;
        public static final int remark=0x7f020065;
        public static final int repeat=0x7f020066;
        public static final int rfidcard=0x7f020067;
        public static final int save=0x7f020068;
        public static final int scanners_cameras=0x7f020069;
        public static final int school_background=0x7f02006a;
        public static final int school_black=0x7f02006b;
        public static final int school_icon=0x7f02006c;
        public static final int search=0x7f02006d;
        public static final int search_16=0x7f02006e;
        public static final int settings_icon=0x7f02006f;
        public static final int sign_in=0x7f020070;
        public static final int sign_out=0x7f020071;
        public static final int summary=0x7f020072;
        public static final int task=0x7f020073;
        public static final int textview_border=0x7f020074;
        public static final int thumbs_up=0x7f020075;
        public static final int timetable=0x7f020076;
        public static final int tt=0x7f020077;
        public static final int twitter_black_s=0x7f020078;
        public static final int user_s=0x7f020079;
        public static final int view=0x7f02007a;
    }
    public static final class id {
        public static final int Button01=0x7f0a007a;
        public static final int action_settings=0x7f0a0209;
        public static final int actTitle=0x7f0a001b;
        public static final int admStatus=0x7f0a000c;
        public static final int allStdDiv_DA_count=0x7f0a0183;
        public static final int annRecordText=0x7f0a0018;
        public static final int annualEffect=0x7f0a019c;
        public static final int appId=0x7f0a0005;
        public static final int appMedium=0x7f0a0008;
        public static final int appMotherName=0x7f0a0007;
        public static final int appName=0x7f0a0006;
        public static final int appSeatNo=0x7f0a0009;
        public static final int appSession=0x7f0a000a;
        public static final int appSessionTime=0x7f0a000b;
        public static final int applicationDate=0x7f0a005b;
        public static final int appliedBy=0x7f0a01e5;
        public static final int applyStaffLeave=0x7f0a0078;
        public static final int approved=0x7f0a01e6;
        public static final int asfName=0x7f0a01a0;
        public static final int asnContentInfo=0x7f0a01d4;
        public static final int asnDate=0x7f0a01d2;
        public static final int asnMessage=0x7f0a01d3;
        public static final int asnModule=0x7f0a01d6;
        public static final int asnSubText=0x7f0a01d5;
        public static final int asset=0x7f0a001e;
        public static final int attdAbsent=0x7f0a0202;
        public static final int attdLeave=0x7f0a0203;
        public static final int attdListView=0x7f0a016f;
        public static final int attdPresent=0x7f0a0201;
        public static final int attdSelection=0x7f0a0167;
        public static final int attdStatus=0x7f0a0200;
        public static final int attdStdDiv=0x7f0a01ff;
        public static final int attdTotal=0x7f0a0204;
        public static final int avlBook=0x7f0a007c;
        public static final int ayr_spinner_DA=0x7f0a016b;
        public static final int ayr_spinner_attendance=0x7f0a0033;
        public static final int ayr_spinner_dal_attendance=0x7f0a0047;
        public static final int ayr_spinner_task=0x7f0a0155;
        public static final int backToSearchCriteria=0x7f0a016e;
        public static final int backToSubjectList=0x7f0a00fa;
        public static final int btnAdd=0x7f0a0090;
        public static final int btnAddStf=0x7f0a0093;
        public static final int btnAnnecdotalsubmit=0x7f0a0019;
        public static final int btnApplyLeave=0x7f0a013e;
        public static final int btnApplyStuLeave=0x7f0a0179;
        public static final int btnApprove=0x7f0a002a;
        public static final int btnApproveGatePass=0x7f0a0072;
        public static final int btnCancel=0x7f0a00a4;
        public static final int btnChatSend=0x7f0a00cb;
        public static final int btnContactsChat=0x7f0a006a;
        public static final int btnDelete=0x7f0a01ea;
        public static final int btnEdit=0x7f0a01e9;
        public static final int btnFromDate=0x7f0a012b;
        public static final int btnGatePass=0x7f0a0070;
        public static final int btnGenMarIns=0x7f0a000e;
        public static final int btnGeneralIns=0x7f0a000d;
        public static final int btnHomePageLink=0x7f0a00bd;
        public static final int btnInDate=0x7f0a009d;
        public static final int btnInTime=0x7f0a00a1;
        public static final int btnLeaveNote=0x7f0a01f2;
        public static final int btnLogin=0x7f0a00ba;
        public static final int btnLoginHelp=0x7f0a00c1;
        public static final int btnLoginSettings=0x7f0a00c0;
        public static final int btnLogout=0x7f0a00be;
        public static final int btnMarkLateIn=0x7f0a0068;
        public static final int btnNew=0x7f0a00a5;
        public static final int btnNewGatePass=0x7f0a0071;
        public static final int btnOutDate=0x7f0a009b;
        public static final int btnOutTime=0x7f0a009f;
        public static final int btnRefreshSchoolData=0x7f0a0116;
        public static final int btnSave=0x7f0a00a3;
        public static final int btnSchoolDirections=0x7f0a0115;
        public static final int btnSchoolWebsite=0x7f0a0114;
        public static final int btnShowReportCard=0x7f0a00f8;
        public static final int btnToDate=0x7f0a012d;
        public static final int btnTodaysStaffStatus=0x7f0a0064;
        public static final int btnTodaysStudentStatus=0x7f0a0065;
        public static final int btnUpload=0x7f0a011c;
        public static final int btnUploadEvidence=0x7f0a0165;
        public static final int btnVerifiyGatePass=0x7f0a0073;
        public static final int btnVerifyIn=0x7f0a01ec;
        public static final int btnVerifyOut=0x7f0a01eb;
        public static final int btnView=0x7f0a0091;
        public static final int btnViewProfile=0x7f0a0069;
        public static final int btnViewStf=0x7f0a0094;
        public static final int btn_admission=0x7f0a00f3;
        public static final int btn_attendance=0x7f0a00d8;
        public static final int btn_calendar=0x7f0a00e2;
        public static final int btn_chat=0x7f0a00f6;
        public static final int btn_event=0x7f0a00d6;
        public static final int btn_evidence=0x7f0a00f5;
        public static final int btn_exam=0x7f0a00e4;
        public static final int btn_facebook=0x7f0a00d2;
        public static final int btn_fee=0x7f0a00d9;
        public static final int btn_feedback=0x7f0a00f1;
        public static final int btn_feedback_submit=0x7f0a0056;
        public static final int btn_grievance=0x7f0a00e5;
        public static final int btn_holiday=0x7f0a00db;
        public static final int btn_homenotifications=0x7f0a00ed;
        public static final int btn_homesettings=0x7f0a00ee;
        public static final int btn_homework=0x7f0a00eb;
        public static final int btn_inbox=0x7f0a00dc;
        public static final int btn_leave=0x7f0a00de;
        public static final int btn_lecture=0x7f0a00df;
        public static final int btn_myInfo=0x7f0a00d0;
        public static final int btn_my_exam_marks=0x7f0a00e7;
        public static final int btn_news=0x7f0a00d5;
        public static final int btn_posts=0x7f0a00f0;
        public static final int btn_remarks=0x7f0a00e1;
        public static final int btn_sc_FromDate=0x7f0a014c;
        public static final int btn_sc_ToDate=0x7f0a014e;
        public static final int btn_schoolInfo=0x7f0a00cf;
        public static final int btn_syllabus_completion=0x7f0a00e8;
        public static final int btn_task=0x7f0a00ea;
        public static final int btn_twitter=0x7f0a00d3;
        public static final int btncancel=0x7f0a002b;
        public static final int button1=0x7f0a00c2;
        public static final int button2=0x7f0a0034;
        public static final int button3=0x7f0a006e;
        public static final int button4=0x7f0a00c3;
        public static final int button5=0x7f0a00c4;
        public static final int button6=0x7f0a00c5;
        public static final int button7=0x7f0a00c6;
        public static final int button8=0x7f0a00c7;
        public static final int buttonDownloadReport=0x7f0a0172;
        public static final int buttonLoadDalStudents=0x7f0a004a;
        public static final int buttonLoadStudents=0x7f0a0036;
        public static final int calendar=0x7f0a0038;
        public static final int cancelImageUpload=0x7f0a0083;
        public static final int cardBasedAttend=0x7f0a00c8;
        public static final int catSpinner=0x7f0a0161;
        public static final int category=0x7f0a01e1;
        public static final int checkbox_mail=0x7f0a0028;
        public static final int checkbox_other=0x7f0a0089;
        public static final int checkbox_sms=0x7f0a0029;
        public static final int checkbox_stf=0x7f0a0088;
        public static final int checkbox_stu=0x7f0a0087;
        public static final int chkEmail=0x7f0a0177;
        public static final int chkFDLH=0x7f0a0135;
        public static final int chkLDFH=0x7f0a0136;
        public static final int chkNoSession=0x7f0a0134;
        public static final int chkNotification=0x7f0a0178;
        public static final int chkSms=0x7f0a0176;
        public static final int classGroup=0x7f0a008b;
        public static final int classSpinner=0x7f0a0160;
        public static final int contactChatProfile=0x7f0a017a;
        public static final int contactsChatStatus=0x7f0a017c;
        public static final int contactsChatUserName=0x7f0a017b;
        public static final int container=0x7f0a00c9;
        public static final int content=0x7f0a01c3;
        public static final int contentWithBackground=0x7f0a01c5;
        public static final int corpId=0x7f0a00b7;
        public static final int curDebit=0x7f0a01bc;
        public static final int dalAttendanceBttn=0x7f0a0067;
        public static final int date=0x7f0a0142;
        public static final int description=0x7f0a0096;
        public static final int detail=0x7f0a001f;
        public static final int dlgAbsentData=0x7f0a0182;
        public static final int dlgCloseBttn=0x7f0a0192;
        public static final int dlgEviImage=0x7f0a0191;
        public static final int dlgServerSelection=0x7f0a0184;
        public static final int dlgapproveButton=0x7f0a017e;
        public static final int dlgcancel=0x7f0a0180;
        public static final int dlgdeclineButton=0x7f0a017f;
        public static final int dsc_spinner_DA=0x7f0a016a;
        public static final int dsc_spinner_attendance=0x7f0a0031;
        public static final int dsc_spinner_dal_attendance=0x7f0a0045;
        public static final int dsc_spinner_live_lectures=0x7f0a00b2;
        public static final int dsc_spinner_task=0x7f0a0154;
        public static final int ecs_spinner_annecdotal=0x7f0a0016;
        public static final int ect_spinner_annecdotal=0x7f0a0014;
        public static final int edtChatMessage=0x7f0a00ca;
        public static final int evenTitle=0x7f0a018b;
        public static final int event=0x7f0a006b;
        public static final int eventDate=0x7f0a018e;
        public static final int eventDesc=0x7f0a0190;
        public static final int eventImage=0x7f0a018c;
        public static final int eventPanelLayout=0x7f0a0057;
        public static final int eventVenue=0x7f0a018f;
        public static final int eventsListView=0x7f0a004b;
        public static final int eviListView=0x7f0a0170;
        public static final int examDate=0x7f0a0198;
        public static final int examGroupTitle=0x7f0a019e;
        public static final int examMarksTable=0x7f0a00fb;
        public static final int examStatus=0x7f0a019d;
        public static final int examTime=0x7f0a0199;
        public static final int examTitle=0x7f0a0197;
        public static final int examsListView=0x7f0a004c;
        public static final int feeTrans=0x7f0a006f;
        public static final int feeTransList=0x7f0a0050;
        public static final int feedbackText=0x7f0a0055;
        public static final int fsListView=0x7f0a004d;
        public static final int fsPaid=0x7f0a01aa;
        public static final int fsPanelLayout=0x7f0a01a8;
        public static final int fsPending=0x7f0a01ab;
        public static final int fsStdDiv=0x7f0a01a9;
        public static final int fsWaived=0x7f0a01ac;
        public static final int grabImage=0x7f0a0058;
        public static final int grabImageToUpload=0x7f0a007f;
        public static final int header=0x7f0a001a;
        public static final int holDate=0x7f0a01af;
        public static final int holName=0x7f0a01ae;
        public static final int holdayPanelLayout=0x7f0a01ad;
        public static final int homeWorkBtn=0x7f0a00cd;
        public static final int homeworkListView=0x7f0a007e;
        public static final int hwDesc=0x7f0a01b1;
        public static final int hwDueDate=0x7f0a01b2;
        public static final int hwSubName=0x7f0a01b0;
        public static final int hybrid=0x7f0a0004;
        public static final int imageComment=0x7f0a0081;
        public static final int imageView1=0x7f0a003b;
        public static final int img=0x7f0a0144;
        public static final int imgEdit=0x7f0a010a;
        public static final int imgStatus=0x7f0a010d;
        public static final int imgUsr=0x7f0a0109;
        public static final int inDateView=0x7f0a009e;
        public static final int inTimeView=0x7f0a00a2;
        public static final int inbox=0x7f0a0074;
        public static final int inboxDate=0x7f0a01b8;
        public static final int inboxListView=0x7f0a0084;
        public static final int inboxMsgFrom=0x7f0a01b7;
        public static final int inboxSubject=0x7f0a01b6;
        public static final int incidenceDate=0x7f0a005c;
        public static final int ins_spinner_DA=0x7f0a0169;
        public static final int ins_spinner_attendance=0x7f0a002f;
        public static final int ins_spinner_dal_attendance=0x7f0a0043;
        public static final int ins_spinner_live_lectures=0x7f0a00b0;
        public static final int ins_spinner_task=0x7f0a0153;
        public static final int intTime=0x7f0a0022;
        public static final int issuedGatePassListView=0x7f0a00a6;
        public static final int lateIn_Date=0x7f0a0143;
        public static final int layoutAdmission=0x7f0a00f2;
        public static final int layoutApplyLeave=0x7f0a0122;
        public static final int layoutChat=0x7f0a00f4;
        public static final int layoutEight=0x7f0a00e6;
        public static final int layoutEleven=0x7f0a00ef;
        public static final int layoutFive=0x7f0a00e0;
        public static final int layoutFour=0x7f0a00dd;
        public static final int layoutGatePass=0x7f0a00f7;
        public static final int layoutInfo=0x7f0a00ce;
        public static final int layoutNine=0x7f0a00e9;
        public static final int layoutOne=0x7f0a00d4;
        public static final int layoutSeven=0x7f0a00e3;
        public static final int layoutStudentStatusRow=0x7f0a015e;
        public static final int layoutTen=0x7f0a00ec;
        public static final int layoutThree=0x7f0a00da;
        public static final int layoutTwo=0x7f0a00d7;
        public static final int layoutZero=0x7f0a00d1;
        public static final int lblAccDays=0x7f0a0137;
        public static final int lblAddress=0x7f0a013c;
        public static final int lblAppDate=0x7f0a0125;
        public static final int lblAsset=0x7f0a0086;
        public static final int lblAyrAttendance=0x7f0a0032;
        public static final int lblAyrDalAttendance=0x7f0a0046;
        public static final int lblBalance=0x7f0a0139;
        public static final int lblDesc=0x7f0a0095;
        public static final int lblDscAttendance=0x7f0a0030;
        public static final int lblDscDalAttendance=0x7f0a0044;
        public static final int lblDscLiveLectures=0x7f0a00b1;
        public static final int lblEcsAnnecdotal=0x7f0a0015;
        public static final int lblEctAnnecdotal=0x7f0a0013;
        public static final int lblEntireClass=0x7f0a008a;
        public static final int lblHalfDay=0x7f0a012f;
        public static final int lblHalfDayLeave=0x7f0a0127;
        public static final int lblInsAttendance=0x7f0a002e;
        public static final int lblInsDalAttendance=0x7f0a0042;
        public static final int lblInsLiveLectures=0x7f0a00af;
        public static final int lblLeaveFor=0x7f0a0123;
        public static final int lblOrgAttendance=0x7f0a002c;
        public static final int lblOrgDalAttendance=0x7f0a0040;
        public static final int lblOrgLiveLectures=0x7f0a00ad;
        public static final int lblReason=0x7f0a0097;
        public static final int lblRemarkAnnecdotal=0x7f0a0017;
        public static final int lblStdDiv=0x7f0a008e;
        public static final int lblStdDivAnnecdotal=0x7f0a000f;
        public static final int lblStf=0x7f0a0092;
        public static final int lblStu=0x7f0a0140;
        public static final int lblStuAnnecdotal=0x7f0a0011;
        public static final int lblWoffHDay=0x7f0a0129;
        public static final int leaveApprovalListView=0x7f0a013f;
        public static final int leaveBalance=0x7f0a01bd;
        public static final int leaveBalancePanelLayout=0x7f0a01b9;
        public static final int leaveComment=0x7f0a017d;
        public static final int leaveName=0x7f0a01ba;
        public static final int leaveType=0x7f0a01bb;
        public static final int leavesapprovalpanellayout=0x7f0a01bf;
        public static final int link_to_register=0x7f0a00bf;
        public static final int listContactsChat=0x7f0a003f;
        public static final int listTextview=0x7f0a01cc;
        public static final int listTextview2=0x7f0a01ce;
        public static final int listViewAbsent=0x7f0a0035;
        public static final int listViewDalAbsent=0x7f0a0049;
        public static final int liveLecturesList=0x7f0a00b3;
        public static final int llecturePanelLayout=0x7f0a01c7;
        public static final int llectureStdDiv=0x7f0a01c8;
        public static final int llectureSubject=0x7f0a01c9;
        public static final int llectureTeacher=0x7f0a01ca;
        public static final int llectureTimings=0x7f0a01cb;
        public static final int logDate=0x7f0a01f9;
        public static final int loginPanelLayout=0x7f0a00b6;
        public static final int loginPanelLogo=0x7f0a00b4;
        public static final int loginRelativeLayout=0x7f0a00b5;
        public static final int loginServerText=0x7f0a0186;
        public static final int logoutInfo=0x7f0a00bc;
        public static final int logoutLayout=0x7f0a00bb;
        public static final int lstHolidays=0x7f0a0062;
        public static final int lstPosts=0x7f0a011a;
        public static final int lstTodaysStudentStatus=0x7f0a015f;
        public static final int manualAttendanceBttn=0x7f0a0063;
        public static final int marks=0x7f0a019a;
        public static final int menu_home=0x7f0a0208;
        public static final int menu_logout=0x7f0a0207;
        public static final int menu_settings=0x7f0a0206;
        public static final int messageText=0x7f0a011d;
        public static final int messagesContainer=0x7f0a00cc;
        public static final int mode=0x7f0a01a5;
        public static final int monthlyAttendanceBttn=0x7f0a0066;
        public static final int myLectureTable=0x7f0a0108;
        public static final int my_lecture=0x7f0a007b;
        public static final int name=0x7f0a01e4;
        public static final int news=0x7f0a007d;
        public static final int newsDate=0x7f0a01be;
        public static final int newsImage=0x7f0a01cd;
        public static final int newsListView=0x7f0a0118;
        public static final int newsPanelLayout=0x7f0a019f;
        public static final int noSession=0x7f0a0133;
        public static final int none=0x7f0a0000;
        public static final int normal=0x7f0a0001;
        public static final int notiPanelLayout=0x7f0a01cf;
        public static final int notiTextView=0x7f0a01d0;
        public static final int notificationListView=0x7f0a0119;
        public static final int notificationPanelLayout=0x7f0a01d1;
        public static final int op_no=0x7f0a009a;
        public static final int op_yes=0x7f0a0099;
        public static final int opt_eTechSchoolServer=0x7f0a0187;
        public static final int opt_jppInternalServer=0x7f0a0189;
        public static final int opt_jppServer=0x7f0a0188;
        public static final int opt_no=0x7f0a008d;
        public static final int opt_testServer=0x7f0a018a;
        public static final int opt_yes=0x7f0a008c;
        public static final int org_spinner_DA=0x7f0a0168;
        public static final int org_spinner_attendance=0x7f0a002d;
        public static final int org_spinner_dal_attendance=0x7f0a0041;
        public static final int org_spinner_live_lectures=0x7f0a00ae;
        public static final int org_spinner_task=0x7f0a0152;
        public static final int organizedBy=0x7f0a018d;
        public static final int outDateView=0x7f0a009c;
        public static final int outTime=0x7f0a0021;
        public static final int outTimeView=0x7f0a00a0;
        public static final int paid=0x7f0a01a3;
        public static final int passingMarks=0x7f0a019b;
        public static final int pdBank=0x7f0a01a6;
        public static final int pdNumber=0x7f0a01a7;
        public static final int pending=0x7f0a01a4;
        public static final int postMessage=0x7f0a01db;
        public static final int postPhoto=0x7f0a01dc;
        public static final int postTimestamp=0x7f0a01da;
        public static final int postUserDetails=0x7f0a01d9;
        public static final int postUserPhoto=0x7f0a01d8;
        public static final int postVideo=0x7f0a01dd;
        public static final int pwd=0x7f0a00b9;
        public static final int qusScroll=0x7f0a001c;
        public static final int radFDFH=0x7f0a0131;
        public static final int radFDLH=0x7f0a0132;
        public static final int radHalfLeave=0x7f0a0130;
        public static final int rb_error=0x7f0a0054;
        public static final int rb_school_comment=0x7f0a0052;
        public static final int rb_soft_comment=0x7f0a0051;
        public static final int rb_use_issue=0x7f0a0053;
        public static final int reason=0x7f0a001d;
        public static final int recNumber=0x7f0a01a1;
        public static final int remark=0x7f0a01df;
        public static final int remarkBy=0x7f0a01e2;
        public static final int remarkDate=0x7f0a01e3;
        public static final int remarkEditText=0x7f0a0060;
        public static final int remarksListView=0x7f0a011b;
        public static final int returnGroup=0x7f0a0098;
        public static final int returnYn=0x7f0a0020;
        public static final int rfidCardNo=0x7f0a003a;
        public static final int ruleName=0x7f0a01de;
        public static final int satellite=0x7f0a0002;
        public static final int saveGrievanceApplication=0x7f0a0061;
        public static final int schoolInfoTop=0x7f0a010e;
        public static final int scrollView1=0x7f0a0181;
        public static final int selectedDate=0x7f0a0107;
        public static final int selectedTTDate=0x7f0a015b;
        public static final int selection=0x7f0a0151;
        public static final int selectionPnl=0x7f0a0085;
        public static final int setDate=0x7f0a0106;
        public static final int setTimeTableDate=0x7f0a015a;
        public static final int sett_androidId=0x7f0a0120;
        public static final int sett_info=0x7f0a011e;
        public static final int sett_serverurl=0x7f0a011f;
        public static final int sett_userId=0x7f0a0121;
        public static final int severityLevel=0x7f0a01e0;
        public static final int showDetails=0x7f0a016d;
        public static final int showExamMarks=0x7f0a01ef;
        public static final int showMore=0x7f0a0205;
        public static final int slaApproveButton=0x7f0a01c2;
        public static final int sladetailstextview=0x7f0a01c1;
        public static final int slastfametextview=0x7f0a01c0;
        public static final int slnDetails=0x7f0a01f1;
        public static final int slnLstLeaveNotes=0x7f0a014b;
        public static final int slnPanelLayout=0x7f0a01f0;
        public static final int spinnerAppId=0x7f0a0171;
        public static final int staffEditText=0x7f0a005d;
        public static final int staffName=0x7f0a01fa;
        public static final int staff_awaited_leave_approval=0x7f0a0079;
        public static final int staff_leave=0x7f0a0077;
        public static final int stdDivLabel=0x7f0a0158;
        public static final int stdDivLabel_STU_LEAVE=0x7f0a0146;
        public static final int stdDiv_spinner=0x7f0a008f;
        public static final int stdDiv_spinner_STU_LEAVE=0x7f0a0147;
        public static final int stdDiv_spinner_annecdotal=0x7f0a0010;
        public static final int std_spinner_time_table=0x7f0a0159;
        public static final int stfImg1=0x7f0a0025;
        public static final int stfImg2=0x7f0a0026;
        public static final int stfLabel_STF_LEAVE=0x7f0a00a8;
        public static final int stfLeaveApplyListView=0x7f0a00a7;
        public static final int stf_spinner_STF_LEAVE=0x7f0a00a9;
        public static final int stf_spinner_task=0x7f0a0156;
        public static final int stuImage=0x7f0a003c;
        public static final int stuImg1=0x7f0a0023;
        public static final int stuImg2=0x7f0a0024;
        public static final int stuLabel_LEAVES=0x7f0a0148;
        public static final int stuSpinner=0x7f0a0163;
        public static final int stu_Image=0x7f0a0145;
        public static final int stu_spinner=0x7f0a0141;
        public static final int stu_spinner_STU_LEAVE=0x7f0a0149;
        public static final int stu_spinner_annecdotal=0x7f0a0012;
        public static final int studentEditText=0x7f0a005e;
        public static final int student_leave=0x7f0a0075;
        public static final int student_leaveNote=0x7f0a0076;
        public static final int subCatSpinner=0x7f0a0162;
        public static final int subName=0x7f0a01ee;
        public static final int subject=0x7f0a005a;
        public static final int subjectListView=0x7f0a00f9;
        public static final int subjectPanle=0x7f0a01ed;
        public static final int suggestionEditText=0x7f0a005f;
        public static final int swipe=0x7f0a0117;
        public static final int swipeContact=0x7f0a003e;
        public static final int tableMonthlyAttendance=0x7f0a01f3;
        public static final int tableStaffLeavesBalance=0x7f0a00ab;
        public static final int tableTodaysStaffStatus=0x7f0a015d;
        public static final int tableViewLibAvlBooks=0x7f0a00ac;
        public static final int tableViewStaffLeaves=0x7f0a00aa;
        public static final int tableViewStudentLeaves=0x7f0a014a;
        public static final int task=0x7f0a01f4;
        public static final int taskAssigner=0x7f0a01f5;
        public static final int taskEndDate=0x7f0a01f6;
        public static final int taskListView=0x7f0a0157;
        public static final int taskPanelLayout=0x7f0a01d7;
        public static final int taskPriority=0x7f0a01f7;
        public static final int teachingLogLayout=0x7f0a01f8;
        public static final int teachingLogList=0x7f0a0150;
        public static final int terrain=0x7f0a0003;
        public static final int textLoginHelp=0x7f0a0185;
        public static final int textView1=0x7f0a0039;
        public static final int textViewPresent=0x7f0a0037;
        public static final int timeTable=0x7f0a015c;
        public static final int totalPaid=0x7f0a004e;
        public static final int totalPending=0x7f0a004f;
        public static final int transDate=0x7f0a01a2;
        public static final int tssPanelLayout=0x7f0a01fc;
        public static final int tssStatus=0x7f0a01fe;
        public static final int tssStdDiv=0x7f0a01fd;
        public static final int txtAccDays=0x7f0a0138;
        public static final int txtAddress=0x7f0a013d;
        public static final int txtAnything=0x7f0a01fb;
        public static final int txtAppDate=0x7f0a0126;
        public static final int txtBalance=0x7f0a013a;
        public static final int txtCategory=0x7f0a0193;
        public static final int txtDescription=0x7f0a0195;
        public static final int txtDocName=0x7f0a0196;
        public static final int txtFromDate=0x7f0a012c;
        public static final int txtHalfDay=0x7f0a0128;
        public static final int txtInfo=0x7f0a01c4;
        public static final int txtLeaveFor=0x7f0a0124;
        public static final int txtMessage=0x7f0a01c6;
        public static final int txtNote=0x7f0a0164;
        public static final int txtReason=0x7f0a013b;
        public static final int txtStuLeaveAppDate=0x7f0a0173;
        public static final int txtStuLeaveDate=0x7f0a0174;
        public static final int txtStuLeaveReason=0x7f0a0175;
        public static final int txtSubCategory=0x7f0a0194;
        public static final int txtToDate=0x7f0a012e;
        public static final int txtUsrFullName=0x7f0a010b;
        public static final int txtUsrStatus=0x7f0a010c;
        public static final int txtWoffHDay=0x7f0a012a;
        public static final int txt_sc_FromDate=0x7f0a014d;
        public static final int txt_sc_ToDate=0x7f0a014f;
        public static final int updateDalAttd=0x7f0a0048;
        public static final int uploadEvidenceBttn=0x7f0a006d;
        public static final int uploadImage=0x7f0a0082;
        public static final int usrName=0x7f0a00b8;
        public static final int vInboxDate=0x7f0a01b4;
        public static final int vInboxMessage=0x7f0a01b5;
        public static final int vInboxSubject=0x7f0a01b3;
        public static final int valAsset=0x7f0a0027;
        public static final int verifyIn=0x7f0a01e8;
        public static final int verifyOut=0x7f0a01e7;
        public static final int videoStreaming=0x7f0a0166;
        public static final int viewCapturedImage=0x7f0a0059;
        public static final int viewCapturedImageToUpload=0x7f0a0080;
        public static final int viewDate=0x7f0a016c;
        public static final int viewEvidenceBttn=0x7f0a006c;
        public static final int viewMyAddress=0x7f0a0100;
        public static final int viewMyChildName=0x7f0a00fe;
        public static final int viewMyContact=0x7f0a0101;
        public static final int viewMyDob=0x7f0a0103;
        public static final int viewMyDoj=0x7f0a0104;
        public static final int viewMyEmail=0x7f0a0102;
        public static final int viewMyImage=0x7f0a00fc;
        public static final int viewMyName=0x7f0a00fd;
        public static final int viewMyOtherInfo=0x7f0a00ff;
        public static final int viewMyRegNo=0x7f0a0105;
        public static final int viewSchoolAddress=0x7f0a0111;
        public static final int viewSchoolContact=0x7f0a0112;
        public static final int viewSchoolEmail=0x7f0a0113;
        public static final int viewSchoolImage=0x7f0a010f;
        public static final int viewSchoolName=0x7f0a0110;
        public static final int web=0x7f0a003d;
    }
    public static final class layout {
        public static final int actionbar_layout=0x7f030000;
        public static final int activity_admission_status=0x7f030001;
        public static final int activity_annecdotal_record=0x7f030002;
        public static final int activity_approve_gate_pass=0x7f030003;
        public static final int activity_attendance_management=0x7f030004;
        public static final int activity_calendar=0x7f030005;
        public static final int activity_card_based_attend=0x7f030006;
        public static final int activity_chart_fee=0x7f030007;
        public static final int activity_contacts_chat=0x7f030008;
        public static final int activity_dal_attendance=0x7f030009;
        public static final int activity_event_view=0x7f03000a;
        public static final int activity_exam_schedule_view=0x7f03000b;
        public static final int activity_fee_summary=0x7f03000c;
        public static final int activity_fee_transactions_view=0x7f03000d;
        public static final int activity_feedback=0x7f03000e;
        public static final int activity_grievance=0x7f03000f;
        public static final int activity_holiday=0x7f030010;
        public static final int activity_home=0x7f030011;
        public static final int activity_home_attd=0x7f030012;
        public static final int activity_home_chat=0x7f030013;
        public static final int activity_home_event=0x7f030014;
        public static final int activity_home_evidence=0x7f030015;
        public static final int activity_home_exam=0x7f030016;
        public static final int activity_home_fee=0x7f030017;
        public static final int activity_home_gate_pass=0x7f030018;
        public static final int activity_home_inbox=0x7f030019;
        public static final int activity_home_leave=0x7f03001a;
        public static final int activity_home_lecture=0x7f03001b;
        public static final int activity_home_lib=0x7f03001c;
        public static final int activity_home_news=0x7f03001d;
        public static final int activity_home_task=0x7f03001e;
        public static final int activity_homework=0x7f03001f;
        public static final int activity_image=0x7f030020;
        public static final int activity_inbox_view=0x7f030021;
        public static final int activity_issue_gate_pass=0x7f030022;
        public static final int activity_issued_gate_pass=0x7f030023;
        public static final int activity_leave_staff_apply=0x7f030024;
        public static final int activity_leaves_view=0x7f030025;
        public static final int activity_lib_avlb_books_view=0x7f030026;
        public static final int activity_live_lectures=0x7f030027;
        public static final int activity_login=0x7f030028;
        public static final int activity_main=0x7f030029;
        public static final int activity_main_chat=0x7f03002a;
        public static final int activity_main_homework=0x7f03002b;
        public static final int activity_mainlayout=0x7f03002c;
        public static final int activity_my_exam_marks=0x7f03002d;
        public static final int activity_my_info=0x7f03002e;
        public static final int activity_my_lectures=0x7f03002f;
        public static final int activity_my_profile=0x7f030030;
        public static final int activity_myschool=0x7f030031;
        public static final int activity_news_view=0x7f030032;
        public static final int activity_notification=0x7f030033;
        public static final int activity_posts=0x7f030034;
        public static final int activity_recent_chat=0x7f030035;
        public static final int activity_remarks=0x7f030036;
        public static final int activity_rfid_card_home=0x7f030037;
        public static final int activity_s3_bucket=0x7f030038;
        public static final int activity_settings=0x7f030039;
        public static final int activity_settings_config_params=0x7f03003a;
        public static final int activity_staff_leave_application=0x7f03003b;
        public static final int activity_staff_leaves_approval=0x7f03003c;
        public static final int activity_stu_mark_late_in=0x7f03003d;
        public static final int activity_student_leave=0x7f03003e;
        public static final int activity_student_leave_note=0x7f03003f;
        public static final int activity_syllabus_completion=0x7f030040;
        public static final int activity_task_view=0x7f030041;
        public static final int activity_time_table=0x7f030042;
        public static final int activity_todays_staff_status=0x7f030043;
        public static final int activity_todays_student_status=0x7f030044;
        public static final int activity_upload_evidence=0x7f030045;
        public static final int activity_video_streaming=0x7f030046;
        public static final int activity_view_daily_attend=0x7f030047;
        public static final int activity_view_evidence=0x7f030048;
        public static final int activity_view_report_card=0x7f030049;
        public static final int activity_write_leave_note=0x7f03004a;
        public static final int black_white_gradient=0x7f03004b;
        public static final int chat_contact_row=0x7f03004c;
        public static final int dashboard_layout=0x7f03004d;
        public static final int dialog=0x7f03004e;
        public static final int dialog_absent_attd=0x7f03004f;
        public static final int dialog_classwise_attd=0x7f030050;
        public static final int dialog_login_help=0x7f030051;
        public static final int dialog_server_selection=0x7f030052;
        public static final int edit_text_back=0x7f030053;
        public static final int event_row=0x7f030054;
        public static final int evidence_image_view_dialog=0x7f030055;
        public static final int evidence_view_row=0x7f030056;
        public static final int exam_child_row=0x7f030057;
        public static final int exam_group_row=0x7f030058;
        public static final int fee_transaction_row=0x7f030059;
        public static final int feesummary_row=0x7f03005a;
        public static final int footer_layout=0x7f03005b;
        public static final int footer_repeat=0x7f03005c;
        public static final int fragment_layout=0x7f03005d;
        public static final int header_gradient=0x7f03005e;
        public static final int holiday_row=0x7f03005f;
        public static final int homework_row=0x7f030060;
        public static final int inbox_dialog=0x7f030061;
        public static final int inbox_row=0x7f030062;
        public static final int leavebalance_row=0x7f030063;
        public static final int leavesapproval_row=0x7f030064;
        public static final int list_item_chat_message=0x7f030065;
        public static final int livelecture_row=0x7f030066;
        public static final int news_row=0x7f030067;
        public static final int notification_custom_remote=0x7f030068;
        public static final int notification_view_row=0x7f030069;
        public static final int post_row=0x7f03006a;
        public static final int remarks_row=0x7f03006b;
        public static final int row_issue_gate_pass=0x7f03006c;
        public static final int row_issued_gate_pass=0x7f03006d;
        public static final int student_exam_marks=0x7f03006e;
        public static final int studentleavenote_row=0x7f03006f;
        public static final int sudent_monthly_attendance=0x7f030070;
        public static final int table_cell_back=0x7f030071;
        public static final int table_header_back=0x7f030072;
        public static final int task_row=0x7f030073;
        public static final int teaching_log_row=0x7f030074;
        public static final int text_dialog=0x7f030075;
        public static final int todaysstudentstatus_row=0x7f030076;
        public static final int view_attendance_row=0x7f030077;
    }
    public static final class menu {
        public static final int activity_attendance_management=0x7f0b0000;
        public static final int activity_card_based_attend=0x7f0b0001;
        public static final int activity_event_view=0x7f0b0002;
        public static final int activity_exam_schedule_view=0x7f0b0003;
        public static final int activity_fee_transactions_view=0x7f0b0004;
        public static final int activity_grab_image=0x7f0b0005;
        public static final int activity_grievance=0x7f0b0006;
        public static final int activity_home=0x7f0b0007;
        public static final int activity_home_attd=0x7f0b0008;
        public static final int activity_home_event=0x7f0b0009;
        public static final int activity_home_exam=0x7f0b000a;
        public static final int activity_home_fee=0x7f0b000b;
        public static final int activity_home_inbox=0x7f0b000c;
        public static final int activity_home_leave=0x7f0b000d;
        public static final int activity_home_lecture=0x7f0b000e;
        public static final int activity_home_lib=0x7f0b000f;
        public static final int activity_home_library=0x7f0b0010;
        public static final int activity_home_news=0x7f0b0011;
        public static final int activity_home_task=0x7f0b0012;
        public static final int activity_homework=0x7f0b0013;
        public static final int activity_image=0x7f0b0014;
        public static final int activity_inbox_view=0x7f0b0015;
        public static final int activity_leave_staff_view=0x7f0b0016;
        public static final int activity_lib_avlb_books_view=0x7f0b0017;
        public static final int activity_library_home=0x7f0b0018;
        public static final int activity_live_lectures=0x7f0b0019;
        public static final int activity_login=0x7f0b001a;
        public static final int activity_main=0x7f0b001b;
        public static final int activity_main_homework=0x7f0b001c;
        public static final int activity_my_lectures=0x7f0b001d;
        public static final int activity_news_view=0x7f0b001e;
        public static final int activity_rfid_card_home=0x7f0b001f;
        public static final int activity_settings=0x7f0b0020;
        public static final int activity_settings_config_params=0x7f0b0021;
        public static final int activity_staff_leaves_approval=0x7f0b0022;
        public static final int activity_student_leave=0x7f0b0023;
        public static final int activity_task_view=0x7f0b0024;
        public static final int activity_time_table=0x7f0b0025;
        public static final int activity_video_streaming=0x7f0b0026;
        public static final int activity_view_daily_attend=0x7f0b0027;
        public static final int common_menu=0x7f0b0028;
        public static final int menu_admission_status=0x7f0b0029;
        public static final int menu_annecdotal_record=0x7f0b002a;
        public static final int menu_approve_gate_pass=0x7f0b002b;
        public static final int menu_calendar=0x7f0b002c;
        public static final int menu_chart_fee=0x7f0b002d;
        public static final int menu_contacts_chat=0x7f0b002e;
        public static final int menu_dal_attendance=0x7f0b002f;
        public static final int menu_fee_summary=0x7f0b0030;
        public static final int menu_feedback=0x7f0b0031;
        public static final int menu_holiday=0x7f0b0032;
        public static final int menu_home_chat=0x7f0b0033;
        public static final int menu_home_evidence=0x7f0b0034;
        public static final int menu_home_gate_pass=0x7f0b0035;
        public static final int menu_issue_gate_pass_activty=0x7f0b0036;
        public static final int menu_issued_gate_pass=0x7f0b0037;
        public static final int menu_leave_staff_apply=0x7f0b0038;
        public static final int menu_main_chat=0x7f0b0039;
        public static final int menu_my_info=0x7f0b003a;
        public static final int menu_my_profile=0x7f0b003b;
        public static final int menu_myschool=0x7f0b003c;
        public static final int menu_notification=0x7f0b003d;
        public static final int menu_posts=0x7f0b003e;
        public static final int menu_recent_chat=0x7f0b003f;
        public static final int menu_s3_bucket=0x7f0b0040;
        public static final int menu_staff_leave_application=0x7f0b0041;
        public static final int menu_stu_mark_late_in=0x7f0b0042;
        public static final int menu_student_leave_note=0x7f0b0043;
        public static final int menu_todays_staff_status=0x7f0b0044;
        public static final int menu_todays_student_status=0x7f0b0045;
        public static final int menu_upload_evidence=0x7f0b0046;
        public static final int menu_view_evidence=0x7f0b0047;
        public static final int menu_view_report_card=0x7f0b0048;
        public static final int menu_write_leave_note=0x7f0b0049;
    }
    public static final class string {
        public static final int action_settings=0x7f050015;
        public static final int app_name=0x7f050016;
        public static final int auth_client_needs_enabling_title=0x7f050000;
        public static final int auth_client_needs_installation_title=0x7f050001;
        public static final int auth_client_needs_update_title=0x7f050002;
        public static final int auth_client_play_services_err_notification_msg=0x7f050003;
        public static final int auth_client_requested_by_msg=0x7f050004;
        public static final int auth_client_using_bad_version_title=0x7f050005;
        public static final int bttn_cancel=0x7f050017;
        public static final int bttn_update=0x7f050018;
        public static final int bttn_upload_image=0x7f050019;
        public static final int button_monthly_attendance=0x7f05001a;
        public static final int button_sport_attendance=0x7f05001b;
        public static final int common_google_play_services_enable_button=0x7f050006;
        public static final int common_google_play_services_enable_text=0x7f050007;
        public static final int common_google_play_services_enable_title=0x7f050008;
        public static final int common_google_play_services_install_button=0x7f050009;
        public static final int common_google_play_services_install_text_phone=0x7f05000a;
        public static final int common_google_play_services_install_text_tablet=0x7f05000b;
        public static final int common_google_play_services_install_title=0x7f05000c;
        public static final int common_google_play_services_unknown_issue=0x7f05000d;
        public static final int common_google_play_services_unsupported_text=0x7f05000e;
        public static final int common_google_play_services_unsupported_title=0x7f05000f;
        public static final int common_google_play_services_update_button=0x7f050010;
        public static final int common_google_play_services_update_text=0x7f050011;
        public static final int common_google_play_services_update_title=0x7f050012;
        public static final int common_signin_button_text=0x7f050013;
        public static final int common_signin_button_text_long=0x7f050014;
        public static final int hello_world=0x7f05001c;
        public static final int label_ayr=0x7f05001d;
        public static final int label_dsc=0x7f05001e;
        public static final int label_ins=0x7f05001f;
        public static final int label_org=0x7f050020;
        public static final int label_stdDiv=0x7f050021;
        public static final int label_stu=0x7f050022;
        public static final int label_sub=0x7f050023;
        public static final int label_view_daily_attend=0x7f050024;
        public static final int menu_logout=0x7f050025;
        public static final int menu_settings=0x7f050026;
        public static final int note_camera=0x7f050027;
        public static final int standard_prompt=0x7f050028;
        public static final int title_activity_admission_status=0x7f050029;
        public static final int title_activity_annecdotal_record=0x7f05002a;
        public static final int title_activity_approve_gate_pass=0x7f05002b;
        public static final int title_activity_attendance_management=0x7f05002c;
        public static final int title_activity_calendar=0x7f05002d;
        public static final int title_activity_card_based_attend=0x7f05002e;
        public static final int title_activity_chart_fee=0x7f05002f;
        public static final int title_activity_contacts_chat=0x7f050030;
        public static final int title_activity_dal_attendance=0x7f050031;
        public static final int title_activity_event_view=0x7f050032;
        public static final int title_activity_exam_schedule_view=0x7f050033;
        public static final int title_activity_fee_summary=0x7f050034;
        public static final int title_activity_fee_transactions_view=0x7f050035;
        public static final int title_activity_feedback=0x7f050036;
        public static final int title_activity_grab_image=0x7f050037;
        public static final int title_activity_grievance=0x7f050038;
        public static final int title_activity_holiday=0x7f050039;
        public static final int title_activity_home=0x7f05003a;
        public static final int title_activity_home_attd=0x7f05003b;
        public static final int title_activity_home_chat=0x7f05003c;
        public static final int title_activity_home_event=0x7f05003d;
        public static final int title_activity_home_evidence=0x7f05003e;
        public static final int title_activity_home_exam=0x7f05003f;
        public static final int title_activity_home_fee=0x7f050040;
        public static final int title_activity_home_gate_pass=0x7f050041;
        public static final int title_activity_home_inbox=0x7f050042;
        public static final int title_activity_home_leave=0x7f050043;
        public static final int title_activity_home_lecture=0x7f050044;
        public static final int title_activity_home_lib=0x7f050045;
        public static final int title_activity_home_library=0x7f050046;
        public static final int title_activity_home_news=0x7f050047;
        public static final int title_activity_home_task=0x7f050048;
        public static final int title_activity_homework=0x7f050049;
        public static final int title_activity_image=0x7f05004a;
        public static final int title_activity_inbox=0x7f05004b;
        public static final int title_activity_inbox_view=0x7f05004c;
        public static final int title_activity_issue_gate_pass_activty=0x7f05004d;
        public static final int title_activity_issued_gate_pass=0x7f05004e;
        public static final int title_activity_leave_staff_apply=0x7f05004f;
        public static final int title_activity_leave_staff_view=0x7f050050;
        public static final int title_activity_leave_student_view=0x7f050051;
        public static final int title_activity_lib_avlb_books_view=0x7f050052;
        public static final int title_activity_library_home=0x7f050053;
        public static final int title_activity_live_lectures=0x7f050054;
        public static final int title_activity_login=0x7f050055;
        public static final int title_activity_main=0x7f050056;
        public static final int title_activity_main_chat=0x7f050057;
        public static final int title_activity_main_homework=0x7f050058;
        public static final int title_activity_my_exam_marks=0x7f050059;
        public static final int title_activity_my_fee_transactions=0x7f05005a;
        public static final int title_activity_my_info=0x7f05005b;
        public static final int title_activity_my_lectures=0x7f05005c;
        public static final int title_activity_my_profile=0x7f05005d;
        public static final int title_activity_myschool=0x7f05005e;
        public static final int title_activity_news_view=0x7f05005f;
        public static final int title_activity_notification=0x7f050060;
        public static final int title_activity_posts=0x7f050061;
        public static final int title_activity_recent_chat=0x7f050062;
        public static final int title_activity_remarks=0x7f050063;
        public static final int title_activity_rfid_card_home=0x7f050064;
        public static final int title_activity_s3_bucket=0x7f050065;
        public static final int title_activity_settings=0x7f050066;
        public static final int title_activity_settings_config_params=0x7f050067;
        public static final int title_activity_staff_leave_application=0x7f050068;
        public static final int title_activity_staff_leaves_approval=0x7f050069;
        public static final int title_activity_stu_mark_late_in=0x7f05006a;
        public static final int title_activity_student_leave=0x7f05006b;
        public static final int title_activity_student_leave_note=0x7f05006c;
        public static final int title_activity_sudent_monthly_attendance=0x7f05006d;
        public static final int title_activity_syllabus_completion=0x7f05006e;
        public static final int title_activity_task_view=0x7f05006f;
        public static final int title_activity_time_table=0x7f050070;
        public static final int title_activity_todays_staff_status=0x7f050071;
        public static final int title_activity_todays_student_status=0x7f050072;
        public static final int title_activity_upload_evidence=0x7f050073;
        public static final int title_activity_video_streaming=0x7f050074;
        public static final int title_activity_view_daily_attend=0x7f050075;
        public static final int title_activity_view_evidence=0x7f050076;
        public static final int title_activity_view_report_card=0x7f050077;
        public static final int title_activity_write_leave_note=0x7f050078;
        public static final int title_image_upload=0x7f050079;
        public static final int title_rfid_cards=0x7f05007a;
    }
    public static final class style {
        public static final int ActionBarCompat=0x7f060002;
        public static final int AppTheme=0x7f060001;
        public static final int ButtonText=0x7f060003;
        public static final int DashboardButton=0x7f060004;
        public static final int FooterBar=0x7f060005;
        public static final int LabelFontStyle=0x7f060006;
        public static final int LoginFormContainer=0x7f060000;
        public static final int btnStyle=0x7f060007;
        public static final int imageViewRound=0x7f060008;
        public static final int padding=0x7f060009;
        public static final int smallButtonStyle=0x7f06000a;
        public static final int tableCell=0x7f06000b;
        public static final int tableHeader=0x7f06000c;
        public static final int tableTitle=0x7f06000d;
    }
    public static final class styleable {
        /** Attributes of the MapAttrs styleable.
           @see #MapAttrs_cameraBearing
           @see #MapAttrs_cameraTargetLat
           @see #MapAttrs_cameraTargetLng
           @see #MapAttrs_cameraTilt
           @see #MapAttrs_cameraZoom
           @see #MapAttrs_mapType
           @see #MapAttrs_uiCompass
           @see #MapAttrs_uiRotateGestures
           @see #MapAttrs_uiScrollGestures
           @see #MapAttrs_uiTiltGestures
           @see #MapAttrs_uiZoomControls
           @see #MapAttrs_uiZoomGestures
           @see #MapAttrs_useViewLifecycle
           @see #MapAttrs_zOrderOnTop
         */
        public static final int[] MapAttrs={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d
        };
        /**
          <p>This symbol is the offset where the {@link com.prirovik.school.android.R.attr#cameraBearing}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.prirovik.school.android:cameraBearing
        */
        public static final int MapAttrs_cameraBearing = 1;
        /**
          <p>This symbol is the offset where the {@link com.prirovik.school.android.R.attr#cameraTargetLat}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.prirovik.school.android:cameraTargetLat
        */
        public static final int MapAttrs_cameraTargetLat = 2;
        /**
          <p>This symbol is the offset where the {@link com.prirovik.school.android.R.attr#cameraTargetLng}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.prirovik.school.android:cameraTargetLng
        */
        public static final int MapAttrs_cameraTargetLng = 3;
        /**
          <p>This symbol is the offset where the {@link com.prirovik.school.android.R.attr#cameraTilt}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.prirovik.school.android:cameraTilt
        */
        public static final int MapAttrs_cameraTilt = 4;
        /**
          <p>This symbol is the offset where the {@link com.prirovik.school.android.R.attr#cameraZoom}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.prirovik.school.android:cameraZoom
        */
        public static final int MapAttrs_cameraZoom = 5;
        /**
          <p>This symbol is the offset where the {@link com.prirovik.school.android.R.attr#mapType}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.prirovik.school.android:mapType
        */
        public static final int MapAttrs_mapType = 0;
        /**
          <p>This symbol is the offset where the {@link com.prirovik.school.android.R.attr#uiCompass}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.prirovik.school.android:uiCompass
        */
        public static final int MapAttrs_uiCompass = 6;
        /**
          <p>This symbol is the offset where the {@link com.prirovik.school.android.R.attr#uiRotateGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.prirovik.school.android:uiRotateGestures
        */
        public static final int MapAttrs_uiRotateGestures = 7;
        /**
          <p>This symbol is the offset where the {@link com.prirovik.school.android.R.attr#uiScrollGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.prirovik.school.android:uiScrollGestures
        */
        public static final int MapAttrs_uiScrollGestures = 8;
        /**
          <p>This symbol is the offset where the {@link com.prirovik.school.android.R.attr#uiTiltGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.prirovik.school.android:uiTiltGestures
        */
        public static final int MapAttrs_uiTiltGestures = 9;
        /**
          <p>This symbol is the offset where the {@link com.prirovik.school.android.R.attr#uiZoomControls}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.prirovik.school.android:uiZoomControls
        */
        public static final int MapAttrs_uiZoomControls = 10;
        /**
          <p>This symbol is the offset where the {@link com.prirovik.school.android.R.attr#uiZoomGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.prirovik.school.android:uiZoomGestures
        */
        public static final int MapAttrs_uiZoomGestures = 11;
        /**
          <p>This symbol is the offset where the {@link com.prirovik.school.android.R.attr#useViewLifecycle}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.prirovik.school.android:useViewLifecycle
        */
        public static final int MapAttrs_useViewLifecycle = 12;
        /**
          <p>This symbol is the offset where the {@link com.prirovik.school.android.R.attr#zOrderOnTop}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.prirovik.school.android:zOrderOnTop
        */
        public static final int MapAttrs_zOrderOnTop = 13;
    };
    public static final class anim {
        public static final int slide_in_left=0x7f040000;
        public static final int slide_out_left=0x7f040001;
    }
}
