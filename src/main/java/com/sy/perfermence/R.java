package com.sy.perfermence;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int utils_toast_bg = 0x7f040385;

        private drawable() {}
    }

    public static final class id {
        public static final int utvBottomIconView = 0x7f0501c6;
        public static final int utvLeftIconView = 0x7f0501c7;
        public static final int utvRightIconView = 0x7f0501c8;
        public static final int utvTopIconView = 0x7f0501c9;

        private id() {}
    }

    public static final class layout {
        public static final int utils_toast_view = 0x7f0701e2;

        private layout() {}
    }

    public static final class xml {
        public static final int network_config = 0x7f0a0003;

        private xml() {}
    }
}
