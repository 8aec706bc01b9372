/*
 * Holds one page of the referral network: the users who joined with this user's code, with the
 * pending count, the total referral earnings and the page count. All totals stay as strings, as
 * they arrive.
 */
package meez.online.earn.money.making.king.make.View.ReferEarn;

import java.util.List;

import meez.online.earn.money.making.king.make.Retrofit.SuperClassCastBean;

/**
 * One page of the users who joined with the user's code, with the totals.
 */
public class BeanReferMyNetwork extends SuperClassCastBean {
    private String status;
    private String message;
    private String totalpendingref;
    private String totalearningbyreffer;
    /**
     * A string here, unlike the int page count in BeanReportSocial.
     */
    private String totalPage;
    /**
     * One entry per joined user on this page; null when the key is missing, and possibly empty.
     */
    private List<ResultBean> result;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getTotalpendingref() {
        return totalpendingref;
    }

    public String getTotalearningbyreffer() {
        return totalearningbyreffer;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Static, so Gson can create it. A missing key leaves its getter returning null.
     */
    public static class ResultBean {
        private String firstname;
        private String lastname;
        private String joindate;
        private String earningbythisuser;

        public String getFirstname() {
            return firstname;
        }

        public String getLastname() {
            return lastname;
        }

        public String getJoindate() {
            return joindate;
        }

        public String getEarningbythisuser() {
            return earningbythisuser;
        }
    }
}
