package com.torvevik.voicer;

public final class R {
    public static final class array {
        public static final int countdownlist=0x7f090001;
        public static final int frequencylist=0x7f090000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int background=0x7f040000;
        public static final int clicks_color=0x7f040002;
        public static final int green_color=0x7f040005;
        public static final int long_color=0x7f040003;
        public static final int red_color=0x7f040006;
        public static final int thinblue_color=0x7f040004;
        public static final int timer_background=0x7f040001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
        public static final int buybtnmarginbotom=0x7f050013;
        public static final int buybtnmarginleftrigth=0x7f050014;
        public static final int buybtnmargintop=0x7f050015;
        public static final int chronobottom=0x7f05000d;
        public static final int chronoleft=0x7f05000f;
        public static final int chronorigth=0x7f050010;
        public static final int chronotop=0x7f05000e;
        public static final int first_bottom_text=0x7f050035;
        public static final int first_left_text=0x7f050036;
        public static final int first_right_text=0x7f050037;
        public static final int first_top_text=0x7f050034;
        public static final int five_bottom_text=0x7f050045;
        public static final int five_left_text=0x7f050046;
        public static final int five_right_text=0x7f050047;
        public static final int five_top_text=0x7f050044;
        public static final int four_bottom_text=0x7f050041;
        public static final int four_left_text=0x7f050042;
        public static final int four_right_text=0x7f050043;
        public static final int four_top_text=0x7f050040;
        public static final int imageheigh=0x7f050007;
        public static final int imagewitd=0x7f050006;
        public static final int lesoplogosize=0x7f050005;
        public static final int listviewtopmargin=0x7f05001a;
        public static final int playbtnbottommargin=0x7f050019;
        public static final int playbtnleftmargin=0x7f05001d;
        public static final int playbtnrigthmargin=0x7f05001c;
        public static final int playbtntopmargin=0x7f050018;
        public static final int playercounter=0x7f05001e;
        public static final int playertextsize=0x7f05001f;
        public static final int po_first_bottom_text=0x7f050021;
        public static final int po_first_left_text=0x7f050022;
        public static final int po_first_right_text=0x7f050023;
        public static final int po_first_top_text=0x7f050020;
        public static final int po_five_bottom_text=0x7f050031;
        public static final int po_five_left_text=0x7f050032;
        public static final int po_five_right_text=0x7f050033;
        public static final int po_five_top_text=0x7f050030;
        public static final int po_four_bottom_text=0x7f05002d;
        public static final int po_four_left_text=0x7f05002e;
        public static final int po_four_right_text=0x7f05002f;
        public static final int po_four_top_text=0x7f05002c;
        public static final int po_second_bottom_text=0x7f050025;
        public static final int po_second_left_text=0x7f050026;
        public static final int po_second_right_text=0x7f050027;
        public static final int po_second_top_text=0x7f050024;
        public static final int po_thirst_bottom_text=0x7f050029;
        public static final int po_thirst_left_text=0x7f05002a;
        public static final int po_thirst_right_text=0x7f05002b;
        public static final int po_thirst_top_text=0x7f050028;
        public static final int recordbtnbotommargin=0x7f050008;
        public static final int recordbtnleftmargin=0x7f050009;
        public static final int recordbtnrigthmargin=0x7f05000c;
        public static final int recordbtntopmargin=0x7f05000b;
        public static final int second_bottom_text=0x7f050039;
        public static final int second_left_text=0x7f05003a;
        public static final int second_right_text=0x7f05003b;
        public static final int second_top_text=0x7f050038;
        public static final int seekbar2botommargin=0x7f050016;
        public static final int seekbar2topmargin=0x7f050017;
        public static final int seekplayertop=0x7f05001b;
        public static final int statusbottommargin=0x7f050011;
        public static final int statustopmargin=0x7f050012;
        public static final int thirst_bottom_text=0x7f05003d;
        public static final int thirst_left_text=0x7f05003e;
        public static final int thirst_right_text=0x7f05003f;
        public static final int thirst_top_text=0x7f05003c;
        public static final int volume_height_max=0x7f050002;
        public static final int widthheightbtn=0x7f050003;
        public static final int widthheigthvolume=0x7f050004;
        public static final int zeromargin=0x7f05000a;
    }
    public static final class drawable {
        public static final int add_button=0x7f020000;
        public static final int background_one=0x7f020001;
        public static final int background_three=0x7f020002;
        public static final int background_two=0x7f020003;
        public static final int backgrounfiles=0x7f020004;
        public static final int bg_key=0x7f020005;
        public static final int bg_keytwo=0x7f020006;
        public static final int buybtn=0x7f020007;
        public static final int buybtn_de=0x7f020008;
        public static final int buybtn_es=0x7f020009;
        public static final int buybtn_fr=0x7f02000a;
        public static final int buybtn_it=0x7f02000b;
        public static final int buybtn_pt=0x7f02000c;
        public static final int buybtn_ru=0x7f02000d;
        public static final int ic_launcher=0x7f02000e;
        public static final int lesopsoftwarelogo=0x7f02000f;
        public static final int lesopvoicemodifierlogo=0x7f020010;
        public static final int pausebtn=0x7f020011;
        public static final int pausebtndown=0x7f020012;
        public static final int playbtn=0x7f020013;
        public static final int playbtndown=0x7f020014;
        public static final int round_button=0x7f020015;
        public static final int stopbtn=0x7f020016;
        public static final int stopbtndown=0x7f020017;
        public static final int volume=0x7f020018;
    }
    public static final class id {
        public static final int action_settings=0x7f07002d;
        public static final int buybtn=0x7f07001c;
        public static final int checkBox1=0x7f07001e;
        public static final int copyrightlabel=0x7f070003;
        public static final int countdownlabel=0x7f070016;
        public static final int counterlabel=0x7f070005;
        public static final int delete_file=0x7f070000;
        public static final int fileslist=0x7f070008;
        public static final int frequencylabel=0x7f070013;
        public static final int helper_title=0x7f07001f;
        public static final int imageView1=0x7f070019;
        public static final int imageView2=0x7f07000e;
        public static final int item1=0x7f07002e;
        public static final int item111=0x7f07002a;
        public static final int item2=0x7f07002f;
        public static final int item222=0x7f07002b;
        public static final int item3=0x7f070030;
        public static final int item333=0x7f07002c;
        public static final int item4=0x7f070031;
        public static final int item5=0x7f070032;
        public static final int lesopabout=0x7f070010;
        public static final int mainpgaelp=0x7f070012;
        public static final int mainsise=0x7f070002;
        public static final int pitcher=0x7f07001a;
        public static final int playbtn=0x7f07000d;
        public static final int playerslider=0x7f07000c;
        public static final int playinglabel=0x7f07000b;
        public static final int point1=0x7f070021;
        public static final int point2=0x7f070025;
        public static final int point3=0x7f070023;
        public static final int point4=0x7f070028;
        public static final int point5=0x7f070022;
        public static final int properties_text=0x7f07001b;
        public static final int propertylp=0x7f07000f;
        public static final int ratelpvoicer=0x7f070011;
        public static final int recbtn=0x7f070007;
        public static final int sec1=0x7f070020;
        public static final int sec2=0x7f070024;
        public static final int sec3=0x7f070026;
        public static final int sec4=0x7f070027;
        public static final int sec5=0x7f070029;
        public static final int seekBar1=0x7f070018;
        public static final int seekBar2=0x7f07001d;
        public static final int spacelabel=0x7f070009;
        public static final int spinner1=0x7f070014;
        public static final int spinner2=0x7f070017;
        public static final int statuslabel=0x7f070006;
        public static final int stopbtn=0x7f07000a;
        public static final int stoprecbtn=0x7f070004;
        public static final int textView1=0x7f070015;
        public static final int viewswitche=0x7f070001;
    }
    public static final class integer {
        public static final int chronoemsinteger=0x7f060004;
        public static final int currentvolume=0x7f060003;
        public static final int maxpitch=0x7f060002;
        public static final int maxvolume=0x7f060000;
        public static final int pithcvalue=0x7f060001;
    }
    public static final class layout {
        public static final int whole_voicer_app=0x7f030000;
    }
    public static final class menu {
        public static final int context_me_nu=0x7f0b0000;
        public static final int voicer_main_window=0x7f0b0001;
    }
    public static final class string {
        public static final int IamusingVoicer=0x7f080027;
        public static final int Properties_title=0x7f08001b;
        public static final int accept=0x7f08002d;
        public static final int action_settings=0x7f080001;
        public static final int app_name=0x7f080000;
        public static final int cancel=0x7f08002e;
        public static final int context_title=0x7f080028;
        public static final int copyright=0x7f080008;
        public static final int countdown_string=0x7f08000a;
        public static final int countdownelement=0x7f08000e;
        public static final int delete_file=0x7f080029;
        public static final int erase_all_title=0x7f08002b;
        public static final int filename=0x7f08000d;
        public static final int frequency=0x7f080009;
        public static final int frequencyelement=0x7f08000f;
        public static final int help_layout=0x7f08001a;
        public static final int helper_first=0x7f08001d;
        public static final int helper_foruth=0x7f080020;
        public static final int helper_second=0x7f08001e;
        public static final int helper_third=0x7f08001f;
        public static final int lesopsbout=0x7f080012;
        public static final int more_menu_options=0x7f08002c;
        public static final int more_products=0x7f080014;
        public static final int name_settings=0x7f080018;
        public static final int namedescription=0x7f080023;
        public static final int nameoffile=0x7f080022;
        public static final int nametitle=0x7f080024;
        public static final int now_playing=0x7f080010;
        public static final int pitch=0x7f080007;
        public static final int player_settings=0x7f080017;
        public static final int pointer_text=0x7f08001c;
        public static final int properties_layout=0x7f080019;
        public static final int property_torvevik=0x7f080013;
        public static final int rate_voicer=0x7f080015;
        public static final int share_file=0x7f08002a;
        public static final int share_settings=0x7f080016;
        public static final int sharetitle=0x7f080021;
        public static final int small_text=0x7f080011;
        public static final int status_paused=0x7f080005;
        public static final int status_recording=0x7f080004;
        public static final int status_stopped=0x7f080006;
        public static final int status_waiting=0x7f080003;
        public static final int timertext=0x7f08000c;
        public static final int useittoo=0x7f080026;
        public static final int voicerurl=0x7f080025;
        public static final int volume=0x7f080002;
        public static final int water=0x7f08000b;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0001;
    }
}
