/*
 * Holds the status and message of the reply to sending e-mail addresses.
 */
package meez.online.earn.money.making.king.make.Util;

import meez.online.earn.money.making.king.make.Retrofit.SuperClassCastBean;

/**
 * Reply of sending e-mail addresses.
 */
public class BeanSendEmailsAddress extends SuperClassCastBean {
    /**
     * Gson fills these fields by matching their names to the JSON keys.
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
