/*
 * Runnable that shows the network_out_of_time string as a toast; the setting screens post it with
 * a delay after a failed load.
 */
package com.calmebex.market.merchant.function.home.loading;

import com.selnedor.android.util.ToastUtils;
import com.calmebex.FNMerchant.R;

public class NetworkTimeoutTask
    implements Runnable
{

    public NetworkTimeoutTask()
    {
    }

    public void run()
    {
        ToastUtils.showToastResId(R.string.network_out_of_time);
    }
}
