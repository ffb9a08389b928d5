/*
 * Gives a dialog a background with 20-pixel rounded corners in the alert default icon color, and
 * sizes its window: a width of 0 wraps the content, any other value sets that width in pixels, and
 * the height always wraps.
 */
package com.weldaro.utility;

import android.app.Dialog;
import android.graphics.drawable.PaintDrawable;
import android.view.WindowManager;

public class DialogUtil 
{    
	public static void applyDialogCurvature(Dialog dialog, int iWidth )
   	{
		PaintDrawable p = new PaintDrawable(dialog.getContext().getResources().getColor(R.color.alert_default_icon_color));
		p.setCornerRadius(20);
		 
	        if(iWidth == 0)
	        	dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
	        else
	        	dialog.getWindow().setLayout(iWidth, WindowManager.LayoutParams.WRAP_CONTENT);
	        dialog.getWindow().setBackgroundDrawable(p);
    	} 
}
