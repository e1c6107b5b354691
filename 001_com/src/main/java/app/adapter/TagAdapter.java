/*
 * Shows a list of tag strings, one TextView per row, inflated from the live tag layout.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter {

    public List<String> tags;

    public TagAdapter(List<String> tags) {
        this.tags = tags;
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class TagViewHolder extends RecyclerView.ViewHolder {

        public TextView tagText;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            tagText = (TextView) itemView.findViewById(R.id.xlx_voice_tv_tag);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound and tags.get is never reached.
        return tags == null ? 0 : tags.size();
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns TagViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TagViewHolder) holder).tagText.setText(tags.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xlx_voice_layout_live_tag, parent, false);
        return new TagViewHolder(view);
    }
}
