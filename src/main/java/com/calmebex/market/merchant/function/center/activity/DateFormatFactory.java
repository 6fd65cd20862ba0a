package com.calmebex.market.merchant.function.center.activity;

import java.text.SimpleDateFormat;

/**
 * One day-precision formatter per thread; EmailActivity compares the formatted day with the saved
 * one to reset the daily send count.
 */
class DateFormatFactory extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }
}
