package com.nortafen.kevo.sendekey.scheduledekey;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TimePicker;
import android.widget.Toast;

import com.nortafen.kevo.R;
import com.nortafen.kevo.sendekey.AbstractSendEkeyFragment;
import com.nortafen.kevo.util.TimeLimitedUtil;
import com.nortafen.sdk.residential.legacy.model.Ekey;

/**
 * The step of sending a scheduled eKey that sets its days and hours. The schedule is kept as the
 * cron-like pair the server takes, "min hour * * d|d|d" for start and end, days 0 (Sunday) to 6.
 */
public class SetScheduledEkeyFragment extends AbstractSendEkeyFragment {

  private Ekey ekey;
  private View scheduleView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The view is kept so onContinue can read the schedule from it.
    scheduleView = inflater.inflate(R.layout.fragment_set_scheduled_ekey, container, false);
    // With a null bundle the pickers keep their defaults and no day is checked.
    bindSchedule(scheduleView, null);
    scheduleView.findViewById(R.id.continue_btn).setOnClickListener(v -> onContinue());
    return scheduleView;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // onAttach runs before onCreateView, so ekey is set before any click.
    ekey = ekeyProvider.getEkeyParcelable();
  }

  private void onContinue() {
    String[] schedule = readSchedule(scheduleView);
    // With no day checked, nothing is written and the user stays on this step.
    if (schedule == null) {
      Toast.makeText(getContext(), R.string.schedule_no_days, Toast.LENGTH_SHORT).show();
      return;
    }
    ekey.setStart(schedule[0]);
    ekey.setEnd(schedule[1]);
    reportSuccess(null);
  }

  /**
   * Names the day boxes and fills the view from a schedule bundle of TimeLimitedUtil, or leaves
   * the defaults when it is null.
   */
  public static void bindSchedule(View scheduleView, Bundle schedule) {
    ViewGroup days = scheduleView.findViewById(R.id.schedule_days);
    // The day boxes must be CheckBoxes in Sunday-to-Saturday order, no more than DAYS_OF_THE_WEEK
    // has. The index is the server's day number.
    for (int i = 0; i < days.getChildCount(); i++) {
      ((CheckBox) days.getChildAt(i)).setText(TimeLimitedUtil.DAYS_OF_THE_WEEK[i]);
    }
    TimePicker start = scheduleView.findViewById(R.id.schedule_start_time);
    TimePicker end = scheduleView.findViewById(R.id.schedule_end_time);
    if (schedule != null) {
      // The days string uses the same "|" separator as readSchedule. The pipe is escaped because
      // split takes a regex. A day number outside the boxes throws.
      for (String day : schedule.getString("com.nortafen.kevo.avaliabledays").split("\\|")) {
        ((CheckBox) days.getChildAt(Integer.parseInt(day))).setChecked(true);
      }
      start.setHour(schedule.getInt("com.nortafen.kevo.starttimehourkey"));
      start.setMinute(schedule.getInt("com.nortafen.kevo.starttimeminutekey"));
      end.setHour(schedule.getInt("com.nortafen.kevo.endtimehourkey"));
      end.setMinute(schedule.getInt("com.nortafen.kevo.endtimeminutekey"));
    }
  }

  /**
   * Returns the start and end strings of the schedule in the view, or null when no day is picked.
   */
  public static String[] readSchedule(View scheduleView) {
    ViewGroup days = scheduleView.findViewById(R.id.schedule_days);
    StringBuilder dayList = new StringBuilder();
    for (int i = 0; i < days.getChildCount(); i++) {
      if (((CheckBox) days.getChildAt(i)).isChecked()) {
        // For example, Monday, Wednesday and Friday give "1|3|5".
        dayList.append(dayList.length() == 0 ? "" : "|").append(i);
      }
    }
    if (dayList.length() == 0) {
      return null;
    }
    TimePicker start = scheduleView.findViewById(R.id.schedule_start_time);
    TimePicker end = scheduleView.findViewById(R.id.schedule_end_time);
    // Start and end share the same days. Hours are 0 to 23, so 9:30 and 17:00 on those days give
    // "30 9 * * 1|3|5" and "0 17 * * 1|3|5".
    return new String[] {
        start.getMinute() + " " + start.getHour() + " * * " + dayList,
        end.getMinute() + " " + end.getHour() + " * * " + dayList
    };
  }
}
