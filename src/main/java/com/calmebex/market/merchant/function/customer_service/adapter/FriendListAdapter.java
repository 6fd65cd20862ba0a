/*
 * Feeds an ExpandableListView with friend groups and the users in each group. setFriendData
 * replaces the group list and triggers a redraw. Group rows show the group name, an expand
 * indicator and an "online/total" count. Child rows show an avatar that is desaturated when
 * MoumouStatus reports the user offline, the customer name and a divider. updateUserStatus copies
 * statuses from RecentContactCache into the group lists but leaves redrawing to the caller.
 */
package com.calmebex.market.merchant.function.customer_service.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnelor.moumou.datamodel.http.bean.FriendData;
import com.talnelor.moumou.datamodel.http.bean.FriendGroupBean;
import com.talnelor.moumou.datamodel.http.bean.UserInfoBean;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.customer_service.util.MessageFormatter;
import com.calmebex.market.merchant.function.customer_service.view.CircleStrokeImage;
import com.calmebex.market.merchant.socket.MoumouStatus;
import com.calmebex.market.merchant.socket.RecentContactCache;
import com.calmebex.market.merchant.support.ViewUtil;

import java.util.ArrayList;

public class FriendListAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Starts as an empty list so the counts work before any data arrives; setFriendData assigns
     * friendData.getGroupList() here.
     */
    private ArrayList<FriendGroupBean> groups = new ArrayList<FriendGroupBean>();
    final ColorMatrixColorFilter grayFilter;

    public FriendListAdapter(Context context) {
        this.context = context;

        ColorMatrix cm = new ColorMatrix();
        // Saturation 0.4 keeps 40% of the colour (0 would be grayscale, 1 unchanged), so offline
        // avatars look faded.
        cm.setSaturation(0.4f);
        grayFilter = new ColorMatrixColorFilter(cm);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildBean(groupPosition,childPosition);
    }
    public UserInfoBean getChildBean(int groupPosition, int childPosition){
        // Throws IndexOutOfBoundsException for positions outside the current groups or their user
        // lists.
        return (UserInfoBean) groups.get(groupPosition)
                .getUserInfoList().get(childPosition);
    }
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getUserInfoList().size();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent only when there is no recycled view to reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_extend_listview_child, null);
        }
        UserInfoBean userInfo = (UserInfoBean) groups.get(groupPosition)
                .getUserInfoList().get(childPosition);

        CircleStrokeImage avatar = (CircleStrokeImage) ViewUtil.findViewCached(convertView, R.id.siv_icon);
        avatar.loadCircleImageSized(userInfo.getHeadUrl(), R.drawable.default_portrait_04, true, null);

        // The filter is set on every bind, in both branches, because a recycled view keeps the
        // filter from its previous user.
        if (MoumouStatus.getInstance().isOnline(userInfo)) {
            avatar.setColorFilter(null);
        } else {
            avatar.setColorFilter(grayFilter);
        }

        TextView title = (TextView) ViewUtil.findViewCached(convertView, R.id.tv_child_title);
        title.setText(MessageFormatter.getCustomerName(userInfo));

        View v_divide = ViewUtil.findViewCached(convertView, R.id.v_divide);
        // INVISIBLE rather than GONE keeps the row height the same while hiding the divider under
        // each group's last child.
        if (isLastChild) {
            v_divide.setVisibility(View.INVISIBLE);
        } else {
            v_divide.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_extendlistview_group, null);
        }
        TextView groupName = (TextView) ViewUtil.findViewCached(convertView, R.id.tv_group_name);
        TextView groupPersons = (TextView) ViewUtil.findViewCached(convertView, R.id.tv_group_person_in_count);
        ImageView indicator = (ImageView) ViewUtil.findViewCached(convertView, R.id.iv_indicator);

        if (isExpanded) {
            indicator.setImageResource(R.drawable.icon_show);
        } else {
            indicator.setImageResource(R.drawable.icon_hidden1);
        }
        groupName.setText(groups.get(groupPosition).getGroupName());

        // 自己离线时在线人数按0显示
        int onlinePeopleNum = 0;
        if (MoumouStatus.getInstance().getStatus() != MoumouStatus.Status.Offline) {
            // The online figure counts list entries with status 1, while the total adds the
            // group's own offline and online counters; for example, 3 entries with status 1 and
            // counters 5 and 2 display "3/7".
            onlinePeopleNum = countOnlineUsers(groups.get(groupPosition).getUserInfoList());
        }
        int totalPeopleNum = groups.get(groupPosition).getOfflineFriendsNum()
                + groups.get(groupPosition).getOnlineFriendsNum();

        groupPersons.setText(onlinePeopleNum + "/" + totalPeopleNum);
        return convertView;

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // 这里可以添加逻辑，我们暂时设置true 表示可以有触摸的反映
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        // Redraws after each expand or collapse so getGroupView runs again and swaps the indicator
        // icon.
        this.notifyDataSetChanged();
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
        this.notifyDataSetChanged();
    }

    public void setFriendData(FriendData friendData) {
        // friendData must be non-null; a null group list here would make getGroupCount throw.
        this.groups = friendData.getGroupList();
        notifyDataSetChanged();
    }

    public void updateUserStatus(String from) {
        // Updates every matching user in every group, skipping groups whose list is null; a null
        // from or a missing cache entry changes nothing, and no redraw happens here.
        if (groups != null) {
            for (FriendGroupBean groupBean : groups) {
                if (groupBean.getUserInfoList() != null) {
                    for (UserInfoBean userInfo : groupBean.getUserInfoList()) {
                        if (from != null && from.equals(userInfo.getUserId())) {
                            UserInfoBean userInfoInCache = RecentContactCache.getInstance().getUserInfoCache().get(from);
                            if (userInfoInCache != null) {
                                userInfo.setStatus(userInfoInCache.getStatus());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts non-null entries whose status equals 1; a null list gives 0. This count reads status
     * directly, not MoumouStatus.isOnline as the avatars do.
     */
    private int countOnlineUsers(ArrayList<UserInfoBean> userInfoList) {
        int onlinePeopleNum = 0;
        if (userInfoList != null) {
            for (UserInfoBean userInfo : userInfoList) {
                if (userInfo != null && userInfo.getStatus() == 1) {
                    onlinePeopleNum++;
                }
            }
        }
        return onlinePeopleNum;
    }

}
