package app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pelvabex.sylara.R;

import app.dates.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Start/end range picker. pickerMode decides whether the platform DatePickerDialog writes to
 * minDate or maxDate.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

	public Date minDate;
	public Date maxDate;
	public int dateFormat;
	public int pickerMode; //0=Min, 1=Max
	public EditText startEdit;
	public EditText endEdit;

	/**
	 * Opens the picker at date, or at now when date is null. In mode 0 the picker is capped at
	 * maxDate. Otherwise it is floored at minDate, so a chosen start can't pass the end and a
	 * chosen end can't precede the start.
	 */
	public static void showPicker(DatePickerFragment fragment, Date date) {
		DatePickerDialog dp;

		if(date == null) {
			dp = DateUtils.createDatePicker(fragment.getContext(), fragment, Calendar.getInstance().getTime());
		} else dp = DateUtils.createDatePicker(fragment.getContext(), fragment, date);

		if(fragment.pickerMode==0 && fragment.maxDate != null) dp.getDatePicker().setMaxDate(fragment.maxDate.getTime());
		else if(fragment.minDate != null) dp.getDatePicker().setMinDate(fragment.minDate.getTime());
		dp.show();
	}

	public DateRangeListener listener;

	/**
	 * Both bounds start null. onCreateDialog fills them with today and one week later.
	 */
	public DatePickerFragment() {
		this.minDate = null;
		this.maxDate = null;
		this.pickerMode = 0;
	}

	/**
	 * pickerMode stays at Java's default of 0 here.
	 */
	public DatePickerFragment(Date min, Date max) {
		this.minDate = min;
		this.maxDate = max;
	}



	// Override the Fragment.onAttach() method to instantiate the NoticeDialogListener
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Verify that the target fragment implements the callback interface
		try {
			// Instantiate the listener so we can send events to the target fragment
			listener = (DateRangeListener) getTargetFragment();
		} catch (ClassCastException e) {
			// The target doesn't implement the interface, throw exception
			throw new ClassCastException(toString() + " must implement NoticeDialogListener");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("minDate", minDate);
		outState.putSerializable("maxDate", maxDate);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// A re-created fragment takes the chosen range back from the saved state.
		if (savedInstanceState != null) {
			minDate = (Date) savedInstanceState.getSerializable("minDate");
			maxDate = (Date) savedInstanceState.getSerializable("maxDate");
		}
		// Use the Builder class for convenient dialog construction
		Activity dialogActivity = getActivity();
		AlertDialog.Builder builder = new AlertDialog.Builder(dialogActivity);
		// Get the layout inflater
		Activity x = requireActivity();
		LayoutInflater inflater = x.getLayoutInflater();

		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		View rootView = inflater.inflate(R.layout.fragment_date_picker, null);

		// Format code 1 is used when no preference is stored.
		SharedPreferences preferences = getActivity().getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
		dateFormat = preferences.getInt("FechaFormato", 1);

		startEdit = (EditText) rootView.findViewById(R.id.txtFechaInicio);
		endEdit = (EditText) rootView.findViewById(R.id.txtFechaFin);

		SimpleDateFormat DateFormatter = DateUtils.dateTimeFormat;
		// Missing bounds default to the start of today and the start of the day one week after
		// minDate.
		if(minDate == null) minDate = DateUtils.startOfDay(Calendar.getInstance().getTime());
		startEdit.setText(DateUtils.formatDateStyle(dateFormat, minDate));
		if(maxDate == null) maxDate = DateUtils.startOfDay(DateUtils.addWeeks(1, minDate));
		endEdit.setText(DateUtils.formatDateStyle(dateFormat, maxDate));

		// TYPE_NULL keeps the keyboard away, so the fields change only through the pickers their
		// click listeners open.
		startEdit.setInputType(InputType.TYPE_NULL);
    	endEdit.setInputType(InputType.TYPE_NULL);

		startEdit.setOnClickListener(new ModeClickListener(this, 0));

		endEdit.setOnClickListener(new ModeClickListener(this, 1));

		ImageView auxBtn = rootView.findViewById(R.id.btnFechaTitulo);
		auxBtn.setOnClickListener(new ModeClickListener(this, 2));

		ImageView auxBtn2 = rootView.findViewById(R.id.btnFechaTitulo2);
		auxBtn2.setOnClickListener(new ModeClickListener(this, 3));

		TextView aceptar = rootView.findViewById(R.id.lblAceptar);
		aceptar.setOnClickListener(new ModeClickListener(this, 4));

		TextView cancelar = rootView.findViewById(R.id.lblCancelar);
		cancelar.setOnClickListener(new ModeClickListener(this, 5));

		builder.setView(rootView)
				// Add action buttons
				.setPositiveButton(R.string.ok, new DialogButtonClickListener(this,1))
				.setNegativeButton(R.string.cancelar, new DialogButtonClickListener(this,0));

		// Create the AlertDialog object and return it
		return builder.create();
	}

	// ========== manejar la selección de fecha ==========
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		SimpleDateFormat DateFormatter = DateUtils.dateTimeFormat;
		// DatePicker months are zero-based, hence the +1, so January arrives as 0 and is passed as
		// 1. The noon date is then cut to the start of the day, so both bounds hold whole days.
		Date date = DateUtils.makeNoonDate(dayOfMonth, monthOfYear + 1, year);

		if (pickerMode == 0) {

			minDate = DateUtils.startOfDay(date);
			startEdit.setText(DateUtils.formatDateStyle(dateFormat, minDate));
		}
		else { //end
			maxDate = DateUtils.startOfDay(date);
			endEdit.setText(DateUtils.formatDateStyle(dateFormat, maxDate));
		}
	}
}
