// Stand-in for the com.c.a database helper's config (com.c.a.d_2): a(String) the file name, a(int)
// the version.
package com.c.a;

import android.content.Context;

public class d_2 {
    final Context context;
    String name;
    int version = 1;

    public d_2(Context context) {
        this.context = context;
    }

    public void a(String name) {
        this.name = name;
    }

    public void a(int version) {
        this.version = version;
    }
}
