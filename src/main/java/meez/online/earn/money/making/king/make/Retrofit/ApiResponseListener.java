/*
 * Receives ApiController outcomes: tagged successes, server rejections and errors.
 */
package meez.online.earn.money.making.king.make.Retrofit;

public interface ApiResponseListener {
    void onError(String message);
    void onSuccess(String tag, SuperClassCastBean result);

    void onFailure(String message);
}
