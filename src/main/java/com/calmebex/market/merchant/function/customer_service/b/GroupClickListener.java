/*
 * Toggles a tapped group between expanded and collapsed, expanding without animation. It returns
 * true, so the list's default group-click handling does not toggle the group a second time.
 */
package com.calmebex.market.merchant.function.customer_service.b;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final ContactsFragment fragment;

    GroupClickListener(final ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(final ExpandableListView parent, final View v, final int groupPosition, final long id) {
        if (parent.isGroupExpanded(groupPosition)) {
            parent.collapseGroup(groupPosition);
        } else {
            parent.expandGroup(groupPosition, false);
        }
        return true;
    }
}
