package meez.online.earn.money.making.king.make.View.WellComeView.Bean;

import meez.online.earn.money.making.king.make.Retrofit.SuperClassCastBean;

/**
 * Reply of the forgot password call; its status is numeric.
 */
public class BeanForgotPassword extends SuperClassCastBean {
    /**
     * Because the status is numeric, a reply without it reads as 0 rather than null.
     */
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
