/*
 * Shows one phrase picked at random from the frase table, with its author, in a dialog closed by a
 * single button. It first counts the rows and draws an id from that count. It then reads the row
 * with that id into a TagSummary and shows its description and author. Before the dialog is built,
 * it writes a log entry with that id and the current time through the phrase log dao.
 */
package app.dialogs;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.dispatch.ButtonClickListener;
import app.recognition.FrameLogger;
import app.recognition.TagSummary;
import app.recognition.TimedValue;
import app.ui2.DialogBuilder;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;

import java.util.Calendar;
import java.util.Random;

public class RandomPhraseDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		DialogBuilder builder = new DialogBuilder(getActivity());
		// Get the layout inflater
		LayoutInflater inflater = requireActivity().getLayoutInflater();

		View rootView = inflater.inflate(R.layout.fragment_frase, null);
		TextView textView = rootView.findViewById(R.id.lblMotivacionGenerada);
		TextView textView2 = rootView.findViewById(R.id.lblMotivacionGeneradaAutor);
		TagSummary startPhrase = null;

		FinanzasDataBase db = FinanzasDataBase.getInstance(getContext());
		Random rand = new Random();

		// Contar las frases disponibles
		FrameLogger phraseDao = db.getPhraseDao();
		H0.r countQuery = H0.r.r(0, "SELECT count(*) FROM frase");
		H0.p_2 database = (H0.p_2) phraseDao.database;
		database.b();
		Cursor cursor = a.a_2.q(database, countQuery, false);
		int total;
		// The finally block closes the cursor and releases the query even when reading the count
		// throws.
		try {
			total = cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
			countQuery.release();
		}

		// The draw gives 0 to total - 1, so the id falls in 1 to total, and 1 is moved to 2; with
		// total 10, draws 0 and 1 both give id 2 and draw 9 gives id 10.
		int number = rand.nextInt(total);
		number += 1;
		if(number == 1) number++; // Se salta la frase 1

		// Leer la frase elegida
		FrameLogger phraseDao2 = db.getPhraseDao();
		H0.r phraseQuery = H0.r.r(1, "SELECT * FROM Frase WHERE FraseId = ?");
		phraseQuery.v(1, number);
		H0.p_2 database2 = (H0.p_2) phraseDao2.database;
		database2.b();
		Cursor cursor2 = a.a_2.q(database2, phraseQuery, false);
		try {
			int idIndex = Y5.b_2.l(cursor2, "FraseId");
			int languageIndex = Y5.b_2.l(cursor2, "IdiomaId");
			int descriptionIndex = Y5.b_2.l(cursor2, "FraseDescripcion");
			int authorIndex = Y5.b_2.l(cursor2, "FraseAutor");
			int imageIndex = Y5.b_2.l(cursor2, "AutorImagen");
			// Only the first row is read; null description, author or image columns become null
			// fields rather than empty strings.
			if (cursor2.moveToFirst()) {
				startPhrase = new TagSummary();
				startPhrase.startIndex = cursor2.getInt(idIndex);
				startPhrase.languageId = cursor2.getInt(languageIndex);
				if (cursor2.isNull(descriptionIndex)) {
					startPhrase.label = null;
				} else {
					startPhrase.label = cursor2.getString(descriptionIndex);
				}
				if (cursor2.isNull(authorIndex)) {
					startPhrase.detail = null;
				} else {
					startPhrase.detail = cursor2.getString(authorIndex);
				}
				startPhrase.authorImage = !cursor2.isNull(imageIndex) ? cursor2.getString(imageIndex) : null;
			}
		} finally {
			cursor2.close();
			phraseQuery.release();
		}

		textView.setText(startPhrase.label);
		textView2.setText(startPhrase.detail);

		// The log entry keeps the drawn id, not the id read back from the row.
		TimedValue entrada = new TimedValue(number, Calendar.getInstance().getTime());
		db.getPhraseLogDao().insert(entrada);

		builder.setView(rootView);
		// Add action buttons
		builder.setPositiveButton(R.string.listo, new ButtonClickListener(this, 9));
		// Agregar interacción de botones y regresar el diálogo
		return builder.create();
	}
}
