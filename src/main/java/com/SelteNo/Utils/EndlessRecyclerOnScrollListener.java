/*
 * Drives paging from scroll events. onScrolled compares the layout manager's item count with the
 * count at the last request, and calls onLoadMore with a page number that grows by one each time.
 */
package com.SelteNo.Utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page, numbered from 1, when a scroll down reaches the last item of the list.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager linearLayoutManager;
    private int previousTotal = 0;
    private boolean loading = false;
    private int current_page = 0;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.linearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = linearLayoutManager.getItemCount();
        // Loading ends only when the list has grown past the count seen at the request, so no
        // second page is asked for while one is pending.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
        }
        // Example: with 10 items, the last visible at 9 and a downward scroll, previousTotal
        // becomes 10 and page 1 is asked for; nothing more is asked until more than 10 items
        // exist.
        if (!loading && dy > 0 && linearLayoutManager.findLastVisibleItemPosition() == totalItemCount - 1) {
            previousTotal = totalItemCount;
            loading = true;
            current_page++;
            onLoadMore(current_page);
        }
    }

    public abstract void onLoadMore(int current_page);
}
