package app.dialogs;

import android.view.View;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.TiposDatos.DTEtiqueta;

import finance.AppSettings;
import finance.Payee;
import finance.SubCategoryEntity;

import java.util.Iterator;

// Listener que maneja eventos onClick para los botones
public final class FilterClickListener implements View.OnClickListener {
	/**
	 * type selects the action in onClick. 0-2, 4 and 5 open a date picker, 3 removes a chip, 6 and
	 * 7 clear a date, and 8-11 open the other pickers. Any other value opens the start-date
	 * picker.
	 */
	public final int type;
	public final TransactionFilterDialog fragment;

	public FilterClickListener(TransactionFilterDialog fragment, int type) {
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (type) {
			case 0: // Abrir selector de fecha de fin
				fragment.dateTarget = 1; // Seleccionar fecha de fin
				TransactionFilterDialog.showDatePicker(fragment, fragment.endDate); // Mostrar DatePicker para endDate

				break;

			case 1: // Abrir selector de fecha de inicio
				fragment.dateTarget = 0; // Seleccionar fecha de inicio
				TransactionFilterDialog.showDatePicker(fragment, fragment.startDate); // Mostrar DatePicker para startDate
				break;

			case 2: // Abrir selector de fecha de fin
				fragment.dateTarget = 1; // Seleccionar fecha de fin
				TransactionFilterDialog.showDatePicker(fragment, fragment.endDate); // Mostrar DatePicker para endDate
				break;

			// The chip is matched by its displayed text against each entry's name. Every entry
			// with that name is removed from all four lists, not just the first.
			case 3: // Eliminar chip
				Chip chip = (Chip) v;
				ChipGroup chipGroup = (ChipGroup) chip.getParent();

				// Iterator para manejar la eliminación segura
				if(fragment.subcategories != null) {
					Iterator<SubCategoryEntity> it = fragment.subcategories.iterator();
					while (it.hasNext()) {
						SubCategoryEntity item = it.next();
						if (item.name.compareTo(chip.getText().toString()) == 0) {
							// Categories and subcategories share one chip group, so the
							// placeholder chip comes back only when the last entry across both
							// lists goes. The count is taken before remove(), so 1 means this is
							// the last one.
							int totalCuentasCategorias = fragment.categories.size() + fragment.subcategories.size();
							if (totalCuentasCategorias == 1) {
								Chip newChip = fragment.createChip(fragment.getString(R.string.titulo_filtro_categoria_defecto), "", "", 1, false, true);
								fragment.categoryChips.addView(newChip);
							}
							it.remove();
						}
					}
				}
				if(fragment.categories != null) {
					Iterator<Payee> it2 = fragment.categories.iterator();
					while (it2.hasNext()) {
						Payee item = it2.next();
						if (item.name.compareTo(chip.getText().toString()) == 0) {
							int totalCuentasCategorias = fragment.categories.size() + fragment.subcategories.size();
							if (totalCuentasCategorias == 1) {
								Chip newChip = fragment.createChip(fragment.getString(R.string.titulo_filtro_categoria_defecto), "", "", 1, false, true);
								fragment.categoryChips.addView(newChip);
							}
							it2.remove();
						}
					}
				}
				if(fragment.labels != null) {
					Iterator<DTEtiqueta> it3 = fragment.labels.iterator();
					while (it3.hasNext()) {
						DTEtiqueta item = it3.next();
						if (item.getEtiquetaNombre().compareTo(chip.getText().toString()) == 0) {
							// Labels get their own placeholder once the last label is removed. The
							// size is read before remove().
							if (fragment.labels.size() == 1) {
								Chip newChip = fragment.createChip(fragment.getString(R.string.titulo_filtro_etiqueta_defecto), "", "", 3, false, true);
								fragment.labelChips.addView(newChip);
							}
							it3.remove();
						}
					}
				}
				if(fragment.accounts != null) {
					Iterator<AppSettings> it4 = fragment.accounts.iterator();
					while (it4.hasNext()) {
						AppSettings item = it4.next();
						if (item.name.compareTo(chip.getText().toString()) == 0) {
							// Accounts get their own placeholder once the last account is removed.
							if (fragment.accounts.size() == 1) {
								Chip newChip = fragment.createChip(fragment.getString(R.string.titulo_filtro_cuenta_defecto), "", "", 2, false, true);
								fragment.accountChips.addView(newChip);
							}
							it4.remove();
						}
					}
				}
				// The id arrays are rebuilt from whatever remains in the lists. An empty or null
				// list leaves the array null rather than empty.
				if(fragment.subcategories != null && fragment.subcategories.size() > 0) {
					fragment.subcategoryIds = new int[fragment.subcategories.size()];
					int counter = 0;
					for(SubCategoryEntity item : fragment.subcategories) {
						fragment.subcategoryIds[counter] = item.id;
						counter++;
					}
				} else {
					fragment.subcategoryIds = null;
				}
				if(fragment.categories != null && fragment.categories.size() > 0) {
					fragment.categoryIds = new int[fragment.categories.size()];
					int counter = 0;
					for(Payee item : fragment.categories) {
						fragment.categoryIds[counter] = item.id;
						counter++;
					}
				} else fragment.categoryIds = null;

				if(fragment.labels != null && fragment.labels.size() > 0) {
					fragment.labelIds = new int[fragment.labels.size()];
					int counter = 0;
					for(DTEtiqueta item : fragment.labels) {
						fragment.labelIds[counter] = item.getEtiquetaId();
						counter++;
					}
				} else fragment.labelIds = null;
				if(fragment.accounts != null && fragment.accounts.size() > 0) {
					fragment.accountIds = new int[fragment.accounts.size()];
					int counter = 0;
					for(AppSettings item : fragment.accounts) {
						fragment.accountIds[counter] = item.id;
						counter++;
					}
				} else fragment.accountIds = null;

				// The chip is taken off its group only after the lists and id arrays reflect the
				// removal.
				chipGroup.removeView(chip);
				break;

			case 4: // Establecer fecha de inicio
				fragment.dateTarget = 0; // Seleccionar fecha de inicio
				TransactionFilterDialog.showDatePicker(fragment, fragment.startDate); // Mostrar DatePicker para startDate
				break;

			case 5: // Establecer fecha de fin
				fragment.dateTarget = 1; // Seleccionar fecha de fin
				TransactionFilterDialog.showDatePicker(fragment, fragment.endDate); // Mostrar DatePicker para endDate
				break;

			case 6: // Limpiar fecha de inicio
				fragment.startDate = null;
				fragment.startDateField.setText(""); // Limpiar el campo
				fragment.clearStartButton.setVisibility(View.GONE); // Ocultar el botón
				break;

			case 7: // Limpiar fecha de fin
				fragment.endDate = null;
				fragment.endDateField.setText(""); // Limpiar el campo
				fragment.clearEndButton.setVisibility(View.GONE); // Ocultar el botón
				break;

			case 8: // Mostrar subcategorías
				fragment.showSubcategories();
				break;

			case 9: // Seleccionar etiqueta
				fragment.showLabelPicker();
				break;

			case 10: // Seleccionar etiqueta
				fragment.showLabelPicker();
				break;

			case 11: // Seleccionar cuenta
				// The current account ids are passed in as the preselection. Request code 12 is
				// the code TransactionFilterDialog receives with the result.
				AccountSelectDialog dialog = new AccountSelectDialog(fragment.accountIds, 0, true);
				dialog.forceAll = true;
				dialog.fromFilter = true;
				dialog.setTargetFragment(fragment, 12); // Establecer el objetivo para que se pueda enviar un resultado al TransactionFilterDialog
				dialog.show(fragment.getParentFragmentManager(), "missiles");
				break;

			default: // Caso por defecto
				fragment.dateTarget = 0; // Seleccionar fecha de inicio
				TransactionFilterDialog.showDatePicker(fragment, fragment.startDate); // Mostrar DatePicker para startDate
				break;
		}
	}
}
