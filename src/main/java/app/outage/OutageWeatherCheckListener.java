/*
 * Mirrors a toggle's checked state into the static isLoopChecked flag of OutageWeatherActivity.
 * Because it keeps no state, one shared INSTANCE serves every caller.
 */
package app.outage;

import android.widget.CompoundButton;

import com.pelnelio.scm.module.outage.view.activities.OutageWeatherActivity;

public final class OutageWeatherCheckListener implements CompoundButton.OnCheckedChangeListener {
   public static final OutageWeatherCheckListener INSTANCE = new OutageWeatherCheckListener();

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      OutageWeatherActivity.isLoopChecked = isChecked;
   }
}
