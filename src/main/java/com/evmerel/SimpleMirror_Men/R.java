package com.evmerel.SimpleMirror_Men;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_tab_feed=0x7f020000;
        public static final int ic_tab_more_apps=0x7f020001;
        public static final int icon=0x7f020002;
    }
    public static final class id {
        public static final int adlayout=0x7f050002;
        public static final int cancel=0x7f050001;
        public static final int sub_mirror=0x7f050000;
        public static final int surface_mirror=0x7f050003;
    }
    public static final class layout {
        public static final int error=0x7f030000;
        public static final int mirror=0x7f030001;
        public static final int submirror=0x7f030002;
    }
    public static final class string {
        public static final int app_close=0x7f04000a;
        public static final int app_err_message_1=0x7f040002;
        public static final int app_err_message_2=0x7f040003;
        public static final int app_err_message_3=0x7f040004;
        public static final int app_err_message_4=0x7f040005;
        public static final int app_err_message_5=0x7f040006;
        public static final int app_err_message_6=0x7f040007;
        public static final int app_err_message_7=0x7f040008;
        public static final int app_err_message_8=0x7f040009;
        public static final int app_err_title=0x7f040001;
        public static final int app_intent_key=0x7f04000c;
        public static final int app_intent_sub=0x7f04000d;
        public static final int app_name=0x7f040000;
        public static final int app_sub_mirror=0x7f04000b;
        public static final int feed_address=0x7f040014;
        public static final int feed_message=0x7f040011;
        public static final int feed_negative=0x7f040013;
        public static final int feed_positive=0x7f040012;
        public static final int feed_title=0x7f040010;
        public static final int flurryCode=0x7f040017;
        public static final int menu_feed=0x7f04000f;
        public static final int menu_portal=0x7f04000e;
        public static final int mopubkey=0x7f040016;
        public static final int more_add_url=0x7f040015;
    }
}
