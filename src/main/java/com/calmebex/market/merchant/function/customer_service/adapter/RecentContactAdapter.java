package com.calmebex.market.merchant.function.customer_service.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.bean.RecentContact;
import com.talnelor.moumou.datamodel.bean.RecentPrivateChatContact;
import com.talnelor.moumou.datamodel.http.bean.UserInfoBean;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.customer_service.util.MessageFormatter;
import com.calmebex.market.merchant.function.customer_service.view.CircleStrokeImage;
import com.calmebex.market.merchant.function.login.adapter.BaseListAdapter;
import com.calmebex.market.merchant.function.login.adapter.DefaultListAdapter;
import com.calmebex.market.merchant.socket.MoumouStatus;
import com.calmebex.market.merchant.socket.RecentContactCache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Row binder for recent conversations. Only private-chat contacts are filled in; other kinds leave
 * the recycled row as it was.
 */
public class RecentContactAdapter extends DefaultListAdapter {
    final ColorMatrixColorFilter grayFilter;

    public RecentContactAdapter(Context context, ArrayList<RecentContact> enties) {
        super(context, enties, R.layout.recent_contact_layout);

        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0.4f);
        grayFilter = new ColorMatrixColorFilter(cm);
    }

    public void bindView(BaseListAdapter.ViewHolder holder, RecentContact recent, int position) {
        CircleStrokeImage headerImage = (CircleStrokeImage) holder.findViewById(R.id.header);

        TextView unreadLabel = (TextView) holder.findViewById(R.id.unread_num);

        TextView nicknameTV = (TextView) holder.findViewById(R.id.nickname);

        TextView recentTV = (TextView) holder.findViewById(R.id.recentmessage);
        TextView recentTimeTV = (TextView) holder.findViewById(R.id.messagetime);

        if (recent instanceof RecentPrivateChatContact) {
            RecentPrivateChatContact item = (RecentPrivateChatContact) recent;
            String userId = item.getUserInfo().getUserId();
            // Shading, avatar and name all come from the RecentContactCache entry for this user,
            // not from the contact item itself.
            if (MoumouStatus.getInstance().isOnline(RecentContactCache.getInstance().getUserInfoCache().get(userId))) {
                headerImage.setColorFilter(null);
            } else {
                headerImage.setColorFilter(grayFilter);
            }
            UserInfoBean userInfo = RecentContactCache.getInstance().getUserInfoCache().get(userId);
            headerImage.loadCircleImageSized(userInfo.getHeadUrl(), R.drawable.default_portrait_04, true, null);

            updateUnreadBadge(unreadLabel, recent.getUnReadCount());

            nicknameTV.setText(MessageFormatter.getCustomerName(userInfo));

            if (recent.getLatestMessage() != null) {
                recentTV.setText(MessageFormatter.formatMessage(recent.getLatestMessage().getBody()));
            }

            if (recent.getTime() > 0) {
                recentTimeTV.setText(formatTime(recent.getTime().longValue()));
            } else {
                recentTimeTV.setText(null);
            }

        }

    }

    /**
     * 格式化最近会话消息发送或接收的时间:
     * 1、当天以kk:mm展示时间
     * 2、昨天展示为“昨天”加kk:mm时间
     * 3、前天和更早日期显示以dd/MM/yy格式展示
     */
    private static String formatTime(long time) {
        long now = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMdd");
        // The yyMMdd strings are compared as integers. 0 means the same day, and a negative value
        // (a time after now) is also shown as today. A positive value is not yet a day count: the
        // 1st of a month minus the 31st of the month before gives 201 - 131 = 70, not 1.
        int dayDiff = Integer.valueOf(simpleDateFormat.format(Long.valueOf(now))) - Integer.valueOf(simpleDateFormat.format(Long.valueOf(time)));
        if (dayDiff >= 1) {
            // 跨月、跨年时不能直接用数字差值判断是否为昨天
            Calendar yesterday = Calendar.getInstance();
            yesterday.setTimeInMillis(now);
            yesterday.add(Calendar.DAY_OF_MONTH, -1);
            // After this, dayDiff is exactly 1 for the calendar day before now and 2 for anything
            // older.
            dayDiff = simpleDateFormat.format(yesterday.getTime()).equals(simpleDateFormat.format(new Date(time))) ? 1 : 2;
        }

        String simpleDate = "";
        if (dayDiff < 1) {
            // "kk" is the 1-24 hour field, so times just after midnight show as 24:mm.
            simpleDate = new SimpleDateFormat("kk:mm").format(new Date(time));
        } else if (dayDiff >= 2) {
            simpleDate = new SimpleDateFormat("dd/MM/yy").format(new Date(time));
        } else {
            simpleDate = "昨天" + new SimpleDateFormat("kk:mm").format(new Date(time));
        }
        return simpleDate;
    }

    /**
     * Zero or negative hides the badge, and INVISIBLE keeps its space. 1 to 98 show the number; 99
     * and above show "99+".
     */
    private void updateUnreadBadge(TextView label, int unreadNum) {
        if (unreadNum <= 0) {
            label.setVisibility(View.INVISIBLE);
        } else {
            label.setVisibility(View.VISIBLE);
            if (unreadNum < 99) {
                label.setText("" + unreadNum);
            } else {
                label.setText("99+");
            }
        }
    }

    @Override
    public void dataFileView(BaseListAdapter.ViewHolder holder, Object item, int position) {
        // Items must be RecentContact; anything else fails the cast.
        bindView(holder, (RecentContact) item, position);
    }
}
