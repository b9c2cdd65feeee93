/*
 * Feeds a list view with PlaybackOption rows, drawing each label in selectedColor for the selected
 * option and in white for the rest. setData swaps in the list and the selection and triggers a
 * redraw. A tap on a row passes that row's option to the registered listener, which decides what
 * to do with it.
 */
package com.wellevia.activity.player.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevia.activity.player.model.PlaybackOption;
import com.wellevia.activity.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class AudioOptionAdapter extends BaseAdapter {
    private final Context context;
    private final int selectedColor = Color.parseColor("#C50000");
    private List<PlaybackOption> options = new ArrayList<>();
    private PlaybackOption selectedOption;
    private OnItemClickListener listener;

    public AudioOptionAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The list is kept rather than copied, and it must not be null because getCount calls size on
     * it; a null selection leaves every row white.
     */
    public void setData(final List<PlaybackOption> options, final PlaybackOption selectedOption) {
        this.selectedOption = selectedOption;
        this.options = options;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(final int i) {
        return options.get(i);
    }

    @Override
    public long getItemId(final int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row view is inflated only when no recycled one is passed in; its TextView is
        // looked up once by name through ResourceUtil and kept in the view's tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context)
                    .inflate(ResourceUtil.getLayoutId(context, "wp_vod_item_player_controller"), parent, false);
            viewHolder.textView = view.findViewById(ResourceUtil.getViewId(context, "wp_tv_content"));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        PlaybackOption bean = options.get(position);
        // Rate rows match the selection by exact float equality of rate, and value rows by
        // TextUtils.equals on value, which treats two nulls as equal.
        if (bean.getType() == PlaybackOption.TYPE_RATE) {
            if (selectedOption != null && selectedOption.rate == bean.rate) {
                viewHolder.textView.setTextColor(selectedColor);
            } else {
                viewHolder.textView.setTextColor(Color.WHITE);
            }
        } else {
            if (selectedOption != null && TextUtils.equals(bean.value, selectedOption.value)) {
                viewHolder.textView.setTextColor(selectedColor);
            } else {
                viewHolder.textView.setTextColor(Color.WHITE);
            }
        }

        Logger.d("getView bean.getType() = " + bean.getType());

        viewHolder.textView.setText(bean.label);
        // A fresh click listener is set on each bind because the view may be recycled. It reads
        // options at click time, so after setData it hands out whatever item now sits at that
        // position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("getView listBeans.get(position) = " + options.get(position).getType());
                if (listener != null) {
                    listener.onItemClick(options.get(position));
                }
            }
        });

        return view;
    }

    static class ViewHolder {
        private TextView textView;

    }

    public interface OnItemClickListener {
        void onItemClick(PlaybackOption bean);
    }
}
