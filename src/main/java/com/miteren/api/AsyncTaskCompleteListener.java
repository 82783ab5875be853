/*
 * Callbacks through which RequestApiController delivers a response body or an error, echoing the
 * request's loading flag and code.
 */
package com.miteren.api;

public interface AsyncTaskCompleteListener {

    void onTaskCompleted(String response, boolean requestLoading, int requestCode);

    void onError(Object object, boolean requestLoading, int requestCode);
}
