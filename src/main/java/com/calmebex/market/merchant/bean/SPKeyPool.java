/*
 * Collects the SharedPreferences key strings in one place so that no key name is reused. The keys
 * are grouped into abstract nested holder classes that hold only static String fields. Each value
 * is the same as its constant's name.
 */
package com.calmebex.market.merchant.bean;

public class SPKeyPool {
        /**
         * 为了防止SharedPreferences  key 不唯一，所有用到的SharedPreferences keys 就统一存在这里。
         */

        //预览Index
        public static abstract class LiNannan {
            /**
             * This field is not final, and neither are the WangLei and ShuBiao fields. Any
             * assignment to it elsewhere changes the key that every reader and writer uses from
             * then on.
             */
            public static String PREVIEW_INDEX = "PREVIEW_INDEX";
        }

        public static abstract class WangLei {
            public static String CURRENT_DATE_TIMES = "CURRENT_DATE_TIMES";
            public static String CURRENT_DATE = "CURRENT_DATE";
            public static String CURRENT_EXIT_TIME = "CURRENT_EXIT_TIME";
            public static String CURRENT_EXIT_TIMEMILLIS = "CURRENT_EXIT_TIMEMILLIS";
            public static String IS_OPEN_PGY = "IS_OPEN_PGY";

        }

        public static abstract class LiXi {
                /**
                 * These are final compile-time String constants, so Java inlines their values into
                 * the classes that use them. A changed value only takes effect in callers after
                 * they are recompiled.
                 */
                public static final String STATUS = "STATUS";
                public static final String CHAT_BACKGROUND = "CHAT_BACKGROUND";//聊天背景
                public static final String CHAT_OBJECT_USERID = "CHAT_OBJECT_USERID";
                public static final String MOUMOUSET_VIBRATION = "MOUMOUSET_VIBRATION";
                public static final String MOUMOUSET_SOUND = "MOUMOUSET_SOUND";
                public static final String MOUMOUSET_ROAM = "MOUMOUSET_ROAM";//聊天漫游
        }

        public static abstract class ShuBiao{
            public static String SAVE_HISTORYACCOUNT_KEY = "SAVE_HISTORYACCOUNT_KEY";
            public static String SAVE_COOKIE="SAVE_COOKIE";
        }
}
