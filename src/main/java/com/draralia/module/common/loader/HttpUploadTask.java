/*
 * Network task that uploads one local file as a multipart request to the picture upload URL. The
 * request carries two parts: a "data" body part holding a JSON object with the current user's
 * token, and a "photo" binary part built from the given path. The dispatch pairs an
 * UploadCallbacks around the caller's listener with an UploadTag holding the path and the caller's
 * data. The callbacks cast that tag back to report progress, success and failure under the path's
 * name.
 */
package com.draralia.module.common.loader;

import com.talnelor.moumou.service.ApiUrls;
import com.selnedor.android.net.http.MultipartTransport;
import com.selnedor.android.net.http.Transport;
import com.selnedor.android.net.request.Dispatch;
import com.selnedor.android.net.request.NetworkTask;
import com.selnedor.android.net.request.RequestSpec;
import com.lorvavik.client.CurrentUser;
import com.lorvavik.client.datamodel.BinaryRequestParameter;
import com.lorvavik.client.datamodel.BodyRequestParameter;
import com.lorvavik.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class HttpUploadTask extends NetworkTask {

    public HttpUploadTask(String path, UploadListener listener, Object userData) {
        super(new UploadRequest(path), new UploadDispatch(listener, new UploadTag(path, userData)));
    }

    @Override
    protected Transport createTransport() {
        // A multipart transport carries the request, which mixes a text body part with a binary
        // file part.
        return new MultipartTransport();
    }

    /**
     * name is the path given to the constructor and extra is the caller's userData; both are
     * handed back unchanged in every UploadListener call.
     */
    static class UploadTag {
        String name;
        Object extra;

        private UploadTag(String name, Object extra) {
            this.name = name;
            this.extra = extra;
        }
    }

    private static class UploadDispatch extends Dispatch {
        public UploadDispatch(UploadListener listener, UploadTag tag) {
            // UploadCallbacks and UploadProgressRunnable read this tag back through the task's
            // session payload and cast it to UploadTag, so it must stay an UploadTag.
            super(new UploadCallbacks(listener), tag, null, 0);
        }
    }

    private static class UploadRequest extends RequestSpec {
        public UploadRequest(String path) {
            super(ApiUrls.getUploadPicUrl());
            Map<String, String> param = new HashMap<String, String>();
            param.put("token", CurrentUser.getInstance().getToken());
            addParameter(new BodyRequestParameter("data", JsonUtil.toJsonText(param)));
            addParameter(new BinaryRequestParameter("photo", path, path));
        }
    }
}
