package com.github.lornevia;

public final class R {

    private R() {}

    public static final class string {

        private string() {}

        public static final int app_name = 0x7f10001e;
    }

    public static final class attr {

        private attr() {}

        public static final int dismiss_enabled = 0x7f04013d;
        public static final int zoom_enabled = 0x7f0403e1;
    }

    public static final class styleable {

        private styleable() {}

        public static final int[] ScaleImageView = {
            0x7f04013d, 0x7f0403e1
        };
        public static final int ScaleImageView_dismiss_enabled = 0;
        public static final int ScaleImageView_zoom_enabled = 1;
    }
}
