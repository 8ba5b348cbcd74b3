package cn.jiguang.analytics.android.f;

import android.content.Context;

final class e implements Runnable {
    final Context context;

    e(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            String response = a.a();
            cn.jiguang.analytics.android.e.a.b.b("EventFilter", "xxx_fetchFilter from http : " + response);
            d.a(0L);
            f filter;
            // Only a non-null result from f.a is saved with the current time and kept in d.filter;
            // otherwise d.filter is left as is.
            if ((filter = f.a(response)) != null) {
                c.a(this.context, response, System.currentTimeMillis());
                d.filter = filter;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }
}
