/*
 * Adds an equal margin around each grid item, skipping items that span the whole row, such as
 * headers.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 *    desc   : 两列商品网格的间距：每格四周留白，整行的头部不留
 */
public final class SpaceGridItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams
                && ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).isFullSpan()) {
            return;
        }
        // Adds 5 dp on every side, so two neighbours end up 10 dp apart; at density 2 that is 10
        // px per side.
        int space = (int) (5 * view.getResources().getDisplayMetrics().density);
        outRect.set(space, space, space, space);
    }
}
