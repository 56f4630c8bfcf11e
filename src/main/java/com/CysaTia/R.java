package com.CysaTia;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int ballland=0x7f040000;
        public static final int button=0x7f040001;
        public static final int hitwall=0x7f040002;
        public static final int hole=0x7f040003;
        public static final int ringc=0x7f040004;
        public static final int ringd=0x7f040005;
        public static final int roll=0x7f040006;
        public static final int rollloop=0x7f040007;
        public static final int score10=0x7f040008;
        public static final int score100=0x7f040009;
        public static final int score20=0x7f04000a;
        public static final int score30=0x7f04000b;
        public static final int score40=0x7f04000c;
        public static final int score50=0x7f04000d;
        public static final int songloop=0x7f04000e;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
        public static final int startapp_appid=0x7f050003;
        public static final int startapp_devid=0x7f050002;
    }
}
