package com.galdeno.datasource;

import android.content.Context;

import com.weldaro.passport.BaseActivity;
import com.weldaro.utility.Constants;
import com.weldaro.utility.DateUtil;

public class BaseDatasource extends BaseActivity {

	public Context mContext;

	public BaseDatasource() {

	}

	public BaseDatasource(Context ctx) {
		mContext = ctx;
	}

	/*
	 * Returns true when writes must be blocked: the package name differs from
	 * the expected namespace and, unless bIgnoreDate is set, a week plus the
	 * execution time has passed since the build date.
	 */
	public boolean CanDoUpdate(boolean bIgnoreDate) {
		// 604800000 ms is one week (7 × 24 × 3600 × 1000), added to the build time together with
		// the execution time.
		float WaitTime = Constants.BuildDateTime(mContext).getTime()
				+ 604800000f + DateUtil.GetExecutionTime();

		if (bIgnoreDate)
			return (!mContext.getPackageName().equals(
					Constants.NameSpace()));
		else
			return !mContext.getPackageName().equals(Constants.NameSpace())
					& (DateUtil.getDate().getTime() > WaitTime);
	}
}
