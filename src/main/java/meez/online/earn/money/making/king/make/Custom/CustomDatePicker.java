/*
 * Wraps a DatePickerDialog that writes the chosen date as yyyy-MM-dd into a TextView the caller
 * supplies. It also offers helpers that format today, or a date some months back, in the same
 * form. The constructor captures today's date once, and both the dialog's initial selection and
 * getCurrentDate reuse that snapshot.
 */
package meez.online.earn.money.making.king.make.Custom;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

import meez.online.earn.money.making.king.make.Application.MyApplication;
import meez.online.earn.money.making.king.make.R;
import meez.online.earn.money.making.king.make.Util.Util;

public class CustomDatePicker implements DatePickerDialog.OnDateSetListener {

    private  Context mContext;
    private  int mYear, mMonth, mDay;
    private  TextView textView;

    private DatePickerDialog datePickerDialog;

    public CustomDatePicker(Context context){
        mContext = context;

        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(mContext,  this, mYear, mMonth, mDay);
    }


    /**
     * Stores the target view before showing, since onDateSet writes into whichever view was passed
     * last.
     */
    public void showDatePicker(TextView textView) {

        this.textView = textView;
        datePickerDialog.show();

    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        String month = "", day = "";
        // monthOfYear is zero-based, so 1 is added; month 2 and day 5 give "03" and "05".
        if (monthOfYear + 1 < 10) {
            month = "0" + (monthOfYear + 1);
        } else {
            month = "" + (monthOfYear + 1);
        }

        if (dayOfMonth < 10) {
            day = "0" + dayOfMonth;
        } else {
            day = "" + dayOfMonth;
        }

        textView.setText(year + "-" + month + "-" + day);
    }

    /**
     * Returns the date captured in the constructor, not at the time of the call, so a picker kept
     * across midnight reports the earlier day.
     */
    public String getCurrentDate() {
        String month = "", day = "";
        if (mMonth + 1 < 10) {
            month = "0" + (mMonth + 1);
        } else {
            month = "" + (mMonth + 1);
        }

        if (mDay < 10) {
            day = "0" + mDay;
        } else {
            day = "" + mDay;
        }

        return mYear + "-" + month + "-" + day;
    }


    /**
     * Accepts zero or a negative count: 0 gives today and -3 moves three months back. Calendar
     * clamps the day, so the 31st shifted into a 30-day month becomes the 30th. A positive count
     * shows a toast and returns the empty string.
     */
    public static String getAgoMonthsDate(int monthsToMinus) {
        String date = "";

        if (monthsToMinus <= 0) {
            Calendar c = Calendar.getInstance();
            if (monthsToMinus != 0) {
                c.add(Calendar.MONTH, monthsToMinus);
            }
            int yearCal, monthCal, dateCal;
            yearCal = c.get(Calendar.YEAR);
            monthCal = c.get(Calendar.MONTH);
            dateCal = c.get(Calendar.DAY_OF_MONTH);

            String month = "", day = "";

            if (monthCal + 1 < 10) {
                month = "0" + (monthCal + 1);
            } else {
                month = "" + (monthCal + 1);
            }

            if (dateCal < 10) {
                day = "0" + dateCal;
            } else {
                day = "" + dateCal;
            }

            date = yearCal + "-" + month + "-" + day;

        } else {
            Util.showToast(MyApplication.getAppContext(), MyApplication.getAppContext().getResources().getString(R.string.please_enter_put_less_then_zero_ago_months));
        }

        return date;
    }
}
