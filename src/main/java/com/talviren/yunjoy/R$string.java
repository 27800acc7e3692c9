/*
 * Maps named text entries to fixed int resource IDs, so other code can name a string by a checked
 * Java identifier instead of a raw number. Every constant has the form 0x7f0aXXXX. In Android's
 * resource ID layout the top byte is the package, the next byte is the resource type, and the low
 * 16 bits are the entry index. So all IDs here share the upper half 0x7f0a and differ only in the
 * low half. The class has no state and no methods, and declarations run in character-code order of
 * their names, not in value order.
 */
package com.talviren.yunjoy;

/**
 * Every member is static, so no instance is ever needed; final stops subclassing. The $ in the
 * name is an ordinary legal Java identifier character. A value here only matters when it agrees
 * with the resource table it is looked up in; Resources.getString throws
 * Resources.NotFoundException for an ID it has no entry for.
 */
public final class R$string {
    /**
     * Worked number: 0x7f0a00b0 is 0x7f0a0000 (2131361792) plus 0xb0 (176), which gives
     * 2131361968. It stays positive because the top byte 0x7f is below 0x80. Each field is a
     * constant variable, so javac copies its value into any class that reads it. A changed number
     * here therefore reaches callers only after they are recompiled too.
     */
    public static final int Alarm_Add_Alarm=0x7f0a00b0;
    public static final int Alarm_Add_Complete=0x7f0a00b1;
    public static final int Alarm_Delete_Alarm=0x7f0a00b2;
    public static final int Alarm_Delete_Alarm_Content=0x7f0a00b3;
    /**
     * Position says nothing about value. This Content entry (0x00b5) is declared above its Title
     * partner (0x00b4) because C sorts before T, while the values run the other way.
     */
    public static final int Alarm_Give_Up_Edit_Content=0x7f0a00b5;
    public static final int Alarm_Give_Up_Edit_Title=0x7f0a00b4;
    public static final int Alarm_Note=0x7f0a00b6;
    public static final int Alarm_Ring_Choose=0x7f0a00b7;
    public static final int Alarm_Ring_Type=0x7f0a00b8;
    /**
     * Delete_music (0x00f1) sits far from delete (0x00f0) and delete_select_music (0x00f2) further
     * down, even though the three values are adjacent. The reason is that every uppercase-initial
     * name sorts ahead of every lowercase-initial one.
     */
    public static final int Delete_music=0x7f0a00f1;
    /**
     * A shared name prefix does not mean a contiguous value range: this entry is 0x01c0, while
     * Intelligent_Control_Last_Fm two lines down is 0x00a0.
     */
    public static final int Intelligent_Control_Air_Indoor_Temp=0x7f0a01c0;
    public static final int Intelligent_Control_Air_Target_Temp=0x7f0a01c1;
    public static final int Intelligent_Control_Last_Fm=0x7f0a00a0;
    public static final int Intelligent_Control_Light=0x7f0a01bf;
    public static final int Intelligent_Control_Music=0x7f0a01bd;
    public static final int Intelligent_Control_Music_Sound_Select=0x7f0a01c4;
    public static final int Intelligent_Control_Music_Volume=0x7f0a01be;
    public static final int Intelligent_Control_Other=0x7f0a01c2;
    public static final int Intelligent_Control_Other_Voltage=0x7f0a01c3;
    public static final int Intelligent_Control_is_connecting=0x7f0a009f;
    /**
     * A name that is a prefix of another sorts first, so Login (0x0180) comes before Login_Cancel
     * (0x0181). Login_Forget_Pwd, declared after both, has the lower value 0x017f.
     */
    public static final int Login=0x7f0a0180;
    public static final int Login_Cancel=0x7f0a0181;
    public static final int Login_Current_Version=0x7f0a0195;
    public static final int Login_Forget_Pwd=0x7f0a017f;
    public static final int Login_Phone=0x7f0a017c;
    public static final int Login_Pwd=0x7f0a017d;
    public static final int Login_Third_Login=0x7f0a0182;
    public static final int Login_input_phone_tip=0x7f0a018d;
    public static final int Login_input_pwd_count_tip=0x7f0a018e;
    /**
     * The five Main_Navigation_Button_ IDs fill 0x0036 to 0x003a. Traced by value, the order is
     * Smart 0x36, Music 0x37, Discover 0x38, Mine 0x39 and Run 0x3a, which is neither the declared
     * order nor alphabetical.
     */
    public static final int Main_Navigation_Button_Discover=0x7f0a0038;
    public static final int Main_Navigation_Button_Mine=0x7f0a0039;
    public static final int Main_Navigation_Button_Music=0x7f0a0037;
    public static final int Main_Navigation_Button_Run=0x7f0a003a;
    public static final int Main_Navigation_Button_Smart=0x7f0a0036;
    /**
     * The three Mine_About_ entries split around Mine_Account_Security: About_Account is 0x0132,
     * Account_Security is 0x0133, About_Application is 0x0135 and About_Us is 0x013d.
     */
    public static final int Mine_About_Account=0x7f0a0132;
    public static final int Mine_About_Application=0x7f0a0135;
    public static final int Mine_About_Us=0x7f0a013d;
    public static final int Mine_Account_Security=0x7f0a0133;
    public static final int Mine_Age=0x7f0a0172;
    public static final int Mine_Evaluation=0x7f0a0139;
    public static final int Mine_Feedback=0x7f0a0136;
    public static final int Mine_Feedback_Hint=0x7f0a0137;
    public static final int Mine_Gender=0x7f0a0171;
    public static final int Mine_Height=0x7f0a0173;
    public static final int Mine_Help=0x7f0a013a;
    public static final int Mine_Login_Or_Regist=0x7f0a0134;
    public static final int Mine_Name=0x7f0a0170;
    /**
     * Mine_Run_Histroy (0x01c8) lies well away from the other Mine_ values, which fall between
     * 0x0132 and 0x0174 in this block. A prefix gives no hint of where an ID lands.
     */
    public static final int Mine_Run_Histroy=0x7f0a01c8;
    public static final int Mine_Share=0x7f0a0138;
    public static final int Mine_Update_Version=0x7f0a013b;
    public static final int Mine_Update_no_instructions=0x7f0a013c;
    public static final int Mine_Use_Time=0x7f0a013e;
    public static final int Mine_Weight=0x7f0a0174;
    public static final int Music_Album_List=0x7f0a01c6;
    public static final int Music_Classify=0x7f0a00fd;
    /**
     * Music_Local_Music (0x00f3) and Music_Online_Music (0x00f5) bracket Music_Local_Music_List
     * (0x00f4), though fourteen declarations separate the last two.
     */
    public static final int Music_Local_Music=0x7f0a00f3;
    public static final int Music_Local_Music_All_Select=0x7f0a00fc;
    public static final int Music_Local_Music_List=0x7f0a00f4;
    public static final int Music_Local_Music_Name=0x7f0a00f6;
    public static final int Music_Local_Music_Path=0x7f0a00fb;
    public static final int Music_Local_Music_Singer=0x7f0a00f7;
    public static final int Music_Local_Music_Size=0x7f0a00fa;
    public static final int Music_Local_Music_Sound_Quality=0x7f0a00f9;
    public static final int Music_Local_Music_Time=0x7f0a00f8;
    /**
     * Oline sorts before Online because l (0x6c) is below n (0x6e), so these two entries come
     * ahead of Music_Online_Add_All_AlbumList. Collect precedes Count because l is below u, yet
     * Collect holds the higher value, 0x0103 against 0x0102.
     */
    public static final int Music_Oline_Music_Play_Collect=0x7f0a0103;
    public static final int Music_Oline_Music_Play_Count=0x7f0a0102;
    public static final int Music_Online_Add_All_AlbumList=0x7f0a0104;
    public static final int Music_Online_Add_One_Album=0x7f0a0105;
    public static final int Music_Online_Add_To_Next=0x7f0a0106;
    public static final int Music_Online_Music=0x7f0a00f5;
    public static final int Music_Online_Play=0x7f0a0107;
    public static final int Music_Online_Tips=0x7f0a01c7;
    /**
     * The Music_Online_is_ entries follow Music_Online_Tips because lowercase i outranks T. Their
     * values 0x010b to 0x010d sit just after the 0x0104 to 0x0107 run of the matching uppercase
     * Add/Play names.
     */
    public static final int Music_Online_is_Add_All_AlbumList=0x7f0a010b;
    public static final int Music_Online_is_Add_One_Album=0x7f0a010c;
    public static final int Music_Online_is_Add_To_Next=0x7f0a010d;
    public static final int Music_Recommend_Music=0x7f0a01c5;
    public static final int Music_play_detail=0x7f0a00ed;
    public static final int Not_Data_For_Search_music=0x7f0a00ef;
    public static final int Not_Login=0x7f0a0178;
    /**
     * Regist_ names all precede Register_ names because underscore (0x5f) is below e (0x65) at the
     * seventh character.
     */
    public static final int Regist=0x7f0a017e;
    public static final int Regist_Bind_Phone=0x7f0a0184;
    public static final int Regist_Confirm=0x7f0a0188;
    public static final int Regist_Input_Pwd=0x7f0a0186;
    public static final int Regist_Input_Pwd_Again=0x7f0a0187;
    public static final int Regist_Reset_Pwd=0x7f0a0185;
    public static final int Regist_Welcome_Yunjoy=0x7f0a0183;
    /**
     * code_count_tip (0x0190) precedes code_tip (0x018f) by name, since c is below t, while the
     * values are ordered the other way.
     */
    public static final int Register_input_code_count_tip=0x7f0a0190;
    public static final int Register_input_code_tip=0x7f0a018f;
    public static final int Register_input_phone_digit_tip=0x7f0a018a;
    public static final int Register_input_phone_tip=0x7f0a0189;
    public static final int Register_input_pwd_again_not_same_tip=0x7f0a0194;
    public static final int Register_input_pwd_again_tip=0x7f0a0193;
    public static final int Register_input_pwd_count_tip=0x7f0a0192;
    public static final int Register_input_pwd_tip=0x7f0a0191;
    public static final int Register_input_right_phone_tip=0x7f0a018c;
    /**
     * Holds the largest low half in this class, 0x01cf, which is entry index 463 counting from
     * zero.
     */
    public static final int Reset_Pwd_Confirm=0x7f0a01cf;
    public static final int Search_music=0x7f0a00ee;
    public static final int Share_App_Content=0x7f0a019e;
    /**
     * Each Share_ pair gives its Title the lower value: App_Title 0x019d and App_Content 0x019e,
     * Info_Title 0x0199 and Info_Content 0x019a. Name order still lists Content first.
     */
    public static final int Share_App_Title=0x7f0a019d;
    public static final int Share_Cancel=0x7f0a01a1;
    public static final int Share_Faild=0x7f0a01a0;
    public static final int Share_Info_Content=0x7f0a019a;
    public static final int Share_Info_Title=0x7f0a0199;
    public static final int Share_Loading=0x7f0a01a2;
    public static final int Share_Music_Content=0x7f0a019c;
    public static final int Share_Music_Title=0x7f0a019b;
    public static final int Share_Run_Content=0x7f0a0198;
    public static final int Share_Run_Title=0x7f0a0197;
    public static final int Share_Success=0x7f0a019f;
    /**
     * Smart_Board_Current_Voltage (0x0056) sorts before Smart_Board_Device (0x0054) and
     * Smart_Board_Voltage (0x0055), because C is below D and V.
     */
    public static final int Smart_Board_Current_Voltage=0x7f0a0056;
    public static final int Smart_Board_Device=0x7f0a0054;
    public static final int Smart_Board_Voltage=0x7f0a0055;
    /**
     * Buletooth is used exactly as written; Smart_Board sorts before it since o (0x6f) is below u
     * (0x75).
     */
    public static final int Smart_Buletooth_Music_Headset=0x7f0a01a7;
    public static final int Smart_Buletooth_Statue=0x7f0a01a6;
    public static final int Smart_Equipment_Alarm=0x7f0a01a9;
    public static final int Smart_Equipment_music=0x7f0a01a8;
    public static final int Smart_FM_Function=0x7f0a01aa;
    public static final int Smart_FM_Title=0x7f0a005d;
    /**
     * The three Smart_Histroy_Chart_ values run backward against their names: Promote 0x0080, Rate
     * 0x007f and Speed 0x007e.
     */
    public static final int Smart_Histroy_Chart_Promote=0x7f0a0080;
    public static final int Smart_Histroy_Chart_Rate=0x7f0a007f;
    public static final int Smart_Histroy_Chart_Speed=0x7f0a007e;
    public static final int Smart_Intell_Control=0x7f0a005c;
    public static final int Smart_Light_Control=0x7f0a01ab;
    public static final int Smart_Medal_Statistical=0x7f0a0073;
    public static final int Smart_Music_Device=0x7f0a0053;
    /**
     * Smart_New_Run is 0x01b0, declared straight after Smart_Music_Device at 0x0053, a gap of 349
     * entry indices between neighbours.
     */
    public static final int Smart_New_Run=0x7f0a01b0;
    public static final int Smart_Run_Aleardy_Complete=0x7f0a01b5;
    public static final int Smart_Run_Chart=0x7f0a0082;
    public static final int Smart_Run_Current_Rate=0x7f0a01b9;
    public static final int Smart_Run_Current_Speed=0x7f0a01b8;
    public static final int Smart_Run_Cycling=0x7f0a01b3;
    public static final int Smart_Run_Detail=0x7f0a0081;
    public static final int Smart_Run_Distance=0x7f0a0066;
    public static final int Smart_Run_Finish=0x7f0a0065;
    public static final int Smart_Run_Finish_Run=0x7f0a01b6;
    public static final int Smart_Run_Hidden=0x7f0a005a;
    public static final int Smart_Run_Histroy=0x7f0a01af;
    /**
     * Smart_Run_Kal sorts before Smart_Run_Kcal_Count because a is below c at the second letter
     * after K.
     */
    public static final int Smart_Run_Kal=0x7f0a0064;
    public static final int Smart_Run_Kcal_Count=0x7f0a01ac;
    /**
     * Smart_Run_Loss_Style_Distance (0x006b) and _Distances (0x006c) differ by one trailing s. The
     * shorter name sorts first, and here it also has the lower value.
     */
    public static final int Smart_Run_Loss_Style=0x7f0a0069;
    public static final int Smart_Run_Loss_Style_Distance=0x7f0a006b;
    public static final int Smart_Run_Loss_Style_Distances=0x7f0a006c;
    public static final int Smart_Run_Loss_Style_Kal=0x7f0a006d;
    public static final int Smart_Run_Loss_Style_Time=0x7f0a006a;
    public static final int Smart_Run_Medal_Count=0x7f0a01ad;
    public static final int Smart_Run_Medal_Counts=0x7f0a01ae;
    public static final int Smart_Run_More_Record=0x7f0a005f;
    public static final int Smart_Run_Quick_Start=0x7f0a01b2;
    public static final int Smart_Run_Record=0x7f0a0060;
    public static final int Smart_Run_Record_Left=0x7f0a0061;
    public static final int Smart_Run_Record_Right=0x7f0a0062;
    public static final int Smart_Run_Rest=0x7f0a01b7;
    public static final int Smart_Run_Statistical=0x7f0a005e;
    public static final int Smart_Run_Steps=0x7f0a0067;
    public static final int Smart_Run_Style=0x7f0a0068;
    public static final int Smart_Run_Style_Cycling=0x7f0a01ba;
    /**
     * Smart_Run_Style_Runing (0x006f) and _Walk (0x006e) belong to the early 0x006x run, while
     * Smart_Run_Style_Cycling, declared just above, is 0x01ba.
     */
    public static final int Smart_Run_Style_Runing=0x7f0a006f;
    public static final int Smart_Run_Style_Walk=0x7f0a006e;
    public static final int Smart_Run_Target=0x7f0a01b4;
    public static final int Smart_Run_Target_Schema=0x7f0a01b1;
    public static final int Smart_Run_Time=0x7f0a0063;
    /**
     * Smart_Running follows every Smart_Run_ entry because underscore (0x5f) is below n (0x6e).
     */
    public static final int Smart_Running=0x7f0a0059;
    public static final int Smart_Running_Equip=0x7f0a005b;
    /**
     * By value, the Smart_Statistical_Cycle_ entries run Cycle 0x77, Days 0x78, Weeks 0x79, Months
     * 0x7a, Season 0x7b, Half_Year 0x7c and Year 0x7d. That is a different order from the names.
     */
    public static final int Smart_Statistical_Cycle=0x7f0a0077;
    public static final int Smart_Statistical_Cycle_Days=0x7f0a0078;
    public static final int Smart_Statistical_Cycle_Half_Year=0x7f0a007c;
    public static final int Smart_Statistical_Cycle_Months=0x7f0a007a;
    public static final int Smart_Statistical_Cycle_Season=0x7f0a007b;
    public static final int Smart_Statistical_Cycle_Weeks=0x7f0a0079;
    public static final int Smart_Statistical_Cycle_Year=0x7f0a007d;
    public static final int Smart_Statistical_Information=0x7f0a01bb;
    public static final int Smart_Statistical_Setting=0x7f0a0072;
    public static final int Smart_Statistical_Style=0x7f0a0074;
    public static final int Smart_Statistical_Style_All=0x7f0a0076;
    public static final int Smart_Statistical_Style_Mean=0x7f0a0075;
    public static final int Smart_Statistical_Style_To_Develop=0x7f0a01bc;
    /**
     * Targer is used as it stands. Completion (0x0071) sorts before Setting (0x0070), which
     * reverses the value order.
     */
    public static final int Smart_Targer_Completion=0x7f0a0071;
    public static final int Smart_Targer_Setting=0x7f0a0070;
    public static final int Third_Login_Tips=0x7f0a01ce;
    /**
     * This is the last uppercase-initial name; everything below starts with a lowercase letter and
     * restarts the character-code ordering from a.
     */
    public static final int WX_Pay_Not_Installation=0x7f0a0196;
    /**
     * The abc_ entries hold the lowest values in the class, 0x0000 through 0x0010, so the lowest
     * indices sit in the middle of the declaration list.
     */
    public static final int abc_action_bar_home_description=0x7f0a0001;
    public static final int abc_action_bar_home_description_format=0x7f0a0005;
    public static final int abc_action_bar_home_subtitle_description_format=0x7f0a0006;
    public static final int abc_action_bar_up_description=0x7f0a0002;
    public static final int abc_action_menu_overflow_description=0x7f0a0003;
    /**
     * Its low half is zero, but the full ID is 0x7f0a0000 (2131361792), a nonzero value like every
     * other ID in this class.
     */
    public static final int abc_action_mode_done=0x7f0a0000;
    public static final int abc_activity_chooser_view_see_all=0x7f0a000e;
    /**
     * activity_chooser precedes activitychooserview because underscore (0x5f) sorts below c
     * (0x63).
     */
    public static final int abc_activitychooserview_choose_application=0x7f0a000d;
    public static final int abc_search_hint=0x7f0a0008;
    public static final int abc_searchview_description_clear=0x7f0a000a;
    public static final int abc_searchview_description_query=0x7f0a0009;
    public static final int abc_searchview_description_search=0x7f0a0007;
    public static final int abc_searchview_description_submit=0x7f0a000b;
    public static final int abc_searchview_description_voice=0x7f0a000c;
    public static final int abc_shareactionprovider_share_with=0x7f0a0010;
    public static final int abc_shareactionprovider_share_with_application=0x7f0a000f;
    public static final int abc_toolbar_collapse_description=0x7f0a0004;
    /**
     * about_us (0x011f) and about_us_title (0x016b) are declared next to each other but lie 76
     * indices apart.
     */
    public static final int about_us=0x7f0a011f;
    public static final int about_us_title=0x7f0a016b;
    public static final int account_security_change_phone=0x7f0a0154;
    public static final int account_security_change_psd=0x7f0a0155;
    public static final int account_security_logout=0x7f0a0156;
    public static final int account_security_title=0x7f0a0153;
    public static final int action_settings=0x7f0a0013;
    public static final int advert_time=0x7f0a0035;
    public static final int agreement_title=0x7f0a016d;
    public static final int air_condition_equipment=0x7f0a0042;
    /**
     * The bare name alarm (0x00ac) precedes every alarm_ name because a shorter prefix sorts
     * first.
     */
    public static final int alarm=0x7f0a00ac;
    public static final int alarm_add_amarm_failed=0x7f0a00ad;
    public static final int alarm_always_rang=0x7f0a00c0;
    public static final int alarm_count=0x7f0a00cd;
    public static final int alarm_counts=0x7f0a00ab;
    public static final int alarm_custom=0x7f0a00c9;
    public static final int alarm_custom_repeat=0x7f0a00c8;
    public static final int alarm_delete_alarm_success=0x7f0a00cb;
    public static final int alarm_edit_alarm=0x7f0a00af;
    public static final int alarm_every_day=0x7f0a00c2;
    public static final int alarm_minutes=0x7f0a00cf;
    public static final int alarm_monday_to_friday=0x7f0a00c3;
    public static final int alarm_new_alarm=0x7f0a00ae;
    public static final int alarm_not_open=0x7f0a00ce;
    public static final int alarm_note=0x7f0a00d4;
    public static final int alarm_note_hint=0x7f0a00d5;
    public static final int alarm_once=0x7f0a00c1;
    public static final int alarm_once_rang=0x7f0a00bf;
    public static final int alarm_repeat=0x7f0a00d0;
    public static final int alarm_set_snooze=0x7f0a00ca;
    public static final int alarm_sleep=0x7f0a00bd;
    public static final int alarm_snooze=0x7f0a00c4;
    public static final int alarm_snooze_counts=0x7f0a00c5;
    public static final int alarm_snooze_over_time=0x7f0a00c7;
    public static final int alarm_snooze_time=0x7f0a00c6;
    /**
     * alarm_snoozes follows alarm_snooze_time because underscore is below s, so the plural is
     * separated from alarm_snooze (0x00c4) by three names.
     */
    public static final int alarm_snoozes=0x7f0a00d1;
    public static final int alarm_sound_select=0x7f0a00d3;
    public static final int alarm_sound_source=0x7f0a00d2;
    public static final int alarm_unlimited_count=0x7f0a00cc;
    /**
     * alarmclock_ entries follow alarm_unlimited_count because the underscore in alarm_ sorts
     * below c.
     */
    public static final int alarmclock_bell=0x7f0a00bc;
    public static final int alarmclock_cardsong=0x7f0a00ba;
    public static final int alarmclock_fm=0x7f0a00bb;
    public static final int alarmclock_too_many_entries=0x7f0a00be;
    public static final int alarmclock_uhost=0x7f0a00b9;
    /**
     * app_name is 0x0012, inside the low block shared with abc_ (0x0000 to 0x0010) and
     * status_bar_notification_info_overflow (0x0011).
     */
    public static final int app_name=0x7f0a0012;
    public static final int bind_new_phone_number_bind=0x7f0a015d;
    public static final int bind_new_phone_number_code_hint=0x7f0a015f;
    public static final int bind_new_phone_number_new_number_hint=0x7f0a015e;
    public static final int bind_new_phone_number_send_code=0x7f0a0160;
    public static final int bind_new_phone_number_sure=0x7f0a0162;
    public static final int bind_new_phone_number_title=0x7f0a015c;
    public static final int ble_not_supported=0x7f0a0044;
    public static final int bluetooth_authorization_failed=0x7f0a004b;
    public static final int bluetooth_device_list_emptyview=0x7f0a0043;
    public static final int bluetooth_get_device_msg_failed=0x7f0a004c;
    public static final int bluetooth_is_disconnected=0x7f0a0049;
    /**
     * The Chinese and English switch entries, 0x00a1 and 0x00a2, are consecutive, as are
     * language_chinese and language_english further down at 0x00a3 and 0x00a4.
     */
    public static final int bluetooth_mode_chinese_switch_success=0x7f0a00a1;
    public static final int bluetooth_mode_english_switch_success=0x7f0a00a2;
    public static final int bluetooth_music_source_aux=0x7f0a00ec;
    public static final int bluetooth_music_source_blue=0x7f0a00e9;
    public static final int bluetooth_music_source_synchro=0x7f0a00eb;
    public static final int bluetooth_music_source_tf=0x7f0a00e8;
    public static final int bluetooth_music_source_usb=0x7f0a00ea;
    public static final int bluetooth_tf_music_list_is_null=0x7f0a00e7;
    public static final int calendar=0x7f0a0017;
    public static final int cancel=0x7f0a0085;
    public static final int change_phone_number_bind=0x7f0a0158;
    public static final int change_phone_number_ensure=0x7f0a01c9;
    public static final int change_phone_number_title=0x7f0a0157;
    public static final int close=0x7f0a0084;
    public static final int company_introduction=0x7f0a003c;
    public static final int complete=0x7f0a0159;
    public static final int confirm=0x7f0a0083;
    /**
     * connection_connect_data_fail (0x004a) sorts before connection_connect_fail (0x0048) because
     * d is below f; bluetooth_is_disconnected takes the 0x0049 between them.
     */
    public static final int connection_connect_data_fail=0x7f0a004a;
    public static final int connection_connect_fail=0x7f0a0048;
    public static final int delete=0x7f0a00f0;
    public static final int delete_select_music=0x7f0a00f2;
    public static final int device_edit=0x7f0a003d;
    public static final int device_please_input_name=0x7f0a003f;
    public static final int device_reset=0x7f0a003e;
    public static final int device_submit=0x7f0a0040;
    public static final int dialog_edit_personal_msg_nick_name=0x7f0a0145;
    public static final int dialog_show_setting_message=0x7f0a004e;
    public static final int dialog_show_setting_positive=0x7f0a004f;
    public static final int dialog_title_info=0x7f0a004d;
    public static final int dialog_title_warning=0x7f0a0047;
    public static final int discover_read_count=0x7f0a0041;
    public static final int edit_password_again_psd_hint=0x7f0a0166;
    public static final int edit_password_new_psd_hint=0x7f0a0165;
    public static final int edit_password_old_psd_hint=0x7f0a0164;
    public static final int edit_password_sure=0x7f0a0167;
    public static final int edit_password_title=0x7f0a0163;
    public static final int edit_personal_address_title=0x7f0a0140;
    public static final int edit_personal_head_img_title=0x7f0a0142;
    public static final int edit_personal_msg_address=0x7f0a014a;
    public static final int edit_personal_msg_birth=0x7f0a0149;
    public static final int edit_personal_msg_ensure=0x7f0a0152;
    public static final int edit_personal_msg_gender=0x7f0a0146;
    public static final int edit_personal_msg_hight=0x7f0a0147;
    public static final int edit_personal_msg_nick_name=0x7f0a0144;
    public static final int edit_personal_msg_title=0x7f0a013f;
    public static final int edit_personal_msg_weight=0x7f0a0148;
    public static final int error_bluetooth_not_supported=0x7f0a0045;
    public static final int feedback_agreement=0x7f0a016c;
    public static final int feedback_copyright=0x7f0a016f;
    public static final int feedback_end=0x7f0a0169;
    public static final int feedback_send=0x7f0a016a;
    public static final int feedback_title=0x7f0a0168;
    public static final int feedback_to=0x7f0a01cd;
    /**
     * format is 0x0058, one above Smart_Run_Hidden's 0x005a neighbour switch_ch_or_en (0x0057).
     * Value adjacency does not follow name adjacency anywhere in this class.
     */
    public static final int format=0x7f0a0058;
    public static final int get_phone_code=0x7f0a015a;
    public static final int get_ver_code_countdown=0x7f0a0161;
    public static final int get_ver_code_success=0x7f0a017b;
    public static final int hello_world=0x7f0a0014;
    public static final int language_chinese=0x7f0a00a3;
    public static final int language_english=0x7f0a00a4;
    public static final int level_desc=0x7f0a014e;
    public static final int level_moon_desc=0x7f0a0150;
    public static final int level_star_desc=0x7f0a014f;
    public static final int level_sun_desc=0x7f0a0151;
    public static final int light_adjustment=0x7f0a00a5;
    public static final int light_type_auto=0x7f0a00a9;
    public static final int light_type_breath=0x7f0a00a8;
    public static final int light_type_disco=0x7f0a00a7;
    public static final int light_type_flitter=0x7f0a00aa;
    public static final int light_type_manual=0x7f0a00a6;
    public static final int loading=0x7f0a001e;
    /**
     * login_success (0x0176) precedes logining (0x0175) because underscore is below i.
     */
    public static final int login_success=0x7f0a0176;
    public static final int logining=0x7f0a0175;
    public static final int logout_tips=0x7f0a014b;
    public static final int message_press_quit=0x7f0a003b;
    public static final int mine_address_edit_hint=0x7f0a0141;
    public static final int mine_address_is_null=0x7f0a0125;
    public static final int mine_app_is_latest_version=0x7f0a0131;
    public static final int mine_change_bind_success=0x7f0a0123;
    public static final int mine_change_password_success=0x7f0a012a;
    public static final int mine_current_not_headimg=0x7f0a012f;
    public static final int mine_gender_female=0x7f0a012c;
    public static final int mine_gender_male=0x7f0a012d;
    public static final int mine_gender_unknow=0x7f0a012b;
    public static final int mine_head_img=0x7f0a0143;
    public static final int mine_headimg_edit=0x7f0a012e;
    public static final int mine_headimg_submit_success=0x7f0a0128;
    public static final int mine_modify_sucess=0x7f0a0127;
    public static final int mine_new_user=0x7f0a0130;
    public static final int mine_nickname_is_null=0x7f0a0126;
    public static final int mine_open_camera=0x7f0a011d;
    public static final int mine_open_my_albums=0x7f0a011e;
    public static final int mine_picture_is_not_find=0x7f0a0121;
    public static final int mine_sd_card_is_not_exit=0x7f0a0120;
    public static final int mine_submit_success=0x7f0a0129;
    public static final int mine_unbind_phone=0x7f0a0124;
    public static final int mine_use_state=0x7f0a0122;
    public static final int mine_use_time_tips=0x7f0a014d;
    /**
     * music_bluetooth (0x00e5) and music_tf_card (0x00e4) are adjacent by value, with about forty
     * names between them.
     */
    public static final int music_bluetooth=0x7f0a00e5;
    public static final int music_bluetooth_current_play_music=0x7f0a0118;
    public static final int music_bluetooth_current_play_music2=0x7f0a0119;
    public static final int music_bluetooth_no_card_into=0x7f0a0115;
    public static final int music_bluetooth_no_linein_into=0x7f0a0116;
    public static final int music_bluetooth_not_play_music=0x7f0a0117;
    public static final int music_bluetooth_turn_off=0x7f0a011a;
    public static final int music_bluetooth_volume_add=0x7f0a011c;
    public static final int music_bluetooth_volume_reduce=0x7f0a011b;
    public static final int music_current_not_play_music=0x7f0a0108;
    public static final int music_detail=0x7f0a00da;
    public static final int music_is_not_more_music=0x7f0a00e3;
    public static final int music_list_play=0x7f0a00e0;
    public static final int music_load_failed=0x7f0a00e2;
    public static final int music_local_play_list=0x7f0a00e1;
    public static final int music_local_search_hint=0x7f0a00dd;
    public static final int music_nondestructive_quality=0x7f0a00d6;
    public static final int music_not_play_music_list=0x7f0a0109;
    public static final int music_online_add_success=0x7f0a010e;
    public static final int music_online_album=0x7f0a0114;
    public static final int music_online_album_auther=0x7f0a00d8;
    public static final int music_online_album_name=0x7f0a00d7;
    public static final int music_online_already_add=0x7f0a010f;
    public static final int music_online_current_not_play_music=0x7f0a010a;
    public static final int music_online_is_loading=0x7f0a00ff;
    public static final int music_online_is_not_play_record=0x7f0a0110;
    public static final int music_online_is_playing=0x7f0a0111;
    public static final int music_online_load_data_failed=0x7f0a0100;
    public static final int music_online_more=0x7f0a00fe;
    public static final int music_online_more_classify=0x7f0a00d9;
    public static final int music_online_packup_list=0x7f0a0112;
    public static final int music_online_play_failed=0x7f0a0101;
    public static final int music_online_play_list=0x7f0a0113;
    public static final int music_preparation_message=0x7f0a0050;
    public static final int music_random_play=0x7f0a00de;
    public static final int music_single_play=0x7f0a00df;
    public static final int music_sound=0x7f0a00dc;
    public static final int music_source=0x7f0a00db;
    public static final int music_synchro=0x7f0a00e6;
    public static final int music_tf_card=0x7f0a00e4;
    /**
     * network_connection_is_broken (0x0034) is far from network_connection_timeout (0x001f), even
     * though the names share everything up to connection_.
     */
    public static final int network_connection_is_broken=0x7f0a0034;
    public static final int network_connection_timeout=0x7f0a001f;
    public static final int next=0x7f0a0016;
    public static final int notice_bluetooth_not_supported=0x7f0a0046;
    public static final int notice_loadingcurrentnum=0x7f0a0052;
    public static final int notice_loadingnum=0x7f0a0051;
    public static final int please_check_the_network=0x7f0a0020;
    public static final int please_download_and_install=0x7f0a01a3;
    public static final int previous=0x7f0a0015;
    public static final int pull_third_login_msg=0x7f0a0177;
    /**
     * By value the refresh labels run pull 0x18, release 0x19 and refreshing 0x1a, and the
     * from_bottom set runs 0x1b, 0x1c and 0x1d in the same pattern. Name order puts refreshing
     * before release in both sets.
     */
    public static final int pull_to_refresh_from_bottom_pull_label=0x7f0a001b;
    public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f0a001d;
    public static final int pull_to_refresh_from_bottom_release_label=0x7f0a001c;
    public static final int pull_to_refresh_pull_label=0x7f0a0018;
    public static final int pull_to_refresh_refreshing_label=0x7f0a001a;
    public static final int pull_to_refresh_release_label=0x7f0a0019;
    public static final int regesit_input_phone_count_tip=0x7f0a018b;
    public static final int regist_bind_phone_fail=0x7f0a0179;
    /**
     * By value the run_ periods run today 0x86, this_week 0x87, this_month 0x88, three_month 0x89,
     * half_a_year 0x8a and one_year 0x8b.
     */
    public static final int run_ascend_trend=0x7f0a009c;
    public static final int run_average_speed=0x7f0a0090;
    public static final int run_burn_calories=0x7f0a008c;
    public static final int run_continue=0x7f0a0093;
    public static final int run_continue_run=0x7f0a0092;
    public static final int run_counts=0x7f0a009d;
    public static final int run_cumulative=0x7f0a008e;
    public static final int run_distance_km=0x7f0a008d;
    public static final int run_finish_tips=0x7f0a009e;
    public static final int run_from_last_upgrade=0x7f0a0097;
    public static final int run_half_a_year=0x7f0a008a;
    public static final int run_kcal_mean=0x7f0a0096;
    public static final int run_kcal_trend=0x7f0a009b;
    public static final int run_mean=0x7f0a008f;
    public static final int run_one_year=0x7f0a008b;
    public static final int run_pause=0x7f0a0094;
    public static final int run_speed_mean=0x7f0a0095;
    public static final int run_speed_trend=0x7f0a009a;
    public static final int run_start_run=0x7f0a0091;
    public static final int run_target_yield_rate=0x7f0a0099;
    public static final int run_this_month=0x7f0a0088;
    public static final int run_this_week=0x7f0a0087;
    public static final int run_three_month=0x7f0a0089;
    public static final int run_time=0x7f0a0098;
    public static final int run_today=0x7f0a0086;
    public static final int share=0x7f0a0033;
    public static final int status_bar_notification_info_overflow=0x7f0a0011;
    public static final int switch_ch_or_en=0x7f0a0057;
    /**
     * time_before_yesterday (0x0028) precedes time_day (0x0030) by name, while time_yesterday
     * (0x0027) is listed last of the time_ group.
     */
    public static final int time_before_yesterday=0x7f0a0028;
    public static final int time_day=0x7f0a0030;
    public static final int time_day_before=0x7f0a0029;
    public static final int time_hour=0x7f0a002f;
    public static final int time_hour_before=0x7f0a0025;
    public static final int time_min=0x7f0a002c;
    /**
     * time_min2 and time_min2_before precede time_min_before because the digit 2 (0x32) is below
     * underscore (0x5f).
     */
    public static final int time_min2=0x7f0a002e;
    public static final int time_min2_before=0x7f0a0024;
    public static final int time_min_before=0x7f0a0022;
    public static final int time_month=0x7f0a0031;
    public static final int time_month_before=0x7f0a002a;
    public static final int time_right_now=0x7f0a0021;
    public static final int time_seconds=0x7f0a002d;
    public static final int time_seconds_before=0x7f0a0023;
    public static final int time_today=0x7f0a0026;
    public static final int time_year=0x7f0a0032;
    public static final int time_year_before=0x7f0a002b;
    public static final int time_yesterday=0x7f0a0027;
    /**
     * unable_open_app (0x01a5) is declared before unable_open_market (0x01a4), since a is below m.
     */
    public static final int unable_open_app=0x7f0a01a5;
    public static final int unable_open_market=0x7f0a01a4;
    public static final int use_help_title=0x7f0a016e;
    public static final int use_time_tips=0x7f0a014c;
    /**
     * The validata_ names are used as written. validata_phone_sure (0x015b) is far from its three
     * siblings at 0x01ca to 0x01cc.
     */
    public static final int validata_phone_code_hint=0x7f0a01cc;
    public static final int validata_phone_receive_code=0x7f0a01cb;
    public static final int validata_phone_sure=0x7f0a015b;
    public static final int validata_phone_title=0x7f0a01ca;
    /**
     * ver_code_countdown (0x017a) and get_ver_code_countdown (0x0161) share a suffix, but name
     * order places them at opposite ends of the lowercase block.
     */
    public static final int ver_code_countdown=0x7f0a017a;
}
