// Stand-in for the fragment navigator (com.b.a.a): shows one tab's fragment in a container, hides the others.
package com.b.a;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

public class a {
    private static final String KEY_CURRENT_POSITION = "navigator_current_position";
    private final FragmentManager fragmentManager;
    private final b adapter;
    private final int containerId;
    private int defaultPosition;
    private int currentPosition = -1;

    public a(FragmentManager fragmentManager, b adapter, int containerId) {
        this.fragmentManager = fragmentManager;
        this.adapter = adapter;
        this.containerId = containerId;
    }

    /** 默认的tab */
    public void 始(int defaultPosition) {
        this.defaultPosition = defaultPosition;
    }

    /** 创建时显示默认tab，恢复时显示保存的tab */
    public void 驶(Bundle savedInstanceState) {
        驶(savedInstanceState == null ? defaultPosition : savedInstanceState.getInt(KEY_CURRENT_POSITION, defaultPosition));
    }

    /** 保存当前tab */
    public void 始(Bundle outState) {
        outState.putInt(KEY_CURRENT_POSITION, currentPosition);
    }

    /** 当前tab */
    public int 驶() {
        return currentPosition;
    }

    public void 驶(int position) {
        驶(position, false);
    }

    /** 显示该tab(只添加一次)，隐藏其他的 */
    public void 驶(int position, boolean allowingStateLoss) {
        currentPosition = position;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < adapter.getCount(); i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(adapter.getTag(i));
            if (i == position) {
                if (fragment == null) {
                    transaction.add(containerId, adapter.onCreateFragment(i), adapter.getTag(i));
                } else if (fragment.isHidden()) {
                    transaction.show(fragment);
                }
            } else if (fragment != null && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
        if (allowingStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
        fragmentManager.executePendingTransactions();
    }
}
