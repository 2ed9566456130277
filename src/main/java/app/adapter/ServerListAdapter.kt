/*
 * Shows the r field of each Profile as an item_server_line row and marks the row at selectedIndex
 * as selected; taps report the current adapter position. Changing selectedIndex redraws nothing by
 * itself, so a mark changes only when its row is bound again.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.shadowsocks.database.Profile
import com.zennora.channel.helper.analyzer.R

/** Rows of the server list (profile name, marked while chosen); a tap reports the row's position. */
class ServerListAdapter(
    private val context: Context,
    private val list: ArrayList<Profile>,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<ServerListAdapter.Holder>() {

    /** Position of the chosen row; -1 when none is. */
    @JvmField
    var selectedIndex = -1

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_server_line_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_server_line, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.text = list[position].r
        // Set on every bind, true or false, so a recycled holder never keeps another row's mark.
        // For example, selectedIndex 2 marks only position 2, and -1 marks none.
        holder.name.isSelected = position == selectedIndex
        holder.itemView.setOnClickListener { onClick(holder.bindingAdapterPosition) }
    }
}
