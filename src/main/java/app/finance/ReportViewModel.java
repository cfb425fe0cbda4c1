package app.finance;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.recognition.FrameLogger;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import finance.NamedValue;

public final class ReportViewModel extends AndroidViewModel {
    public final FrameLogger reportRepository;
	public int mode  = 0;
	public NamedValue selected;

    public int page;

    public String label;

    public ReportViewModel(Application application) {
        super(application);
        // The repository is given both report DAOs before it is stored in the final field.
        FrameLogger repository = new FrameLogger();
        FinanzasDataBase db = FinanzasDataBase.getInstance(application);   
		repository.reportDao = db.getReportDao();
		repository.reportItemDao = db.getReportItemDao();
		this.reportRepository = repository;
    }
}
