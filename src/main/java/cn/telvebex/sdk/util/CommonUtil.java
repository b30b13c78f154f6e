/*
 * Helpers for the billing dialogs. Toasts, formatting, network checks and logging are handed to
 * SdkUtil, while contacts are read from the contacts provider, HTML escaping uses TextUtils, and
 * China Mobile numbers are matched with a regular expression.
 */
package cn.telvebex.sdk.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cn.telvebex.sdk.dialog.SdkUtil;

/**
 * 计费对话框用到的工具：提示、格式化、联系人、网络、HTML 转义、移动号码判断。
 */
public class CommonUtil {

    /** 中国移动号段：134-139、147、150-152、157-159、178、182-184、187、188、198 **/
    private static final String CHINA_MOBILE = "^(\\+?86)?1(3[4-9]|47|5[0-27-9]|78|8[2-478]|98)\\d{8}$";

    public static void showToast(Context context, int resId) {
        SdkUtil.showToast(context, resId);
    }

    public static String format(String pattern, String[] args) {
        // The cast makes the String array the varargs array itself, so each string becomes one
        // format argument instead of the whole array being passed as a single argument.
        return SdkUtil.format(pattern, (Object[]) args);
    }

    /** 通讯录中的电话，每项为“姓名-号码”；无权限时为空表 **/
    public static List getContacts(Context context) {
        List<String> contacts = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
            // A null cursor ends the loop at once. Spaces and dashes are stripped from the number
            // only, so a number shown as 138-1234 5678 is stored as 13812345678 after the single
            // joining dash.
            while (cursor != null && cursor.moveToNext())
                contacts.add(cursor.getString(0) + "-" + cursor.getString(1).replace(" ", "").replace("-", ""));
        } catch (Exception e) {
            // Any failure, such as a missing contacts permission, is logged and the list read so
            // far is returned. That list is empty when the query itself fails.
            SdkUtil.log("CommonUtil", "Cannot read contacts: " + e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return contacts;
    }

    public static boolean isNetworkAvailable(Context context) {
        return SdkUtil.isNetworkAvailable(context);
    }

    public static String escape(String text) {
        return TextUtils.htmlEncode(text);
    }

    public static boolean isChinaMobileNumber(String number) {
        // Whitespace around the number is ignored, and an optional 86 or +86 prefix may come
        // before the 11 digits, which are 1, a two-digit prefix from the allowed set, then eight
        // more digits.
        return number != null && number.trim().matches(CHINA_MOBILE);
    }
}
