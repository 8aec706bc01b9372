/*
 * Callback that receives the digits OTPReceiver pulls from a matching SMS.
 */
package meez.online.earn.money.making.king.make.AutoReadSMS;

public interface OTPListener {

    void otpReceiver(String otp);
}
