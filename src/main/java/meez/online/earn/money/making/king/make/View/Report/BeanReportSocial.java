/*
 * Holds one page of the user's completed social tasks, with the total page count for paging
 * through the rest.
 */
package meez.online.earn.money.making.king.make.View.Report;

import java.util.List;

import meez.online.earn.money.making.king.make.Retrofit.SuperClassCastBean;

/**
 * One page of the user's completed social tasks between two dates.
 */
public class BeanReportSocial extends SuperClassCastBean {
    private String status;
    private String message;
    /**
     * An int, so Gson parses the JSON number and a missing key leaves it at 0.
     */
    private int totalPage;
    /**
     * One entry per completed task on this page; null when the key is missing.
     */
    private List<ResultBean> result;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Click counts and rates stay as strings, as they arrive.
     */
    public static class ResultBean {
        private String title;
        private String imageurl;
        private String noofclicks;
        private String rate;

        public String getTitle() {
            return title;
        }

        public String getImageurl() {
            return imageurl;
        }

        public String getNoofclicks() {
            return noofclicks;
        }

        public String getRate() {
            return rate;
        }
    }
}
