package app.dialogs;

import java.util.Date;

// Interfaz para pasar el rango de fechas seleccionado al fragmento padre
public interface DateRangeListener {
	/**
	 * DatePickerFragment casts its target fragment to this type in onAttach.
	 */
	void onDatesSelected(Date startDate, Date endDate);
}
