package app.dialogs;

import android.content.DialogInterface;

import com.pelvabex.sylara.Actividades.ActivityBusqueda;
import com.pelvabex.sylara.TiposDatos.DTEtiqueta;

import app.dates.DateUtils;
import finance.AppSettings;
import finance.Payee;
import finance.SubCategoryEntity;

import java.util.Date;
import java.util.List;

// Listener para los botones del diálogo de filtros
public final class SearchDialogClickListener implements DialogInterface.OnClickListener {
	/**
	 * type 0 cancels the dialog. Any other value copies the filter state into the search activity
	 * and reruns the search.
	 */
	public final int type;
	public final TransactionFilterDialog fragment;

	public SearchDialogClickListener(TransactionFilterDialog fragment, int type) {
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (type) {
			case 0:
				fragment.getDialog().cancel(); // Cerrar el diálogo
				break;
			default:
				CategoryDao listener = fragment.listener; // Obtener el listener
				Date startDate = fragment.startDate; // Obtener la fecha de inicio
				Date endDate = fragment.endDate; // Obtener la fecha de fin
				List<Payee> categories = fragment.categories; // Obtener las categorías seleccionadas
				List<SubCategoryEntity> subcategories = fragment.subcategories; // Obtener las subcategorías seleccionadas
				List<DTEtiqueta> labels = fragment.labels; // Obtener las etiquetas seleccionadas
				List<AppSettings> accounts = fragment.accounts; // Obtener las cuentas seleccionadas
				// The listener must be an ActivityBusqueda, or this cast throws
				// ClassCastException. The lists are handed over by reference, not copied.
				ActivityBusqueda busqueda = (ActivityBusqueda) listener;
				// The dialog keeps the picked days at noon; the search and the list it hands them
				// back to take in the whole first and last day.
				busqueda.startDate = DateUtils.startOfDay(startDate);
				busqueda.endDate = DateUtils.endOfDay(endDate);
				busqueda.subcategories = subcategories;
				busqueda.categories = categories;
				busqueda.labels = labels;
				busqueda.accounts = accounts;
				busqueda.performSearch(busqueda.query); // Buscar
				break;
		}
	}
}
