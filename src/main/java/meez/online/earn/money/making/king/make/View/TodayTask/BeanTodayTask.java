/*
 * Holds one decoded page of today's task list: a numeric status, a message, a points total kept as
 * text, the page count and the task rows. Every field is read-only except each row's isbounce,
 * which can be overwritten after decoding to track a task's state locally.
 */
package meez.online.earn.money.making.king.make.View.TodayTask;

import java.io.Serializable;
import java.util.List;

import meez.online.earn.money.making.king.make.Retrofit.SuperClassCastBean;

/**
 * One page of today's tasks; status is numeric. isbounce: "" not started, "1" bounced, "0" completed.
 */
public class BeanTodayTask extends SuperClassCastBean {
    private int status;
    private String message;
    private String totalpoint;
    /**
     * Count of pages available, as sent; the reply itself carries no field saying which page this
     * one is.
     */
    private int totalPage;
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getTotalpoint() {
        return totalpoint;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Serializable so a whole task row can be put into an Intent extra or a Bundle.
     */
    public static class ResultBean implements Serializable {
        private String taskid;
        private String title;
        private String imageurl;
        private String link;
        private String rate;
        private String tasktime;
        private String isbounce;
        private String isbrowseropen;

        public String getTaskid() {
            return taskid;
        }

        public String getTitle() {
            return title;
        }

        public String getImageurl() {
            return imageurl;
        }

        public String getLink() {
            return link;
        }

        public String getRate() {
            return rate;
        }

        public String getTasktime() {
            return tasktime;
        }

        public String getIsbounce() {
            return isbounce;
        }

        /**
         * The only setter in the class, so a row's isbounce can change in place without fetching
         * the page again.
         */
        public void setIsbounce(String isbounce) {
            this.isbounce = isbounce;
        }

        public String getIsbrowseropen() {
            return isbrowseropen;
        }
    }
}
