/*
 * Receives an HTTP request's outcome: response text on finish, exception on error.
 */
package cn.welraria.app.inter;

public interface HttpCallbackListener {

    void onFinish(String respone);

    void onError(Exception e);
}
