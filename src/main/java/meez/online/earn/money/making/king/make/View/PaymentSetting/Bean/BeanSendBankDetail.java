/*
 * Holds the status and message of the reply to saving the bank detail.
 */
package meez.online.earn.money.making.king.make.View.PaymentSetting.Bean;

import meez.online.earn.money.making.king.make.Retrofit.SuperClassCastBean;

/**
 * Reply of saving the bank detail.
 */
public class BeanSendBankDetail extends SuperClassCastBean {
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
