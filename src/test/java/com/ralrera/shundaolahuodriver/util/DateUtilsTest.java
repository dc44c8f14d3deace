package com.ralrera.shundaolahuodriver.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;

public class DateUtilsTest {

    @Test
    public void monthRangeRunsFromTheFirstToTheLastDayOfTheMonthAtTheOffset() {
        for (int offset : new int[]{0, -1, -13}) {
            YearMonth month = YearMonth.now().plusMonths(offset);
            assertEquals(month.atDay(1) + "," + month.atEndOfMonth(), DateUtils.getMonthFirstAndLast(offset));
            assertEquals(String.format("%d年%02d月", month.getYear(), month.getMonthValue()), DateUtils.getYearMonth(offset));
        }
    }

    @Test
    public void datesParseInTheFormatsTheServerSendsAndAnythingElseGivesZero() {
        assertEquals(millis(LocalDateTime.of(2024, 3, 5, 8, 30)), DateUtils.dateToMill("2024-03-05 08:30"));
        assertEquals(millis(LocalDateTime.of(2024, 3, 5, 8, 30, 15)), DateUtils.dateToMill1("2024-03-05 08:30:15"));
        assertEquals(millis(LocalDate.now().atTime(7, 5)), DateUtils.dateToMill(DateUtils.millToDate() + " 07:05"));
        assertEquals(0, DateUtils.dateToMill(DateUtils.millToDate() + " null"));
        assertEquals(0, DateUtils.dateToMill1("2024-03-05"));
        assertEquals(LocalDate.now().getDayOfWeek() == DayOfWeek.TUESDAY, DateUtils.isTuesday());
    }

    private static long millis(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
