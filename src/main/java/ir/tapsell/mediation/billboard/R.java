package ir.tapsell.mediation.billboard;

public final class R {
    private R() {}

    public static final class drawable {
        public static int _tpsl_ic_chevron_left = 0x7f080009;
        public static int _tpsl_ic_circle = 0x7f08000a;
        public static int _tpsl_ic_dismiss = 0x7f08000b;
        public static int _tpsl_ic_drag = 0x7f08000c;
        public static int _tpsl_ic_speaker_off = 0x7f08000d;
        public static int _tpsl_ic_speaker_on = 0x7f08000e;
        public static int _tpsl_ic_star = 0x7f08000f;
    }

    public static final class id {
        public static int billboard_player_content_frame = 0x7f0a007b;
        public static int billboard_player_shutter = 0x7f0a007c;
    }

    public static final class layout {
        public static int player_view = 0x7f0d0070;
    }
}
