package com.meldalio.artificer.receiver;

import com.lidroid.xutils.c.c;
import com.lidroid.xutils.d.a.d;
import com.lidroid.xutils.d.f;

class JPushCallback extends d {

    final PushReceiver receiver;

    JPushCallback(PushReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void a(f f) {
    }

    @Override
    public void a(c c, String s) {
    }

}
