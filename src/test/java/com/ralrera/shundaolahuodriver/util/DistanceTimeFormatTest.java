/*
 * Checks DistanceTimeUtils' text for a duration given in seconds, and for an epoch-millisecond
 * time that falls on today's date.
 */
package com.ralrera.shundaolahuodriver.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.time.LocalDate;
import java.time.ZoneId;

public class DistanceTimeFormatTest {

    @Test
    public void routeTimeDropsSecondsAndShowsAtLeastOneMinute() {
        assertEquals("1小时2分钟", DistanceTimeUtils.secToTime(3725));
        assertEquals("1分钟", DistanceTimeUtils.secToTime(30));
        assertEquals("1小时1分钟", DistanceTimeUtils.secToTime(3600));
        // The time is built from today's date in the default zone, so the expected "19:07" holds
        // on whatever day and in whatever zone the run happens.
        long evening = LocalDate.now().atTime(19, 7).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertEquals("19:07", DistanceTimeUtils.millis2String(evening));
    }
}
