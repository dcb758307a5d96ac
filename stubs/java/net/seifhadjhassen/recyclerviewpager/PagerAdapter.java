// Stand-in for RecyclerViewPager's PagerAdapter (stubs/): one full-size page per PagerModel, image by Glide, title over it.
package net.seifhadjhassen.recyclerviewpager;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapter extends RecyclerView.Adapter<PagerAdapter.Page> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    final List<PagerModel> items = new ArrayList<>();
    OnItemClickListener listener;

    @NonNull
    @Override
    public Page onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(parent.getContext());
        title.setTextColor(Color.WHITE);
        frame.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        return new Page(frame, image, title);
    }

    @Override
    public void onBindViewHolder(@NonNull Page page, int position) {
        PagerModel model = items.get(position);
        Glide.with(page.image).load(model.getImageUrl()).into(page.image);
        page.title.setText(model.getTitle());
        page.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(page.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Page extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        Page(FrameLayout frame, ImageView image, TextView title) {
            super(frame);
            this.image = image;
            this.title = title;
        }
    }
}
