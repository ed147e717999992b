package com.xm.ark.debugtools.adapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xm.ark.debugtools.DebugToolSecondPageActivity;
import com.xm.ark.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试面板首页：每个模块一格，点击执行模块的动作或打开模块的调试项页面
 */
public class DebugToolPageAdapter extends RecyclerView.Adapter<DebugToolPageAdapter.ModelViewHolder> {

    private final List<DebugModel> data = new ArrayList<>();

    public void setData(List<DebugModel> models) {
        data.clear();
        if (models != null) {
            data.addAll(models);
        }
    }

    @NonNull
    @Override
    public ModelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        int height = (int) (80 * parent.getResources().getDisplayMetrics().density);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        textView.setGravity(Gravity.CENTER);
        return new ModelViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ModelViewHolder holder, int position) {
        DebugModel model = data.get(position);
        holder.titleView.setText(model.showTitle);
        holder.titleView.setOnClickListener(v -> {
            if (model.getClickAction() != null) {
                model.getClickAction().onClick();
            } else {
                DebugToolSecondPageActivity.start(v.getContext(), model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ModelViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;

        ModelViewHolder(@NonNull TextView itemView) {
            super(itemView);
            titleView = itemView;
        }
    }
}
