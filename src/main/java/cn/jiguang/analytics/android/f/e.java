package cn.jiguang.analytics.android.f;

import android.content.Context;

final class e implements Runnable {
    final Context a_4;

    e(Context context) {
        this.a_4 = context;
    }

    @Override
    public final void run() {
        try {
            String response = a.a();
            cn.jiguang.analytics.android.e.a.b.b("EventFilter", "xxx_fetchFilter from http : " + response);
            d.a(0L);
            f filter;
            // Only a non-null result from f.a is saved with the current time and kept in d.a_4;
            // otherwise d.a_4 is left as is.
            if ((filter = f.a(response)) != null) {
                c.a(this.a_4, response, System.currentTimeMillis());
                d.a_4 = filter;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }
}
