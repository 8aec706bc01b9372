/*
 * Holds the status and message of the reply to the change password call.
 */
package meez.online.earn.money.making.king.make.View.Profile;

import meez.online.earn.money.making.king.make.Retrofit.SuperClassCastBean;

/**
 * Reply of the change password call.
 */
public class BeanUpdatePassword extends SuperClassCastBean {
    /**
     * Gson fills these by matching field names to JSON keys.
     */
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
