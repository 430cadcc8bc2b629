// Stand-in for EasyHttp's com.hjq.http.model.BodyType (EasyHttp is not served by any registry).
package com.hjq.http.model;

/** How a POST sends the api object's fields. */
public enum BodyType {
    /** application/x-www-form-urlencoded pairs */
    FORM,
    /** a JSON object */
    JSON
}
