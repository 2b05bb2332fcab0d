/*
 * Builds the display strings for a transit route: distances in metres or kilometres, durations in
 * hours, minutes or seconds, a one-line summary of a route's time and distances, and a chain of
 * step names. formatRouteInfo and formatRoutePath both take the same a_2 route object and call
 * formatDuration, formatDistance and stripParentheses to build their text. All methods are static
 * and share no state.
 */
package com.sh.gj;

import b.a.a.a.j.p;
import b.a.a.a.j.r;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

public class FormatUtils {

    /**
     * 格式化距离信息
     *
     * @param dis 距离信息，如9123米
     * @return 距离字符串，如9.1公里
     */
    public static String formatDistance(int dis) {
        String distance = "";
        // Strictly above 10000 only, and integer division truncates: 21382 gives 21公里. Exactly
        // 10000 falls through to the next branch and gives 10.0公里.
        if (dis > 10000) {
            //如：当距离为21382米时，结果为21公里
            distance = (dis / 1000) + "公里";
            return distance;
        }
        if (dis > 1000) {
            //如：当距离为9123米时，结果为9.1公里
            DecimalFormat decimalFormat = new DecimalFormat("##0.0");
            // Float division keeps the fraction for DecimalFormat, which rounds to one decimal:
            // 9123 gives 9.123 and then 9.1. Exactly 1000 is not above 1000, so it goes to the
            // metre branch and gives 1000米.
            float f = (float) dis / (float) 1000;
            distance = decimalFormat.format(f) + "公里";
            return distance;
        }

        if (dis > 100) {
            //如果距离大于100米，向下取整到50米，如：当距离为152米时，结果为150米
            dis = dis / 50;
            dis = dis * 50;
            distance = dis + "米";
            return distance;
        } else {
            //如果距离小于等于100米，取整到距离10米，如：当距离为82米时，结果为80米；不足10米时按10米计
            dis = dis / 10;
            dis = dis * 10;
            // Values from 0 to 9 floor to 0 and are shown as 10米, so this branch never prints 0米.
            if (dis == 0) {
                dis = 10;
            }
            distance = dis + "米";
        }

        return distance;
    }

    /**
     * 格式化线路信息，生成字符串
     */
    public static String formatRouteInfo(b.a.a.a.j.a_2 lineItem) {

        if (lineItem == null) {
            return "";
        }

        // b() is cast to int and formatted as a duration, while a() and d() are formatted as
        // distances; the parts are joined by " | " with 步行 before the last one. The casts drop any
        // fraction.
        String strBuffer = formatDuration((int) lineItem.b()) +
                " | " +
                formatDistance((int) lineItem.a()) +
                " | 步行" +
                formatDistance((int) lineItem.d());

        return String.valueOf(strBuffer);
    }

    /**
     * 格式化时间信息
     *
     * @param dur 耗时，如8323秒
     * @return 时间字符串，如2小时18分钟
     */
    public static String formatDuration(int dur) {

        // Strictly above one hour only: 8323 gives 2 hours, then 8323 % 3600 = 1123 and 1123 / 60
        // = 18 minutes. Exactly 3600 falls through and gives 60分钟.
        if (dur > 60 * 60) {
            //如当耗时为8323秒时，结果为2小时18分钟
            String duration = (dur / 3600) + "小时" + (dur % 3600) / 60 + "分钟";
            return duration;
        }

        // Leftover seconds are dropped: 1823 gives 30分钟.
        if (dur >= 60) {
            //如当耗时为1823秒时，结果为30分钟
            String duration = (dur / 60) + "分钟";
            return duration;
        }
        //如当耗时为55秒时，结果为55秒
        String duration = dur + "秒";
        return duration;
    }

    /**
     * 格式化线路路线信息，生成字符串
     */
    public static String formatRoutePath(b.a.a.a.j.a_2 line) {

        if (line == null) {
            return "";
        }

        List<b.a.a.a.j.c_2> steps = line.c();

        if (steps == null) {
            return "";
        }

        StringBuffer buffer = new StringBuffer();

        for (b.a.a.a.j.c_2 step : steps) {
            StringBuffer tempBuffer = new StringBuffer();
            // Each step adds up to two segments, each ending in " > ". The first holds the step's
            // non-null p names joined by " / ", and the second holds the r line with its two
            // endpoints.
            if (step.b().size() > 0) {
                Iterator<p> iterator = step.b().iterator();
                while (iterator.hasNext()) {
                    p item = iterator.next();
                    if (item == null) {
                        continue;
                    }
                    tempBuffer.append(stripParentheses(item.a()));
                    tempBuffer.append(" / ");

                }
                // Cuts the trailing three-character " / " left after the last name.
                buffer.append(tempBuffer.substring(0, tempBuffer.length() - 3));
                buffer.append(" > ");
            }
            if (step.c() != null) {
                r bus = step.c();
                // The line name from d() is followed by the a() names of c() and b(), in
                // parentheses and separated by " - ".
                buffer.append(bus.d() + "(" + bus.c().a() + " - " + bus.b().a() + ")");
                buffer.append(" > ");
            }

        }
        // Drops the final " > ". Math.max keeps the end index at 0 when no step added anything, so
        // the result is then an empty string.
        return buffer.substring(0, Math.max(0, buffer.length() - 3));
    }

    public static String stripParentheses(String name) {
        if (name == null) {
            return "";
        }
        // The non-greedy pattern removes each ASCII parenthesised part on its own: "A(x)B(y)"
        // becomes "AB" and keeps the B between them.
        return name.replaceAll("\\(.*?\\)", "");
    }
}
