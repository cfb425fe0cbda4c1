package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pelvabex.sylara.R;

import app.dispatch.ButtonClickListener;
import app.ui2.DialogBuilder;

/**
 * Message dialog with a single OK button. Its host activity must implement ConfirmListener.
 */
public class MessageDialogFragment extends DialogFragment {

	public String title;
	public String message;
	public String detail;

	/**
	 * The framework needs a no-argument constructor to re-create the fragment. The texts then come
	 * back from the saved instance state.
	 */
	public MessageDialogFragment() {}

	public MessageDialogFragment(String title, String message) {
		super();
		this.title = title;
		this.message = message;
		// An empty detail hides the detail line in onCreateDialog. Setting the field is the only
		// way to show one.
		this.detail = "";
	}

	public ConfirmListener listener;

	// Override the Fragment.onAttach() method to instantiate the NoticeDialogListener
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Verify that the host activity implements the callback interface
		try {
			// Instantiate the NoticeDialogListener so we can send events to the host
			listener = (ConfirmListener) context;
		} catch (ClassCastException e) {
			// The context doesn't implement the interface, throw exception
			throw new ClassCastException(toString() + " must implement NoticeDialogListener");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("title", title);
		outState.putString("message", message);
		outState.putString("detail", detail);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			title = savedInstanceState.getString("title");
			message = savedInstanceState.getString("message");
			detail = savedInstanceState.getString("detail");
		}
		// Use the Builder class for convenient dialog construction
		DialogBuilder builder = new DialogBuilder(getActivity());
		// Get the layout inflater
		LayoutInflater inflater = requireActivity().getLayoutInflater();

		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		View rootView = inflater.inflate(R.layout.fragment_message, null);

		// Setup the dialog
		TextView titleTextView = (TextView) rootView.findViewById(R.id.lblMessageTitle);
		TextView messageTextView = (TextView) rootView.findViewById(R.id.lblMessage);
		TextView detailTextView = (TextView) rootView.findViewById(R.id.lblMessageDetail);

		titleTextView.setText(title);
		messageTextView.setText(message);

		// detail must not be null here, or compareTo throws NullPointerException.
		if (detail.compareTo("") == 0) {
			detailTextView.setVisibility(View.GONE);
		} else detailTextView.setText(detail);

		// The OK button is routed through ButtonClickListener with code 18.
		builder.setView(rootView);
		// Add action buttons
		builder.setPositiveButton(R.string.ok, new ButtonClickListener(this, 18));
		// Create the AlertDialog object and return it
		return builder.create();
	}

}
