/*
 * Fits a least-squares line to (x, y) points taken either from two lists or from the first two
 * columns of a SQL query. It then turns a fitted intercept and slope into the time at which a
 * target value is reached, or into a small status code when the trend is flat, falling, too far
 * out or already past. The {intercept, slope} array from either calculateLRCoeff matches the first
 * two parameters of calculateLRDate. updateStockAnalysisData separately keeps one
 * high/low/open/close row per device, period start, summary unit and field. Both database methods
 * borrow a connection from DataManager and release it in finally.
 */
package com.melnoto.datamodel.utils;

import com.melnoto.constants.DbConstants;
import com.melnoto.constants.strg.StrgConstants;
import com.melnoto.utils.DataConnection;
import com.melnoto.utils.DataManager;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.log4j.Logger;

public class TrendingUtils extends CollectionDatabaseHandler implements DbConstants, StrgConstants
{

        private static Logger m_Logger = Logger.getLogger(TrendingUtils.class.getName());

        /**
         * Returns {b0, b1} for lists of Double values paired by index. Unequal sizes throw
         * IllegalArgumentException, a non-Double element throws ClassCastException, and six or
         * fewer points yield {0, 0}.
         */
        public static double[] calculateLRCoeff(List xarr, List yarr)
        throws IllegalArgumentException
        {
            double[] arr = new double[2];
            int count = 0;
            double b0 = 0;
            double b1 = 0;

            // These are filled from index 0, so the intercept is anchored on the first point of
            // each list rather than on the means.
            double lastYPoint = 0;
            double lastXPoint = 0;

            if (xarr.size() != yarr.size()) {
                String error = TrendingUtils.class.getName() + " calculateLRCoeff --> Input List sizes are different.";
                throw new IllegalArgumentException(error);
            }
            count = xarr.size();

            if (xarr.size() > 0) {
              lastXPoint = ( (Double) xarr.get(0)).doubleValue();
            }

            if (yarr.size() > 0) {
              lastYPoint = ( (Double) yarr.get(0)).doubleValue();
            }

            // The fit needs count > 6, so seven points is the smallest series that produces
            // nonzero coefficients.
            int trendMin = 6;

            if (count > trendMin) {
                double sumOfY = 0;
                for (int i = 0; i < yarr.size(); i++)
                {
                    double y = ( (Double) yarr.get(i)).doubleValue();
                    sumOfY += y;
                }

                double sumOfX = 0;
                for (int i = 0; i < xarr.size(); i++)
                {
                    double x = ( (Double) xarr.get(i)).doubleValue();
                    sumOfX += x;
                }

                // Each factor is rebuilt from its decimal string, so the products are summed
                // exactly in BigDecimal and rounded to double only once, when b1 is computed.
                BigDecimal sumOfXY = new BigDecimal("0");
                for (int i = 0; i < count; i++) {
                    double y = ( (Double) yarr.get(i)).doubleValue();
                    BigDecimal yy = new BigDecimal(String.valueOf(y));
                    double x = ( (Double) xarr.get(i)).doubleValue();
                    BigDecimal xx = new BigDecimal(String.valueOf(x));
                    sumOfXY = sumOfXY.add( yy.multiply(xx) );

                }

                BigDecimal sumOfXX = new BigDecimal("0");
                for (int i = 0; i < xarr.size(); i++)
                {
                    double x = ( (Double) xarr.get(i)).doubleValue();
                    BigDecimal xx = new BigDecimal(String.valueOf(x));
                    sumOfXX = sumOfXX.add( xx.multiply(xx) );
                }

                // Slope = (Σxy − ΣxΣy/n) / (Σx² − (Σx)²/n). For x = 1..7 and y = 2x + 1: Σx = 28,
                // Σy = 63, Σxy = 308 and Σx² = 140, so b1 = (308 − 252) / (140 − 112) = 2. If
                // every x is equal, the denominator is 0 and double division gives NaN or infinity
                // instead of throwing.
                b1 = (sumOfXY.doubleValue() - ( (sumOfX * sumOfY) / count)) /
                    (sumOfXX.doubleValue() - ( (sumOfX * sumOfX) / count));

                // The line is forced through the first point: with b1 = 2 and a first point of (1,
                // 3), b0 = 3 − 2 = 1.
                b0 = lastYPoint - (b1 * lastXPoint);
                arr[0] = b0;
                arr[1] = b1;
            }
            else {
                arr[0] = 0;
                arr[1] = 0;
            }
            m_Logger.debug("TrendingUtils:- arr[0] = "+arr[0]+"arr[1] = "+arr[1]);
            return arr;
        }

