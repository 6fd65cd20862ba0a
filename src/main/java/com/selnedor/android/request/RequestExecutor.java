/*
 * Sends a request by wrapping the resource, parameters and cancelled state in a RequestSpec,
 * starting an HttpRequest and returning it as the Subscription.
 */
package com.selnedor.android.request;

import com.selnedor.android.http.HttpRequest;
import com.selnedor.android.net.request.NetworkTask;
import com.selnedor.android.net.request.RequestSpec;
import com.lorvavik.client.datamodel.RequestParameter;
import com.lorvavik.client.datamodel.ResponseEntity;
import com.lorvavik.client.request.RequestSender;
import com.lorvavik.client.request.ResponseCallback;
import com.lorvavik.event.Subscription;

public class RequestExecutor  implements RequestSender
{

	@Override
	public Subscription send(String resource, ResponseCallback<ResponseEntity> callback, RequestParameter[] parameters) throws Exception
	{
		// The spec gets the cancelled flag as it stands now, a copied boolean that cancelling the
		// callback later does not update.
		final RequestSpec ctx = new RequestSpec(resource, parameters, null, callback.isCancelled());
	    final NetworkTask request = new HttpRequest(ctx, callback);
	    request.start();
	    return request;
	}

}
