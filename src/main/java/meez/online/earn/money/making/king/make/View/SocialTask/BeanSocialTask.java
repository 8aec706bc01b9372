/*
 * Holds the social task list with the wallet total and a process message. Each task row can be
 * passed between screens on its own.
 */
package meez.online.earn.money.making.king.make.View.SocialTask;

import java.io.Serializable;
import java.util.List;

import meez.online.earn.money.making.king.make.Retrofit.SuperClassCastBean;

/**
 * The social tasks, with the wallet total and the process message; rows travel in intents.
 */
public class BeanSocialTask extends SuperClassCastBean {
    private String status;
    private String message;
    /**
     * Kept as text, as with the other wallet totals.
     */
    private String totalpoint;
    private String processMsg;
    /**
     * Null when the reply has no result key.
     */
    private List<ResultBean> result;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getTotalpoint() {
        return totalpoint;
    }

    public String getProcessMsg() {
        return processMsg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * A nested class does not inherit Serializable from the outer bean, so it declares it itself;
     * this lets a single row go into an Intent extra.
     */
    public static class ResultBean implements Serializable {
        private String title;
        private String imageurl;
        private String content;
        private String linkurl;
        private String noofclicks;
        /**
         * The points a task gives, kept as a string.
         */
        private String totaltaskpoint;

        public String getTitle() {
            return title;
        }

        public String getImageurl() {
            return imageurl;
        }

        public String getContent() {
            return content;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public String getNoofclicks() {
            return noofclicks;
        }

        public String getTotaltaskpoint() {
            return totaltaskpoint;
        }
    }
}
