package adapters

import android.content.Context
import android.net.wifi.ScanResult
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennora.channel.helper.analyzer.R

/**
 * Rows of the main screen's Wi-Fi list: each network's name and signal strength. The list is the
 * caller's; after changing it the caller calls notifyDataSetChanged(). A tap hands the row's
 * ScanResult to onClick.
 */
class WifiScanAdapter(
    private val context: Context,
    private val scanResults: List<ScanResult>,
    private val onClick: (ScanResult) -> Unit
) : RecyclerView.Adapter<WifiScanAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_wifi_item_name)
        val signal: TextView = view.findViewById(R.id.tv_wifi_item_signal)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_wifi_scan, parent, false))

    @Suppress("DEPRECATION")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val scanResult = scanResults[position]
        holder.name.text = scanResult.SSID
        holder.signal.text = "${scanResult.level} dBm"
        holder.itemView.setOnClickListener { onClick(scanResult) }
    }

    override fun getItemCount(): Int = scanResults.size
}
