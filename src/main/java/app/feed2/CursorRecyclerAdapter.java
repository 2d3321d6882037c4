package app.feed2;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over the rows of a cursor. Ids are stable: a row's id is its "_id" column
 * when the cursor has one, else its position. The cursor is moved to the row before it is bound.
 */
public abstract class CursorRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Cursor cursor;

    public CursorRecyclerAdapter(Cursor cursor) {
        this.cursor = cursor;
        setHasStableIds(true);
    }

    // Binds the row the cursor is at
    public abstract void bindCursor(RecyclerView.ViewHolder holder, Cursor cursor);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("No cursor row at position " + position);
        }
        bindCursor(holder, cursor);
    }

    @Override
    public int getItemCount() {
        return cursor != null && !cursor.isClosed() ? cursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        if (cursor == null || !cursor.moveToPosition(position)) {
            return RecyclerView.NO_ID;
        }
        int idColumn = cursor.getColumnIndex("_id");
        return idColumn >= 0 ? cursor.getLong(idColumn) : position;
    }

    // Shows the new cursor and returns the old one, which the caller closes
    public Cursor swapCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return null;
        }
        Cursor old = cursor;
        cursor = newCursor;
        notifyDataSetChanged();
        return old;
    }

    // Shows the new cursor and closes the old one
    public void changeCursor(Cursor newCursor) {
        Cursor old = swapCursor(newCursor);
        if (old != null) {
            old.close();
        }
    }
}
