/*
 * Long-pressing an order row copies that order's id to the clipboard as plain text labelled
 * "orderId" and shows a snackbar confirming it. The listener keeps the adapter and the row's view
 * holder. It resolves the order only when the press happens, from the holder's current adapter
 * position.
 */
package adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.elbevik.R;

public final class CopyOrderIdListener implements View.OnLongClickListener {
    public final OrderHistoryAdapter adapter;
    public final OrderHistoryAdapter.OrderViewHolder holder;

    public CopyOrderIdListener(OrderHistoryAdapter orderHistoryAdapter, OrderHistoryAdapter.OrderViewHolder orderViewHolder) {
        this.adapter = orderHistoryAdapter;
        this.holder = orderViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        OrderHistoryAdapter orderHistoryAdapter = this.adapter;
        // The row is looked up by the holder's position at the moment of the press, not one
        // captured at bind time, so a row that moved still maps to its own order.
        PurchaseOrder purchaseOrder = orderHistoryAdapter.orders.get(this.holder.getAdapterPosition());
        if (purchaseOrder != null) {
            String str = purchaseOrder.id;
            int order_id_copied_to_clipboard = R.string.order_id_copied_to_clipboard;
            FragmentActivity fragmentActivity = orderHistoryAdapter.activity;
            ClipboardManager clipboardManager = (ClipboardManager) fragmentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData newPlainText = ClipData.newPlainText("orderId", str);
            // Without a clipboard service, both the copy and the snackbar are skipped.
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(newPlainText);
                CoreApplication.showSnackbar(fragmentActivity, fragmentActivity.getString(order_id_copied_to_clipboard));
            }
        }
        // Returning true consumes the long press even when no order or clipboard was found.
        return true;
    }
}
