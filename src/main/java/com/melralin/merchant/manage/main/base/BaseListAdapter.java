/*
 * Adapter base that handles row recycling. getView inflates itemLayoutRes only for new rows,
 * stores a ViewHolder in the row's tag, and passes both to the subclass's four-argument getView.
 * There, obtainView looks up each child view once and then serves it from the holder's cache.
 */
package com.melralin.merchant.manage.main.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 基础列表适配器
 *
 */

public abstract class BaseListAdapter extends BaseAdapter {
    private Context context;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public abstract int itemLayoutRes();

    public abstract View getView(int position, View convertView, ViewGroup parent,ViewHolder holder);

    private BaseListAdapter() {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null root, the row's root layout params are not resolved against the list.
            convertView = LayoutInflater.from(context).inflate(itemLayoutRes(), null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return getView(position,convertView,parent,holder);
    }

    public class ViewHolder {
        public SparseArray<View> views=new SparseArray<>();
        public <T extends View> T obtainView(View convertView, int id) {
            View view=views.get(id);
            // A missing id is cached as null, and because get then returns null, the lookup runs
            // again on the next call.
            if(view==null){
                view=convertView.findViewById(id);
                views.put(id,view);
            }
            return (T)view;
        }
    }
}
