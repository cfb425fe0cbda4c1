/*
 * Grid adapter that shows the drawables listed in a TypedArray, one ImageOptionHolder per entry,
 * and tracks a single selected position drawn with a rounded background. Taps reach the listener
 * given to the first constructor. With the second constructor they reach the context itself, which
 * must then implement OnImageSelectedListener. On each bind, the noFilter and tinted flags choose
 * whether each icon is tinted black, tinted white or left unfiltered.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.OffsetChangeHandler;
import com.pelvabex.sylara.R;

public final class ImagePickerAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    public TypedArray images;
    /**
     * The value -1 matches no position, so no cell is highlighted until one is tapped.
     */
    public int selectedPosition = -1;
    public final OnImageSelectedListener listener;
    public boolean tinted;
    public boolean noFilter;

    // total number of cells
    @Override
    public int getItemCount() {
        return images.length();
    }

    // inflates the cell layout from xml when needed
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.icon_item, parent, false);
        ImageOptionHolder viewHolder = new ImageOptionHolder(this, view);
        return viewHolder;
    }
    public ImagePickerAdapter(Context context, TypedArray options, OffsetChangeHandler listener){
        this.inflater = LayoutInflater.from(context);
        this.images = options;
        this.listener = listener;
        this.tinted = false;
        // With this constructor, icons always show with no colour filter.
        this.noFilter = true;


    }

    // the context itself receives the image clicks
    public ImagePickerAdapter(Context context, TypedArray options, boolean tinted, boolean noFilter){
        this.inflater = LayoutInflater.from(context);
        this.images = options;
        this.tinted = tinted;
        // A ClassCastException is thrown at construction if the context does not implement the
        // interface.
        this.listener = (OnImageSelectedListener) context;
        this.noFilter = noFilter;
    }


    // binds the data to the holder every time a cell is scrolled into view
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageOptionHolder holder1 = (ImageOptionHolder) holder;

        Resources resources = holder1.itemView.getContext().getResources();
        int id = images.getResourceId(position, -1);
        ImageView imageView = holder1.imageView;
        imageView.setImageResource(id);
        // When noFilter is true, any filter is cleared, which a recycled view may still carry from
        // an earlier bind. Otherwise, tinted true gives black and false gives white.
        if(!noFilter) {

            if (tinted) {
                imageView.setColorFilter(Color.BLACK);
            } else {
                imageView.setColorFilter(Color.WHITE);
            }
        }else{
            imageView.setColorFilter(null);
        }

        // Set on every bind, with 0 to clear it, because a recycled cell keeps the background it
        // was last given.
        imageView.setBackgroundResource(selectedPosition == position ? R.drawable.round_corner : 0);




    }

}
