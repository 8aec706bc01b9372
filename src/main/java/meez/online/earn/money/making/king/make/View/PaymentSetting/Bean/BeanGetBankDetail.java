/*
 * Holds the saved payment details with the wallet total and payment terms. CommonSharedPref stores
 * the whole bean as JSON and reads it back, so the field names are both the server's keys and the
 * stored format.
 */
package meez.online.earn.money.making.king.make.View.PaymentSetting.Bean;

import java.util.List;

import meez.online.earn.money.making.king.make.Retrofit.SuperClassCastBean;

/**
 * The user's saved payment details, wallet total and payment terms; kept in the preferences.
 */
public class BeanGetBankDetail extends SuperClassCastBean {
    private String status;
    private String message;
    /**
     * Kept as text, the same form the wallet total takes elsewhere in the app.
     */
    private String totalamount;
    private String paymentterms;
    /**
     * The nested account details; null when the reply has no result key.
     */
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getTotalamount() {
        return totalamount;
    }

    public String getPaymentterms() {
        return paymentterms;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Static, so Gson can create it on its own. Any key missing from the JSON leaves its getter
     * returning null.
     */
    public static class ResultBean {
        private String bankname;
        private String accountname;
        private String accountno;
        private String ifsccode;
        private String swiftCode;
        private String branch;
        private String paytmmobileno;
        private String paypalemailid;

        public String getBankname() {
            return bankname;
        }

        public String getAccountname() {
            return accountname;
        }

        public String getAccountno() {
            return accountno;
        }

        public String getIfsccode() {
            return ifsccode;
        }

        public String getSwiftCode() {
            return swiftCode;
        }

        public String getBranch() {
            return branch;
        }

        public String getPaytmmobileno() {
            return paytmmobileno;
        }

        public String getPaypalemailid() {
            return paypalemailid;
        }
    }
}
