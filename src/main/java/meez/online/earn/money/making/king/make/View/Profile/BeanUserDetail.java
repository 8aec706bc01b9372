/*
 * Holds the status and message of the reply to the user detail call.
 */
package meez.online.earn.money.making.king.make.View.Profile;

import meez.online.earn.money.making.king.make.Retrofit.SuperClassCastBean;

/**
 * Reply of the user detail call.
 */
public class BeanUserDetail extends SuperClassCastBean {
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
