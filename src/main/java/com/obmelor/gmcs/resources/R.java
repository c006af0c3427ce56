package com.obmelor.gmcs.resources;

public final class R {
    private R() {}

    public static final class anim {
        public static final int dialog_anim_enter = 2130771993;
        public static final int dialog_anim_exit = 2130771994;

        private anim() {}
    }

    public static final class color {
        public static final int fswy_transparent = 2130837796;

        private color() {}
    }

    public static final class drawable {
        public static final int bugle = 2130968763;
        public static final int ic_launcher_background = 2130968765;
        public static final int neterror = 2130968853;
        public static final int push = 2130968623;
        public static final int push_small = 2130968859;
        public static final int qqlogin_icon = 2130968625;
        public static final int splash = 2130968863;
        public static final int splash_ggo = 2130968864;
        public static final int sq_icon_customer_phone = 2130968865;
        public static final int sq_icon_fix_tool = 2130968866;
        public static final int sq_icon_info_binding = 2130968867;
        public static final int sy_icon_web_close = 2130968868;
        public static final int sy_payweb_close = 2130968869;
        public static final int sy_payweb_close_new = 2130968870;
        public static final int tip_bg = 2130968874;
        public static final int weibologin_icon = 2130969478;
        public static final int weixinlogin_icon = 2130969479;

        private drawable() {}
    }

    public static final class id {
        public static final int bugle_icon = 2131034268;
        public static final int tv_tips = 2131034557;

        private id() {}
    }

    public static final class layout {
        public static final int sdk_game_tips_landscape_layout = 2131165661;
        public static final int sdk_game_tips_layout = 2131165662;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131230725;
        public static final int ic_launcher_foreground = 2131230726;
        public static final int ic_launcher_round = 2131230722;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_name = 2131296385;
        public static final int game_view_content_description = 2131296390;

        private string() {}
    }

    public static final class style {
        public static final int FswyTransparent = 2131558546;
        public static final int UnityThemeSelector = 2131558662;

        private style() {}
    }

    public static final class xml {
        public static final int file_paths = 2131361794;
        public static final int network_config = 2131361795;
        public static final int provider_file = 2131361796;

        private xml() {}
    }
}
