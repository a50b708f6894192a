package com.ixvano.android.applicationmanagersub;

public final class R {
    private R() {
    }

    public static final class mipmap {
        public static int ic_launcher = 2131492864;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131558428;

        private string() {
        }
    }
}
