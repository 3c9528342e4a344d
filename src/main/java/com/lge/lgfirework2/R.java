package com.lge.lgfirework2;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int firework_sthumb=0x7f020000;
        public static final int fireworksthumb=0x7f020001;
        public static final int ic_launcher_wallpaper=0x7f020002;
        public static final int icon=0x7f020003;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int STR_FireWork_APPNAME_NORMAL=0x7f050000;
        public static final int STR_FireWork_DESCRIPTION_NORMAL=0x7f050001;
    }
    public static final class xml {
        public static final int lgwallpaper=0x7f040000;
    }
}
