package com.alrebex.app;

public final class R {
    private R() {}

    public static final class string {
        private string() {}
        public static int app_name = 2131427330;
        public static int app_name_en = 2131427331;
        public static int app_tagline = 2131427332;
        public static int app_author = 2131427329;
        public static int chat_send = 2131427348;
        public static int chat_voice = 2131427351;
        public static int chat_attach = 2131427342;
        public static int chat_hint = 2131427346;
        public static int chat_thinking = 2131427350;
        public static int chat_streaming = 2131427349;
        public static int chat_executing = 2131427345;
        public static int chat_cancel = 2131427343;
        public static int chat_retry = 2131427347;
        public static int chat_copy = 2131427344;
        public static int settings_title = 2131427454;
        public static int settings_api_key = 2131427449;
        public static int settings_model = 2131427452;
        public static int settings_budget = 2131427450;
        public static int settings_theme = 2131427453;
        public static int settings_about = 2131427448;
        public static int settings_memory = 2131427451;
        public static int project_new = 2131427441;
        public static int project_open = 2131427442;
        public static int project_search = 2131427443;
        public static int project_delete = 2131427440;
        public static int project_archive = 2131427439;
        public static int onboarding_welcome = 2131427438;
        public static int onboarding_subtitle = 2131427437;
        public static int onboarding_description = 2131427435;
        public static int onboarding_language_question = 2131427436;
        public static int night_mode_notice = 2131427433;
        public static int break_reminder = 2131427333;
        public static int share = 2131427455;
        public static int save = 2131427446;
        public static int cancel = 2131427341;
        public static int delete = 2131427357;
        public static int confirm = 2131427354;
        public static int done = 2131427358;
        public static int file_created = 2131427364;
        public static int file_modified = 2131427368;
        public static int file_deleted = 2131427365;
        public static int file_diff_added = 2131427366;
        public static int file_diff_removed = 2131427367;
        public static int hud_context = 2131427370;
        public static int hud_cost = 2131427371;
        public static int hud_cache_hit = 2131427369;
        public static int hud_tokens_per_second = 2131427372;
        public static int error_network = 2131427362;
        public static int error_api_key = 2131427360;
        public static int error_balance = 2131427361;
        public static int error_unknown = 2131427363;
    }

    public static final class color {
        private color() {}
        public static int nuclear_green = 2130968584;
        public static int nuclear_black = 2130968582;
        public static int nuclear_surface = 2130968587;
        public static int nuclear_error = 2130968583;
        public static int nuclear_warning = 2130968588;
        public static int nuclear_info = 2130968585;
        public static int nuclear_success = 2130968586;
    }

    public static final class drawable {
        private drawable() {}
        public static int logo = 2131099657;
        public static int payment_qr = 2131099671;
        public static int ic_launcher_foreground = 2131099656;
    }

    public static final class style {
        private style() {}
        public static int Theme_AlreBex = 2131492874;
        public static int Theme_AlreBex_Splash = 2131492875;
    }

    public static final class xml {
        private xml() {}
        public static int network_security_config = 2131623939;
        public static int backup_rules = 2131623936;
        public static int data_extraction_rules = 2131623937;
        public static int file_paths = 2131623938;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131361792;
        public static int ic_launcher_round = 2131361793;
    }
}
