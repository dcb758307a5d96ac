// Stand-in for RecyclerViewPager (stubs/): a horizontal, snapping image slider that turns its pages by itself after start().
package net.seifhadjhassen.recyclerviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewPager extends RecyclerView {

    private static final long PAGE_MS = 3000;
    private final PagerAdapter pages = new PagerAdapter();
    private final PagerSnapHelper snap = new PagerSnapHelper();
    private final LinearLayoutManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = pages.getItemCount();
            if (count > 0) {
                View current = snap.findSnapView(manager);
                int next = current == null ? 0 : (manager.getPosition(current) + 1) % count;
                smoothScrollToPosition(next);
            }
            handler.postDelayed(this, PAGE_MS);
        }
    };

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(manager);
        setAdapter(pages);
        snap.attachToRecyclerView(this);
    }

    public void addItem(PagerModel model) {
        pages.items.add(model);
        pages.notifyItemInserted(pages.items.size() - 1);
    }

    public void setOnItemClickListener(PagerAdapter.OnItemClickListener listener) {
        pages.listener = listener;
    }

    /** Starts turning pages every few seconds. */
    public void start() {
        started = true;
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, PAGE_MS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) start();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
