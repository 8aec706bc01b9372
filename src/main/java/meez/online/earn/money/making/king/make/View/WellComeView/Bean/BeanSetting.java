package meez.online.earn.money.making.king.make.View.WellComeView.Bean;

import meez.online.earn.money.making.king.make.Retrofit.SuperClassCastBean;

/**
 * Settings reply; basepath is the base URL of every other call.
 */
public class BeanSetting extends SuperClassCastBean {
    /**
     * This must be stored before any other request is made. Splash stores it first.
     */
    private String basepath;

    public String getBasepath() {
        return basepath;
    }
}
