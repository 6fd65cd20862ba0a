/*
 * Turns user and message data into short display text. getCustomerName picks a display name with a
 * placeholder fallback, truncate clips long strings, and formatMessage cuts a raw message into
 * pieces ending at '}' and then at '>', rewrites each piece with replaceImageTags and joins the
 * results. Splitting first leaves at most one closing '}' or '>' per piece, at its end, so the
 * greedy patterns cannot match across two tags.
 */
package com.calmebex.market.merchant.function.customer_service.util;

import android.text.TextUtils;

import com.talnelor.moumou.datamodel.http.bean.UserInfoBean;
import com.lorvavik.org.json.me.JSONException;
import com.lorvavik.util.JsonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageFormatter {

    /**
     * Prefers the nickname, then the user name; a null user, or a user whose two names are both
     * empty, gets "客人".
     */
    public static String getCustomerName(UserInfoBean user)
    {
        if(user == null)
        {
            return "客人";
        }
        if(!TextUtils.isEmpty(user.getNickName()))
        {
            return user.getNickName();
        }
        if(!TextUtils.isEmpty(user.getUserName()))
        {
            return user.getUserName();
        }
        return "客人";
    }
    /**
     * Example: source "abcdef", len 4, truncateText "..." gives "abcd..."; a string of len
     * characters or fewer comes back unchanged, so the result may exceed len by the suffix length.
     */
    public static String truncate(String source, int len, String truncateText)
    {
        if(source.length() > len)
        {
            source = source.substring(0, len) + truncateText;
        }
        return source;
    }
    /**
     * Null input returns null; empty input returns an empty string, since splitAtBrace adds
     * nothing for empty text.
     */
    public static String formatMessage(String msg)
    {
        ArrayList<String> list1 = null;
        ArrayList<String> list2 = null;

        if(msg != null)
        {
            ArrayList<String> l1 = new ArrayList<String>();
            list1 = splitAtBrace(l1,msg);
            // 所有片段再按 ">" 拆分到同一个列表中
            list2 = new ArrayList<String>();
            Iterator<String> it1 = list1.iterator();
            while (it1.hasNext())
            {
                list2 = splitAtAngle(list2, it1.next());
            }
            StringBuffer sb = new StringBuffer();
            if(list2 != null )
            {
                Iterator<String> it2 = list2.iterator();
                while (it2.hasNext())
                {
                    sb.append(replaceImageTags(it2.next()));
                }
            }
            msg = sb.toString();
            return msg;
        }
        return null;
    }

    private static ArrayList<String> splitAtBrace(ArrayList<String> list, String source)
    {
        if(!TextUtils.isEmpty(source))
        {
            // Recursive split: "a}b}c" becomes "a}", "b}", "c"; a trailing '}' leaves an empty
            // remainder, which adds nothing.
            int index = source.indexOf("}");
            if(index != -1)
            {
                list.add(source.substring(0, index + 1));
                splitAtBrace(list, source.substring(index + 1));
            }else
            {
                list.add(source);
            }
        }
        return list;
    }
    private static ArrayList<String> splitAtAngle(ArrayList<String> list, String source)
    {
        if(!TextUtils.isEmpty(source))
        {
            int index = source.indexOf(">");
            if(index != -1)
            {
                list.add(source.substring(0, index + 1));
                splitAtAngle(list, source.substring(index + 1));
            }else
            {
                list.add(source);
            }
        }
        return list;
    }
    private static String replaceImageTags(String source)
    {
        String target;
        Pattern p1 = Pattern.compile("\\{.+\\}");
        // Only pieces containing sm_seq are handled as product cards: everything from the first
        // '{' to the last '}' is replaced by the productSourceUrl value parsed from the piece, and
        // on a JSONException the trace is printed and the piece keeps its text.
        if(source.contains("sm_seq"))
        {
            Matcher m1 = p1.matcher(source);
            try {
                // 用商品链接替换花括号中的JSON
                source = m1.replaceAll(JsonUtil.parseObject(source).a("productSourceUrl"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Gif image tags become "[表情]" first, then any remaining <image:...> tag with at least
        // four characters before '>' becomes "[图片]"; reversing the order would turn gif tags into
        // "[图片]" too.
        Pattern p2 = Pattern.compile("<image:.+\\.gif>");
        Matcher m2 = p2.matcher(source);
        target = m2.replaceAll("[表情]");
        Pattern p3 = Pattern.compile("<image:.+.{3,}>");
        Matcher m3 = p3.matcher(target);
        target = m3.replaceAll("[图片]");
        return target;
    }
}