        /**
         * Delegates with 99.99 as maxValue, the bound that checkDate applies only when the slope
         * is zero.
         */
        public static long calculateLRDate(double intercept,double slope, double targetValue)
        {
            return calculateLRDate(intercept,slope,targetValue, 99.99 );
        }

        /**
         * Solves targetValue = intercept + slope · x for x and truncates the result to long; with
         * slope 0 it uses targetValue − intercept unchanged. checkDate then either passes x
         * through or replaces it with a status code.
         */
        public static long calculateLRDate(double intercept,double slope, double targetValue,double maxValue)
            {
                long x = 0;
                if (slope == 0) {
                        x = new Double(targetValue - intercept).longValue();
                }
                else {
                    x = new Double( (targetValue - intercept)/slope).longValue();
                }

                long date = checkDate(x,slope,maxValue);
                return date;
            }

        /**
         * checkDate
         *
         * @param x long
         * @param slope double
         * @param maxVal double
         * @return long
         */
        private static long checkDate(long x, double slope, double maxVal) {
          long pred = 0;
          Logger.getLogger(TrendingUtils.class.getName()).info("TrendingUtils.checkDate()..");
          Logger.getLogger(TrendingUtils.class.getName()).info("slope: " + slope);
          Logger.getLogger(TrendingUtils.class.getName()).info("x; " + x);

          // x is read as milliseconds since the epoch when it is compared with the current time
          // and with a point two years ahead.
          Date orgDate = new Date(x);
          Logger.getLogger(TrendingUtils.class.getName()).info("orgDate:     " + orgDate);

          Date d = new Date();
          Logger.getLogger(TrendingUtils.class.getName()).info("CurrentDate: " + d);

          // advance two years
          GregorianCalendar g = new GregorianCalendar();
          g.setTime(d);
          g.add(Calendar.YEAR, 2);
          Date aheadDate = g.getTime();
          Logger.getLogger(TrendingUtils.class.getName()).info("aheadDate:   " +
              aheadDate);

          int cmp = orgDate.compareTo(aheadDate);
          int cmp1 = orgDate.compareTo(d);

          // Branch order matters. A zero slope returns 3 when x reaches maxVal and 1 otherwise,
          // and a negative slope returns 2. A time after the two-year horizon returns 1, a time
          // before now returns 3, and only a time within the next two years is returned as x.
          // Callers must tell the codes 1 to 3 apart from real timestamps.
          if (slope == 0 && x >= maxVal)
            pred = 3L;
          else if (slope == 0)
            pred = 1L;
          else if (String.valueOf(slope).startsWith("-"))
            pred = 2L;
          else if (cmp > 0) // time out of range
            pred = 1L;
          else if (cmp1 < 0)
            pred = 3L;
          else
            pred = x;

          Logger.getLogger(TrendingUtils.class.getName()).info("pred: " + pred);
          return pred;
        }

        /**
         * Does the same fit as the list version, fed by the query's rows, where column 1 is y and
         * column 2 is x. The first row anchors the intercept, and more than six rows are required.
         */
        public double[] calculateLRCoeff(String query)
        throws SQLException {
          double[] arr = new double[2];

          DataManager dataMgr = DataManager.getInstance();
          DataConnection con = null;
          try {
            con = dataMgr.getConnection();
            ResultSet rs = con.executeQuery(query);
            ArrayList xarr = new ArrayList();
            ArrayList yarr = new ArrayList();
            int count = 0;
            double b0 = 0;
            double b1 = 0;

            double lastYPoint = 0;
            double lastXPoint = 0;
            boolean first = true;
            while (rs.next()) {
              double y = rs.getDouble(1);
              yarr.add(new Double(y));
              double x = rs.getDouble(2);
              xarr.add(new Double(x));

              if (first) {
                lastYPoint = y;
                lastXPoint = x;
              }
              count++;
              first = false;
            }

            int trendMin = 6;

            if (count > trendMin) {
              double sumOfY = 0, avgOfY = 0;
              for (int i = 0; i < yarr.size(); i++) {
                double y = ( (Double) yarr.get(i)).doubleValue();
                sumOfY += y;
              }
              avgOfY = sumOfY / count;

              double sumOfX = 0, avgOfX = 0;
              for (int i = 0; i < xarr.size(); i++) {
                double x = ( (Double) xarr.get(i)).doubleValue();
                sumOfX += x;
              }
              avgOfX = sumOfX / count;
              // Here Σxy is a plain double sum and Σx² uses new BigDecimal(double), which keeps
              // the exact binary value, so results can differ in the last digits from the
              // list-based method.
              double sumOfXY = 0;
              for (int i = 0; i < count; i++) {
                double y = ( (Double) yarr.get(i)).doubleValue();
                double x = ( (Double) xarr.get(i)).doubleValue();
                sumOfXY += (y * x);
              }
              BigDecimal sumOfXX = new BigDecimal("0");
              for (int i = 0; i < xarr.size(); i++) {
                double x = ( (Double) xarr.get(i)).doubleValue();
                BigDecimal xx = new BigDecimal(x);
                sumOfXX = sumOfXX.add(xx.multiply(xx));
              }
              b1 = (sumOfXY - ( (sumOfX * sumOfY) / count)) / (sumOfXX.doubleValue() -
                  ( (sumOfX * sumOfX) / count));

              b0 = lastYPoint - (b1 * lastXPoint);
              arr[0] = b0;
              arr[1] = b1;
            }
            else {
              arr[0] = 0;
              arr[1] = 0;
            }
          }
          finally {
            dataMgr.releaseConnection(con);
          }

          return arr;
        }

