package com.pribenix.baseplayer;

public final class R {
    private R() {
    }

    public final static class id {
        public final static int act_test_play_vieoView = 2131296331;
        public final static int ad_full_id = 2131296387;
        public final static int ad_small_id = 2131296388;
        public final static int full_id = 2131297107;
        public final static int player_render_id = 2131298200;
        public final static int small_id = 2131298835;

        private id() {
        }
    }

    public final static class string {
        public final static int app_name = 2131820651;
        public final static int download_erro_unknow = 2131820920;
        public final static int download_space_not_ennough = 2131820921;
        public final static int erro_net_or_server_erro = 2131820949;
        public final static int no_cache = 2131821363;

        private string() {
        }
    }

    public final static class color {
        public final static int color_1A1A1A = 2131099751;
        public final static int color_F2F2F2 = 2131099963;
        public final static int color_FF3B30 = 2131099981;
        public final static int color_black = 2131100022;

        private color() {
        }
    }

    public final static class layout {
        public final static int activity_dot_play = 2131492936;

        private layout() {
        }
    }

}
