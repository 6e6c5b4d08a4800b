/*
 * RecyclerView holder that looks up each child view by id once and caches it in a SparseArray, so
 * later binds of the same row skip findViewById. createViewHolder inflates a layout into a new
 * holder, and setText returns the holder so calls can be chained.
 */
package cn.com.miverel.app.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 通用 ViewHolder：按 id 缓存子控件
 */
public class ViewHolder extends RecyclerView.ViewHolder {
	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;

	public ViewHolder(View itemView) {
		super(itemView);
		mConvertView = itemView;
	}

	public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
		// attachToRoot is false because the RecyclerView adds the item view itself; parent only
		// supplies the layout params.
		View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		return new ViewHolder(itemView);
	}

	/**
	 * The cast is unchecked, so asking for the wrong view type fails with ClassCastException where
	 * the result is used. An id that is not found is looked up again on every call, because a
	 * cached null reads the same as no entry.
	 */
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public View getConvertView() {
		return mConvertView;
	}

	public ViewHolder setText(int viewId, CharSequence text) {
		TextView tv = getView(viewId);
		tv.setText(text);
		return this;
	}
}
