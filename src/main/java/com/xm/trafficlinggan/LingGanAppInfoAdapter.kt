package com.xm.trafficlinggan

import android.annotation.SuppressLint
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.xm.netstat.AppTrafficInfo
import com.xm.trafficlinggan.databinding.LingganRecycleItemAppInfoBinding

/**
 * 应用流量列表
 */
class LingGanAppInfoAdapter : RecyclerView.Adapter<LingGanAppInfoAdapter.ViewHolder>() {

    private val data = ArrayList<AppTrafficInfo>()

    class ViewHolder(val binding: LingganRecycleItemAppInfoBinding) : RecyclerView.ViewHolder(binding.root)

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<AppTrafficInfo>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LingganRecycleItemAppInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = data[position]
        val context = holder.itemView.context
        val icon = try {
            context.packageManager.getApplicationIcon(info.packageName)
        } catch (e: Exception) {
            null
        }
        holder.binding.ivAppIcon.setImageDrawable(icon)
        holder.binding.tvAppName.text = info.appName
        holder.binding.tvUsageTraffic.text = Formatter.formatFileSize(context, info.traffic)
        holder.binding.viewLine.visibility = if (position == data.size - 1) View.INVISIBLE else View.VISIBLE
    }

    override fun getItemCount(): Int = data.size
}
