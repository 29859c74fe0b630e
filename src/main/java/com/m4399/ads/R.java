package com.m4399.ads;

public final class R {
    public static final class id {
        public static final int icon = 0x7f0d034e;
        public static final int none = 0x7f0d0234;
    }

}
