package meez.online.earn.money.making.king.make.View.WellComeView.Bean;

import java.util.List;

import meez.online.earn.money.making.king.make.Retrofit.SuperClassCastBean;

/**
 * Reply of login, signup and social login; kept in the preferences as the session.
 */
public class BeanLoginSignUp extends SuperClassCastBean {
    /**
     * The status is kept as a string. Splash opens Home only when it matches "1".
     */
    private String status;
    private String message;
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
     * Only userid is read from the result. The tests build a working session from just the status
     * and the userid.
     */
    public static class ResultBean {
        private String userid;

        public String getUserid() {
            return userid;
        }
    }
}
