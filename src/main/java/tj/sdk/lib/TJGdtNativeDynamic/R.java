package tj.sdk.lib.TJGdtNativeDynamic;

public final class R {

    public static final class xml {
        public static final int tja_file_path = 2131034113;
    }

    public static final class id {
        public static final int splashContent = 2131559197;
        public static final int logoContent = 2131559198;
        public static final int splash_container = 2131558976;
        public static final int native_splash_container = 2131558971;
        public static final int splashTitle = 2131558973;
        public static final int ad_logo = 2131558979;
        public static final int image_ad = 2131558978;
        public static final int image_frame = 2131558977;
        public static final int logoImage = 2131559199;
        public static final int mosads_nacp_addialog_close = 2131559182;
        public static final int mosads_nacp_img_logo = 2131559184;
        public static final int mosads_nacp_img_poster = 2131559188;
        public static final int mosads_nacp_nativeADContainer = 2131559181;
        public static final int mosads_nacp_native_ad_container = 2131559183;
        public static final int mosads_nacp_text_desc = 2131559186;
        public static final int mosads_nacp_text_name = 2131559185;
        public static final int mosads_nacp_text_status = 2131559187;
        public static final int mosads_nacp_tsa_ad_logo = 2131559189;
        public static final int mosads_nakp_tsa_ad_logo = 2131558981;
        public static final int skip_view = 2131558980;
        public static final int splashLayout = 2131559196;
        public static final int splash_bg = 2131558972;
        public static final int splashstar = 2131558974;
        public static final int text_context = 2131558975;
        public static final int tja_nativeADContainer = 2131559190;
        public static final int tja_native_btn_download = 2131559192;
        public static final int tja_native_img_logo = 2131559191;
        public static final int tja_native_img_poster = 2131559195;
        public static final int tja_native_text_desc = 2131559194;
        public static final int tja_native_text_title = 2131559193;
    }

    public static final class style {
        public static final int TJBlack = 2131361797;
        public static final int TJTranslucent_NoTitleBar = 2131361800;
        public static final int TJNoAnimation = 2131361798;
        public static final int TJNoTitleBar = 2131361799;
    }

    public static final class layout {
        public static final int tja_splash = 2130903125;
        public static final int activity_splash_dz = 2130903040;
        public static final int activity_splash_dz_landscape = 2130903041;
        public static final int mosads_nacp_view = 2130903122;
        public static final int mosads_nacp_view_item = 2130903123;
        public static final int tja_native = 2130903124;
    }

    public static final class drawable {
        public static final int background_circle = 2130837506;
        public static final int mosads_background_h = 2130837675;
        public static final int mosads_background_v = 2130837676;
        public static final int mosads_cpimgclose = 2130837677;
        public static final int mosads_imagebox = 2130837678;
        public static final int mosads_imagestar = 2130837679;
        public static final int tj_logo = 2130837681;
        public static final int tsa_ad_logo = 2130837682;
    }
}
