/*
 * Shows users in a ListView as rows with a round avatar and a name, reusing recycled rows through
 * a ViewHolder stored in the row's tag. The avatar is desaturated whenever MoumouStatus reports
 * that user offline. The layout is given by the caller and must contain views with ids head and
 * nickname.
 */
package com.calmebex.market.merchant.function.customer_service.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.http.bean.UserInfoBean;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.customer_service.util.MessageFormatter;
import com.calmebex.market.merchant.function.customer_service.view.CircleStrokeImage;
import com.calmebex.market.merchant.socket.MoumouStatus;

import java.util.List;

public class UserListAdapter extends ArrayAdapter<UserInfoBean> {

    /**
     * Saturation 0.4 leaves offline avatars at 40% colour.
     */
    final ColorMatrixColorFilter grayFilter;
    /**
     * Kept because getView inflates this same layout for each new row.
     */
    private int layoutResId;

    public UserListAdapter(Context context, int layoutResId, List<UserInfoBean> userInfoList) {
        super(context, layoutResId, userInfoList);
        this.layoutResId = layoutResId;
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0.4f);
        grayFilter = new ColorMatrixColorFilter(cm);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserInfoBean userInfo = getItem(position);
        ViewHolder holder = null;

        if (convertView == null) {
            // The holder is created only for newly inflated rows and stored as the tag, so
            // recycled rows skip the findViewById lookups.
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, null);

            holder = new ViewHolder();
            holder.avatar = (CircleStrokeImage) convertView.findViewById(R.id.head);

            holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind so a recycled row does not keep the previous user's filter.
        if (MoumouStatus.getInstance().isOnline(userInfo)) {
            holder.avatar.setColorFilter(null);
        } else {
            holder.avatar.setColorFilter(grayFilter);
        }
        holder.avatar.loadCircleImageSized(userInfo.getHeadUrl(), R.drawable.default_portrait_04, true, null);
        holder.nickname.setText(MessageFormatter.getCustomerName(userInfo));

        return convertView;
    }

    /**
     * Caches the two child views of one row.
     */
    class ViewHolder {
        CircleStrokeImage avatar;
        TextView nickname;
    }
}
