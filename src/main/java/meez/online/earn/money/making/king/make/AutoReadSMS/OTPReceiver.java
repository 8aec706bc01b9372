/*
 * Reads incoming SMS broadcasts and checks each sender against a fixed name. For a match, it
 * strips the message body down to its digits and passes them to one static listener. A screen
 * registers itself with bindListener before the SMS arrives, and the receiver instance the system
 * creates for each broadcast reaches it through the static field.
 */
package meez.online.earn.money.making.king.make.AutoReadSMS;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

public class OTPReceiver extends BroadcastReceiver {

    /**
     * Static so the instance created for each broadcast sees the listener bound earlier; the last
     * bindListener call wins.
     */
    private static OTPListener otpListener;
    private String TAG = OTPReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            try {
                if (bundle != null) {
                    Object[] pdus = (Object[]) bundle.get("pdus");

                    for (int i = 0; i < pdus.length; i++) {
                        byte[] buf = (byte[]) pdus[i];
                        SmsMessage message = SmsMessage.createFromPdu(buf);
                        //show message information
                        String senderNum = message.getDisplayOriginatingAddress();
                        // Drops the first three characters, so "AB-SENDER" becomes "SENDER"; a
                        // shorter address throws, and the outer catch then ends processing of the
                        // remaining PDUs.
                        senderNum=senderNum.substring(3,senderNum.length());
                        Log.e(TAG, "onReceive: senderNum"+senderNum );
                        String messageBody = message.getDisplayMessageBody();
                        try {
                            if (senderNum.equals("JIONET")) {
                                // Keeps digits only: "Code 4821 valid" yields "4821".
                                otpListener.otpReceiver(messageBody.replaceAll("[^0-9]", ""));
                            }else if (senderNum.equals("JIONET")) {
                                otpListener.otpReceiver(messageBody.replaceAll("[^0-9]", ""));
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }catch (Exception e){
            }
        } catch (SecurityException ex) {
            ex.printStackTrace();
        }

    }

    public static void bindListener(OTPListener listener) {

        otpListener = listener;

    }
}
