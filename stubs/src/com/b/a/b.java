// Stand-in for the fragment navigator's adapter (com.b.a.b): the fragment and tag of each tab.
package com.b.a;

import android.support.v4.app.Fragment;

public interface b {
    Fragment onCreateFragment(int position);

    String getTag(int position);

    int getCount();
}
