package ir.tapsell.mediation;

public final class R {
    private R() {}

    public static final class drawable {
        public static int bg_rounded_corners = 0x7f08006f;
        public static int bg_rounded_corners_green = 0x7f080070;
        public static int bg_rounded_corners_stroke = 0x7f080071;
        public static int bg_rounded_corners_top = 0x7f080072;
        public static int logo_gdpr_tapsell = 0x7f0800f9;
    }

    public static final class id {
        public static int imgLogo = 0x7f0a012c;
        public static int rvContent = 0x7f0a019d;
        public static int rvHeader = 0x7f0a019e;
        public static int tapsell_native_ad_cta = 0x7f0a01ee;
        public static int tapsell_native_ad_description = 0x7f0a01ef;
        public static int tapsell_native_ad_logo = 0x7f0a01f0;
        public static int tapsell_native_ad_media = 0x7f0a01f1;
        public static int tapsell_native_ad_sponsored = 0x7f0a01f2;
        public static int tapsell_native_ad_title = 0x7f0a01f3;
        public static int tvDescription = 0x7f0a0224;
        public static int tvLink = 0x7f0a0225;
        public static int tvNo = 0x7f0a0226;
        public static int tvTitle = 0x7f0a0227;
        public static int tvYes = 0x7f0a0228;
    }

    public static final class layout {
        public static int dialog_user_consent = 0x7f0d0032;
        public static int native_ad_template = 0x7f0d005d;
    }

    public static final class string {
        public static int description_link = 0x7f11004c;
        public static int gdpr_description = 0x7f11008c;
        public static int gdpr_no_see_ads_that_are_less_relevant = 0x7f11008d;
        public static int gdpr_see_more = 0x7f11008e;
        public static int gdpr_title = 0x7f11008f;
        public static int gdpr_yes_continue_to_see_relevant_ads = 0x7f110090;
        public static int tapsell_string = 0x7f1100d7;
    }
}
