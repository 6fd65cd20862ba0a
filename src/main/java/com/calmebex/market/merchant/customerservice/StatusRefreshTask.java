/*
 * Delayed runnable posted by StatusWatcher.onEnter. When it runs, it sets the fragment's status
 * icon from the current MoumouStatus, reaching the fragment through the watcher's fragment field.
 */
package com.calmebex.market.merchant.customerservice;

import com.calmebex.market.merchant.socket.MoumouStatus;

class StatusRefreshTask implements Runnable {
    final CustomerServiceFragment.StatusWatcher statusWatcher;
    
    StatusRefreshTask(CustomerServiceFragment.StatusWatcher statusWatcher) {
        this.statusWatcher = statusWatcher;
    }
    
    @Override
    public void run() {
        statusWatcher.fragment.updateStatusIcon(MoumouStatus.getInstance().getStatus());
    }
    
}
