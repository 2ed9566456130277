/*
 * Binds each GameSpeedResult of the caller's list into an item_game_speed row, showing its icon
 * and name, and reports taps to onClick as adapter positions. The list is read on every bind, so
 * after changing it the caller must notify the adapter.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennora.channel.helper.analyzer.R
import model.GameSpeedResult

/** Rows of the game speed list (icon and name); a tap reports the row's position. */
class GameSpeedAdapter(
    private val context: Context,
    private val list: ArrayList<GameSpeedResult>,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<GameSpeedAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_game_speed_icon)
        val name: TextView = view.findViewById(R.id.tv_game_speed_name)
    }

    /**
     * attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
     * layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_game_speed, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        holder.icon.setImageDrawable(item.appIcon)
        holder.name.text = item.appName
        // The position is read when the tap happens, not when the row is bound, so a row moved
        // after binding still reports its current position. It is -1 (NO_POSITION) once the row is
        // no longer bound.
        holder.itemView.setOnClickListener { onClick(holder.bindingAdapterPosition) }
    }
}
