/*
 * Provides a generic ListView adapter base whose subclasses only implement bindView. getView asks
 * the nested ViewHolder to reuse the recycled row's holder or inflate mLayoutRes into a new one,
 * passes it with the item to bindView, and returns the holder's row. The holder caches child views
 * by id, and its setters return the holder so calls can be chained. add, remove and clear change
 * the list in place and call notifyDataSetChanged so the list redraws.
 */
package com.garlenix.wifi.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 适配器基类，创建ViewHolder绑定item
 */
public abstract class MyAdapter<T> extends BaseAdapter {
    protected int mLayoutRes;         //布局id
    private ArrayList<T> mData;     //数据集合

    //有参构造
    public MyAdapter(ArrayList<T> data, int LayoutRes) {
        mData = data;
        mLayoutRes = LayoutRes;
    }

    /**
     * Leaves the list and layout unset. getCount reports 0 until add() creates the list, and a
     * subclass sets mLayoutRes before its rows are shown.
     */
    public MyAdapter() {
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // Throws if the list was never created; getCount returns 0 in that case, so the ListView
        // does not ask for items.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.bind(parent.getContext(),
                convertView, parent, mLayoutRes, position);
        bindView(holder, getItem(position));
        return holder.getItemView();
    }

    //添加
    public void add(T t) {
        // Creates the list lazily, so an adapter built with the no-argument constructor or a null
        // list can still grow.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.add(t);
        notifyDataSetChanged();
    }

    //添加到第几
    public void add(int i, T t) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.add(i, t);
        notifyDataSetChanged();
    }

    //移除
    public void remove(T t) {
        if (mData != null) {
            // Removes only the first element equal to t; if none matches, the list is unchanged
            // but the view is still refreshed.
            mData.remove(t);
        }
        notifyDataSetChanged();
    }

    //移除
    public void remove(int i) {
        if (mData != null) {
            // Throws IndexOutOfBoundsException when i is outside 0 to size minus one.
            mData.remove(i);
        }
        notifyDataSetChanged();
    }

    //清空
    public void clear() {
        if (mData != null) {
            mData.clear();
        }
        notifyDataSetChanged();
    }

    //重写方法
    public abstract void bindView(ViewHolder holder, T t);

    /**
     * Holds one row view plus a cache of its child views. The row keeps the holder in its tag, so
     * a recycled row leads back to the same holder and cache.
     */
    public static class ViewHolder {

        private View item;
        private int position;
        private SparseArray<View> mViews = new SparseArray<>();
        private Context context;

        //******  控件方法
        //设置TextView文本
        public ViewHolder setText(int id, CharSequence text) {
            View view = getView(id);
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
            return this;
        }

        public ViewHolder setTextColor(int id, int color) {
            View view = getView(id);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(color);
            }
            return this;
        }

        //设置图片
        public ViewHolder setImageResource(int id, int resId) {
            View view = getView(id);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(resId);
            } else {
                // A target that is not an ImageView gets the resource as its background instead.
                view.setBackgroundResource(resId);
            }
            return this;
        }

        public ViewHolder setImageResource(int id, String url) {
            View view = getView(id);
            ImageView imageView = (ImageView) view;
            // Glide loads the url asynchronously and sets the image when it is done; the view must
            // be an ImageView, or the cast above throws.
            Glide.with(context).load(url).into(imageView);
            Log.d("TAG", "setImageResource: "+url);
            return this;
        }

        //设置背景
        public ViewHolder setBackground(int id, Drawable drawable) {
            this.getView(id).setBackground(drawable);
            return this;
        }

        //设置监听
        public ViewHolder setOnClickListener(int id, View.OnClickListener listener) {
            this.getView(id).setOnClickListener(listener);
            return this;
        }

        //设置是否可视
        public ViewHolder setVisibility(int id, int visibility) {
            this.getView(id).setVisibility(visibility);
            return this;
        }

        //设置TAG
        public ViewHolder setTag(int id, Object tag) {
            this.getView(id).setTag(tag);
            return this;
        }

        public void setHeight(int id, int height) {
            ViewGroup.LayoutParams layoutParams = this.getView(id).getLayoutParams();
            // height is given in dp; e.g. 48 at a display density of 2.0 becomes 96 px.
            layoutParams.height = dp2px(height);
            this.getView(id).setLayoutParams(layoutParams);
        }

        public Object getTag(int id) {
            return this.getView(id).getTag();
        }

        private int dp2px(int value) {
            // Uses the system display metrics rather than the holder's context, and the int cast
            // drops any fraction, so 10.5 px becomes 10.
            return (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    value,
                    Resources.getSystem().getDisplayMetrics()
            );
        }

        //有参构造绑定View
        private ViewHolder(Context context, ViewGroup parent, int layoutId) {
            View item = LayoutInflater.from(context).inflate(layoutId, parent, false);
            // Tagging the row with its holder is what lets bind recover the holder from a recycled
            // convertView.
            item.setTag(this);
            this.item = item;
            this.context = context;
        }

        //绑定item与ViewHolder
        public static ViewHolder bind(Context context, View convertView, ViewGroup parent, int layoutId, int position) {

            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder(context, parent, layoutId);
            } else {
                holder = (ViewHolder) convertView.getTag();
                // A recycled row carries its own holder in its tag, so the child views cached in
                // mViews still belong to this row.
                holder.item = convertView;
            }
            holder.position = position;
            return holder;
        }


        //得到控件id
        public <T extends View> T getView(int id) {
            // 从集合中读取
            View view = mViews.get(id);
            // 从视图中读取
            if (view == null) {
                // A missing id is cached as null, and SparseArray.get returns null for it, so
                // later calls for that id search the row again.
                view = item.findViewById(id);
                // 写入集合
                mViews.put(id, view);
            }
            return (T) view;
        }


        //获取item
        public View getItemView() {
            return item;
        }

        //得到positon
        public int getItemPosition() {
            return position;
        }


    }//end ViewHolder
}
