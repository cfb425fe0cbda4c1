/*
 * Holds the seven views of a compact row layout. Each is looked up by id once in the constructor,
 * so an adapter can set their contents on every bind without searching the view tree again.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

public final class CompactHolder extends RecyclerView.ViewHolder
{
	public final TextView amount;
	public final TextView name;
	public final TextView description;
	public final TextView date;
	public final TextView tag;
	public final ImageView categoryIcon;
	public final TextView menu;

	public CompactHolder(final View itemView)
	{
		// The base constructor must run first. It stores itemView, which the lookups below search.
		super(itemView);

		this.name = itemView.findViewById(R.id.textViewName);
		this.description = itemView.findViewById(R.id.textViewDescription);
		this.amount = itemView.findViewById(R.id.textViewAmount);
		this.date = itemView.findViewById(R.id.textViewDate);
		this.tag = itemView.findViewById(R.id.textViewTag);
		this.categoryIcon = itemView.findViewById(R.id.imageViewIcon);
		this.menu = itemView.findViewById(R.id.textViewMenu);
	}
}
