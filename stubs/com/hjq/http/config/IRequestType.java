// Stand-in for EasyHttp's com.hjq.http.config.IRequestType (EasyHttp is not served by any registry).
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

/** Body type of a POST: form pairs or JSON. */
public interface IRequestType {

    BodyType getBodyType();
}
