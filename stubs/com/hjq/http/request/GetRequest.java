// Stand-in for EasyHttp's com.hjq.http.request.GetRequest (EasyHttp is not served by any registry).
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

/** GET: the api object's fields go into the query. */
public final class GetRequest extends HttpRequest<GetRequest> {

    public GetRequest(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    public String getRequestMethod() {
        return "GET";
    }
}
