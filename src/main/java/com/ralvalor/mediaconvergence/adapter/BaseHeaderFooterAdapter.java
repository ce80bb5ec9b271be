/*
 * Gives a RecyclerView one position space holding an optional header row, the data rows, an
 * optional empty-view row and an optional footer row. Subclasses create and bind only data rows.
 * The base maps adapter positions to item indexes, hands fixed views to the header, empty and
 * footer holders, and stores each row's item index in a view tag for the shared click handler.
 * Header and footer are vertical LinearLayouts built in the constructor, and they count only once
 * they hold children and their enabled flag is set. The empty view counts only when it is set,
 * showEmptyView is true and items is empty.
 */
package com.ralvalor.mediaconvergence.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ralvalor.mediaconvergence.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHeaderFooterAdapter<T, VH extends BaseViewHolder>
        extends RecyclerView.Adapter {
    public OnItemClickListener itemClickListener;
    public Context context;
    /**
     * Subclass view types must avoid 101 to 103, or onCreateViewHolder would return a fixed-view
     * holder for them.
     */
    private static final int VIEW_TYPE_HEADER = 101;
    private static final int VIEW_TYPE_EMPTY_VIEW = 102;
    private static final int VIEW_TYPE_FOOTER = 103;
    /**
     * setItems keeps the list it is given rather than a copy.
     */
    List<T> items;
    View emptyView;
    protected String className = this.getClass().getSimpleName();
    boolean showEmptyView = false;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private boolean headerEnabled = true;
    private boolean footerEnabled = true;
    private OnItemLongClickListener itemLongClickListener;
    /**
     * One handler serves every row. It reads the item index that onBindViewHolder stored in the
     * tag, so the listener gets a data index, not an adapter position.
     */
    private View.OnClickListener itemClickHandler = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            int position = (int) v.getTag(R.id.tag_position);
            BaseHeaderFooterAdapter.this.itemClickListener.onItemClick(position);
        }
    };
    private View.OnLongClickListener itemLongClickHandler = new View.OnLongClickListener() {
        @Override
        public final boolean onLongClick(View v) {
            int position = (int) v.getTag(R.id.tag_position);
            return true;
        }
    };

    /**
     * Both containers start empty, so no header or footer row exists until a child view is added.
     */
    public BaseHeaderFooterAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        headerLayout = new LinearLayout(this.context);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        headerLayout.setLayoutParams(new RecyclerView.LayoutParams
                (RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        footerLayout = new LinearLayout(this.context);
        footerLayout.setOrientation(LinearLayout.VERTICAL);
        footerLayout.setLayoutParams(new RecyclerView.LayoutParams
                (RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    private static BaseViewHolder wrapHolder(View view) {
        return new BaseViewHolder(view);
    }

    protected abstract VH createItemHolder(ViewGroup parent, int viewType);

    protected final View inflateItemView(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    protected abstract void bindItem(VH holder, T item);

    /**
     * By default this calls RecyclerView's payload bind, which falls back to the two-argument
     * onBindViewHolder, so payload updates become full binds unless a subclass overrides this.
     */
    public void bindWithPayloads(VH viewHolder, int position,
                                            List<Object> payloads) {
        super.onBindViewHolder(viewHolder, position, payloads);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        int realPosition = position;
        // Example: with a header showing, adapter position 3 binds items.get(2).
        if (hasHeader() && headerEnabled) {
            realPosition--;
        }
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_HEADER:
                break;
            case VIEW_TYPE_EMPTY_VIEW:
                break;
            case VIEW_TYPE_FOOTER:
                break;
            default:
                bindItem((VH) holder, items.get(realPosition));
                // Rewritten on every bind, so a recycled view always carries its current item
                // index.
                holder.itemView.setTag(R.id.tag_position, realPosition);
                // Click listeners are attached only if they are set when the row binds.
                if (itemClickListener != null) {
                    holder.itemView.setOnClickListener(itemClickHandler);
                }
                if (itemLongClickListener != null) {
                    holder.itemView.setOnLongClickListener(itemLongClickHandler);
                }
                break;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        bindWithPayloads((VH) viewHolder, position, payloads);
    }

    @Override
    public final int getItemCount() {
        // Example: 5 items with header and footer showing gives 7; 0 items with header, empty view
        // and footer gives 3.
        int itemCount = items.size();
        itemCount += (hasHeader() && headerEnabled) ? 1 : 0;
        itemCount += (hasEmptyView() && showEmptyView) ? 1 : 0;
        itemCount += (hasFooter() && footerEnabled) ? 1 : 0;
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        int startPosition = 0;
        startPosition += (hasHeader() && headerEnabled) ? 1 : 0;
        if (hasEmptyView() && showEmptyView) {
            // With the empty view showing there are no items, so only positions 0 to 2 can occur.
            // With a header they are header, empty view and footer; without one they are empty
            // view and footer.
            switch (position) {
                case 0:
                    return startPosition != 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_EMPTY_VIEW;
                case 1:
                    return startPosition != 0 ? VIEW_TYPE_EMPTY_VIEW : VIEW_TYPE_FOOTER;
                case 2:
                    return VIEW_TYPE_FOOTER;
                default:
                    return super.getItemViewType(position);
            }
        } else {
            if (startPosition != 0) {
                // Shifting past the header makes -1 the header and 0 the first item. Example with
                // a header, 3 items and a footer: position 0 is the header, 1 to 3 are items and 4
                // is the footer.
                position--;
            }
            if (position < 0) {
                return VIEW_TYPE_HEADER;
            } else {
                if (items.size() > 0) {
                    if (position >= items.size()) {
                        return VIEW_TYPE_FOOTER;
                    }
                } else {
                    // With no items and no empty view, the only row after any header is the
                    // footer.
                    if (hasFooter() && footerEnabled) {
                        return VIEW_TYPE_FOOTER;
                    }
                }
                // The default type 0 marks a data row for createItemHolder.
                return super.getItemViewType(position);
            }
        }
    }

    /**
     * Converts a data index to an adapter position by adding one when the header has children, so
     * index 2 becomes 3.
     */
    public final int toAdapterPosition(int position) {
        if (hasHeader()) {
            return position + 1;
        } else {
            return position;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                // The same header, empty and footer views are wrapped each time such a holder is
                // created.
                return wrapHolder(headerLayout);
            case VIEW_TYPE_EMPTY_VIEW:
                return wrapHolder(emptyView);
            case VIEW_TYPE_FOOTER:
                return wrapHolder(footerLayout);
            default:
                return createItemHolder(parent, viewType);
        }
    }

    // Header, empty view and footer take the full span in staggered grids
    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        super.onViewAttachedToWindow((VH) viewHolder);
        int type = viewHolder.getItemViewType();
        if (type == VIEW_TYPE_EMPTY_VIEW || type == VIEW_TYPE_HEADER || type == VIEW_TYPE_FOOTER) {
            if (viewHolder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams())
                        .setFullSpan(true);
            }
        }
    }

    private boolean hasEmptyView() {
        // Counted only when an empty view is set and there are no items.
        return emptyView != null
                && items.size() == 0;
    }

    private boolean hasHeader() {
        return headerLayout != null && headerLayout.getChildCount() > 0;
    }

    private boolean hasFooter() {
        return footerLayout != null && footerLayout.getChildCount() > 0;
    }

    /**
     * Takes a data index and returns null outside 0 to size-1 instead of throwing.
     */
    public final T getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public final int getDataCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Takes a data index; the payload reaches bindWithPayloads through the three-argument
     * onBindViewHolder.
     */
    public final void notifyItemPayload(int position, Object payload) {
        notifyItemChanged(toAdapterPosition(position), payload);
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public interface OnItemLongClickListener {

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
