/*
 * A NetworkTask that sends its RequestSpec through a FormTransport and reports the outcome to the
 * caller's ResponseCallback, which it wraps in an HttpResponseListener inside a Dispatch adapter.
 */
package com.selnedor.android.http;

import com.selnedor.android.net.http.FormTransport;
import com.selnedor.android.net.http.Transport;
import com.selnedor.android.net.request.Dispatch;
import com.selnedor.android.net.request.NetworkTask;
import com.selnedor.android.net.request.RequestSpec;
import com.lorvavik.client.request.ResponseCallback;
import com.lorvavik.client.datamodel.ResponseEntity;

public class HttpRequest extends NetworkTask {

    private static class ListenerAdapter extends Dispatch {
        public ListenerAdapter(ResponseCallback<ResponseEntity> listener) {
            super(new HttpResponseListener(listener));
        }
    }

    @Override
    protected Transport createTransport(){
        return new FormTransport();
    }

    public HttpRequest(RequestSpec spec, ResponseCallback<ResponseEntity> listener){
        super(spec, new ListenerAdapter(listener));
    }
}
