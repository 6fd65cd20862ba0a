/*
 * Adds cache and mock sources on top of the authenticated send. loadRequest first tries a mock
 * file, but only on the DEV or BETA API level. It then either reads the cache or sends over the
 * network, depending on RequestData. Cached text runs through the same handleEntity parsing as a
 * network reply, and every path ends by calling execute().
 */
package com.talnelor.moumou.protocol.base;

import com.talnelor.moumou.service.ApiUrls;
import com.lorvavik.event.ResponseListener;
import com.lorvavik.event.Subscription;
import com.lorvavik.client.datamodel.ResponseEntity;
import com.lorvavik.client.core.ClientRegistry;
import com.lorvavik.datamodel.enumerate.APILevel;
import com.lorvavik.datamodel.request.RequestData;
import com.lorvavik.util.StringUtil;

import java.util.Map;

public abstract class CachedRequest extends AuthenticatedRequest {

    public CachedRequest(ResponseListener responseListener) {
        super(responseListener);
    }

    protected Subscription loadRequest(RequestData requestData, Map<String, Object> bodyMap) {
        // A null RequestData is replaced so the mock check and isFromCache can be read without
        // null checks.
        if (requestData == null) {
            requestData = new RequestData();
        }
        if (StringUtil.hasValue(requestData.getMockFilename())
                && (ApiUrls.getApiLevel() == APILevel.DEV
                || ApiUrls.getApiLevel() == APILevel.BETA)) {
            String mockContent = ClientRegistry.getInstance().getClientConfig()
                    .readMockFile(requestData.getMockFilename());
            // An empty or unreadable mock file falls through to the normal cache-or-network choice
            // instead of failing.
            if (StringUtil.hasValue(mockContent)) {
                return useCachedData(mockContent);
            }
        }
        return loadWithPolicy(requestData.isFromCache(), bodyMap);
    }

    /**
     * For requests that carry no RequestData: only the body map is sent, never from cache.
     */
    protected Subscription loadParams(Map<String, Object> bodyMap) {
        return loadRequest(null, bodyMap);
    }

    private Subscription loadWithPolicy(boolean fromCache, Map<String, Object> bodyMap) {
        if (fromCache) {
            String cachedData = null;
            try {
                // Any exception from readCachedContent counts as a miss and leads to the -4 error
                // below.
                cachedData = readCachedContent();
            } catch (Exception e) {
                cachedData = null;
            }
            return useCachedData(cachedData);
        } else {
            return sendRequest(bodyMap);
        }
    }

    /**
     * Empty content yields error -4, marked as cached. The method returns the existing
     * cancellableFuture because nothing was sent.
     */
    private Subscription useCachedData(String mockContent) {
        if (StringUtil.hasValue(mockContent)) {
            deliverCached(mockContent);
        } else {
            failCachedRequest(-4, "LOCAL_NOT_FOUND_IN_CACHE");
        }
        return cancellableFuture;
    }

    /**
     * The default is null, so a subclass that does not override this always gets -4 when asked to
     * load from the cache.
     */
    protected String readCachedContent() {
        return null;
    }

    private void packCachedError(int errorCode, String errorMessage) {
        packErrorResponse(errorCode, errorMessage);
        // The cached flag is set after packErrorResponse, which would otherwise leave it as the
        // fresh response object has it.
        responseData.setCachedResponse(true);
    }

    protected void failCachedRequest(int errorCode, String errorMessage) {
        packCachedError(errorCode, errorMessage);
        execute();
    }

    private void deliverCached(String cachedData) {
        // The entity is marked as cached, so handleEntity skips parseBody and the cached text is
        // not written back to the cache.
        ResponseEntity entity = new ResponseEntity(200, cachedData, true);
        try {
            handleEntity(entity);
        } catch (Exception e) {
            // A parse failure is reported as -3 with the exception message, and is still marked as
            // cached.
            packCachedError(-3, e.getMessage());
        }

        execute();
    }
}
