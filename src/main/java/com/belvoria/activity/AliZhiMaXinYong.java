/*
 * Shows a score on a gauge that animates to a target value. Tapping the score label opens a number
 * dialog; the entered value is floored, clamped to 350–950 and passed to setZhimaSize, which
 * starts at 600 in onCreate. setZhimaSize waits one second on a Timer, then gives the target to
 * InstrumentView. Each rotate callback posts the rounded current value to the label on the UI
 * thread.
 */
package com.belvoria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.ui.BaseSlideClosableActivityV2;
import com.belvoria.lib.widget.dialog.StandardDialogV2;
import com.belvoria.zhima.utils.InstrumentView;

import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

public class AliZhiMaXinYong extends BaseSlideClosableActivityV2 implements View.OnClickListener, StandardDialogV2.OnEditTextListenerV2{

	private RelativeLayout mAliZhima;
	private InstrumentView mView;
	private TextView mZhimaSize;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_ali_zhima_xinyong);		
		
		mAliZhima = (RelativeLayout) findViewById(R.id.ali_zhima_xinyong);
		
		mView = (InstrumentView) findViewById(R.id.iView);
		mZhimaSize = (TextView) findViewById(R.id.zhima_size);
		mZhimaSize.setOnClickListener(this);
		
		setZhimaSize(600);
		
	}


	@Override
    public void onClick(View v) {
        switch (v.getId()) {
  
            case R.id.zhima_size:
            	
            	StandardDialogV2 zhimaSize = new StandardDialogV2(this, this);
            	zhimaSize.setContentText("请输入芝麻信用分");
            	zhimaSize.setNumOnclick();
            	zhimaSize.show();
            	
            	break;
            	
            default:
                break;
        }
    }
	
	 private SimpleDateFormat formater = new SimpleDateFormat("yyyy.MM.dd");
	
	@Override
	public void onTextInfoV2(String text) {
		// Non-numeric text is ignored.
		Double d;
		try {
			d = Double.valueOf(text);
		} catch (NumberFormatException e) {
			return;
		}
		// Floors before clamping: 612.9 gives 612, 1200 gives 950 and 100 gives 350.
		int score = (int) Math.floor(d);
				
		// Keep the score within the gauge's range
		if(score < 350){
			score =350;
		}
		
		if(score > 950){
			score =950;
		}
		
		setZhimaSize(score);
		
	}
	
	private void setZhimaSize(final int size){
		

		// A new Timer is made on every call and fires once after 1000 ms, giving the layout time
		// before the gauge starts.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			   @Override
			   public void run() {
				   
				   mView.setReferValue(size, new InstrumentView.RotateListener() {
										
										@Override
										public void rotate(float sweepAngle, final float value) {
												// setReferValue is called from the Timer thread, so
												// the label update is posted to the UI thread.
												runOnUiThread(new Runnable() {
												@Override
												public void run() {		
													mZhimaSize.setText(""+Math.round(value));
												}
											});
										}
				   });
				   
				   // Cancelling inside the task ends the Timer's thread after this single run.
				   timer.cancel();
			   }
			  }, 1000);
	}
}
