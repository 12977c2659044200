/*
 * On every progress change, whether from the user or from code, reads the dialog's current value
 * and passes it to the callback's showCount; touch start and stop do nothing.
 */
package sk.nornelor.pitch;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	final Dialog dialog;
	
	SeekBarListener(Dialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		dialog.callback.showCount(dialog.getValue());		
	}
	
	@Override public void onStartTrackingTouch(SeekBar seekBar)
	{
	}
	
	@Override public void onStopTrackingTouch(SeekBar seekBar)
	{
	}
}
