package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

import app.adapter.HistoryAdapter;
import app.dispatch.ButtonClickListener;
import app.ui2.DialogBuilder;

import java.util.List;

// Fragmento de diálogo para mostrar una lista de elementos
public final class ListDialogFragment extends DialogFragment {

	/**
	 * Must be assigned before the dialog is created, because it goes to HistoryAdapter as-is. The
	 * list is raw, so its element type is whatever HistoryAdapter expects.
	 */
	public List items; // Lista de elementos a mostrar en el RecyclerView

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Obtener el contexto de la actividad
		Activity dialogActivity = getActivity();
		// Crear el constructor del diálogo con el contexto de la actividad
		DialogBuilder builder = new DialogBuilder(dialogActivity);
		// Obtener el inflater del layout
		LayoutInflater inflater = requireActivity().getLayoutInflater();

		// Inflar y establecer el layout para el diálogo
		// Pasar null como vista padre porque se incluye en el layout del diálogo
		View rootView = inflater.inflate(R.layout.fragment_list_dialog, null);

		// Configurar el RecyclerView
		RecyclerView recyclerView = rootView.findViewById(R.id.rv_list);
		// Tells RecyclerView that item changes never resize the view itself, so it can skip a full
		// relayout on updates.
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		HistoryAdapter adapter = new HistoryAdapter(items);
		recyclerView.setAdapter(adapter);

		// Configurar el diálogo
		builder.setView(rootView);
		// Configurar el botón positivo
		builder.setPositiveButton(R.string.listo, new ButtonClickListener(this, 19));

		// Crear y devolver el diálogo
		return builder.create();
	}
}
