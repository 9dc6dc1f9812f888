/*
 * Callback handed a request's RequestMeta and an untyped response object.
 */
package net.rentarex;

public interface ResponseCallback extends Callback {
    void onReply(RequestMeta request, Object response);
}