        /**
         * Merges one reading into the row keyed by deviceId, startTime, summaryUnit and fieldName.
         * The stored high and low survive unless curValue beats them, the stored open survives,
         * and close is always the current reading. For example, a stored high of 10 followed by
         * curValue 12 at time t gives a high of 12 at t.
         */
        public static void updateStockAnalysisData(int deviceId, long startTime, String summaryUnit, long curTime,
                String tableName, String fieldName,
                double curValue) throws Exception {
            String sql;
            double highVal      = curValue;
            double lowVal       = curValue;
            double openVal      = curValue;
            // curValue is used for both open and close values
            double closeVal     = curValue;
            long highTime = curTime;
            long lowTime = curTime;
            long openTime = curTime;
            long closeTime = curTime;

            String query = "select HighValue,HighTime,LowValue,LowTime,OpenValue,OpenTime  "
                    + "from " + tableName
                    + " where deviceid = " + deviceId
                    + " and time = " + startTime
                    + " and StockSummaryUnit = " + "'" + summaryUnit + "' and "
                    + "StockAnalysisField" + " = " + "'" + fieldName + "'";

            DataManager dataMgr = DataManager.getInstance();
            DataConnection con = null;
            try {
                con = dataMgr.getConnection();
                ResultSet rs = con.executeQuery(query);
                // With no stored row, all four values stay at curValue and all four times at
                // curTime, so the first reading opens the period.
                if (rs.next()) {
                    double val = rs.getDouble(1);
                    // A tie keeps the stored time, so the earliest moment the high was reached is
                    // retained; the low test below does the same.
                    if (curValue <= val) {
                        highVal = val;
                        highTime = rs.getLong(2);
                    }

                    val = rs.getDouble(3);
                    if (curValue >= val) {
                        lowVal = val;
                        lowTime = rs.getLong(4);
                    }

                    openVal = rs.getDouble(5);
                    openTime = rs.getLong(6);

                }
                // The whole row, key columns included, is rewritten with a replace into statement
                // using the merged values.
                sql = "replace into " + tableName
                        + " (DeviceId,Time,StockSummaryUnit," + "StockAnalysisField" + ","
                        + "HighValue" + "," + "HighTime" + "," + "LowValue" + "," + "LowTime" + ","
                        + "OpenValue" + "," + "OpenTime" + "," + "CloseValue" + "," + "CloseTime"
                        + ") values ("
                        + deviceId + ","
                        + startTime + ","
                        + "'"+summaryUnit + "',"
                        + "'"+fieldName + "',"
                        + highVal + ","
                        + highTime + ","
                        + lowVal + ","
                        + lowTime + ","
                        + openVal + ","
                        + openTime + ","
                        + closeVal + ","
                        + closeTime
                        + " )";

                con.executeUpdate(sql);
                m_Logger.debug("TrendingUtils.updateStockAnalysisData() -- completed for (deviceid="+deviceId+",summaryunit="+summaryUnit
                        + ",tableName="+tableName+",fieldName="+fieldName+")");

            }
            finally {
                dataMgr.releaseConnection(con);
            }

        }

}
