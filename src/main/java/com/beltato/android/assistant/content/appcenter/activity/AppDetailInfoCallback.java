package com.beltato.android.assistant.content.appcenter.activity;

import com.c.a.d.h;
import com.beltato.android.assistant.global.protocol.ServerException;
import com.beltato.android.assistant.global.protocol.parser.AppCenterConfigParser;

import org.json.JSONException;

class AppDetailInfoCallback extends com.c.a.d.a.d
{
	final AppDetailInfoActivity activity;

	AppDetailInfoCallback(AppDetailInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void a()
	{
		activity.showLoading();
	}

	@Override
	public void a(com.c.a.c.c paramHttpError, String paramString)
	{
		paramHttpError.printStackTrace();
		activity.showLoadFailed();
	}

	@Override
	public void a(h result)
	{
		try
		{
			activity.appDetailInfo = AppCenterConfigParser.parseAppCenterConfig((String) result.a);
			activity.showContent();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			activity.showLoadFailed();
		}
		catch (ServerException e)
		{
			e.printStackTrace();
			activity.showLoadFailed();
		}

	}
}
