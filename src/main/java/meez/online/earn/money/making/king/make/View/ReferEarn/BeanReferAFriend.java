/*
 * Holds the reply that gives the user's referral code, the amount each referral earns and the text
 * to share. The codes and amounts stay as strings, as they arrive.
 */
package meez.online.earn.money.making.king.make.View.ReferEarn;

import java.util.List;

import meez.online.earn.money.making.king.make.Retrofit.SuperClassCastBean;

/**
 * The user's referral code, the amount a referral earns and the message to share.
 */
public class BeanReferAFriend extends SuperClassCastBean {
    private String status;
    private String message;
    /**
     * Null when the reply has no result key, so check it before use.
     */
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Static, so Gson can create it without an outer instance.
     */
    public static class ResultBean {
        private String reffercode;
        private String referralAmount;
        private String message;

        public String getReffercode() {
            return reffercode;
        }

        public String getReferralAmount() {
            return referralAmount;
        }

        public String getMessage() {
            return message;
        }
    }
}
