package friends

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.soltator.restmanager.jsonModels.LikeBasic

/**
 * List of suggested users to follow; each row's follow button works on the row's item.
 */
abstract class FriendSuggestionAdapter(val context: Context) : RecyclerView.Adapter<FriendSuggestionAdapter.ViewHolder>() {

    class ViewHolder(itemView: View, val adapter: FriendSuggestionAdapter, var item: LikeBasic) : RecyclerView.ViewHolder(itemView)
}
