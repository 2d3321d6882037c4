package buyingoptions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import soltator.web.app.R

/** Header of the online shops: a separator and a closable note about external shops. */
class BuyingOptionOnlineHeaderHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.buying_option_online_header, parent, false)
) {
    @JvmField
    val separator: View = itemView.findViewById(R.id.separator)
    @JvmField
    val externalShopMessage: View = itemView.findViewById(R.id.external_shop_message)
    @JvmField
    val closeButton: View = itemView.findViewById(R.id.close_button)
}
