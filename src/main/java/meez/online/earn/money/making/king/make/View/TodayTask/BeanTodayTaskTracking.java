package meez.online.earn.money.making.king.make.View.TodayTask;

import meez.online.earn.money.making.king.make.Retrofit.SuperClassCastBean;

/**
 * Reply of the start and completed task tracking calls.
 */
public class BeanTodayTaskTracking extends SuperClassCastBean {
    /**
     * This status is a string, unlike the numeric status of BeanTodayTask, so compare it as text.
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
