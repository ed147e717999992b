package com.xm.wifi.safedetect.data;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全检测列表：逐项检测，每项完成时通知页面，全部完成后回调 onDetectComplete
 */
public class DetectListAdapter extends RecyclerView.Adapter<DetectListAdapter.ItemHolder> {

    private static final long DETECT_INTERVAL = 500L;

    public interface ItemActionListener {
        void onItemDetected(int position, String detectResult);

        void onDetectComplete();
    }

    private final boolean detected;
    private final ItemActionListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<DetectItem> items = new ArrayList<>();

    public DetectListAdapter(boolean detected, ItemActionListener listener) {
        this.detected = detected;
        this.listener = listener;
    }

    public void setItems(List<DetectItem> list) {
        handler.removeCallbacksAndMessages(null);
        items.clear();
        items.addAll(list);
        if (detected) {
            for (DetectItem item : items) {
                item.setState(DetectItem.STATE_DETECTED);
            }
        }
        notifyDataSetChanged();
        if (!detected) {
            detectNext(0);
        }
    }

    public List<DetectItem> getItems() {
        return items;
    }

    private void detectNext(int position) {
        handler.postDelayed(() -> {
            if (position >= items.size()) {
                if (listener != null) {
                    listener.onDetectComplete();
                }
                return;
            }
            DetectItem item = items.get(position);
            item.setState(DetectItem.STATE_DETECTED);
            notifyItemChanged(position);
            if (listener != null) {
                listener.onItemDetected(position, item.getTitle());
            }
            detectNext(position + 1);
        }, DETECT_INTERVAL);
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setPadding(SizeUtils.dp2px(16), SizeUtils.dp2px(8), SizeUtils.dp2px(16), SizeUtils.dp2px(8));
        return new ItemHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        DetectItem item = items.get(position);
        boolean done = item.getState() == DetectItem.STATE_DETECTED;
        holder.textView.setText(item.getTitle() + (done ? StringDecoder.decode("") : StringDecoder.decode("")));
        holder.textView.setTextColor(done ? Color.parseColor("#333333") : Color.parseColor("#999999"));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ItemHolder(@NonNull TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
