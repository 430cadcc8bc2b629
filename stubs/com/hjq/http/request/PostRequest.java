// Stand-in for EasyHttp's com.hjq.http.request.PostRequest (EasyHttp is not served by any registry).
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

/** POST: the api object's fields go into a form or JSON body. */
public final class PostRequest extends HttpRequest<PostRequest> {

    public PostRequest(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    public String getRequestMethod() {
        return "POST";
    }
}
