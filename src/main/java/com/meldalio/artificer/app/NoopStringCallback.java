package com.meldalio.artificer.app;

import com.lidroid.xutils.c.c;
import com.lidroid.xutils.d.a.d;
import com.lidroid.xutils.d.f;

class NoopStringCallback extends d<String> {
	final Application application;
	
	NoopStringCallback( Application _application) {
		application = _application;		
	}

	@Override
	public void a(f<String> f1) {
	}

	@Override
	public void a(c c1, String s) {
	}
}
