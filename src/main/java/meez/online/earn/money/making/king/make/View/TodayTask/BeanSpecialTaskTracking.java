/*
 * Holds the status, message and tastinstertid returned by the special-task tracking request, and
 * the fragment puts tastinstertid into the link it opens.
 */
package meez.online.earn.money.making.king.make.View.TodayTask;

import meez.online.earn.money.making.king.make.Retrofit.SuperClassCastBean;

public class BeanSpecialTaskTracking extends SuperClassCastBean {
    private String status;
    private String tastinstertid;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Read twice when the link is built, once for utm_content and once for utm_medium.
     */
    public String getTastinstertid() {
        return tastinstertid;
    }

    public void setTastinstertid(String tastinstertid) {
        this.tastinstertid = tastinstertid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
