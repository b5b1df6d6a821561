/*
 * Runs the SAN storage and performance indication handlers and the trending helpers against seeded
 * tables. Each handler is an anonymous subclass that replaces the data-gathering method with fixed
 * values, so execute() runs only the writing steps. Storage writes the current row, the summary
 * rows, stock-analysis rows and linear-regression forecasts. Performance replaces the rows of one
 * element type. The regression and stock-analysis helpers are checked with numbers that can be
 * worked by hand.
 */
package com.melnoto.datamodel.utils;

import static com.melnoto.utils.TestDb.map;
import static com.melnoto.utils.TestDb.query;
import static com.melnoto.utils.TestDb.sql;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.melnoto.utils.TestDb;
import com.melnoto.utils.TimeConversions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class IndicationHandlerTest
{
    /**
     * Bytes per mebibyte: capacities are stored in bytes, and the *MB stock fields hold mebibytes.
     */
    private static final long MB = 1048576L;

    @Test
    public void sanStorageWritesCurrentSummaryStockAndForecastRows() throws Exception
    {
        TestDb.enter();
        // day is the start of the current day, and the seeded daily rows are counted back from it.
        long now = System.currentTimeMillis(), day = TimeConversions.getStartOfDayInMs(now);
        // seq_1_to_7 gives seq 1..7, so the seeded rows run from 7 days ago at 930 MB to yesterday
        // at 990 MB, with RAID at 965..995 MB. With stdTrendMinimum removed, the default applies.
        sql("DELETE FROM devices WHERE DeviceId=61", "INSERT INTO devices (DeviceId, HostOS) VALUES (61, 'linux')",
            "DELETE FROM ent_san_storage_current WHERE DeviceId=61", "DELETE FROM ent_san_storage WHERE DeviceId=61",
            "DELETE FROM ent_stock_analysis WHERE DeviceId=61", "DELETE FROM lr_coeff WHERE DeviceId=61",
            "REPLACE INTO server_setup VALUES ('sanCLevelCollectionFrequency', 'Always')",
            "DELETE FROM server_setup WHERE ssName='stdTrendMinimum'",
            "INSERT INTO ent_san_storage (DeviceId, Time, SummaryUnit, AssignedStorageCapacity, AssignedRAIDCapacity) SELECT 61, "
                + day + " - seq*86400000, 'Daily', (1000-seq*10)*" + MB + ", (500-seq*5)*" + MB + " FROM seq_1_to_7");
        // The overridden aggregate makes today's assigned capacities 1000 MB and 500 MB, which
        // continues the rising series.
        new SANStorageIndicationHandler("61", "san", "ent_san_storage_current", now)
        {
            public Map buildAggregateData()
            {
                return map("DeviceId", 61, "TotalStorageCapacity", 2000 * MB, "TotalRAIDCapacity", 1000 * MB,
                    "AssignedStorageCapacity", 1000 * MB, "AssignedRAIDCapacity", 500 * MB);
            }
        }.execute();
        assertEquals(now + "|" + 1000 * MB, query("SELECT Time, AssignedStorageCapacity FROM ent_san_storage_current WHERE DeviceId=61"));
        // Eight Daily rows are the seven seeded ones plus today's; one Weekly and one Monthly
        // summary are also written.
        assertEquals("Daily|8;Monthly|1;Weekly|1", query("SELECT SummaryUnit, count(*) FROM ent_san_storage WHERE DeviceId=61 GROUP BY 1"));
        // Today's single sample opens and closes at the same value: 1000*MB bytes gives 1000 raw
        // and 500*MB gives 500 usable.
        assertEquals("RawUsedMB|Daily|1000|1000;UsableUsedMB|Daily|500|500", query("SELECT StockAnalysisField, StockSummaryUnit, OpenValue,"
            + " CloseValue FROM ent_stock_analysis WHERE DeviceId=61 AND Time=" + day + " ORDER BY 1"));
        // Three RawUsedMB rows in all, one of them the Daily row for today checked above.
        assertEquals("3", query("SELECT count(*) FROM ent_stock_analysis WHERE DeviceId=61 AND StockAnalysisField='RawUsedMB'"));
        // no stdTrendMinimum setting: the default limit is used and the forecast is written
        assertEquals("RawUsedMB|ent_san_storage|linux|1;UsableUsedMB|ent_san_storage|linux|1",
            query("SELECT FieldName, TableName, FieldValue, Slope > 0 FROM lr_coeff WHERE DeviceId=61 ORDER BY 1"));
    }

    @Test
    public void sanPerformanceReplacesTheElementTypeRows() throws Exception
    {
        TestDb.enter();
        // Seeds one port row that should be replaced and one disk row that must survive.
        sql("DELETE FROM ent_array_perf WHERE deviceId=62",
            "INSERT INTO ent_array_perf (deviceId, elementType, elementName) VALUES (62, 'port', 'old'), (62, 'disk', 'keep')");
        new SANPerformanceIndicationHandler("62", "perf", "port", 5)
        {
            public String buildSelectStatement()
            {
                // One row of 17 columns; the doubled quote makes the element name p'1, and the
                // last value, 13, lands in avgLatencyMs.
                return "SELECT 62, 5, 'port', 'p''1', 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13";
            }
        }.execute();
        // The old port row is gone and the disk row is untouched, so only rows of the handler's
        // element type are replaced.
        assertEquals("disk|keep|null;port|p'1|13", query("SELECT elementType, elementName, avgLatencyMs FROM ent_array_perf WHERE deviceId=62 ORDER BY 1"));
        // a select the insert refuses (one column short) leaves the old rows in place
        new SANPerformanceIndicationHandler("62", "perf", "port", 6)
        {
            public String buildSelectStatement()
            {
                return "SELECT 62, 6, 'port', 'p2', 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12";
            }
        }.execute();
        assertEquals("disk|keep|null;port|p'1|13", query("SELECT elementType, elementName, avgLatencyMs FROM ent_array_perf WHERE deviceId=62 ORDER BY 1"));
    }

    @Test
    public void trendingRegressionAndStockAnalysis() throws Exception
    {
        TestDb.enter();
        // y = 2x + 5 for x = 1..7, so an exact fit returns intercept 5 and slope 2, in that order.
        List x = new ArrayList(), y = new ArrayList();
        for (int i = 1; i <= 7; i++)
        {
            x.add(Double.valueOf(i));
            y.add(Double.valueOf(2 * i + 5));
        }
        assertArrayEquals(new double[] { 5, 2 }, TrendingUtils.calculateLRCoeff(x, y), 1e-9);
        // The query form takes y in the first column and x in the second, the reverse of the
        // argument order above.
        assertArrayEquals(new double[] { 5, 2 }, new TrendingUtils().calculateLRCoeff("SELECT 2*seq+5, seq FROM seq_1_to_7"), 1e-9);
        sql("DELETE FROM ent_stock_analysis WHERE DeviceId=63");
        double[] values = { 5, 9, 3 };
        // Values 5, 9 and 3 are written at times 1, 2 and 3 into one Daily row at time 0. High is
        // 9 at time 2, low is 3 at time 3, open is 5 at time 1 and close is 3 at time 3.
        for (int t = 0; t < values.length; t++)
            TrendingUtils.updateStockAnalysisData(63, 0, "Daily", t + 1, "ent_stock_analysis", "X", values[t]);
        assertEquals("9|2|3|3|5|1|3|3", query("SELECT HighValue, HighTime, LowValue, LowTime, OpenValue, OpenTime, CloseValue,"
            + " CloseTime FROM ent_stock_analysis WHERE DeviceId=63"));
    }
}
