/*
 * Builds a dialog with a platform DatePicker bounded by the start and end times given to the
 * constructor, plus a 24-hour TimePicker that can be hidden. show parses its argument as the
 * initial selection, and the confirm button dismisses the dialog and then passes the chosen moment
 * to the ResultHandler as "yyyy-MM-dd HH:mm". All time strings go through parse, which accepts a
 * date with or without hour and minute; the constructor and show need non-null strings because
 * parse reads their length.
 */
package zty.sdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date (and optionally time) picker dialog within [startTime, endTime]; the choice goes to the
 * ResultHandler as "yyyy-MM-dd HH:mm" on the UI thread.
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    private final Context context;
    private final ResultHandler handler;
    private final Calendar startTime;
    private final Calendar endTime;
    /**
     * Defaults to true, so the time picker is visible unless showSpecificTime(false) is called
     * before show.
     */
    private boolean showSpecificTime = true;

    public CustomDatePicker(Context ctx, ResultHandler h, String startTime, String endTime) {
        this.context = ctx;
        this.handler = h;
        this.startTime = parse(startTime);
        this.endTime = parse(endTime);
    }

    private static Calendar parse(String time) {
        Calendar c = Calendar.getInstance();
        // A ten-character date-only string uses the short pattern; anything longer is read with
        // hour and minute, so a longer string in another form fails to parse.
        String pattern = time.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
        try {
            c.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(time));
        } catch (ParseException e) {
            // On a parse failure the calendar keeps the current time, so a bad bound or selection
            // silently becomes now.
            Util_G.debug("时间格式错误：" + time);
        }
        return c;
    }

    public void showSpecificTime(boolean show) {
        showSpecificTime = show;
    }

    /**
     * The platform pickers decide about looping themselves.
     */
    public void setIsLoop(boolean isLoop) {
    }

    /**
     * Opens the picker at time ("yyyy-MM-dd HH:mm" or "yyyy-MM-dd").
     */
    public void show(String time) {
        Calendar selected = parse(time);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(Helper.getLayoutId(context, "util_date_picker"));
        final DatePicker datePicker = dialog.findViewById(Helper.getResId(context, "util_date_picker"));
        final TimePicker timePicker = dialog.findViewById(Helper.getResId(context, "util_time_picker"));
        // The bounds come from the constructor strings, so a date-only start or end is bounded at
        // that day's midnight.
        datePicker.setMinDate(startTime.getTimeInMillis());
        datePicker.setMaxDate(endTime.getTimeInMillis());
        // Calendar.MONTH is zero-based, matching what updateDate expects, so no adjustment is
        // needed here.
        datePicker.updateDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(selected.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(selected.get(Calendar.MINUTE));
        // Hiding the time picker does not drop it from the result: its hour and minute, taken from
        // the selection, still appear in the string passed to the handler.
        timePicker.setVisibility(showSpecificTime ? View.VISIBLE : View.GONE);
        dialog.findViewById(Helper.getResId(context, "util_date_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(Helper.getResId(context, "util_date_confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the handler may safely open another dialog.
                dialog.dismiss();
                // getMonth is zero-based, so one is added to produce a calendar month from 01 to
                // 12 in the formatted string.
                handler.handle(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d",
                        datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(),
                        timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
            }
        });
        dialog.show();
    }
}
