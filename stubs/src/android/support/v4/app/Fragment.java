// Stand-in for the support library's Fragment, over the framework android.app.Fragment.
package android.support.v4.app;

import android.content.Context;

public class Fragment extends android.app.Fragment {

    public static Fragment instantiate(Context context, String fname) {
        return (Fragment) android.app.Fragment.instantiate(context, fname);
    }
}
