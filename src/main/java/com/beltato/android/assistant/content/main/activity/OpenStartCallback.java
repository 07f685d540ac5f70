package com.beltato.android.assistant.content.main.activity;

import com.c.a.c.c;
import com.c.a.d.a.d;
import com.c.a.d.h;

class OpenStartCallback extends d {
	private final MMainUIActivity activity;
	
	OpenStartCallback (final MMainUIActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a() {
	}
	
	@Override
	public void a(c exception, String msg) {
	}

	@Override
	public void a(h httpContext) {
	}
}
