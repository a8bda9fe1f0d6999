/*
 * Static helpers for the screens and the service layer. They parse and format timestamps in a
 * fixed UTC pattern, bubble-sort orders, operations and point operations in place, copy
 * coordinates to the service LatLng type, and convert between bytes, strings and bitmaps. They
 * also split names onto lines and convert dip to pixels. Most date methods catch every exception
 * and return "" or null instead of throwing.
 */
package ru.kg.mobilest.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import com.FensaLio.WebServices.ShippingDataService.LatLng;
import com.FensaLio.WebServices.ShippingDataService.OnePointOperation;
import com.FensaLio.WebServices.ShippingDataService.Order;
import com.FensaLio.WebServices.ShippingDataService.VectorOnePointOperation;
import com.FensaLio.WebServices.ShippingDataService.VectorOrder;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import ru.kg.mobilest.model.objects.Operation;

public class Utils
{
    /**
     * The pattern has no milliseconds and no zone. SimpleDateFormat.parse(String) reads from the
     * start and ignores trailing text, so longer strings still parse.
     */
    public static String DEFAULT_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
    public static String EmptyUUID = "00000000-0000-0000-0000-000000000000";
    public static String latlng = "0";

    public static Date getDateFromDefaultStringPattern(String dateString)
    {
        Date result = null;
        try
        {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe. A
            // null or unparseable string gives null.
            SimpleDateFormat dateFormat = new SimpleDateFormat(DEFAULT_TIME_PATTERN, Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            result = dateFormat.parse(dateString);
        }
        catch (Exception e) {return null;}
        return result;
    }

    public static String FormatDate(Date date)
    {
        String d = "";
        try
        {
            // A null date makes format throw, so the method returns "".
            SimpleDateFormat dateFormat = new SimpleDateFormat(DEFAULT_TIME_PATTERN, Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            d = dateFormat.format(date);
        }
        catch (Exception e)
        {
        }

        return d;
    }

    public static String FormatDate(Date date, String pattern)
    {
        String d = "";
        try
        {
            // Unlike the other overloads, this formatter uses the default locale. An invalid
            // pattern throws IllegalArgumentException, which is caught, giving "".
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            d = dateFormat.format(date);
        }
        catch (Exception e)
        {
        }

        return d;
    }

    public static String FormatDate(String date)
    {
        String result = "";
        try
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat(DEFAULT_TIME_PATTERN, Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Only the first 18 characters are parsed, so the last seconds digit is dropped (":37"
            // is read as ":3"); the output shows only minutes. Input shorter than 18 characters
            // throws and yields "".
            Date d = dateFormat.parse(date.substring(0, 18));
            // The output formatter has no zone set, so the UTC time is shown in the device's
            // default zone.
            result = new SimpleDateFormat("dd.MM.yyyy' 'HH:mm").format(d);
        }
        catch (Exception e)
        {
        }

        return result;
    }

    public static String FormatOrderCellDate(String date)
    {
        String result = "";
        try
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat(DEFAULT_TIME_PATTERN, Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date d = dateFormat.parse(date.substring(0, 18));
            // Same steps as FormatDate(String), but it prints only day, month and time, again in
            // the device's default zone.
            result = new SimpleDateFormat("dd.MM' 'HH:mm", Locale.US).format(d);
        }
        catch (Exception e)
        {
        }

        return result;
    }

    /**
     * Создание строки с gps-координатами в формате "точность|широта|долгота|"
     */
    public static String createGpsString(String la, String ln, String accuracy)
    {
        // For example, ("55.7", "37.6", "10") gives "10|55.7|37.6|". A null argument appears as
        // the text "null".
        return accuracy + "|" + la + "|" + ln + "|";
    }

    /**
     * Сортировка заказов по дате (список сортируется на месте)
     */
    public static VectorOrder sortOrders(VectorOrder orders)
    {
        // Bubble sort: each pass moves the latest order in the unsorted prefix to its end, so the
        // list ends up earliest first. Equal dates are never swapped, so their relative order is
        // kept.
        int unsorted = orders.size();

        while (unsorted > 1)
        {
            for (int i = 0; i < unsorted - 1; i++)
            {
                // If an orderDateTime is too short or not numeric, compareOrders throws and the
                // list is left partly sorted.
                int cmp = compareOrders(orders.get(i), orders.get(i + 1));
                switch (cmp)
                {
                    case 1:
                        break;
                    case 0:
                        break;
                    case -1:
                        Order tmp = orders.get(i);
                        orders.set(i, orders.get(i + 1));
                        orders.set(i + 1, tmp);
                        break;
                }
            }
            unsorted--;
        }

        return orders;
    }

    public static LatLng toWebLatLng(ru.kg.mobilest.model.objects.LatLng latLng)
    {
        // A null input gives null. Otherwise the two coordinates are copied into a new service
        // object.
        if (latLng == null)
            return null;

        LatLng latLng1 = new LatLng();
        latLng1.latitude = latLng.getLatitude();
        latLng1.longitude = latLng.getLongitude();

        return latLng1;
    }

    /**
     * Сортировка операций по плановому времени начала, при равенстве - по плановому времени окончания
     */
    public static List<Operation> sortOperationsByScheduledTime(List<Operation> operations)
    {
        // For each adjacent pair, the start is the parsed scheduled start, or the parsed start
        // time when the scheduled start is missing or parses to null. End times are read only when
        // the operation has a scheduled start.
        Date time1, time2;
        Date end1, end2;
        int unsorted = operations.size();
        while (unsorted > 1)
        {
            for (int i = 0; i < unsorted - 1; i++)
            {
                if (operations.get(i).getScheduled_start() != null)
                    time1 = DateHelper.parse3ms(operations.get(i).getScheduled_start(), true);
                else
                    time1 = null;
                if (time1 == null)
                    time1 = DateHelper.parse3ms(operations.get(i).getStartTime(), true);

                if (operations.get(i + 1).getScheduled_start() != null)
                    time2 = DateHelper.parse3ms(operations.get(i + 1).getScheduled_start(), true);
                else
                    time2 = null;
                if (time2 == null)
                    time2 = DateHelper.parse3ms(operations.get(i + 1).getStartTime(), true);

                if (operations.get(i).getScheduled_start() != null)
                    end1 = DateHelper.parse3ms(operations.get(i).getScheduled_end(), true);
                else
                    end1 = null;

                if (operations.get(i + 1).getScheduled_start() != null)
                    end2 = DateHelper.parse3ms(operations.get(i + 1).getScheduled_end(), true);
                else
                    end2 = null;

                // Operations swap only if both starts are known and the first is later, or the
                // starts are equal, both ends are known and the first ends later. For example,
                // equal 09:00 starts with ends 10:00 and 09:30 swap, so the earlier end comes
                // first. A pair with any unknown start stays as it is.
                boolean flag = time1 != null && time2 != null && (time1.after(time2) || (time1.equals(time2) && end1 != null && end2 != null && end1.after(end2)));

                if (flag)
                {
                    Operation tmp = operations.get(i);
                    operations.set(i, operations.get(i + 1));
                    operations.set(i + 1, tmp);
                }
            }
            unsorted--;
        }

        return operations;
    }

    public static VectorOnePointOperation sortOperationsByNumber(VectorOnePointOperation operations)
    {
        // Bubble sort, ascending by number. Equal numbers keep their order.
        int unsorted = operations.size();
        int number1, number2;
        while (unsorted > 1)
        {
            for (int i = 0; i < unsorted - 1; i++)
            {
                number1 = operations.get(i).number;
                number2 = operations.get(i + 1).number;

                if (number1 > number2)
                {
                    OnePointOperation tmp = operations.get(i);
                    operations.set(i, operations.get(i + 1));
                    operations.set(i + 1, tmp);
                }
            }
            unsorted--;
        }

        return operations;
    }

    /**
     * Сравнение двух заказов по дате
     *
     * @return 1, если первый заказ раньше; -1, если позже; 0 при равенстве
     */
    private static int compareOrders(Order o1, Order o2)
    {
        // Builds a yyyyMMddHHmmss long by taking the digit groups at fixed offsets and skipping
        // separators, so the value must follow DEFAULT_TIME_PATTERN and be at least 19 characters
        // long. For example, the time part "08:05:09" contributes "080509". The sign is reversed
        // from compareTo: 1 means o1 is earlier.
        int result = 0;
        String d1 = o1.orderDateTime;
        String d2 = o2.orderDateTime;
        long s1 = Long.parseLong(d1.substring(0, 4) + d1.substring(5, 7) + d1.substring(8, 10) + d1.substring(11, 13) + d1.substring(14, 16) + d1.substring(17, 19));
        long s2 = Long.parseLong(d2.substring(0, 4) + d2.substring(5, 7) + d2.substring(8, 10) + d2.substring(11, 13) + d2.substring(14, 16) + d2.substring(17, 19));

        if (s1 < s2)
            result = 1;
        else if (s1 > s2)
            result = -1;
        return result;
    }


    // методы для преобразования изображений
    public static String fromByteArrayToString(byte[] arr)
    {
        if (arr == null)
            return "";

        // ISO-8859-1 maps each byte value 0–255 to exactly one char, so fromStringToByte restores
        // the same bytes for any array.
        return  new String(arr, Charset.forName("ISO-8859-1"));
    }

    public static byte[] fromStringToByte(String s)
    {
        // A null string throws NullPointerException.
        return  s.getBytes(Charset.forName("ISO-8859-1"));
    }

    public static Bitmap fromByteArrayToBitmap(byte[] arr)
    {
        if (arr == null)
            return null;

        // BitmapFactory returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(arr, 0, arr.length);
    }

    public static byte[] fromBitmapToByteArray(Bitmap bmp)
    {
        ByteArrayOutputStream arr = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect on the result.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, arr);
        return arr.toByteArray();
    }

    public static String getMultiLineNameReceiver(String nameReceiver)
    {
        String result = nameReceiver;

        // Splits on runs of whitespace: "A  B C" becomes "A\nB\nC". A single word is returned
        // unchanged. Leading whitespace yields an empty first part, so " A B" becomes "\nA\nB".
        String[] val = nameReceiver.split("\\s+");

        if (val.length > 1)
        {
            result = "";
            for (int i = 0; i < val.length; i++)
            {
                result += val[i];

                if (i + 1 < val.length)
                    result += "\n";
            }
        }
        return result;
    }

    public static int getCountPixelsByDip(Context context, int dips)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for non-negative values. For
        // example, 3 dips at density 1.5 gives 4.5 + 0.5, which is 5.
        return (int) (dips * scale + 0.5f);
    }

    public static float getCountPixelsByDip(Context context, float dips)
    {
        // The float overload returns the unrounded pixel value.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips, context.getResources().getDisplayMetrics());
    }

}
