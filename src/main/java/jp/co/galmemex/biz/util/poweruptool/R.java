package jp.co.galmemex.biz.util.poweruptool;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int colorAccent = 2130968617;
        public static int colorPrimary = 2130968618;
        public static int colorPrimaryDark = 2130968619;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_launcher_background = 2131099743;
        public static int ic_launcher_foreground = 2131099744;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131427328;
        public static int ic_launcher_round = 2131427329;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131492891;
    }

    public static final class style {
        private style() {}

        public static int AppTheme = 2131558405;
    }
}
