/*
 * Lets PaymentSettingFragment push a fetched bank detail response into its child forms.
 */
package meez.online.earn.money.making.king.make.View.PaymentSetting;

import meez.online.earn.money.making.king.make.View.PaymentSetting.Bean.BeanGetBankDetail;

public interface PaymentSettingListener {
    public void onSetPaymentData(BeanGetBankDetail response);
}
